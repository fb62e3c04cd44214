/*
 * Builds a status-bar notification from an icon resource, ticker text, timestamp and optional
 * sound, posts it under id 0 and then cancels that same id. The constructor takes the notification
 * service from the context and keeps the context only through a weak reference. The two shorter
 * overloads fill in the current time and the default sound, and both funnel into the four-argument
 * method.
 */
package com.talletia.iptvclient.android.androidsdk.common;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.lang.ref.WeakReference;

/**
 * 状态栏的通知助手类<br>
 * 
 */
public class NotificationHelper {
    
    private NotificationManager mNotificationManager = null;
    /**
     * Held weakly so the helper does not keep the context alive; once it has been collected, the
     * content intent and event info are skipped.
     */
    private WeakReference<Context> mContextRef = null;
    
    public NotificationHelper(Context context) {
        this.mNotificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        this.mContextRef = new WeakReference<Context>(context);
    }
    
    public void showNotify(int resId, String tickertext) {
        showNotify(resId, tickertext, System.currentTimeMillis());
    }
    
    public void showNotify(int resId, String tickertext, long when) {
        showNofity(resId, tickertext, when, null);    
    }
    
    /**
     * Every call reuses notification id 0, so a new call replaces whatever an earlier call posted.
     */
    public void showNofity(int resId, String tickertext, long when, Uri uri) {
        
    	@SuppressWarnings("deprecation")
		Notification notification = new Notification();
        
        // 图标
        if (resId > 0) {
            // A resId of 0 or below leaves the icon unset.
            notification.icon = resId;
        }
        
        // 文本
        if (null != tickertext) {
            // A null text leaves tickerText unset, but the null still reaches setLatestEventInfo
            // below as the title.
            notification.tickerText = tickertext;
        }
        
        // 时间
        notification.when = when;
        
        // 设置声音效果
        if (null == uri) {
            
            // 默认声音
            notification.defaults = Notification.DEFAULT_SOUND;            
        }
        else {
            
            // 设置为指定的音频
            notification.sound = uri;
        }
        
        if (null != mContextRef && null != mContextRef.get()) {
            Intent notificationIntent = new Intent();
            // The intent is empty and the request code is 0. FLAG_CANCEL_CURRENT cancels any
            // earlier pending intent with the same key before this one is created.
            PendingIntent contentItent = PendingIntent.getActivity(mContextRef.get(), 0, 
                    notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT);
            notification.setLatestEventInfo(mContextRef.get(), tickertext, "", contentItent);
        }
        
        // do notify
        mNotificationManager.notify(0, notification);
        
        // 自动删除
        mNotificationManager.cancel(0);
    }
}
