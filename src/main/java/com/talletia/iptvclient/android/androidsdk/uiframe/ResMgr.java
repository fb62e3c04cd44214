/*
 * Holds one process-wide Resources object, set by initResource, and exposes thin static lookups
 * over it. Callers must call initResource with a Context before any lookup. Until then, the
 * object-returning getters yield null, while getResourceColor and the dimension getters throw
 * NullPointerException. Most getters turn a missing resource id into null, whereas
 * getRawsResource, getResourceColor and the dimension getters let NotFoundException propagate.
 */
package com.talletia.iptvclient.android.androidsdk.uiframe;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.Resources.NotFoundException;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;

import java.io.InputStream;

/**
 * 资源获取管理类
 */
public class ResMgr 
{
    /**
     * Shared by every static method; a later initResource call replaces it for all callers.
     */
    private static Resources mResources = null;

    /**
     * 初始化资源管理类
     * @param context 上下文
     */
    public static void initResource(Context context)
    {
        // Keeps the Context's Resources, not the Context itself.
        mResources = context.getResources();
    }

    /**
     * 获取资源
     * @return 返回资源Resources
     */
    public static Resources getResources()
    {
        return mResources;
    }

    /**
     * 获取资源属性与AssetManager
     * @return
     */
    public static AssetManager getAsserts()
    {
        // Same null guard as the other getters: returns null until initResource has run.
        if (mResources == null)
        {
            return null;
        }
        else
        {
            return mResources.getAssets();
        }
    }

    /**
     * 获取资源设置
     * @return
     */
    public static Configuration getConfiguration()
    {
        if (mResources == null)
        {
            return null;
        }
        else
        {
            return mResources.getConfiguration();
        }
    }

    /**
     * 获取资源定量
     * @return
     */
    public static DisplayMetrics getDisplayMetrics()
    {
        if (mResources == null)
        {
            return null;
        }
        else
        {
            return mResources.getDisplayMetrics();
        }
    }

    /**
     * 获取原始资源
     * @param id
     * @return
     * @throws android.content.res.Resources.NotFoundException
     */
    public static InputStream getRawsResource(int id)
            throws NotFoundException
    {
        // Unlike the string and drawable getters, a missing id is not caught here, so
        // NotFoundException reaches the caller; the caller owns the returned stream and must close
        // it.
        if (mResources == null)
        {
            return null;
        }
        else
        {
            return mResources.openRawResource(id);
        }
    }

    /**
     * 获取资源名字
     * @param id
     * @return
     */
    public static String getResourceName(int id)
    {
        if (mResources == null)
        {
            return null;
        }
        // A bad id yields null instead of an exception, so callers cannot tell a missing id from
        // an uninitialised manager.
        try
        {
            return mResources.getResourceName(id);
        }
        catch (NotFoundException e)
        {
            return null;
        }
    }

    /**
     * 获取资源包的名称
     * @param id
     * @return
     */
    public static String getResourcePackageName(int id)
    {
        if (mResources == null)
        {
            return null;
        }
        try
        {
            return mResources.getResourcePackageName(id);
        }
        catch (NotFoundException e)
        {
            return null;
        }
    }

    /**
     * 通过资源id获取动画
     * @param id
     * @return
     */
    public static XmlResourceParser getResourceAnimation(int id)
    {
        if (mResources == null)
        {
            return null;
        }
        try
        {
            return mResources.getAnimation(id);
        }
        catch (NotFoundException e)
        {
            return null;
        }
    }

    /**
     * 通过资源id获取颜色
     * @param id
     * @return
     */
    public static int getResourceColor(int id)
            throws NotFoundException, NullPointerException
    {
        // Throws rather than returning a value because an int colour has no null; a missing id
        // also throws NotFoundException.
        if (mResources == null)
        {
            throw new NullPointerException();
        }
        return mResources.getColor(id);
    }

    /**
     * 通过资源id获取Drawable图片
     * @param id
     * @return
     */
    public static Drawable getResourceDrawable(int id)
    {
        if (mResources == null)
        {
            return null;
        }
        try
        {
            return mResources.getDrawable(id);
        }
        catch (NotFoundException e)
        {
            return null;
        }
    }

    /**
     * 获取资源数值，返回一个float型
     *
     * 其区别，getResourceDimisionPixelOffset()及getResourceDimisionPixelSize()只是返回的整型
     */
    public static float getResourceDimision(int id)
            throws NotFoundException, NullPointerException
    {
        // Returns the dimension scaled by the current display metrics as a float, e.g. 10dp at a
        // density of 1.5 gives 15.0.
        if (mResources == null)
        {
            throw new NullPointerException();
        }
        return mResources.getDimension(id);
    }

    /**
     *
     获取以像素为单位的资源数据的偏移值。 Offset不同于Size，Offset为负值将保持负值。
     所有其它像素尺寸方法不同在返回负值的维度值错误为0以尺寸值。
     如果像素尺寸不是最接近整型值，那么会做一个凭经验的决定最靠近哪个整型值：负值将以0为临界点。
     * @param id
     * @return
     * @throws NotFoundException
     * @throws NullPointerException
     */
    public static int getResourceDimisionPixelOffset(int id)
            throws NotFoundException, NullPointerException
    {
        // Truncates toward an integer and keeps negative values, e.g. -2.7px becomes -2.
        if (mResources == null)
        {
            throw new NullPointerException();
        }
        return mResources.getDimensionPixelOffset(id);
    }

    /**
     * 返回以像素为单位的资源数据的尺寸值。通过特殊情况，这个方法将总是返回一个至少有1个像素的值，如果尺寸值是非0，就不返回0；
     * Offset方法不会这么做，如果在尺寸值返回一个非零负值。
     * 使用这个方法为资源数据在开发中的显示和显示UI基于代码工作
     * @param id
     * @return
     * @throws NotFoundException
     * @throws NullPointerException
     */
    public static int getResourceDimisionPixelSize(int id)
            throws NotFoundException, NullPointerException
    {
        // Rounds to a whole pixel and returns at least 1 for any non-zero positive size, e.g.
        // 0.3px becomes 1.
        if (mResources == null)
        {
            throw new NullPointerException();
        }
        return mResources.getDimensionPixelSize(id);
    }

    /**
     * 获取字符串资源，如果该资源id不存在，则返回null
     * @param id
     * @return
     */
    public static String getResourceString(int id)
    {
        if (mResources == null)
        {
            return null;
        }
        try
        {
            return mResources.getString(id);
        }
        catch (NotFoundException e)
        {
            return null;
        }
    }

    /**
     * 格式化获取字符串
     * @param id 格式字符串的资源id
     * @param formatString 格式化参数
     * @return
     */
    public static String getResourceString(int id, int formatString)
    {
        if (mResources == null)
        {
            return null;
        }
        try
        {
            // The format string receives the single int argument, e.g. "%d items" with 3 gives "3
            // items"; a format expecting another type throws IllegalFormatException, which is not
            // caught here.
            String sourceString = mResources.getString(id);
            if (sourceString != null)
            {
                return String.format(sourceString, formatString);
            }
            // Returns an empty string if the lookup yields null; a missing id still yields null
            // through the catch below.
            return "";
        }
        catch (NotFoundException e)
        {
            return null;
        }
    }
}
