/*
 * Base activity that registers itself with ActivityMgr on create and removes itself on destroy,
 * recording its lifecycle stage as a code in mActivityState. onCreate stores the screen size in
 * ConfigMgr if none is recorded yet and registers a battery receiver that copies the level into
 * ConfigMgr. It then calls the subclass hooks onInitMember, onBindWidget and onInitUIData in that
 * order. Key handling sends Home to onGotoSysHome and Back first to onCancelOperation, then to
 * onKeyBack, and ShowMsg dialogs reach the same path through onShowMsgKey. When AndroidSDKMgr
 * method tracing is enabled, tracing starts in onCreate and stops in onDestroy.
 */
package com.talletia.iptvclient.android.androidsdk.uiframe;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Debug;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;

import com.talletia.iptvclient.android.androidsdk.common.ITestSupport;
import com.talletia.iptvclient.android.androidsdk.common.LogEx;
import com.talletia.iptvclient.android.androidsdk.ui.ShowMsg;

/******************************************************************************
 * [DESCRIPTION]:
 * 定制部分基础Activity的基础.
 * 实现了一些通用的功能封装和一些Activity 生命周期回调.
 *****************************************************************************/
public class BaseActivity extends MsgProcessActivity implements ITestSupport, ShowMsg.IShowMsg
{
    public static final String LOG_TAG = BaseActivity.class.getSimpleName();

    private BroadcastReceiver mbatteryLevelRcvr;
    private IntentFilter mbatteryLevelFilter;

    /**
     * Lifecycle code: -1 before onCreate, then 0 create, 1 start, 2 resume, 3 restart, 4 pause, 5
     * stop, 6 destroy. Because onStart follows onRestart, a 3 is soon replaced by 1.
     */
    private int mActivityState = -1;

    protected void onCreate(Bundle savedInstanceState)
    {
        LogEx.i(LOG_TAG, "call onCreate");
        super.onCreate(savedInstanceState);

        if (AndroidSDKMgr.isMethodTracing())
        {
            Debug.startMethodTracing();
            Debug.startNativeTracing();
        }
        
        mActivityState = 0;
        ActivityMgr.getActivityMgr().addActivity(this);
        // Measures the screen only while ConfigMgr still holds 0 for either dimension, so once one
        // activity stores nonzero values, later ones skip the measurement.
        if (ConfigMgr.getDisplayMetricsWidthPix() == 0
            || ConfigMgr.getDisplayMetricsHeightPix() == 0)
        {
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            ConfigMgr.setDisplayMetrics(dm.widthPixels, dm.heightPixels);
        }

        // The battery receiver is registered before the subclass hooks run and stays registered
        // until onDestroy.
        monitorBatteryState();
        
        // Subclass hooks run in this fixed order: data members first, then widgets, then the data
        // shown in those widgets.
        onInitMember(savedInstanceState);
        onBindWidget(savedInstanceState);
        onInitUIData(savedInstanceState);
    }

    @Override
    protected void onStart()
    {
        LogEx.i(LOG_TAG, "call onStart");
        super.onStart();
        mActivityState = 1;
    }

    @Override
    protected void onResume()
    {
        LogEx.i(LOG_TAG, "call onResume");
        super.onResume();
        mActivityState = 2;
    }

    @Override
    protected void onRestart()
    {
        LogEx.i(LOG_TAG, "call onRestart");
        super.onRestart();
        mActivityState = 3;
    }

