/*
 * Shows adapter items as a horizontal strip whose children are built from the adapter, shifted as
 * the strip scrolls, and recycled through a queue once they leave the view. Touch goes to a
 * GestureDetector, whose scroll moves miNextX and whose fling starts the Scroller, while key
 * presses, taps and setSelection start Scroller moves through scrollTo. Each requestLayout runs
 * onLayout, which takes the next Scroller step, clamps miNextX to 0..miMaxX, and then removes,
 * fills and positions children by the gap between miCurrentX and miNextX. miLeftViewIndex and
 * miRightViewIndex track the adapter positions just outside the children on screen. After each
 * pass the right index is sent to the handler set with setRightIndexHandler.
 */
package com.talletia.iptvclient.android.androidsdk.ui;

import android.app.Activity;
import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

import com.talletia.iptvclient.android.androidsdk.common.LogEx;

import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.Queue;

public class HorizontialListView extends AdapterView<ListAdapter> implements Handler.Callback{

	public static final String LOG_TAG = "HorizontialListView";
	protected ListAdapter mAdapter = null;
	//当前滑动坐标
	protected int miCurrentX = 0;
	/**
	 * Scroll X the next layout pass moves to; onLayout shifts children by miCurrentX minus this
	 * value and then copies it into miCurrentX.
	 */
	protected int miNextX = 0;
	//记录当前最大的滑动距离
	private int miMaxX = Integer.MAX_VALUE;
	//记录显示的偏移量
	private int miDisplayOffset = 0;
	//用于控制屏幕滑动
	protected Scroller mScroller = null;
	/**
	 * Fed every touch event by dispatchTouchEvent and reports to mOnGesture.
	 */
	private GestureDetector mGesture = null;
	/**
	 * Items per screen; a negative value makes setSelection use the plain offset path instead of
	 * calMemberforJump's page logic.
	 */
	private int miDisplayNum = -1;
	/**
	 * Width of one screen of items, used only by calMemberforJump for pages past the first.
	 */
	private int mOneScreenPixel;
	private OnItemSelectedListener mOnItemSelected = null;
	private OnItemClickListener mOnItemClicked = null;
	/**
	 * Set by the data observer and consumed by the next onLayout, which rebuilds the children at
	 * the same scroll X.
	 */
	private boolean mbDataChanged = false;
	private Handler mHandler = null;
	/**
	 * Held weakly so this view does not keep the Activity alive through its handler.
	 */
	private WeakReference<Handler.Callback> mcbHandlerReference = null;
	//每个子View的宽度
	private int miChildWidth = 0;
	//记录最左侧item位置及最右侧item位置
	private int miLeftViewIndex = -1;
	/**
	 * Adapter position of the next item to add on the right, so the children shown are positions
	 * miLeftViewIndex+1 through miRightViewIndex-1.
	 */
	private int miRightViewIndex = 0;
	private int miCurSelectedPos = 0;
	private int miScreenWidth = 0;
	/**
	 * Receives a message with the right index after every layout pass; null means none is sent.
	 */
	private Handler mhandlerRightIndex = null;
	/**
	 * Views removed from layout, handed back to the adapter as convertView when new children are
	 * added.
	 */
	private Queue<View> mqueueRemovedView = new LinkedList<View>();
	/**
	 * Stamped by onFling and onScroll, not by taps.
	 */
	private long mlLastClickTime = 0;
	/**
	 * One Bundle reused for every right-index message sent from onLayout.
	 */
	private Bundle mdata = new Bundle();

	public long getLastClickTime() {
		return mlLastClickTime;
	}

	/**
	 * Width in pixels of the Activity's default display, read once in the constructor.
	 */
	public int getScreenPixel()
    {
        return miScreenWidth;
    }

