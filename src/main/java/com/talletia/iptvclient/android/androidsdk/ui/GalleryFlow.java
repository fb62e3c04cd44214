/*
 * A Gallery that tells taps, horizontal swipes and vertical drags apart. dispatchTouchEvent
 * remembers the x of each press. When the release lands at exactly that x, it sends the release
 * straight to the child under the finger and consumes it, so the Gallery never sees it.
 * onInterceptTouchEvent measures each move from the press point. Once horizontal travel passes the
 * touch slop, a mostly horizontal drag is claimed by the Gallery and a mostly vertical one is
 * handed to the child under the finger, if there is one. setScrollable can turn off the Gallery's
 * own touch handling.
 */
package com.talletia.iptvclient.android.androidsdk.ui;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Gallery;

import com.talletia.iptvclient.android.androidsdk.common.LogEx;

/**
 * 主要功能描述：Gallery controls 单元
 */
public class GalleryFlow extends Gallery
{

    public static final String LOG_TAG = "GalleryFlow";

    /**
     * X of the last ACTION_DOWN seen by dispatchTouchEvent, compared exactly with the ACTION_UP x
     * to spot a tap.
     */
    private float down_x = 0;

    /**
     * When false, onTouchEvent consumes every event without passing it to the base Gallery, so it
     * neither scrolls nor selects.
     */
    private boolean m_bScrollable = true;


    /**
     * 初始化一个新的 GalleryFlow 类的实例
     */
    public GalleryFlow(Context context)
    {
        super(context);
        // Touch slop comes from the context's ViewConfiguration, so the drag threshold scales with
        // screen density.
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * 初始化一个新的 GalleryFlow 类的实例
     */
    public GalleryFlow(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * 初始化一个新的 GalleryFlow 类的实例 
     * @param context param
     * @param attrs param
     * @param defStyle param
     */
    public GalleryFlow(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev)
    {
        if (ev.getAction() == MotionEvent.ACTION_DOWN)
        {
            down_x = ev.getX();
        }
        else if (ev.getAction() == MotionEvent.ACTION_UP)
        {
            // Exact float equality: any horizontal movement, even a fraction of a pixel, leaves
            // the release to the base class. Vertical movement is not checked.
            if (down_x == ev.getX())
            {
                View v = null;
                // Every child is scanned, so if rectangles overlap the last child containing the
                // point wins.
                for (int i = 0; i < getChildCount(); i++)
                {
                    View childAt = getChildAt(i);
                    Rect rect = new Rect();
                    if (childAt != null)
                    {
                        childAt.getDrawingRect(rect);
                        this.offsetDescendantRectToMyCoords(childAt, rect);
                        if (rect.contains((int)ev.getX(), (int)ev.getY()))
                        {
                            v = childAt;
                        }
                    }
                }

                if (v != null)
                {
                    // The event keeps this Gallery's coordinates and is not offset into the
                    // child's space.
                    v.dispatchTouchEvent(ev);
                }

                // True is returned even when no child was hit, so the base Gallery never gets this
                // release.
                return true;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 设置参数m_bScrollable的值
     * @param bscrollable 是否允许滚动
     */
    public void setScrollable(boolean bscrollable)
    {
        this.m_bScrollable = bscrollable;
    }

    public boolean onTouchEvent(MotionEvent ev)
    {
        if (!m_bScrollable)
        {
            return true;
        }

        return super.onTouchEvent(ev);
    }


    /**
     * Horizontal travel in pixels a move must exceed before onInterceptTouchEvent decides between
     * Gallery and child.
     */
    int mTouchSlop = 0;

    private float mLastMotionX = 0;

    private float mLastMotionY = 0;

    /**
     * 横向拖动时拦截事件；纵向拖动时把事件交给触点下的子视图
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev)
    {

        int action = ev.getAction();
        float x = ev.getX();
        float y = ev.getY();
        
        LogEx.d(GalleryFlow.LOG_TAG, "action=" + action);
        switch (action)
        {
            case MotionEvent.ACTION_DOWN:
            {
                // The press point is the reference for every later move until the next press.
                // Returning false lets the press reach the children.
                mLastMotionX = x;
                mLastMotionY = y;
                
                return false;
            }
            case MotionEvent.ACTION_MOVE:
            {
                // Distance is measured from the press point, not from the previous move.
                int xDiff = (int)Math.abs(mLastMotionX - x);
                LogEx.i(GalleryFlow.LOG_TAG, "xDiff=" + xDiff);
                if (xDiff > mTouchSlop)
                {
                	LogEx.d(GalleryFlow.LOG_TAG, "Math.abs(mLastMotionY - y)=" +  Math.abs(mLastMotionY - y));
                	LogEx.d(GalleryFlow.LOG_TAG, "Math.abs(mLastMotionX - x)=" + Math.abs(mLastMotionX - x));
                    // Vertical-to-horizontal ratio: 10 px down over 30 px across gives 0.33, which
                    // is under 1, so the Gallery intercepts. xDiff above the slop keeps the
                    // divisor above zero.
                    float f = Math.abs(mLastMotionY - y)*1.0f/Math.abs(mLastMotionX - x);
                    if (f < 1)
                    {
                       // The base result is ignored and the gesture is always claimed.
                       super.onInterceptTouchEvent(ev);
                       return true;
                    }
                    else
                    {
                    	View v = null;
                        int startIndex = this.getFirstVisiblePosition();
                        int endIndex = this.getLastVisiblePosition();
                        Rect rect = new Rect();
                        // A visible adapter position maps to a child index by subtracting the
                        // first visible position.
                        for(int i = startIndex; i <= endIndex; i++)
                        {
                        	View childAt = getChildAt(i - startIndex);
                        	if (childAt != null)
                            {
                        		childAt.getDrawingRect(rect);
                                this.offsetDescendantRectToMyCoords(childAt, rect);
                                if (rect.contains((int)x, (int)y))
                                {
                                    v = childAt;
                                    break;
                                }
                            }
                        }
                        
                        if(v != null)
                        {
                            // The move is passed in this Gallery's coordinates. Returning true
                            // still intercepts, so later events of the gesture go to this
                            // Gallery's onTouchEvent.
                            v.onTouchEvent(ev);
                            return true;
                        }
                    }
                }
                break;
            }
            case MotionEvent.ACTION_UP:{
            	break;
            }
            default:
            {
                break;
            }
        }

        // Moves within the slop, releases and other actions are left to the base Gallery.
        return super.onInterceptTouchEvent(ev);
    }


}
