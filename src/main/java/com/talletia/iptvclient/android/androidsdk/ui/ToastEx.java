/*
 * Builds toasts whose view is composed in code or inflated from a layout, with one typeface shared
 * by all instances. getInstance returns a new toast on each call. A setDetail or setSelfLayout
 * call then installs the view and the stored duration and returns the same toast for chaining. The
 * context is held weakly, so these builders depend on it still being alive.
 */
package com.talletia.iptvclient.android.androidsdk.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.lang.ref.WeakReference;

public class ToastEx extends Toast {

    private WeakReference<Context> mContext = null;
    /**
     * Static, so a typeface set once applies to every toast that setDetail builds afterwards.
     */
    private static Typeface mTextTypeFace;
    private int iDuration;

    public static interface IToast {
        void displayToastDetail(LinearLayout linearLayout, TextView textView);
    }

    /**
     * Private, so toasts are created through getInstance. The duration is kept until a setDetail
     * or setSelfLayout call applies it.
     */
    private ToastEx(Context context, int duration) {
        super(context);
        mContext = new WeakReference<>(context);
        iDuration = duration;
    }


    public static void setTextTypeface(Typeface typeface) {
        mTextTypeFace = typeface;
    }

    public static ToastEx getInstance (Context context, int duration) {
        return new ToastEx(context, duration);
    }

    public ToastEx setDetail(String promtString, IToast hook) {
        // 创建一个LinearLayout
        LinearLayout ly = new LinearLayout(mContext.get());
        ly.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        ly.setPadding(5, 5, 5, 5);
        // 创建一个TextView，显示内容
        TextView tv = new TextView(mContext.get());
        tv.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        tv.setPadding(20, 5, 20, 5);//设置字的上下左右间距
        tv.setHint("Hint toast");

        tv.setText(promtString);
        tv.setGravity(Gravity.CENTER);
        if (null != mTextTypeFace){
            tv.setTypeface(mTextTypeFace);
        }
        ly.addView(tv);
        // The optional hook runs after the default styling, so it can override the padding, text
        // or typeface of the built views.
        if (null != hook) {
            hook.displayToastDetail(ly, tv);
        }


        setView(ly);
        setDuration(iDuration);
        return this;
    }



    public ToastEx setDetail(int toastStingId, IToast hook) {

        Context context = mContext.get();
        String promtString = "";
        // If the context has been collected, the toast falls back to empty text instead of looking
        // up the resource.
        if(context != null){
            promtString = context.getResources().getString(toastStingId);
        }
        return setDetail(promtString, hook);
    }
    public ToastEx setSelfLayout(int resId, int textViewId, String text) {
        // Inflated without a parent, so the layout root's own layout parameters are not taken from
        // any container.
        View v = LayoutInflater.from(mContext.get()).inflate(resId, null);
        DisplayManager.scaleView(v);
        TextView promt = (TextView) v.findViewById(textViewId);
        promt.setText(text);
        DisplayManager.scaleView(promt);
        // Unlike setDetail, this variant also centers the toast on screen with no offset.
        setGravity(Gravity.CENTER, 0, 0);
        setDuration(iDuration);
        setView(v);
        return this;
    }

}
