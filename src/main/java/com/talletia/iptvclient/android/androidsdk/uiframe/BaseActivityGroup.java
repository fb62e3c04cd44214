/*
 * ActivityGroup counterpart of BaseActivity. It registers with ActivityGroupMgr in onCreate and
 * removes itself in onDestroy, keeps the same lifecycle codes in mActivityState, and hides the
 * soft keyboard on pause. It also sends Back through onCancelOperation and then onKeyBack. It has
 * no logging, screen measuring, battery receiver, tracing, Home handling or init hooks.
 */
package com.talletia.iptvclient.android.androidsdk.uiframe;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;

import com.talletia.iptvclient.android.androidsdk.common.ITestSupport;
import com.talletia.iptvclient.android.androidsdk.ui.ShowMsg;

/******************************************************************************
 * [DESCRIPTION]: 定制部分基础ActivityGroup的基础.
 * 实现了一些通用的功能封装和一些Activity 生命周期回调.
 *****************************************************************************/
public class BaseActivityGroup extends MsgProcessActivityGroup implements
    ITestSupport, ShowMsg.IShowMsg
{
    /**
     * Same codes as BaseActivity: -1 before onCreate, then 0 to 6 for create, start, resume,
     * restart, pause, stop and destroy.
     */
    private int mActivityState = -1;

    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        mActivityState = 0;

        ActivityGroupMgr.getActivityGroupMgr().addActivityGroup(this);

    }

    @Override
    protected void onStart()
    {
        super.onStart();

        mActivityState = 1;

    }

    @Override
    protected void onResume()
    {
        super.onResume();

        mActivityState = 2;
    }

    @Override
    protected void onRestart()
    {
        super.onRestart();

        mActivityState = 3;
    }

    @Override
    protected void onPause()
    {
        // Stage 4 is recorded and the keyboard hidden, if the input method is active, before
        // super.onPause runs.
        mActivityState = 4;

        InputMethodManager m =
            (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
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
        mActivityState = 5;
        super.onStop();
    }

    @Override
    protected void onDestroy()
    {
        Handler handler = new Handler();
        handler.removeCallbacksAndMessages(this);

        // Removes the registration added in onCreate before the stage becomes 6.
        ActivityGroupMgr.getActivityGroupMgr().removeActivityGroup(this);

        mActivityState = 6;

        super.onDestroy();
        System.gc();
    }

    /**
     * 用户主动finish Activity动作(如主动点击返回按钮)<br>
     * 若允许finish动作则在此setResult{setResult(int resultCode,Intent
     * data)或setResult(int resultCode)}
     */
    @Override
    public void finish()
    {
        super.finish();

    }

    /**
     * Keys from a ShowMsg dialog go through onKeyDown and so get the same Back handling.
     */
    public boolean onShowMsgKey(int keyCode, KeyEvent event)
    {
        return onKeyDown(keyCode, event);
    }

    /**
     * 测试结果
     */
    private int m_iTestResult = 0;

    /**
     * 自动化测试需要用到的函数
     * 
     * @return 获得测试结果
     * @see ITestSupport#getTestResult()
     */
    public int getTestResult()
    {
        return m_iTestResult;
    }

    /**
     * 自动化测试需要用到的函数
     * 
     * @param iTestResult 设定测试结果
     * @see ITestSupport#setTestResult(int)
     */
    public void setTestResult(int iTestResult)
    {
        m_iTestResult = iTestResult;
    }

    /**
     * Activity onKeyDown事件的监听，返回键先交给onCancelOperation，再交给onKeyBack
     * 
     * @param keyCode
     * @param event
     * @see #onKeyBack
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Only Back is intercepted: onCancelOperation is asked first, then onKeyBack. Either one
        // returning true consumes the key; otherwise super handles it.
        switch (keyCode)
        {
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
     * 返回按钮实现（onKeyback-》onKeyDown）
     * 
     * @param keyCode
     * @param event
     * @see #onKeyDown(int, android.view.KeyEvent)
     */
    public boolean onKeyBack(int keyCode, KeyEvent event)
    {
        // The default of true consumes Back, so the group is not closed by Back unless an override
        // returns false.
        return true;
    }

    /**
     * 登出之前需要执行的操作 处理Activity内部 1. 取消当前Activity中的操作
     */
    protected void onLogoutBefore()
    {
        // 处理Activity内部
        // 1. 取消当前Activity中的操作
        onCancelOperation();
    }

    /**
     * 取消当前Activity中的操作
     */
    protected boolean onCancelOperation()
    {
        // An override returning true makes onKeyDown consume Back before onKeyBack is asked.
        // onLogoutBefore also calls this but ignores the result.
        return false;
    }

    public int getActivityState()
    {
        return mActivityState;
    }

}