    @Override
    protected void onPause()
    {
        LogEx.i(LOG_TAG, "call onPause");
        
        // The stage becomes 4 and the soft keyboard is hidden before super.onPause runs.
        mActivityState = 4;
        InputMethodManager m =
            (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden only when the input method service exists and is active, using
        // the decor view's window token.
        if ((null != m) && (m.isActive()))
        {
            m.hideSoftInputFromInputMethod(getWindow().getDecorView()
                .getWindowToken(), 0x2);
        }

        super.onPause();
    }

    @Override
    protected void onStop()
    {
        LogEx.i(LOG_TAG, "call onStop");
        mActivityState = 5;
        super.onStop();
    }

    @Override
    protected void onDestroy()
    {
        LogEx.i(LOG_TAG, "call onDestroy");
        Handler handler = new Handler();
        handler.removeCallbacksAndMessages(this);

        ActivityMgr.getActivityMgr().removeActivity(this);
        
        // Balances the registration made by monitorBatteryState during onCreate.
        unregisterReceiver(mbatteryLevelRcvr);

        mActivityState = 6;

        if (AndroidSDKMgr.isMethodTracing())
        {
            Debug.stopNativeTracing();
            Debug.stopMethodTracing();
        }
        
        super.onDestroy();
        System.gc();
    }

    private int m_iTestResult = 0;

    public int getTestResult()
    {
        return m_iTestResult;
    }

    public void setTestResult(int iTestResult)
    {
        m_iTestResult = iTestResult;
    }

    /**
     * Routes keys from a ShowMsg dialog through onKeyDown, so they get the same Home and Back
     * handling as the activity itself.
     */
    public boolean onShowMsgKey(int keyCode, KeyEvent event)
    {
        return onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Home calls onGotoSysHome and still falls through to super. Back stops at the first of
        // onCancelOperation or onKeyBack that returns true.
        switch (keyCode)
        {
            case KeyEvent.KEYCODE_HOME:
                onGotoSysHome();
                break;
            case KeyEvent.KEYCODE_BACK:
                if (onCancelOperation())
                {
                    return true;
                }
                	
                if (onKeyBack(keyCode, event))
                {
                    return true;
                }
                break;
            default:
                break;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * 在此获取数据成员(在onCreate最先调用)<br>
     * 
     * @see #onBindWidget(Bundle)
     * @param savedInstanceState
     */
    protected void onInitMember(Bundle savedInstanceState)
    {

    }

    /**
     * 在此获取Activity控件(在onInitMember之后被调用)<br>
     * 
     * @see #onInitMember
     * @param savedInstanceState
     */
    protected void onBindWidget(Bundle savedInstanceState)
    {

    }

    /**
     * 在此实现控件的数据显示(在onBindWidget之后被调用)<br>
     * 
     * @param savedInstanceState
     */
    protected void onInitUIData(Bundle savedInstanceState)
    {

    }

    /**
     * 取消当前Activity中的操作
     */
    protected boolean onCancelOperation()
    {
        return false;
    }

    /**
     * @param keyCode
     * @param event
     */
    public boolean onKeyBack(int keyCode, KeyEvent event)
    {
        // Returning true consumes Back, so by default Back never reaches super.onKeyDown; an
        // override must return false to let it through.
        return true;
    }

    /**
     * 跳转到系统首页
     */
    protected void onGotoSysHome()
    {
    }

    /**
     * Cancels current work before logout and ignores the result of onCancelOperation.
     */
    protected void onLogoutBefore()
    {       
        onCancelOperation();
    }

    private void monitorBatteryState()
    {
        /* 注册接收器监听电池电量变化 */
        mbatteryLevelRcvr = new BroadcastReceiver()
        {
            public void onReceive(Context context, Intent intent)
            {
                // Reads the raw level extra, -1 when it is absent, and stores it without applying
                // the scale extra.
                int rawlevel =
                    intent.getIntExtra(
                        "level",
                        -1);

                /* 更新电池状态 */
                ConfigMgr.setBatteryLevel(rawlevel);
            }
        };
        /* 向系统注册android.intent.action.BATTERY_CHANGED广播 */
        mbatteryLevelFilter =
            new IntentFilter("android.intent.action.BATTERY_CHANGED");
        // BATTERY_CHANGED is a sticky broadcast, so registering delivers the current level to
        // onReceive right away.
        registerReceiver(mbatteryLevelRcvr, mbatteryLevelFilter);
    }

    public int getActivityState()
    {
        return mActivityState;
    }

}