    public HorizontialListView(Context context, AttributeSet attrs)
    {
        // The base view gets the application context, so getContext() here is not the Activity,
        // while display metrics below come from the Activity passed in.
        super(context.getApplicationContext(), attrs);
		DisplayMetrics dm = new DisplayMetrics();
		// The context must be an Activity, or this cast throws ClassCastException.
		Activity a = (Activity) context;
		a.getWindowManager().getDefaultDisplay().getMetrics(dm);

		miScreenWidth = dm.widthPixels;

		LogEx.d(LOG_TAG, "HorizontialListView.miScreenWidth = " + miScreenWidth);

		//If the context implements the Handler.Callback interface, keep a WeakReference to it
		//so that messages from the handler are forwarded to it.
		if(context instanceof Handler.Callback)
		{
			mcbHandlerReference = new WeakReference<Handler.Callback>((Handler.Callback)context);
		}

		// Forwards each message to the context's Handler.Callback while that context is still
		// reachable, then runs the default handling.
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				Handler.Callback cb = (mcbHandlerReference == null) ? null : mcbHandlerReference.get();
				if( cb != null )
				{
					cb.handleMessage(msg);
				}
				super.handleMessage(msg);

			}
		};
		initView();
    }
	
	/**
	 * Resets all scroll bookkeeping to the start and creates a new Scroller and GestureDetector,
	 * so any scroll in progress is dropped; called from the constructor, reset and onLayout after
	 * a data change.
	 */
	private synchronized void initView()
	{
		LogEx.d(LOG_TAG, "initView");
		miLeftViewIndex = -1;
		miRightViewIndex = 0;
		miDisplayOffset = 0;
		miCurrentX = 0;
		miNextX = 0;
		miMaxX = Integer.MAX_VALUE;
		mScroller = new Scroller(getContext());
		mGesture = new GestureDetector(getContext(), mOnGesture);

	}
	
	@Override
	public void setOnItemSelectedListener(OnItemSelectedListener listener)
	{
		mOnItemSelected = listener;
	}
	
	@Override
	public void setOnItemClickListener(AdapterView.OnItemClickListener listener)
	{
		mOnItemClicked = listener;
	}
	
	@Override
	public ListAdapter getAdapter() {
		return mAdapter;
	}

	/**
	 * Builds a fresh view for miCurSelectedPos with no convertView rather than returning the child
	 * shown on screen; null when there is no adapter.
	 */
	@Override
	public View getSelectedView() {
		View view = null;
	    if ( mAdapter != null )
	    {
	    	view = mAdapter.getView(miCurSelectedPos, null, this);
	    }

		return view;
	}
	
	/**
	 * The new adapter must be non-null because the observer is registered on it directly; the old
	 * adapter stops notifying this view first.
	 */
	@Override
	public void setAdapter(ListAdapter adapter) {
		LogEx.d(LOG_TAG, "setAdapter");
		if(mAdapter != null) {
			mAdapter.unregisterDataSetObserver(mDataObserver);
		}
		mAdapter = adapter;
		mAdapter.registerDataSetObserver(mDataObserver);
		reset();
	}
	
	/**
	 * Clears children and scroll state and lays out again from position 0; the recycle queue is
	 * kept.
	 */
	private synchronized void reset()
	{
		LogEx.d(LOG_TAG, "reset");
		initView();
		removeAllViewsInLayout();
		requestLayout();
	}
	
	@Override
	public void setSelection(int iPosition)
	{
		LogEx.d(LOG_TAG, "setSelection, iPosition=" + iPosition);

	    final ListAdapter listAdapter = getAdapter();
	    if(null == listAdapter ){
	    	LogEx.w(LOG_TAG, "listAdapter is null!");
	    	return;
	    }

		LogEx.d(LOG_TAG, "miChildWidth=" + miChildWidth);
		// The child width must be set through setChildWidth first, since both jump paths multiply
		// by it.
		if(miChildWidth == 0){
			LogEx.d(LOG_TAG, "miChildWidth is 0!");
			return;
		}
		final int iTotalCount = listAdapter.getCount();
		LogEx.d(LOG_TAG, "iTotalCount =  " + iTotalCount);
	    // Empty adapters and positions outside 0..count-1 are ignored.
	    if ( iTotalCount > 0 && iPosition >= 0 && iPosition < iTotalCount )
		{
	    	miCurSelectedPos = iPosition;
		    // With a display count, calMemberforJump has already moved the scroll state and returns 0,
		    // so iX is 0. Without one, iX is the target X and is turned into a distance here.
		    int iX = calMemberforJump(miCurSelectedPos) * getChildWidth();
		    // Example without a display count: position 5, child width 200 and miCurrentX 100 give
		    // iX 600 and a scroll of 500, leaving item 5 two slots from the left edge.
		    scrollTo(miDisplayNum < 0 ? iX - miCurrentX : iX);
	    }
	}
	/**
	 * viewPos -1 appends the child and 0 inserts it first; addViewInLayout is used with
	 * preventRequestLayout set, so adding inside onLayout does not schedule another layout.
	 */
	private void addAndMeasureChild(final View child, int viewPos)
	{
		LogEx.d(LOG_TAG, "iViewPos=" + viewPos);
		LayoutParams params = child.getLayoutParams();
		if(params == null)
		{
			params = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		}

		if( !addViewInLayout(child, viewPos, params, true) )
		{
			LogEx.w(LOG_TAG, "addViewInLayout child failed");
		}
		// AT_MOST with this view's size keeps a child from measuring larger than the strip.
		int widthSpec = MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.AT_MOST);
        int heightSpec = MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.AT_MOST);
		child.measure(widthSpec, heightSpec);
	}
	
	/**
	 * Each pass moves the strip from miCurrentX to miNextX; while the Scroller runs, a pass posts
	 * the next one.
	 */
	@Override
	protected synchronized void onLayout(boolean bChanged, int iLeft, int iTop, int iRight, int iBottom)
	{
		LogEx.d(LOG_TAG,"bChanged=" + bChanged + ",iLeft=" + iLeft + ",iTop=" + iTop + ",iRight=" + iRight + ",iBottom=" + iBottom);
		super.onLayout(bChanged, iLeft, iTop, iRight, iBottom);
		
		if(mAdapter == null)
		{
			LogEx.w(LOG_TAG,"mAdapter is null!");
			return;
		}
		LogEx.d(LOG_TAG, "mbDataChanged=" + mbDataChanged);
		if(mbDataChanged)
		{
			LogEx.d(LOG_TAG, "miCurrentX=" + miCurrentX + ",miNextX=" + miNextX);
			// After initView, miCurrentX is 0 and miNextX is the old offset, so the pass rebuilds
			// children from position 0 and then shifts them back to the same scroll X.
			int iOffset = miCurrentX;
			initView();
			removeAllViewsInLayout();
			setNextX(iOffset);
			mbDataChanged = false;
		}
		
		if(mScroller.computeScrollOffset())
		{
			int x = mScroller.getCurrX();
			LogEx.d(LOG_TAG, "mScroller.getCurrX() = " + x + ", miNextX = " + miNextX);
			//limit the step of one layout pass to 1.1 screen widths
			if ( (x - miNextX) >= miScreenWidth * 1.1 )
			{
				x = miNextX + (int) (miScreenWidth * 1.1);
			}
			else if ( (x - miNextX) <= -miScreenWidth * 1.1 )
			{
				x = miNextX - (int) (miScreenWidth * 1.1);
			}
			setNextX(x);
			LogEx.d(LOG_TAG, "miNextX = " + miNextX + ", miRightViewIndex = " + miRightViewIndex);
		}

		LogEx.d(LOG_TAG, "miNextX=" + miNextX + ",miMaxX=" + miMaxX + ", miCurrentX = " + miCurrentX);
		// miMaxX is only known once the last item has been laid out; before that it is extended by
		// the width of each item not yet added, e.g. 10 items, right index 6 and width 200 add
		// 600.
		if( miNextX >= miMaxX )
		{
			LogEx.d(LOG_TAG, "Max, miRightViewIndex = " + miRightViewIndex + ", getCount = " + mAdapter.getCount() + ",getChildWidth() = " + getChildWidth());
			if (miRightViewIndex < (mAdapter.getCount()-1))
			{
				if(getChildWidth() == 0){
					LogEx.w(LOG_TAG, "getChildWidth() is 0");
				}
				miMaxX = miMaxX + (mAdapter.getCount() - 1 - miRightViewIndex) * getChildWidth();
			}
			else if ( miRightViewIndex == (mAdapter.getCount()-1) )
			{
				View lastChild = getChildAt(getChildCount() - 1);

				// The strip can scroll further by however far the last child's right edge passes
				// the view's right edge.
				if ( lastChild != null && (lastChild.getRight() > getWidth())  )
				{
					miMaxX = miMaxX + (lastChild.getRight() - getWidth());
				}
			}
			setNextX(miMaxX);
			mScroller.forceFinished(true);
		}
		
		if(miNextX < 0)
		{
			setNextX(0);
			mScroller.forceFinished(true);
		}

		View childView = getChildAt(0);

		// At X 0 with children present, X is rebased to the first child's real scroll position,
		// e.g. left index 4, width 200 and left -50 give 1050; copying it to miCurrentX keeps iDX
		// at 0 so nothing moves.
		if ( (childView != null) && (miNextX == 0 ) && (miCurrentX == 0) )
		{
			if ( (miLeftViewIndex == -1) && (childView.getLeft() < 0) )
			{
				setNextX(-(childView.getLeft()));
			}
			else if ( miLeftViewIndex >= 0 )
			{
				setNextX((miLeftViewIndex+1)*getChildWidth() - (childView.getLeft()));
			}
			setCurrentX(miNextX);
		}

		LogEx.d(LOG_TAG, "miCurrentX=" + miCurrentX + ",miNextX=" + miNextX);
		// Negative iDX moves content left, as when scrolling forward; removal runs before filling
		// so freed views are in the queue for reuse, and positioning runs last over the final
		// child list.
		int iDX = miCurrentX - miNextX;

		LogEx.d(LOG_TAG, "before change iDX = " + iDX);
		removeNonVisibleItems(iDX);
		fillList(iDX);
		positionItems(iDX);
		setCurrentX(miNextX);
		
		// Each pass consumes one Scroller step, so layouts keep being posted until the Scroller
		// finishes.
		if(!mScroller.isFinished())
		{
			post(mRunnableLayout);
		}
		// The message targets mhandlerRightIndex and carries the same mdata Bundle each time,
		// keyed rightIndex.
		if( mhandlerRightIndex != null )
		{
			LogEx.d(LOG_TAG, "iRightViewIndex=" + miRightViewIndex);
			mdata.putInt("rightIndex", miRightViewIndex);
			Message msg = mhandlerRightIndex.obtainMessage(0);
			msg.setData(mdata);
			if( mHandler != null )
			{
				msg.sendToTarget();
			}
		}	
	}
	
	/**
	 * Fills to the right from the last child's right edge, then to the left from the first child's
	 * left edge, with edge 0 when there are no children; the first child is read again because
	 * filling the right side can remove children on the left.
	 */
	private void fillList(final int iDX)
	{
		LogEx.d(LOG_TAG, "iDX = " + iDX);
		int iChildCount = getChildCount();
		LogEx.d(LOG_TAG, "iChildCount=" + iChildCount);
		View childView = getChildAt(iChildCount - 1);
		int edge = (childView == null ? 0 : childView.getRight());
		LogEx.d(LOG_TAG, "displayRightView, iEdge="+edge);
		displayRightView(edge, iDX);
		//re-set edge's value by new adding view
		childView = getChildAt(0);
		edge = (childView == null ? 0 : childView.getLeft());
		LogEx.d(LOG_TAG, "displayLeftView, iEdge="+edge);
		displayLeftView(edge, iDX);
	}

	/**
	 * Adds children while the current right edge, after the pending shift iDX, is still inside the
	 * view, e.g. width 1000, edge 900 and iDX -300 give 600, so another child is added.
	 */
	private void displayRightView(int iRightEdge, final int iDX)
	{
		LogEx.d(LOG_TAG, "iRightEdge=" + iRightEdge + ",iDX=" + iDX);
		View childView = null;
		int iCount = mAdapter.getCount();
		int iMaxCount = iCount - 1;

		LogEx.d(LOG_TAG,"iCount=" + iCount + ",getWidth()=" + getWidth() + ",miRightViewIndex="+miRightViewIndex);

		while( (iRightEdge + iDX) < getWidth() && miRightViewIndex < iCount)
		{
			LogEx.d(LOG_TAG, "displayRightView, getView from mqueueRemovedView ,miRightViewIndex = " + miRightViewIndex);

			childView =mAdapter.getView(miRightViewIndex, mqueueRemovedView.poll(), HorizontialListView.this);
			// A null view from the adapter ends filling for this pass.
			if(childView == null)
			{
				LogEx.w(LOG_TAG, "child is null!");
				break;
			}
			addAndMeasureChild(childView, -1);
			childView.layout(iRightEdge, getPaddingTop(), iRightEdge + childView.getMeasuredWidth(), getPaddingTop() + childView.getMeasuredHeight());

			iRightEdge += childView.getMeasuredWidth();
			// miMaxX becomes the scroll X at which the last item's right edge meets the view's
			// right edge, e.g. miCurrentX 0, edge 2200 and width 1000 give 1200.
			if( miRightViewIndex == iMaxCount )
			{
				setMaxX( miCurrentX + iRightEdge - getWidth());
				LogEx.d(LOG_TAG, "miMaxX = "+miMaxX);
			}

			LogEx.d(LOG_TAG, "miRightViewIndex:" + miRightViewIndex + ", miCurrentX:" + miCurrentX + ",rightEdge:" + iRightEdge + ",getWidth():" + getWidth());
			miRightViewIndex++;
			removeNonVisibleItems(iDX);
		}
	}
	
	/**
	 * Adds earlier items in front of the first child while its left edge, after the shift, is
	 * still inside the view, counting miLeftViewIndex down to -1.
	 */
	private void displayLeftView(int iLeftEdge, final int iDX)
	{
		LogEx.d(LOG_TAG, "iLeftEdge = "+iLeftEdge + ",iDX = " + iDX + ", miLeftViewIndex = " +
				miLeftViewIndex);
		View childView = null;
		while( (iLeftEdge + iDX) > 0 && miLeftViewIndex >= 0 )
		{
			LogEx.d(LOG_TAG, "displayLeftView, getView from mqueueRemovedView ,miLeftViewIndex = " + miLeftViewIndex);

			childView = mAdapter.getView(miLeftViewIndex, mqueueRemovedView.poll(), HorizontialListView.this);
			addAndMeasureChild(childView, 0);
			childView.layout(iLeftEdge - childView.getMeasuredWidth(), getPaddingTop(), iLeftEdge,
					getPaddingTop() + childView.getMeasuredHeight());
			iLeftEdge -= childView.getMeasuredWidth();
			miLeftViewIndex--;
			// miDisplayOffset is the left of the first child, so it moves left by each inserted
			// child's width for positionItems.
			setDisplayOffset(miDisplayOffset - childView.getMeasuredWidth());
			LogEx.d(LOG_TAG, "displayLeftView, miDisplayOffset = "+miDisplayOffset);
			removeNonVisibleItems(iDX);
			LogEx.d(LOG_TAG,"iLeftEdge=" + iLeftEdge);
		}
	}

	/**
	 * Removes every child and empties the recycle queue, locking the queue while it is cleared.
	 */
	public void destroy()
	{
		LogEx.d(LOG_TAG, "destroy() now");
		removeAllViewsInLayout();
		synchronized (mqueueRemovedView){
			mqueueRemovedView.clear();
		}
	}

	/**
	 * Recycles children that would lie wholly outside the view after shifting by iDX, keeping both
	 * index fields and miDisplayOffset in step.
	 */
	private void removeNonVisibleItems(int iDX)
	{
		LogEx.d(LOG_TAG,"iDX = "+iDX + ",miLeftViewIndex = " +miLeftViewIndex);

		View childView = getChildAt(0);
		while(childView != null && childView.getRight() + iDX <= 0)
		{
			LogEx.d(LOG_TAG, "child.getRight()="+childView.getRight());

			// The next child becomes first, so the display offset moves right by the removed
			// child's width.
			setDisplayOffset(miDisplayOffset + childView.getMeasuredWidth());
			LogEx.d(LOG_TAG, "miDisplayOffset = " + miDisplayOffset);
			// The contains check keeps a view from being queued twice, so the adapter never gets
			// one view as convertView for two positions.
			if(!mqueueRemovedView.contains(childView)) {
				mqueueRemovedView.offer(childView);
				LogEx.d(LOG_TAG, "mqueueRemovedView save the view and removeViewInLayout");
			}
			removeViewInLayout(childView);
			miLeftViewIndex ++;
			childView = getChildAt(0);
		}
		LogEx.d(LOG_TAG, "miLeftViewIndex=" + miLeftViewIndex);

		childView = getChildAt(getChildCount() - 1);
		LogEx.d(LOG_TAG, "getChildCount()=" + getChildCount());
		// Removing from the right leaves miDisplayOffset alone, since that offset tracks the first
		// child only.
		while(childView != null && childView.getLeft() + iDX >= getWidth())
		{
			LogEx.d(LOG_TAG, "child.getLeft() = "+childView.getLeft());
			if(!mqueueRemovedView.contains(childView)) {
				mqueueRemovedView.offer(childView);
				LogEx.d(LOG_TAG, "mqueueRemovedView save the view and removeViewInLayout");
			}
			removeViewInLayout(childView);
			miRightViewIndex --;
			childView = getChildAt(getChildCount() - 1);
			LogEx.d(LOG_TAG,"getChildCount()=" + getChildCount());
		}
		LogEx.d(LOG_TAG, "mqueueRemovedView size = " + mqueueRemovedView.size());
		LogEx.d(LOG_TAG,"miRightViewIndex=" + miRightViewIndex);
	}
	
	/**
	 * Lays children side by side from miDisplayOffset plus iDX using measured widths, e.g. offset
	 * -50, iDX -30 and widths 200 give lefts -80, 120 and 320; a null child stops the loop.
	 */
	private void positionItems(final int iDX)
	{
		LogEx.d(LOG_TAG,"iDX=" + iDX);
		int childCount = getChildCount();
		LogEx.d(LOG_TAG,"iChildCount=" + childCount);
		if (childCount > 0)
		{
			setDisplayOffset(miDisplayOffset + iDX);
			LogEx.d(LOG_TAG, "positionItems, miDisplayOffset = "+miDisplayOffset);
			int left = miDisplayOffset;
			for (int i = 0; i < childCount; i++)
			{
				View childView = getChildAt(i);
				if(childView == null)
				{
					LogEx.w(LOG_TAG, "child is null!");
					return;
				}

				int childWidth = childView.getMeasuredWidth();
				LogEx.d(LOG_TAG, "left="+left+", childwidth="+childWidth);
				childView.layout(left, getPaddingTop(), left + childWidth, getPaddingTop()
						+ childView.getMeasuredHeight());
				left += childWidth;
			}
		}
	}
	
	public synchronized void scrollTo(int x)
	{
		LogEx.d(LOG_TAG, "miNextX=" + miNextX + ",iX=" + x );
		// Scroller.startScroll takes a distance as its third argument, so x is added to miCurrentX
		// rather than used as a target. A layout is requested so the scroll advances in onLayout.
		mScroller.startScroll(miCurrentX, 0, x, 0);
		requestLayout();
	}
	
	/**
	 * Every touch goes only to the gesture detector; children are never dispatched touch events,
	 * and the detector's result is returned.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev)
	{
		boolean bHandled = mGesture.onTouchEvent(ev);
		LogEx.d(LOG_TAG, "bHandled=" + bHandled);
		return bHandled;
	}

	protected boolean onFling(MotionEvent e1, MotionEvent e2, float fVelocityX, float fVelocityY)
	{
		LogEx.d(LOG_TAG, "iVelocityX=" + fVelocityX + ",iVelocityY=" + fVelocityY);
		LogEx.w(LOG_TAG,"mlLastClickTime = "+mlLastClickTime+", System.currentTimeMillis() - mlLastClickTime = "+(System.currentTimeMillis() - mlLastClickTime));
		mlLastClickTime = System.currentTimeMillis();
		
		// Negated because Scroller X grows as content moves left, while a leftward fling reports
		// negative velocity.
		int iFlingValueX = (int)(-fVelocityX);

		LogEx.d(LOG_TAG, "before onFling , vX : " + iFlingValueX + ", velocityY : " + fVelocityY + ",miMaxX :" + miMaxX );

		// Fling speed is capped at three quarters of the screen width, or 1000 when that width is
		// 0, e.g. screen 1280 caps 3000 at 960.
		int flingValue = getScreenPixel() > 0 ? (int)(getScreenPixel() * 0.75) : 1000;

		if ( iFlingValueX > flingValue )
		{
			iFlingValueX = flingValue;
		}
		if ( iFlingValueX < -flingValue )
		{
			iFlingValueX = -flingValue;
		}

		LogEx.d(LOG_TAG,"miNextX="+miNextX + ",miMaxX=" + miMaxX + ", vX = " + iFlingValueX);
		synchronized(this)
		{
			// The fling starts from miNextX and is bounded to 0..miMaxX horizontally with no
			// vertical travel.
			mScroller.fling(miNextX, 0, iFlingValueX, 0, 0, miMaxX, 0, 0);
		}
		requestLayout();
		return true;
	}
	/**
	 * Stops a running scroll on touch; returning true makes dispatchTouchEvent claim the down
	 * event so the rest of the gesture reaches the detector.
	 */
	protected boolean onDown(MotionEvent e)
	{
		LogEx.d(LOG_TAG, "onDown");
		mScroller.forceFinished(true);
		return true;
	}
	/**
	 * onChanged keeps the scroll position for the next layout, while onInvalidated resets the
	 * strip to its start.
	 */
	private DataSetObserver mDataObserver = new DataSetObserver() {

		@Override
		public void onChanged() {
			synchronized (HorizontialListView.this)
			{
				mbDataChanged = true;
			}
			LogEx.d(LOG_TAG, "onChanged");
			postInvalidate();
			requestLayout();
		}

		@Override
		public void onInvalidated() {
			LogEx.d(LOG_TAG, "onInvalidated");
			reset();				
			postInvalidate();
			requestLayout();			
		}

	};
	
	private GestureDetector.OnGestureListener mOnGesture = new GestureDetector.SimpleOnGestureListener() {

		@Override
		public boolean onDown(MotionEvent e) {
			LogEx.d(LOG_TAG, "onDown");
			return HorizontialListView.this.onDown(e);
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			LogEx.d(LOG_TAG, "fVelocityX="+velocityX+",fVelocityY="+velocityY);

			return HorizontialListView.this.onFling(e1, e2, velocityX, velocityY);
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
		{
			mlLastClickTime = System.currentTimeMillis();
			LogEx.d(LOG_TAG,"onScroll: mlLastClickTime="+mlLastClickTime);
			// distanceX is positive when the finger moves left, so X moves forward; limits are
			// applied in onLayout, not here.
			setNextX(miNextX + (int) distanceX);
			LogEx.d(LOG_TAG, "miNextX="+miNextX);
			requestLayout();
			return true;
		}

		// Finds the child under the tap, reports its adapter position as miLeftViewIndex+1 plus
		// the child index to both listeners, then scrolls it fully into view.
		@Override
		public boolean onSingleTapConfirmed(MotionEvent e) {
			LogEx.d(LOG_TAG, "onSingleTapConfirmed");
			//set touched view selected
			final Rect viewRect = new Rect();
			int iChildCount = getChildCount();
			int iScroller = 0;
				for(int index = 0; index < iChildCount; index++)
				{
					final View child = getChildAt(index);
					if(child == null)
					{
						LogEx.w(LOG_TAG,"child is null!");
						continue;
					}
					viewRect.set(child.getLeft(), child.getTop(), child.getRight(), child.getBottom());
					if(viewRect.contains((int)(e.getX()), (int)(e.getY())))
					{
						LogEx.d(LOG_TAG, "onSingleTapConfirmed, viewRect.left = "+viewRect.left + ", viewRect.right = "+viewRect.right + ", e.getX = "+e.getX());
						LogEx.d(LOG_TAG, "onSingleTapConfirmed, item index="+index);
						if( mOnItemClicked != null)
						{
			    			mOnItemClicked.onItemClick(HorizontialListView.this, child, (miLeftViewIndex + 1 + index), mAdapter.getItemId(miLeftViewIndex + 1+ index));
			    		}
						if( mOnItemSelected != null)
			    		{
			    			mOnItemSelected.onItemSelected(HorizontialListView.this, child, (miLeftViewIndex + 1 + index), mAdapter.getItemId(miLeftViewIndex + 1+ index));
			    		}

						// A child cut off on the right gives a positive distance, e.g. width 1000
						// and right 1100 give 100; one cut off on the left gives a negative one,
						// and the left case wins when both apply.
						if(viewRect.right > getWidth())
						{
							iScroller = viewRect.right - getWidth();
						}
						if(viewRect.left < 0)
						{
							iScroller = viewRect.left;
						}
							LogEx.d(LOG_TAG,"onSingleTapConfirmed, scroller = "+iScroller);
							scrollTo(iScroller);

						return true;
					}
				}

			return true;
		}

	};
			
	/**
	 * Left and right keys move by one child width; the event is still passed to the base class.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		switch (keyCode)
		{
		case KeyEvent.KEYCODE_DPAD_LEFT:
			scrollTo(-getChildWidth());
			break;
		case KeyEvent.KEYCODE_DPAD_RIGHT:
			scrollTo(getChildWidth());
			break;
		default:
			break;
		}
		return super.onKeyDown(keyCode, event);
	}

	public int getLeftViewIndex()
	{
		LogEx.d(LOG_TAG,"getLeftViewIndex="+miLeftViewIndex);
		return miLeftViewIndex;
	}

	public int getRightViewIndex()
	{	LogEx.d(LOG_TAG,"miRightViewIndex = "+miRightViewIndex);
		return miRightViewIndex;
	}

	/**
	 * Changes the bookkeeping position only, without touching the children on screen.
	 */
	public void setLeftViewIndex(int index)
	{
		LogEx.d(LOG_TAG,"setLeftViewIndex = "+index);
		miLeftViewIndex = index;
	}

	public void setRightViewIndex(int index)
	{
		LogEx.d(LOG_TAG,"setRightViewIndex = "+index);
		miRightViewIndex = index;
	}
	
	/**
	 * Sends the right index to mHandler, which forwards it to the context's Handler.Callback.
	 */
	private synchronized void sendMessageByHandler(int iRightViewIndex) 
	{
		LogEx.d(LOG_TAG, "iRightViewIndex=" + iRightViewIndex);
		Message msg = new Message();
        Bundle data = new Bundle();
        data.putInt("rightIndex", iRightViewIndex);
        msg.setData(data);
        msg.what = 0;

        if(mHandler !=  null)
        {
            mHandler.sendMessage(msg);
        }

	}
	
	public int getChildWidth() {
		LogEx.d(LOG_TAG, "miChildWidth=" + miChildWidth);
		return miChildWidth;
	}

	/**
	 * Used by setSelection, key moves, tap-free jumps and miMaxX extension; 0 turns setSelection
	 * into a no-op.
	 */
	public void setChildWidth(int iChildWidth) {
		LogEx.d(LOG_TAG, "iChildWidth=" + iChildWidth);
		this.miChildWidth = iChildWidth;

	}

	private void setDisplayOffset(int iDisplayOffset) {
		this.miDisplayOffset = iDisplayOffset;
	}

	private void setMaxX(int iMaxX) {
		this.miMaxX = iMaxX;
	}

	private void setCurrentX(int iCurX) {
		this.miCurrentX = iCurX;
	}

	private void setNextX(int iNextX) {
		this.miNextX = iNextX;
	}

	/**
	 * With a display count, sets the scroll X and the first item for a jump, clears children, and
	 * returns 0 so the next layout builds from that item with no shift; without one it returns
	 * position minus 2 and changes nothing.
	 */
	private int calMemberforJump(int iSelectedPosition)
	{
		int iStart = 0;
		int iCurrentX = 0;
		if( miDisplayNum < 0 )
		{
			LogEx.w(LOG_TAG,"miDisplayNum < 0");
			return iSelectedPosition - 2;
		}
		if( mOneScreenPixel <= 0 )
		{
			LogEx.w(LOG_TAG,"mOneScreenPixel <= 0");
		}
		int iTotal = getAdapter().getCount();
		LogEx.d(LOG_TAG, "iSelectedPosition = "+iSelectedPosition+", iTotal = "+iTotal + " ,miDisplayNum = "+miDisplayNum);
		// iStart puts the selection two slots in, pulled back so a full screen remains; e.g. 20
		// items, 5 per screen and position 7 give iStart 5.
		if ( iSelectedPosition > 2 && iSelectedPosition < ( iTotal - 2 ) )
		{
			iStart = iSelectedPosition - 2;
			if( (iTotal - iStart) < miDisplayNum )
			{
				iStart = iTotal - miDisplayNum;  // 后面不足一屏，向前补齐
			}
		}
		else if ( iSelectedPosition > 2 && iSelectedPosition >= ( iTotal - 2 ) )  // 当前选中在最后2个内
		{
			iStart = (iTotal >= miDisplayNum) ? (iTotal - miDisplayNum) : 0;
		}
		else
		{
			iStart = 0;
		}
		if ( iTotal > miDisplayNum )  // 总数大于每页展示数量时才需要做移动
		{
			if ( iSelectedPosition <= miDisplayNum-1 )  // 定位到首页
			{
				if (iSelectedPosition <= 2)  // 若当前选中在前3幅，无需做移动
				{
					iCurrentX = 0;
				}
				else
				{
					if(( iTotal - (iSelectedPosition - 2) ) >= miDisplayNum)
					{
						iCurrentX = (((iSelectedPosition - 2) % miDisplayNum) * getChildWidth());
					}
					else
					{
						iCurrentX = ((iTotal - miDisplayNum) * getChildWidth());
					}
				}
			}
			else if (iSelectedPosition <= iTotal - miDisplayNum)  // 定位到非首页非尾页
			{
				// Example: 5 per screen, width 200, screen 1000 and position 7 give (8-5)/5*1000 +
				// (3+2)*200 = 1000, the X of item 5.
				if( ((iSelectedPosition+1) % miDisplayNum) == 0 )
				{
					iCurrentX = (((iSelectedPosition+1-miDisplayNum) / miDisplayNum) * mOneScreenPixel
											+ ((iSelectedPosition + 1 + 2) % miDisplayNum) * getChildWidth());
				}
				else
				{
					iCurrentX = (((iSelectedPosition+1-miDisplayNum) / miDisplayNum) * mOneScreenPixel
							+ (((iSelectedPosition+1) % miDisplayNum)+2)*getChildWidth());
				}
			}
			else if ( iSelectedPosition > iTotal - 1 )
			{
				iCurrentX = 0;
			}
			else
			{
				iCurrentX = ( iTotal - miDisplayNum ) * getChildWidth();
			}
		}
		else
		{
			iCurrentX = 0;
		}
		LogEx.d(LOG_TAG, "iSelectedPosition = "+iSelectedPosition+", iStart = "+iStart+" ,iCurrentX = "
				+iCurrentX + ", miNextX = " + miNextX );

		// Equal current and next X make the next layout's iDX 0, and index bounds iStart-1 and
		// iStart make filling start at item iStart from offset 0.
		setCurrentX(iCurrentX);
		setNextX(iCurrentX);
		setRightViewIndex(iStart);
		setLeftViewIndex(iStart-1);
		removeAllViewsInLayout();
		setDisplayOffset(0);

		return 0;
	}

	public void setOneScreenPixel(int mOneScreenPixel) {
		this.mOneScreenPixel = mOneScreenPixel;
	}

	public int getDisplayNum() {
		return miDisplayNum;
	}

	public void setDisplayNum(int miDisplayNum) {
		this.miDisplayNum = miDisplayNum;
	}

	/**
	 * Posted by onLayout while the Scroller runs, to trigger the next layout pass.
	 */
	private Runnable mRunnableLayout = new Runnable() {

		@Override
		public void run() {
			requestLayout();
		}

	};

	public Handler getRightIndexHandler() {
		return mhandlerRightIndex;
	}

	public void setRightIndexHandler(Handler hdlRightIndex)
	{
		mhandlerRightIndex = hdlRightIndex;
	}

	/**
	 * The view's own callback handles nothing and returns false.
	 */
	@Override
	public boolean handleMessage(Message msg) {
		return false;
	}
}
