/*
 * Provides an input dialog in two styles. The layout constructors build and immediately show a
 * themed Dialog from layout and view ids supplied by the caller. They wire OK, Cancel and Back to
 * an onInputDialogClickListener, scale each view through DisplayManager, request the soft keyboard
 * after a delay, and filter typed text against an optional regular expression. The (Context,
 * IInputDialog) constructor builds no widgets; it pairs with show, which creates a plain
 * AlertDialog with its own EditText and passes the confirmed text to IInputDialog.onInputDone. The
 * show, hint and error-message methods act on the widgets the layout constructors found, so their
 * effect depends on the constructor used.
 */
package com.talletia.iptvclient.android.androidsdk.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talletia.iptvclient.android.androidsdk.common.LogEx;

import java.util.Timer;
import java.util.TimerTask;

public class InputDialog {

	
	Context m_context = null;
	/**
	 * Receives the text from show's positive button; only the two-argument constructor sets it.
	 */
	private IInputDialog m_receiveObj = null;
	private String m_strContent = null;
	/**
	 * Read only by show, so it must be set before show is called.
	 */
	private boolean m_bInputPassword = false;
	private TextView mtxtvewTitle = null;
	private TextView mtxtvewErrMsg = null;
	private EditText mETextInput = null;
	private Button mbtnOK = null;
	private Button mbtnCancel = null;
	private onInputDialogClickListener mClickListener = null;
	/**
	 * Custom dialog built by the layout constructors; null after the two-argument constructor or
	 * when the context was null.
	 */
	private Dialog mdlgWaitDialog = null;
	/**
	 * Pattern the whole text must match; a null or empty value disables filtering in mTextWatcher.
	 */
	private String mstrRegular = null;
	/**
	 * When false, OK leaves the dialog open so the caller can validate and call showErrMsg; Cancel
	 * and Back still dismiss.
	 */
	private boolean mbAutoDismiss = true;
	private String mstrErrorInfoString = null;
	private String LOG_TAG = "InputDialog";
	/**
	 * Static, so setButtonTypeface affects every dialog constructed afterwards but not ones
	 * already built.
	 */
	private static Typeface mBtnTypeFace;
	
	/**
	 * Every id must name a view in the layout, except the error view id, which may be 0 to skip
	 * that view. With a null context the constructor logs and returns, leaving every widget null,
	 * so isShowing returns false and dismissDialog does nothing.
	 */
	public InputDialog(Context context, int themeId, int dlgLayoutId,
			int iScaleTitleParent,
			int iddialog_inputdialog_title,
			int iddialog_inputdialog_edittext_userinput,
			int iddialog_inputdialog_button_ok,
			int iddialog_inputdialog_button_cancel,
			int iddialog_inputdialog_error_information,
			onInputDialogClickListener listener) {
		m_context = context;
		if (m_context == null) {
			LogEx.w(LOG_TAG, "create InputDialog failed, context is null");
			return;
		}
		// Back dismisses the dialog and reports cancel only when a listener is set; the key is
		// still passed on to Dialog.
		Dialog dlgWait = new Dialog(context, themeId) {
			@Override
			public boolean onKeyDown(int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK && mClickListener != null) {
					mdlgWaitDialog.dismiss();
					mClickListener.onCancelInput();
				}
				return super.onKeyDown(keyCode, event);
			}
		};
		dlgWait.setCanceledOnTouchOutside(false);
		// The dialog is already shown here, so constructing the object puts it on screen before
		// any show method runs.
		dlgWait.show();
		Window window = dlgWait.getWindow();
		// A colour of 0 is fully transparent, so only the layout's own background is visible.
		window.setBackgroundDrawable(new ColorDrawable(0));
		LayoutInflater inflater = window.getLayoutInflater();

		View dialog = inflater.inflate(dlgLayoutId, null);
		DisplayManager.scaleView(dialog);
		window.setContentView(dlgLayoutId);

		mtxtvewTitle = (TextView) window
				.findViewById(iddialog_inputdialog_title);
		DisplayManager.scaleView(mtxtvewTitle);
		mETextInput = (EditText) window
				.findViewById(iddialog_inputdialog_edittext_userinput);
		DisplayManager.scaleView(mETextInput);
		// mTextWatcher is a field initializer, so it is already set when the constructor body
		// reaches this line.
		mETextInput.addTextChangedListener(mTextWatcher);
		// With id 0 the error view stays null and both showErrMsg overloads do nothing.
		if (iddialog_inputdialog_error_information != 0) {
			mtxtvewErrMsg = (TextView) window
					.findViewById(iddialog_inputdialog_error_information);
			DisplayManager.scaleView(mtxtvewErrMsg);
		}

