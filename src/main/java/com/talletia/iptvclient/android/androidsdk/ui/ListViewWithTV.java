/*
 * Keeps a list's selected row and its vertical offset across focus changes. When focus leaves, the
 * selected position and the top edge of that row's view are stored. When focus comes back, the
 * list selects that position again at that offset, so arrow-key moves away and back restore the
 * selection.
 */
package com.talletia.iptvclient.android.androidsdk.ui;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/**
 * ZTE TV特殊Listview
 * 支持TV上下左右键获取焦点后，继续保留选中项
 */
public class ListViewWithTV extends ListView {

    private int lastTop = 0;
    private int lastSelectItem = 0;

    public ListViewWithTV(Context context) {
        super(context);
    }

    public ListViewWithTV(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ListViewWithTV(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        if (gainFocus) {
            setSelectionFromTop(lastSelectItem, lastTop);
        } else {
            lastSelectItem = getSelectedItemPosition();
            // Index among the attached child views. It is negative when nothing is selected
            // (position -1) or when the selection is above the first visible row, and then lastTop
            // keeps its earlier value.
            int index = lastSelectItem - getFirstVisiblePosition();
            if (index >= 0) {
                View posView = getChildAt(index);
                if (posView != null) {
                    lastTop = posView.getTop();
                }
            }
        }
    }
}
