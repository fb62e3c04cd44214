/*
 * Static string helpers: null-aware emptiness and equality checks, charset decoding of a
 * ByteBuffer, and colouring every match of a key inside a SpannableString.
 */
package com.talletia.iptvclient.android.androidsdk.common;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;

public class StringUtil {

    /**
     * @return true for null or "" (a blank string is not empty)
     */
    public static boolean isEmptyString(String str) {
        return null == str || str.length() == 0;
    }

    /**
     * @return true when both are null or both hold the same text
     */
    public static boolean isSameString(String str0, String str1) {
        // Null equals only null.
        return null == str0 ? null == str1 : str0.equals(str1);
    }

    /**
     * Decodes the remaining bytes of buffer; its position is left where it was.
     */
    public static String getString(ByteBuffer buffer, String charset) {
        // Decoding a duplicate moves only the copy's position; Charset.forName throws on an
        // unknown or unsupported name.
        return Charset.forName(charset).decode(buffer.duplicate()).toString();
    }

    /**
     * @return strText with every occurrence of strKey in iColor; the plain text when strKey is
     *         empty
     */
    public static CharSequence setTextColor(String strText, String strKey, int iColor) {
        SpannableString text = new SpannableString(strText);
        if (isEmptyString(strKey)) {
            return text;
        }
        // The search resumes after each match, so matches never overlap: "abab" with "ab" colours
        // 0–2 and 2–4, while "aaa" with "aa" colours only 0–2.
        for (int i = strText.indexOf(strKey); i >= 0; i = strText.indexOf(strKey, i + strKey.length())) {
            text.setSpan(new ForegroundColorSpan(iColor), i, i + strKey.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return text;
    }
}
