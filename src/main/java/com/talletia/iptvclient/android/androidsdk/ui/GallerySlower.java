/*
 * A Gallery that turns on static child transformations and custom child drawing order in each
 * constructor. It slows horizontal flings by dividing velocityX by eight before the base class
 * handles them: a 1600 px/s fling scrolls like 200 px/s.
 */
package com.talletia.iptvclient.android.androidsdk.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Gallery;

/**
 * 主要功能描述：Gallery controls 单元
 */
public class GallerySlower extends Gallery
{

    /**
     * 初始化一个新的 GallerySlower 类的实例
     */
    public GallerySlower(Context context)
    {
        super(context);
        setStaticTransformationsEnabled(true);
        setChildrenDrawingOrderEnabled(true);
    }

    /**
     * 初始化一个新的 GallerySlower 类的实例
     */
    public GallerySlower(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        setStaticTransformationsEnabled(true);
        setChildrenDrawingOrderEnabled(true);
    }

    /**
     * 初始化一个新的 GallerySlower 类的实例 
     * @param context param
     * @param attrs param 
     * @param defStyle param
     */
    public GallerySlower(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        setStaticTransformationsEnabled(true);
        setChildrenDrawingOrderEnabled(true);
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
            float velocityY)
    {
        // Vertical velocity is passed through unchanged.
        return super.onFling(e1, e2, velocityX / 8, velocityY);
    }
}
