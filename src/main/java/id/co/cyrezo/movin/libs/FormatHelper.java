/*
 * Formats phone numbers and call durations as text.
 */
package id.co.cyrezo.movin.libs;

import java.util.Locale;

public class FormatHelper {

    /**
     * The local form of a number or SIP account: "sip:" and any "@domain" are dropped, and a "+62"
     * or "62" country prefix becomes "0" (e.g. "sip:6281234@host" gives "081234"). Null stays null.
     */
    public static String formatPhoneNUmber(String number) {
        if (number == null) return null;
        // The number is trimmed first, and "sip:" is removed before the prefix test, so " +6281 "
        // gives "081".
        String n = number.trim();
        if (n.startsWith("sip:")) n = n.substring(4);
        int at = n.indexOf('@');
        if (at >= 0) n = n.substring(0, at);
        if (n.startsWith("+62")) n = "0" + n.substring(3);
        else if (n.startsWith("62")) n = "0" + n.substring(2);
        return n;
    }

    /**
     * Seconds as "m:ss", or "h:mm:ss" from one hour on.
     */
    public static String formatDuration(int seconds) {
        // For example, 3725 gives h 1, m 2, s 5, shown as "1:02:05", and 65 gives "1:05".
        // Locale.US keeps the digits Western whatever the device locale.
        int h = seconds / 3600, m = (seconds % 3600) / 60, s = seconds % 60;
        if (h > 0) return String.format(Locale.US, "%d:%02d:%02d", h, m, s);
        return String.format(Locale.US, "%d:%02d", m, s);
    }
}
