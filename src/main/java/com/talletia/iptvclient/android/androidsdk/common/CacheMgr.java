/*
 * Holds a configurable cache capacity that defaults to 30 and cannot go below 10.
 */
package com.talletia.iptvclient.android.androidsdk.common;

/**
 * @class CacheMgr
 * @brief 缓存管理类
 */
public class CacheMgr extends BaseObject {
    private int m_iMaxSize = 30;                    //允许缓存的个数

    // 小于等于10时按10处理
    public void setMaxSize(int iMaxSize) {
        // For example, 5, 0 or a negative value gives 10, while 11 gives 11.
        if (iMaxSize <= 10) {
            m_iMaxSize = 10;
        } else {
            m_iMaxSize = iMaxSize;
        }
    }

    public int getMaxSize() { return m_iMaxSize; }



}
