/*
 * Converts sizes laid out for a reference screen into pixels for the current screen, using the
 * ratio of real to reference width or height from ConfigMgr's static fields. getRealWidth and
 * getRealHeight scale single values, and scaleView applies them in place across a whole view tree.
 */
package com.talletia.iptvclient.android.androidsdk.ui;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talletia.iptvclient.android.androidsdk.uiframe.ConfigMgr;

/**
 * Scales sizes laid out for the reference display (AndroidSDKMgr.setReferenceDisplayMaxWidthHeight)
 * to the real display (the metrics BaseActivity gives ConfigMgr). Until both are known, sizes stay
 * as they are.
 */
public class DisplayManager {

    public static int getRealWidth(int iRefWidth) {
        return scale(iRefWidth, ConfigMgr.getDisplayMetricsWidthPix(), ConfigMgr.getReferenceDisplayMaxWidthPix());
    }

    public static int getRealHeight(int iRefHeight) {
        return scale(iRefHeight, ConfigMgr.getDisplayMetricsHeightPix(), ConfigMgr.getReferenceDisplayMaxHeightPix());
    }

    private static int scale(int iSize, int iReal, int iRef) {
        // Multiplying before dividing keeps the precision, and any fraction is cut off. A size of
        // 100 laid out for 1280 on a 1920 screen gives 100*1920/1280 = 150, while 3 gives 4 (4.5
        // cut down).
        return (iReal <= 0 || iRef <= 0) ? iSize : iSize * iReal / iRef;
    }

    /**
     * Scales the view's fixed size, margins, padding and text, then its children's. A null view
     * is left alone, and so is every view until both displays are known.
     */
    public static void scaleView(View view) {
        // Only the widths are checked here. If a height is 0, scale's own guard returns heights
        // unchanged.
        if (null == view || ConfigMgr.getReferenceDisplayMaxWidthPix() <= 0
                || ConfigMgr.getDisplayMetricsWidthPix() <= 0) {
            return;
        }
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (null != lp) {
            // Only fixed sizes are scaled. MATCH_PARENT and WRAP_CONTENT are negative constants,
            // so they are kept.
            if (lp.width > 0) {
                lp.width = getRealWidth(lp.width);
            }
            if (lp.height > 0) {
                lp.height = getRealHeight(lp.height);
            }
            if (lp instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) lp;
                // Left and right margins use the width ratio; top and bottom use the height ratio.
                mlp.setMargins(getRealWidth(mlp.leftMargin), getRealHeight(mlp.topMargin),
                        getRealWidth(mlp.rightMargin), getRealHeight(mlp.bottomMargin));
            }
        }
        // Padding is scaled even when the view has no layout params.
        view.setPadding(getRealWidth(view.getPaddingLeft()), getRealHeight(view.getPaddingTop()),
                getRealWidth(view.getPaddingRight()), getRealHeight(view.getPaddingBottom()));
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            // getTextSize is in pixels, so the scaled size is set back in pixels. It follows the
            // height ratio, and the cast drops any fraction before scaling.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getRealHeight((int) textView.getTextSize()));
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                // Children are scaled after their parent. Nothing records that a tree was already
                // done, so a second call on the same tree scales everything again.
                scaleView(group.getChildAt(i));
            }
        }
    }
}
