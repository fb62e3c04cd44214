/*
 * ScrollView that declines mainly horizontal touch moves, so they are not taken as vertical
 * scrolling. On ACTION_DOWN it stores the touch point and returns false without calling
 * ScrollView. On ACTION_MOVE it checks whether horizontal travel from that point exceeds the
 * system touch slop, and if so, whether vertical travel is at least as large. Other actions go
 * straight to ScrollView.
 */
package com.talletia.iptvclient.android.androidsdk.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ScrollView;

import com.talletia.iptvclient.android.androidsdk.common.LogEx;

public class ScrollViewEx extends ScrollView {
    public static final String LOG_TAG = "ScrollViewEx";

    /**
     * System touch slop in pixels, read in each constructor; horizontal travel must exceed it
     * before a move is tested.
     */
    int  mTouchSlop = 0;

    public ScrollViewEx(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs,defStyle);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public ScrollViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public ScrollViewEx(Context context) {
        super(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * Point of the last ACTION_DOWN; each move measures its travel from here, not from the
     * previous move.
     */
    private float mLastMotionX = 0;
    private float mLastMotionY = 0;

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        final int action = ev.getAction();
        final float x = ev.getX();
        final float y = ev.getY();
        final int yDiff;
        LogEx.d(LOG_TAG,"action="+action);
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Remember location of down touch
                mLastMotionX = x;
                mLastMotionY = y;
                return false;
            case MotionEvent.ACTION_MOVE:
                final int xDiff = (int) Math.abs(mLastMotionX - x);
                LogEx.i(LOG_TAG,"xDiff="+xDiff);
                if (xDiff > mTouchSlop) {
                    LogEx.d(LOG_TAG,"Math.abs(mLastMotionY - y)="+Math.abs(mLastMotionY - y));
                    LogEx.d(LOG_TAG,"Math.abs(mLastMotionX - x)="+Math.abs(mLastMotionX - x));
                    // Integer ratio of vertical to horizontal travel, truncated: 30 px down over
                    // 40 px across gives 0.75, which becomes 0, so the move is declined; 50 over
                    // 40 gives 1 and is passed on. The divisor is at least 1 because xDiff exceeds
                    // the slop.
                    yDiff = (int)(Math.abs(mLastMotionY - y) / Math.abs(mLastMotionX - x));
                    if (yDiff < 1) {
                        return false;
                    }
                }
            // A move that does not return early falls through to here and gets ScrollView's default
            // handling.
            case MotionEvent.ACTION_UP:
                return super.onTouchEvent(ev);
            default:
                break;
        }
        // Actions other than down, move and up, such as cancel, also reach ScrollView here.
        return super.onTouchEvent(ev);
    }
}
