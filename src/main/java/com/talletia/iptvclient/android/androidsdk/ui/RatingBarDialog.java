/*
 * Shows a rating-bar dialog and reports the result to an IRatingBarDialog listener. Each
 * constructor builds and shows an AlertDialog, inflates the given layout into its window, and
 * finds the RatingBar by id. It then applies custom fill and background star drawables through
 * RatingBarUtil and sets the initial rating. Cancelling reports the bar's current rating, while
 * the Back key reports -1. The first constructor also tracks whether the user changed the rating;
 * the second can skip DisplayManager scaling.
 */
package com.talletia.iptvclient.android.androidsdk.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.DialogInterface.OnKeyListener;
import android.graphics.drawable.Drawable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RatingBar.OnRatingBarChangeListener;
import android.widget.RelativeLayout;

import com.talletia.iptvclient.android.androidsdk.common.LogEx;

public class RatingBarDialog {
    public static final String LOG_TAG = "RatingBarDialog";
    private RatingBar mRatingBar = null;
    /**
     * Set when the rating changes in the first constructor's dialog, then passed as bIsSelected on
     * cancel and cleared.
     */
    private Boolean mbIsCliked = false;
    /**
     * Read only by the second constructor; when false, no view in the dialog is passed to
     * DisplayManager.scaleView.
     */
    private boolean mbNeedScale = true;

    public RatingBarDialog() {

    }

    /**
     * ratingNum is the bar's rating on cancel, or -1 when Back is pressed; bIsSelected tells
     * whether the rating was changed while the dialog showed.
     */
    public interface IRatingBarDialog {
        void onSetRatingNum(float ratingNum,boolean bIsSelected);
    }

    public RatingBarDialog(Context context, int themeId, int layoutResId, int parentId, int ratingbarId, Drawable FillDrawable,
                            Drawable BackDrawable, final float rating, final IRatingBarDialog listener) {
        // With a null context no dialog is built and mRatingBar stays null.
        if (context == null) {
            LogEx.d(LOG_TAG, "create ConfirmDialog failed, context is null");
            return;
        }
        final AlertDialog dlg = new AlertDialog.Builder(context).create();
        dlg.setCanceledOnTouchOutside(true);
        dlg.setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // Runs after construction, so mRatingBar is already set; it also covers a touch
                // outside the dialog, since setCanceledOnTouchOutside is true.
                listener.onSetRatingNum(mRatingBar.getRating(),mbIsCliked);
                mbIsCliked = false;
            }
        });
        dlg.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK
                        && event.getRepeatCount() == 0) {
                    // 后退键：以-1通知调用方
                    listener.onSetRatingNum(-1,false);
                    // dismiss rather than cancel, so onCancel does not run and the listener gets
                    // only the -1 report for Back.
                    dlg.dismiss();
                    return true;
                } else {
                    return false;
                }
            }
        });

        // show() comes first so that AlertDialog's own content setup has run before
        // window.setContentView installs the custom layout.
        dlg.show();
        Window window = dlg.getWindow();
        // 设置布局
        LayoutInflater inflater = window.getLayoutInflater();
        View view = inflater.inflate(layoutResId, null);
        DisplayManager.scaleView(view);
        window.setContentView(view);
        // Looked up after setContentView; ratingbarId must exist in layoutResId, or the calls
        // below throw NullPointerException.
        mRatingBar = (RatingBar) window.findViewById(ratingbarId);
        // parentId is only tested for being positive. The view scaled is the bar's direct parent,
        // and only a LinearLayout or RelativeLayout parent is scaled.
        if (parentId > 0) {
            if(mRatingBar.getParent() instanceof LinearLayout)
            {
                DisplayManager.scaleView((LinearLayout) mRatingBar.getParent());
            }
            else if(mRatingBar.getParent() instanceof RelativeLayout)
            {
                DisplayManager.scaleView((RelativeLayout) mRatingBar.getParent());
            }

            DisplayManager.scaleView(mRatingBar);
        }
        RatingBarUtil.setCustomProgressDrawable(mRatingBar, FillDrawable, BackDrawable);
        // Set before the change listener is attached, so the initial rating does not mark
        // mbIsCliked.
        mRatingBar.setRating(rating);
        mRatingBar.setOnRatingBarChangeListener(new OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar,
                                        float rating, boolean fromUser) {
                mbIsCliked = true;
                LogEx.d(LOG_TAG,"mbIsCliked"+mbIsCliked);
            }
        });

        LogEx.d(LOG_TAG, "mRatingBar.setRating: " + Float.toString(rating));
    }

    public RatingBarDialog(Context context, int themeId, int layoutResId, int parentId, int ratingbarId, Drawable FillDrawable,
                           Drawable BackDrawable, final float rating, final IRatingBarDialog listener, boolean bNeedScale) {
        mbNeedScale = bNeedScale;
        if (context == null) {
            LogEx.d(LOG_TAG, "create ConfirmDialog failed, context is null");
            return;
        }
        final AlertDialog dlg = new AlertDialog.Builder(context).create();
        dlg.setCanceledOnTouchOutside(true);
        dlg.setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // This variant attaches no change listener and always reports false as the
                // selected flag.
                listener.onSetRatingNum(mRatingBar.getRating(),false);
            }
        });
        dlg.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK
                        && event.getRepeatCount() == 0) {
                    // 后退键：以-1通知调用方
                    listener.onSetRatingNum(-1,false);
                    dlg.dismiss();
                    return true;
                } else {
                    return false;
                }
            }
        });

        dlg.show();
        Window window = dlg.getWindow();
        // 设置布局
        LayoutInflater inflater = window.getLayoutInflater();
        View view = inflater.inflate(layoutResId, null);
        // Each scaleView call below depends on mbNeedScale, which was assigned before the
        // null-context check.
        if (mbNeedScale) {
            DisplayManager.scaleView(view);
        }
        window.setContentView(view);
        mRatingBar = (RatingBar) window.findViewById(ratingbarId);
        if (parentId > 0) {
            if(mRatingBar.getParent() instanceof LinearLayout)
            {
                LinearLayout parent = (LinearLayout) mRatingBar.getParent();
                if (mbNeedScale) {
                    DisplayManager.scaleView(parent);
                }
            }
            else if(mRatingBar.getParent() instanceof RelativeLayout)
            {
                RelativeLayout parent = (RelativeLayout) mRatingBar.getParent();
                if (mbNeedScale) {
                    DisplayManager.scaleView(parent);
                }
            }
            if (mbNeedScale) {
                DisplayManager.scaleView(mRatingBar);
            }
        }
        RatingBarUtil.setCustomProgressDrawable(mRatingBar, FillDrawable, BackDrawable);
        mRatingBar.setRating(rating);

        LogEx.d(LOG_TAG, "mRatingBar.setRating: " + Float.toString(rating));
    }

}
