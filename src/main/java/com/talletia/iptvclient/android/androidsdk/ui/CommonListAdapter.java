/*
 * Base ListAdapter that keeps its own list of any element type and a LayoutInflater, and leaves
 * getView to subclasses. It does not extend BaseAdapter, so it registers and notifies data set
 * observers itself through a DataSetObservable. After refreshData, callers must call
 * notifyDataSetChanged so that registered views reload. It reports one view type, with every item
 * enabled and ids equal to positions.
 */
package com.talletia.iptvclient.android.androidsdk.ui;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListAdapter;

import java.util.List;

/**
 * 通用adapter基类
 */
public abstract class CommonListAdapter implements ListAdapter
{

    protected List<?> mCommonList;

    // observes changes in the underlying data set and notifies registered viewers
    // when anything happened to the list data.
    private final DataSetObservable mDataSetObservable = new DataSetObservable();

    protected LayoutInflater mInflater = null;

    public CommonListAdapter(Context context)
    {
        mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public CommonListAdapter(Context context, List<?> commonList)
    {
        mCommonList = commonList;
        mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void refreshData(List<?> commonList)
    {
        // Replaces only the reference and notifies no one; notifyDataSetChanged has to follow.
        mCommonList = commonList;
    }

    @Override
    public int getCount()
    {
        if (mCommonList == null)
        {
            return 0;
        }
        return mCommonList.size();
    }

    @Override
    public Object getItem(int position)
    {
        // Needs a non-null list and an in-range position; a null list is treated as empty only by
        // getCount and isEmpty.
        return mCommonList.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // Positions double as ids, which is why hasStableIds returns false.
        return position;
    }

    /**
     * 为adapter中的items设置不同的背景色
     * 
     * @param position
     *            (Item ID)
     * @param backgroundResId
     *            (背景资源数组ID)
     * @return (设置是否成功)
     */
    public boolean setListViewItemBackground(int position,
            int backgroundResId[], View v)
    {
        // A negative position would give a negative remainder below, so it is rejected first.
        if (position < 0)
        {
            return false;
        }
        if (backgroundResId.length <= 0)
        {
            return false;
        }

        if (v != null)
        {
            // For example, with three ids, position 4 uses backgroundResId[1].
            v.setBackgroundResource(backgroundResId[position
                    % backgroundResId.length]);
            return true;
        }

        return false;
    }

    @Override
    public int getItemViewType(int position)
    {
        // Every row is type 0, matching the single type that getViewTypeCount reports, so views
        // are recycled across all rows.
        return 0;
    }

    @Override
    public int getViewTypeCount()
    {
        return 1;
    }

    @Override
    public boolean hasStableIds()
    {
        return false;
    }

    @Override
    public boolean isEmpty()
    {
        // Built on getCount, so a null list also counts as empty.
        return getCount() == 0;
    }

    @Override
    public boolean areAllItemsEnabled()
    {
        return true;
    }

    @Override
    public boolean isEnabled(int position)
    {
        return true;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer)
    {
        // The ListView registers here when the adapter is set; notifyDataSetChanged then reaches
        // it through mDataSetObservable.
        mDataSetObservable.registerObserver(observer);

    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer)
    {
        mDataSetObservable.unregisterObserver(observer);

    }

    public void notifyDataSetChanged()
    {
        // Calls onChanged on each registered observer.
        mDataSetObservable.notifyChanged();
    }
}
