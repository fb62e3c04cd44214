/*
 * Text view that turns on scrolling text in every constructor through TextViewEx.setEnableMarquee,
 * and lets callers switch scrolling and set its delay later.
 */
package com.talletia.iptvclient.android.androidsdk.ui;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 滚动字幕
 */
public class MarqueeTextView extends TextViewEx {

    public MarqueeTextView(Context context) {
        super(context);
        setEnableMarquee(true); // 开启滚动
    }

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setEnableMarquee(true); // 开启滚动
    }

    public MarqueeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setEnableMarquee(true); // 开启滚动
    }

    /**
     * Passes both values unchanged to the two-argument setEnableMarquee.
     */
    public void setMarqueeEffect(boolean enableMarquee, int scrollDealy) {
        setEnableMarquee(enableMarquee, scrollDealy);
    }
}
