/*
 * Returns the device clock's current time as a new Date.
 */
package com.talletia.iptvclient.android.androidsdk.common;

import java.util.Date;

public class TimeUtil {

    public static Date getNow() {
        return new Date();
    }
}
