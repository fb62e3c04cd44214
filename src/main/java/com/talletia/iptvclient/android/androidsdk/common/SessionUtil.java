/*
 * Random version-4 UUID strings, 36 characters with dashes, used as IDs.
 */
package com.talletia.iptvclient.android.androidsdk.common;

import java.util.UUID;

public class SessionUtil {

    /**
     * @return a new unique ID
     */
    public static String genSessionID() {
        return UUID.randomUUID().toString();
    }
}
