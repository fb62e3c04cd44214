/*
 * Keeps a single-line marquee scrolling without real focus, and switches to end ellipsis once it
 * stops. At construction, reflection fetches or creates TextView's hidden marquee object, caches
 * its status and repeat-limit fields, and installs HandlerCallBack as that marquee's Handler
 * callback. Each marquee message then passes through the callback, which reports the status to the
 * listener before and after letting the marquee handle the message. The listener acts only on a
 * stop reported with a repeat limit of zero. setTextViewClickMarquee starts the scroll and needs
 * the text and layout to be settled first.
 */
package com.talletia.iptvclient.android.androidsdk.ui;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class TextViewMarqueeNoFocus extends TextView implements View.OnClickListener {


    /**
     * Hidden marquee instance of this TextView, which is also a Handler. The reflective fields
     * below and the callback all read it.
     */
    private Object mMarqueeObject = null;
    /**
     * Cached reflective accessors on the marquee's class, read by HandlerCallBack on every
     * message. They stay null if setMarquee failed.
     */
    private Field mStatusField = null;
    private Field mRepeatLimitField = null;
    private ClickMarqueeTextView.TextViewMarqueeListener mTextViewMarqueeListener = new ClickMarqueeTextView.TextViewMarqueeListener() {

        @Override
        public void onStop(int repeatLimit) {

            // Only a stop with no repeats left ends the effect: the text is truncated with an
            // ellipsis and the view is made unfocusable.
            if (repeatLimit == 0) {
                TextViewMarqueeNoFocus.this.setEllipsize(TextUtils.TruncateAt.END);
                TextViewMarqueeNoFocus.this.setFocusable(false);
            }
        }

        @Override
        public void onScoll(int repeatLimit) {

        }

        @Override
        public void onStart(int repeatLimit) {

        }
    };



    /**
     * Each constructor hooks the marquee right after the superclass has initialized the TextView
     * fields that reflection reads.
     */
    public TextViewMarqueeNoFocus(Context context) {
        super(context);
        setMarquee();
    }

    public TextViewMarqueeNoFocus(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMarquee();

    }

    public TextViewMarqueeNoFocus(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setMarquee();

    }

    private void setMarquee(){
        try {
            // Reads TextView's private marquee field, which may still be null if no marquee has
            // been created yet.
            Field marqueeField = TextView.class.getDeclaredField("mMarquee");
            marqueeField.setAccessible(true);
            mMarqueeObject = marqueeField.get(this);
            if (mMarqueeObject == null) {
                // Builds a marquee bound to this view and stores it back, so TextView later uses
                // the same instance that this class hooks.
                Class<?>[] constructorParamTypes = {TextView.class};
                Constructor<?> marqueeCons = marqueeField.getType().getDeclaredConstructor(constructorParamTypes);
                marqueeCons.setAccessible(true);
                mMarqueeObject = marqueeCons.newInstance(this);
                marqueeField.set(this, mMarqueeObject);
            }

            Field statusField = mMarqueeObject.getClass().getDeclaredField("mStatus");
            statusField.setAccessible(true);
            mStatusField = statusField;

            Field repeatLimitField = mMarqueeObject.getClass().getDeclaredField("mRepeatLimit");
            repeatLimitField.setAccessible(true);
            mRepeatLimitField = repeatLimitField;

            // Hook the marquee handler so status changes reach the listener
            Field mHandlerField = Handler.class.getDeclaredField("mCallback");
            // Setting Handler's callback makes dispatchMessage pass each marquee message to
            // HandlerCallBack first. Since the callback returns true, the marquee's own
            // handleMessage runs only when the callback calls it.
            mHandlerField.setAccessible(true);
            mHandlerField.set(mMarqueeObject, new HandlerCallBack());
        } catch (Exception e) {
            // Any reflection failure is printed and swallowed, leaving the view without listener
            // notifications.
            e.printStackTrace();
        }

    }

    private void setIsNoNeedMarqueeFlag() {
        Method compressText = null;
        try {
            compressText = TextView.class.getDeclaredMethod("compressText", float.class);
            compressText.setAccessible(true);
            // Passes the width available for text: total width minus the compound paddings, e.g.
            // 300 - 12 - 12 = 276 pixels.
            compressText.invoke(this, new Object[]{getWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight() });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * TextView滚动设置,需要在textView的text属性设置完成，和尺寸计算和布局全部完成后调用才有效
     */
    public void setTextViewClickMarquee() {
        // Marquee needs single-line text. A repeat limit of 1 gives one pass, and selection starts
        // the scroll without focus.
        this.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        this.setMarqueeRepeatLimit(1);
        this.setSingleLine(true);
        this.setSelected(true);


    }



    @Override
    public boolean isFocused() {
        // Always reports focus, so TextView's focus checks behave as if the view were focused.
        return true;
    }

    /**
     * Empty and without a super call, so TextView's own focus-change handling is skipped.
     */
    @Override
    protected void onFocusChanged(boolean focused, int direction,
                                  Rect previouslyFocusedRect) {
    }


    @Override
    public void onClick(View v) {

    }


    private class HandlerCallBack implements Handler.Callback {
        @Override
        public boolean handleMessage(Message msg) {
            if (mTextViewMarqueeListener == null) {
                // Returning false lets dispatchMessage fall through to the marquee's own
                // handleMessage.
                return false;
            }

            try {
                // Status is read before the marquee handles the message, so start and scroll are
                // reported with the limit minus one; e.g. a stored limit of 1 reports 0.
                if (mStatusField.getInt(mMarqueeObject) == 1) {
                    mTextViewMarqueeListener.onStart(mRepeatLimitField.getInt(mMarqueeObject) - 1);
                }
                if (mStatusField.getInt(mMarqueeObject) == 2) {
                    mTextViewMarqueeListener.onScoll(mRepeatLimitField.getInt(mMarqueeObject) - 1);
                }

                // Because the callback takes over dispatch, the marquee's handler has to be run
                // here explicitly.
                Handler handler = (Handler) mMarqueeObject;
                handler.handleMessage(msg);

                // Status is read again after handling, so a stop caused by this message is
                // reported with the unadjusted repeat limit.
                if (mStatusField.getInt(mMarqueeObject) == 0) {
                    mTextViewMarqueeListener.onStop(mRepeatLimitField.getInt(mMarqueeObject));
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            // Returning true keeps Handler.dispatchMessage from calling handleMessage a second
            // time.
            return true;
        }

    }
}