		mETextInput.setOnFocusChangeListener(new OnFocusChangeListener() {

			@Override
			public void onFocusChange(View arg0, boolean hasFocus) {
				// Losing focus selects the whole text and hides the keyboard.
				if (!hasFocus) {
					mETextInput.selectAll();
					closeSoftInput(mETextInput);
				}
			}
		});

		// The keyboard request runs 500 ms after construction, on the Timer's thread.
		Timer timer = new Timer();
		timer.schedule(new TimerTask() {

			@Override
			public void run() {
				InputMethodManager imm = (InputMethodManager) mETextInput
						.getContext().getSystemService(
								Context.INPUT_METHOD_SERVICE);
				imm.showSoftInput(mETextInput, 0);
			}
		}, 500);

		mbtnOK = (Button) window
				.findViewById(iddialog_inputdialog_button_ok);
		DisplayManager.scaleView(mbtnOK);
		
		mbtnCancel = (Button) window
				.findViewById(iddialog_inputdialog_button_cancel);
		DisplayManager.scaleView(mbtnCancel);
		
		
		// mBtnTypeFace takes effect only if setButtonTypeface was called before construction.
		mbtnOK.setTypeface(mBtnTypeFace);
		mbtnCancel.setTypeface(mBtnTypeFace);
		
		// Any positive value scales the title's parent, but only when that parent is a
		// LinearLayout or RelativeLayout.
		if (iScaleTitleParent > 0) {
			if (mtxtvewTitle.getParent() instanceof LinearLayout) {
				DisplayManager.scaleView((LinearLayout) mtxtvewTitle.getParent());
			} else if (mtxtvewTitle.getParent() instanceof RelativeLayout) {
				DisplayManager.scaleView((RelativeLayout) mtxtvewTitle.getParent());
			}
		}

		// The button handlers read these fields at click time, so setOnInputDialogClickListener
		// can replace the listener later.
		mClickListener = listener;
		mdlgWaitDialog = dlgWait;

