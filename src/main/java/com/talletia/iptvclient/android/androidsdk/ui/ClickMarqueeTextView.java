/*
 * A TextView that starts scrolling its text as a marquee when clicked and reports marquee progress
 * to a TextViewMarqueeListener. On the first click it uses reflection to reach TextView's private
 * mMarquee object, creating one if needed. It caches that object's mStatus and mRepeatLimit fields
 * and installs a Handler.Callback on it. The callback reads the status before and after letting
 * the marquee handle each message, then calls onStart, onScoll or onStop. By default the listener
 * switches to end ellipsizing when the marquee stops with a limit of 0.
 */
package com.talletia.iptvclient.android.androidsdk.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;

/**
 * 自定义TextView控件，文本内容点击后跑马效果，跑马结束后省略显示
 * 
 */
public class ClickMarqueeTextView extends TextViewEx implements View.OnClickListener
{

    /**
     * Filled by setMarquee along with the two Field handles below. While this is null, the hook is
     * not installed and the next click tries again.
     */
    private Object mMarqueeObject = null;

    private Field mStatusField = null;

    private Field mRepeatLimitField = null;

    public ClickMarqueeTextView(Context context)
    {
        super(context);
        setEnableMarquee(false, 0);
        // The view listens to its own clicks, so setting another OnClickListener replaces this and
        // disables the click-to-scroll behaviour.
        setOnClickListener(this);
    }

    public ClickMarqueeTextView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        setEnableMarquee(false, 0);
        setOnClickListener(this);
    }

    public ClickMarqueeTextView(Context context, AttributeSet attrs,
            int defStyle)
    {
        super(context, attrs, defStyle);
        setEnableMarquee(false, 0);
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v)
    {
        if (null == mMarqueeObject)
        {
            setMarquee();
        }
        // Runs on every click, after the hook is in place.
        setEnableMarquee(true, 1);
    }

    private void setMarquee()
    {
        try
        {
            Field marqueeField = TextView.class.getDeclaredField("mMarquee");
            marqueeField.setAccessible(true);
            mMarqueeObject = marqueeField.get(this);
            // TextView may not have made its marquee object yet, so one is built through its
            // declared constructor taking the TextView and stored back in the field. The hook then
            // wraps the object TextView will really use.
            if (null == mMarqueeObject)
            {
                Class<?> cMarquee = marqueeField.getType();
                Constructor<?> cmCons = cMarquee
                        .getDeclaredConstructor(TextView.class);
                cmCons.setAccessible(true);
                mMarqueeObject = cmCons.newInstance(this);
                marqueeField.set(this, mMarqueeObject);
            }

            mStatusField = mMarqueeObject.getClass()
                    .getDeclaredField("mStatus");
            mStatusField.setAccessible(true);

            mRepeatLimitField = mMarqueeObject.getClass().getDeclaredField(
                    "mRepeatLimit");
            mRepeatLimitField.setAccessible(true);

            // A Handler calls its mCallback before its own handleMessage, and skips handleMessage
            // when the callback returns true. So HandlerCallBack sees each marquee message and
            // decides whether it gets run.
            Field callBackfield = Handler.class.getDeclaredField("mCallback");
            callBackfield.setAccessible(true);
            callBackfield.set(mMarqueeObject, new HandlerCallBack());
        }
        catch (Exception e)
        {
            // On any reflection failure the trace is only printed. If mMarqueeObject is still
            // null, the next click retries.
            e.printStackTrace();
        }
    }

    public interface TextViewMarqueeListener
    {
        void onStart(int repeatLimit);

        void onScoll(int repeatLimit);

        void onStop(int repeatLimit);
    }

    /**
     * The default listener only acts on stop: when the reported repeat limit is 0, it sets END
     * ellipsizing so the text shows truncated. Replacing it through setTextViewMarqueeListener
     * drops this behaviour.
     */
    private TextViewMarqueeListener mTextViewMarqueeListener = new TextViewMarqueeListener()
    {
        @Override
        public void onStop(int limit)
        {
            if (0 == limit)
            {
                ClickMarqueeTextView.this.setEllipsize(TextUtils.TruncateAt.END);
            }
        }

        @Override
        public void onStart(int limit)
        {
            // 可重写改方法，文本内容跑马次数计数，Start,Scoll方法会被调用多次
        }

        @Override
        public void onScoll(int limit)
        {
            // 可重写改方法，文本内容跑马次数计数，Start,Scoll方法会被调用多次
        }
    };

    public void setTextViewMarqueeListener(TextViewMarqueeListener l)
    {
        this.mTextViewMarqueeListener = l;
    }

    private class HandlerCallBack implements Handler.Callback
    {
        public boolean handleMessage(Message msg)
        {
            // Returning false with no listener lets the Handler run its own handleMessage as
            // usual.
            if (null == mTextViewMarqueeListener)
            {
                return false;
            }
            try
            {
                // onStart and onScoll get mRepeatLimit minus one, read before the marquee handles
                // the message. For example, status 2 with limit 3 calls onScoll(2).
                if (1 == mStatusField.getInt(mMarqueeObject))
                {
                    mTextViewMarqueeListener.onStart(mRepeatLimitField
                            .getInt(mMarqueeObject) - 1);
                }

                if (2 == mStatusField.getInt(mMarqueeObject))
                {
                    mTextViewMarqueeListener.onScoll(mRepeatLimitField
                            .getInt(mMarqueeObject) - 1);
                }

                ((Handler) mMarqueeObject).handleMessage(msg);

                // Checked after handling, and onStop gets mRepeatLimit as it stands with no
                // subtraction.
                if (0 == mStatusField.getInt(mMarqueeObject))
                {
                    mTextViewMarqueeListener.onStop(mRepeatLimitField
                            .getInt(mMarqueeObject));
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            // Returns true even after an exception, so the Handler does not handle that message
            // itself.
            return true;
        }

    }

}
