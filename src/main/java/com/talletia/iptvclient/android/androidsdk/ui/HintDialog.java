/*
 * Wraps an AlertDialog whose content is a layout inflated on each show call. show displays the
 * dialog first, then installs a key listener, inflates and scales the layout, and passes the
 * window to the caller's callback for layout changes. The back key is answered by the stored
 * callback. Without one, back is left to the dialog's normal handling.
 */
package com.talletia.iptvclient.android.androidsdk.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

/**
 * 对话框提示类
 * 
 */
public class HintDialog
{
	/**
	 * hint dialog 的类
	 */
	private Dialog mDialog = null;
	/**
	 * Callback from the last show call with a non-null ih. A later show with null keeps the
	 * previous callback.
	 */
	private IHintDialog mIHintInstance = null;

	/**
	 * 对话框提示类接口
	 * 
	 */
	public interface IHintDialog
	{
		/**
		 * 对话框窗口布局设置
		 * 
		 * @param layout
		 */
		void setDialogWindowLayout(Window layout);

		/**
		 * 响应返回键操作
		 */
		boolean onKeyBack();
	}

	/**
	 * 对话框提示构建
	 * 
	 * @param context
	 */
	public HintDialog(Context context)
	{
		mDialog = new AlertDialog.Builder(context).create();
		mDialog.setCanceledOnTouchOutside(false);
	}

	/**
	 * 显示对话框
	 * 
	 * @param reId
	 * @param ih
	 */
	public void show(int reId, IHintDialog ih)
	{
		if (mDialog == null)
		{
			return;
		}

		mDialog.show();

		DialogInterface.OnKeyListener onkeyLis = new DialogInterface.OnKeyListener()
		{
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event)
			{
				if (keyCode == KeyEvent.KEYCODE_BACK)
				{
					if (mIHintInstance != null)
					{

						// The callback's return value decides whether the back key is consumed.
						return mIHintInstance.onKeyBack();
					}
				}
				return false;
			}
		};

		mDialog.setOnKeyListener(onkeyLis);

		Window window = mDialog.getWindow();
		LayoutInflater infl = window.getLayoutInflater();
		View vi = infl.inflate(reId, null);
		DisplayManager.scaleView(vi);
		window.setContentView(vi);

		if (ih != null)
		{
			mIHintInstance = ih;
			mIHintInstance.setDialogWindowLayout(window);
		}

		return;
	}

	/**
	 * 是或否显示
	 */
	public boolean isShowing()
	{
		if (mDialog != null)
		{
			return mDialog.isShowing();
		}
		return false;
	}

	/**
	 * dialog dismiss
	 * 
	 */
	public void dismissDialog()
	{

		if (mDialog != null)
		{
			if (mDialog.isShowing())
			{
				mDialog.dismiss();
			}
		}

	}
}