		mbtnOK.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// With no listener, OK does nothing, not even dismiss.
				if (mClickListener != null) {
					closeSoftInput(mETextInput);
					// The dialog is dismissed before onConfirmInput runs, so the callback sees it
					// closed unless auto-dismiss is off.
					if (mdlgWaitDialog != null && mbAutoDismiss) {
						mdlgWaitDialog.dismiss();
					}
					if (mClickListener != null) {
						mClickListener.onConfirmInput(mETextInput.getText()
								.toString());
					}
				}
			}
		});

		mbtnCancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mClickListener != null) {
					closeSoftInput(mETextInput);
					// Cancel dismisses regardless of mbAutoDismiss.
					mdlgWaitDialog.dismiss();
					if (mClickListener != null) {
						mClickListener.onCancelInput();
					}
				}
			}
		});

	}

	/**
	 * Same as the constructor above but without an error view, so showErrMsg never has a target.
	 */
	public InputDialog(Context context, int themeId, int dlgLayoutId,
			int iScaleTitleParent,
			int iddialog_inputdialog_title,
			int iddialog_inputdialog_edittext_userinput,
			int iddialog_inputdialog_button_ok,
			int iddialog_inputdialog_button_cancel,
			onInputDialogClickListener listener) {
		m_context = context;
		if (m_context == null) {
			LogEx.w(LOG_TAG, "create InputDialog failed, context is null");
			return;
		}
		Dialog dlgWait = new Dialog(context, themeId) {
			@Override
			public boolean onKeyDown(int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK && mClickListener != null) {
					mdlgWaitDialog.dismiss();
					mClickListener.onCancelInput();
				}
				return super.onKeyDown(keyCode, event);
			}
		};
		dlgWait.setCanceledOnTouchOutside(false);
		dlgWait.show();
		Window window = dlgWait.getWindow();
		window.setBackgroundDrawable(new ColorDrawable(0));
		LayoutInflater inflater = window.getLayoutInflater();

		View dialog = inflater.inflate(dlgLayoutId, null);
		DisplayManager.scaleView(dialog);
		window.setContentView(dlgLayoutId);

		mtxtvewTitle = (TextView) window
				.findViewById(iddialog_inputdialog_title);
		DisplayManager.scaleView(mtxtvewTitle);
		mETextInput = (EditText) window
				.findViewById(iddialog_inputdialog_edittext_userinput);
		DisplayManager.scaleView(mETextInput);
		mETextInput.addTextChangedListener(mTextWatcher);

		mETextInput.setOnFocusChangeListener(new OnFocusChangeListener() {

			@Override
			public void onFocusChange(View arg0, boolean hasFocus) {
				if (!hasFocus) {
					mETextInput.selectAll();
					closeSoftInput(mETextInput);
				}
			}
		});

		Timer timer = new Timer();
		timer.schedule(new TimerTask() {

			@Override
			public void run() {
				InputMethodManager imm = (InputMethodManager) mETextInput
						.getContext().getSystemService(
								Context.INPUT_METHOD_SERVICE);
				imm.showSoftInput(mETextInput, 0);
			}
		}, 500);

		mbtnOK = (Button) window
				.findViewById(iddialog_inputdialog_button_ok);
		DisplayManager.scaleView(mbtnOK);
		
		mbtnCancel = (Button) window
				.findViewById(iddialog_inputdialog_button_cancel);
		DisplayManager.scaleView(mbtnCancel);
		
		mbtnOK.setTypeface(mBtnTypeFace);
		mbtnCancel.setTypeface(mBtnTypeFace);
		
		if (iScaleTitleParent > 0) {
			if (mtxtvewTitle.getParent() instanceof LinearLayout) {
				DisplayManager.scaleView((LinearLayout) mtxtvewTitle.getParent());
			} else if (mtxtvewTitle.getParent() instanceof RelativeLayout) {
				DisplayManager.scaleView((RelativeLayout) mtxtvewTitle.getParent());
			}
		}

		mClickListener = listener;
		mdlgWaitDialog = dlgWait;

		mbtnOK.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mClickListener != null) {
					closeSoftInput(mETextInput);
					if (mdlgWaitDialog != null && mbAutoDismiss) {
						mdlgWaitDialog.dismiss();
					}
					if (mClickListener != null) {
						mClickListener.onConfirmInput(mETextInput.getText()
								.toString());
					}
				}
			}
		});

		mbtnCancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mClickListener != null) {
					closeSoftInput(mETextInput);
					mdlgWaitDialog.dismiss();
					if (mClickListener != null) {
						mClickListener.onCancelInput();
					}
				}
			}
		});

	}

	public void setOnInputDialogClickListener(
			onInputDialogClickListener listener) {
		mClickListener = listener;
	}

	/**
	 * Needs a layout constructor. It focuses the input, sets the title and button labels from
	 * resources, and shows the dialog again.
	 */
	public void showByResId(int ititle, int iokLab, int iCancelLab) {
		mETextInput.setFocusableInTouchMode(true);
		mETextInput.setFocusable(true);
		mETextInput.requestFocus();
		mtxtvewTitle.setText(ititle);
		mbtnOK.setText(iokLab);
		mbtnCancel.setText(iCancelLab);
		mdlgWaitDialog.show();
	}

	public void showByString(String ititle, String iokLab, String iCancelLab) {
		mETextInput.setFocusableInTouchMode(true);
		mETextInput.setFocusable(true);
		mETextInput.requestFocus();
		mtxtvewTitle.setText(ititle);
		mbtnOK.setText(iokLab);
		mbtnCancel.setText(iCancelLab);
		mdlgWaitDialog.show();
	}
	/**
	 * Returns false when no custom dialog was built.
	 */
	public boolean isShowing()
	{
		boolean result =false;
		if(mdlgWaitDialog!=null)
			result = mdlgWaitDialog.isShowing();
		return result;
	}
	public void dismissDialog()
	{
		if(mdlgWaitDialog!=null && mdlgWaitDialog.isShowing())
			mdlgWaitDialog.dismiss();
	}
	/**
	 * Callback for the OK, Cancel and Back actions of the layout constructors; onConfirmInput
	 * receives the raw text.
	 */
	public static interface onInputDialogClickListener {
		public void onConfirmInput(String content);

		public void onCancelInput();
	}

	public static interface IInputDialog {
		void onInputDone(String content);
	}

	public void setInputPassword(boolean password) {
		m_bInputPassword = password;
	}

	/**
	 * Builds a fresh AlertDialog on each call, with its own EditText and the caption as title;
	 * mETextInput only gets a focus request. The positive button needs m_receiveObj, which only
	 * the two-argument constructor sets. The negative button has no listener, so it simply closes
	 * the dialog.
	 */
	public void show(String sCaption, String sNegative, String sPositive) {
		if (mETextInput != null) {
			mETextInput.setFocusableInTouchMode(true);
			mETextInput.setFocusable(true);
			mETextInput.requestFocus();
		}
		AlertDialog.Builder inputBox = new AlertDialog.Builder(m_context);
		inputBox.setTitle(sCaption);

		// inputbox view
		final EditText text = new EditText(m_context);
		// Password mode hides the typed characters; choose it with setInputPassword before
		// calling.
		if (!m_bInputPassword) {
			text.setInputType(InputType.TYPE_CLASS_TEXT);
		} else {
			text.setInputType(InputType.TYPE_CLASS_TEXT
					| InputType.TYPE_TEXT_VARIATION_PASSWORD);
		}

		inputBox.setView(text);

		inputBox.setPositiveButton(sPositive,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						// The confirmed text is also kept in m_strContent.
						m_strContent = text.getText().toString();
						m_receiveObj.onInputDone(m_strContent);
					}
				});
		inputBox.setNegativeButton(sNegative, null);
		inputBox.show();
	}

	public String getStrRegular() {
		return mstrRegular;
	}

	public void setRegular(String mStrRegular) {
		mstrRegular = mStrRegular;
	}

	/**
	 * Sets only the context and receiver; no widgets are created, so showByResId and showByString
	 * cannot be used, and hint and error calls do nothing.
	 */
	public InputDialog(Context context, IInputDialog receiveObj) {
		m_context = context;
		m_receiveObj = receiveObj;
	}

	public void showErrMsg(int imsgID) {
		if (mtxtvewErrMsg != null)
			mtxtvewErrMsg.setText(imsgID);
	}

	public void showErrMsg(String sMsg) {
		if (mtxtvewErrMsg != null)
			mtxtvewErrMsg.setText(sMsg);
	}

	public String getErrorInfoString() {
		return mstrErrorInfoString;
	}

	public void setEditViewHint(int iHintID) {
		if (mETextInput != null)
			mETextInput.setHint(iHintID);
	}

	public void setEditViewHint(String sHint) {
		if (mETextInput != null)
			mETextInput.setHint(sHint);
	}

	private TextWatcher mTextWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			// Each edit re-checks the whole text against the pattern. On a mismatch the last
			// character is removed, whatever position was edited, and the error info string is
			// shown as a toast: with pattern [0-9]* the text 12a becomes 12.
			if (!TextUtils.isEmpty(getStrRegular())) {
				if (!s.toString().matches(getStrRegular())) {
					
					s.charAt(s.length() - 1);
					s.delete(s.length() - 1, s.length());
					
					ShowMsg.showToast(m_context,
							getErrorInfoString());
				}
			}
		}
	};

	/**
	 * Does nothing without a context; it hides the keyboard with the edit's window token only when
	 * the input method manager reports it is active.
	 */
	private void closeSoftInput(EditText edit) {
		if (m_context == null) {
			return;
		}
		InputMethodManager imm = (InputMethodManager) m_context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null && imm.isActive()) {
			imm.hideSoftInputFromWindow(edit.getWindowToken(), 0);
		}
	}

	/**
	 * Text for the toast shown when input fails the pattern; set it together with setRegular.
	 */
	public void setErrorInfoString(String errorInfo) {
		mstrErrorInfoString = errorInfo;
	}
	public static void setButtonTypeface(Typeface mTypeFace){
		mBtnTypeFace = mTypeFace;
	}
	public EditText getInputEditText(){
		return mETextInput;
	}

	/**
	 * Pass false to keep the dialog open after OK, for example to show an error and let the user
	 * retry.
	 */
	public void setAutoDismiss(boolean b) {
		mbAutoDismiss = b;
	}
}
