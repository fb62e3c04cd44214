/*
 * Source of request configuration XML, exposed as an input stream.
 */
package com.talletia.androidsdk.iptvclient.config;

import java.io.InputStream;

public abstract class RequestConfigGenerator {
	public abstract InputStream getXMLStream();
}
