/*
 * Places children left to right and wraps to a new row when a row overflows, with a fixed 10-pixel
 * gap before each item and between rows. onMeasure measures each child at its own unconstrained
 * size and sizes the group from the widest row and the row count. onLayout repeats the same row
 * arithmetic but wraps at the width the group was actually given, not the scaled 1104 limit that
 * onMeasure uses. Row positions use the current child's height, so rows line up only when all
 * children share one height.
 */
package com.talletia.iptvclient.android.androidsdk.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.talletia.iptvclient.android.androidsdk.common.LogEx;

/**
 * 自动换行布局
 * 
 */
public class AutoWrapViewGroup extends ViewGroup
{
    private static final String TAG = "AutoWrapViewGroup";

    private static final int VIEW_MARGIN = 10;

    public AutoWrapViewGroup(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public AutoWrapViewGroup(Context context)
    {
        super(context);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b)
    {
        LogEx.d(TAG, "changed = " + changed + " left = " + l + " top = " + t
                + " right = " + r + " botom = " + b);
        int count = getChildCount();
        int left = 0;
        int rows = 0;
        for (int i = 0; i < count; i++)
        {
            View child = this.getChildAt(i);
            int width = child.getMeasuredWidth();
            int height = child.getMeasuredHeight();
            // left becomes the right edge of this child. For example, children 100 wide in a
            // 300-wide group end at 110 and 220. The third would end at 330, which overflows, so
            // it wraps and is placed from 10 to 110 on row 1.
            left += width + VIEW_MARGIN;
            // Bottom edge of the child in the current row: row 0 ends at height+10, row 1 at
            // 2*height+20, which matches the wrapped formula below.
            int top = rows * (height + VIEW_MARGIN) + VIEW_MARGIN + height;
            if (left > r - l)
            {
                left = width + VIEW_MARGIN;
                rows++;
                top = (rows + 1) * (height + VIEW_MARGIN);
            }
            child.layout(left - width, top - height, left, top);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        LogEx.d(TAG, "widthMeasureSpec = " + widthMeasureSpec
                + " heightMeasureSpec" + heightMeasureSpec);
        int count = getChildCount();
        int maxWidth = 0;
        int widestRow = 0;
        int rows = 0;
        int lastHeight = 0;
        int top = 0;

        for (int i = 0; i < count; i++)
        {
            View child = this.getChildAt(i);
            // A spec of 0 is MeasureSpec.UNSPECIFIED with size 0, so each child reports its
            // preferred size with no limit from the parent.
            child.measure(0, 0);
            int width = child.getMeasuredWidth();
            lastHeight = child.getMeasuredHeight();
            maxWidth += width + VIEW_MARGIN;
            top = rows * (lastHeight + VIEW_MARGIN) + VIEW_MARGIN + lastHeight;
            if (maxWidth > DisplayManager.getRealWidth(1104))
            {
                maxWidth = width + VIEW_MARGIN;
                rows++;
                top = (rows + 1) * (lastHeight + VIEW_MARGIN);
            }
            // widestRow keeps the longest row seen so far, counting the trailing 10-pixel gap of
            // each item.
            widestRow = Math.max(widestRow, maxWidth);
        }

        // Height is the last row's bottom plus one more child height and gap; with no children
        // this is 10. resolveSize then fits both values to the parent's specs.
        setMeasuredDimension(resolveSize(widestRow, widthMeasureSpec),
                resolveSize(top + lastHeight + VIEW_MARGIN, heightMeasureSpec));
    }
}
