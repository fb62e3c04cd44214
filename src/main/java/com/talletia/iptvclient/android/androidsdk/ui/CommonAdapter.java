/*
 * Base BaseAdapter that holds a list of any element type and a LayoutInflater for subclasses,
 * which must build the item views in getView. A null list counts as empty, and item ids are the
 * positions. It also has a helper that gives list rows backgrounds in a repeating cycle.
 */
package com.talletia.iptvclient.android.androidsdk.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 通用adapter基类
 * 
 */
public abstract class CommonAdapter extends BaseAdapter
{

    protected List<?> mCommonList;

    protected LayoutInflater mInflater = null;

    public CommonAdapter(Context context)
    {
        mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public CommonAdapter(Context context, List<?> commonList)
    {
        mCommonList = commonList;
        mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void refreshData(List<?> commonList)
    {
        // Only swaps the list reference; the caller must then call BaseAdapter's
        // notifyDataSetChanged for attached views to update.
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
        // Unlike getCount, this needs a non-null list and an in-range position.
        return mCommonList.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // Ids are positions, so after refreshData the same id can refer to a different element.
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
        // Negative positions are rejected because Java's % keeps the sign and would give a
        // negative index.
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
            // Cycles through the array by position. With two ids, positions 0 to 4 get ids 0, 1,
            // 0, 1, 0.
            v.setBackgroundResource(backgroundResId[position
                    % backgroundResId.length]);
            return true;
        }

        return false;
    }

    @Override
    public abstract View getView(int position, View convertView,
            ViewGroup parent);
}
