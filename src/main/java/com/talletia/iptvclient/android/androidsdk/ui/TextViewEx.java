/*
 * A TextView with helpers that switch marquee scrolling on or off, set text with a keyword
 * coloured through StringUtil.setTextColor, and switch free scrolling through
 * ScrollingMovementMethod.
 */
package com.talletia.iptvclient.android.androidsdk.ui;

import android.content.Context;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.AttributeSet;
import android.widget.TextView;

import com.talletia.iptvclient.android.androidsdk.common.StringUtil;

public class TextViewEx extends TextView {
	public TextViewEx(Context context) {
		super(context);
	}

	public TextViewEx(Context context, AttributeSet attrs) {
		super(context,attrs);
	}
	public TextViewEx(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	/**
	 * 设置文字是否循环滚动.
	 */
	public void setEnableMarquee(boolean flag) {
		// A repeat limit of -1 makes the marquee repeat without end.
		setEnableMarquee(flag, -1);
	}

	/**
	 * 设置文字是否循环滚动.
	 */
	public void setEnableMarquee(boolean flag, int iRepeat) {
		// A marquee runs only on single-line text that is selected, so all of these are set
		// together. Disabling only clears focusability, leaving the ellipsize and single-line
		// settings in place.
		if (flag) {
			setEllipsize(TextUtils.TruncateAt.MARQUEE);
			setMarqueeRepeatLimit(iRepeat);
			setSingleLine(true);
			setFocusable(true);
			setSelected(true);

		} else {
			setFocusable(false);
		}
	}
	
	public void setTextWithKeyWordHighLight(String strText,String strKey,int iColor)
	{
		setText(StringUtil.setTextColor(strText,strKey,iColor));
	}

	public void setEnableScroll(boolean flag)
	{
		if (flag) {
			this.setMovementMethod(ScrollingMovementMethod.getInstance());
		} 
		else
		{
			// A null movement method removes scrolling again.
			this.setMovementMethod(null);
		}
	}
}
