/*
 * Lets an element build its description from Android resources and optional extra data.
 */
package id.co.cyrezo.movin.internet.common;

import android.content.res.Resources;

public interface DescribeableElement {
	
	String getDescription(Resources resources, Object ... data);

}
