/*
 * Shows modal wait dialogs and toast messages. Each instance owns at most one of two dialogs,
 * chosen by its constructor: a spinner ProgressDialog built from a plain context, or a
 * non-cancelable AlertDialog whose window is later filled from a caller-supplied layout. Every
 * instance showWaitDialog overload tries the progress dialog first and otherwise fills the custom
 * layout's title and content views, while dismissWaitDialog and isShowing act on whichever dialog
 * exists. A static helper builds and shows a custom-layout dialog in one call. Toast state is
 * static and shared by all callers: one cached ToastEx, the last message text, and the background
 * and text-color settings, with messages over 100 characters re-shown on a timer.
 */
package com.talletia.iptvclient.android.androidsdk.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talletia.iptvclient.android.androidsdk.common.LogEx;
import com.talletia.iptvclient.android.androidsdk.common.StringUtil;
import com.talletia.iptvclient.android.androidsdk.common.TestSupport;

import java.util.Timer;
import java.util.TimerTask;

public class ShowMsg extends TestSupport{
    private static final String LOG_TAG = "ShowMsg";
    /**
     * Set only by the context-only constructor; when non-null, every show and dismiss call goes to
     * it and the custom-layout fields are ignored.
     */
    private ProgressDialog m_progressDialog = null;
    /**
     * Set only by the two layout constructors; nothing is drawn in it until a showWaitDialog
     * overload sets its window content.
     */
    private Dialog mdlgWaitDialog = null;
    /**
     * Used as a view id looked up in the dialog window, not as a string resource.
     */
    private int miTitleResId = 0;
    /**
     * View id of the content TextView inside the custom layout.
     */
    private int miContentResId = 0;
    /**
     * Layout resource for the custom window. It stays 0 when the context was null or the progress
     * constructor was used, and most custom branches then do nothing.
     */
    private int miViewLayoutResId = 0;
    /**
     * When greater than 0, the title, its direct parent and the content view are passed to
     * DisplayManager.scaleView; only the seven-argument constructor sets it.
     */
    private int miLayoutResId = 0;

    /**
     * Text of the most recent toast from either showToast overload; compared with the next message
     * to decide whether the cached ToastEx can be reused.
     */
    private  static String lastMsg = null;
    
    /**
     * Replaced whenever the toast text changes, so a repeated message keeps the same object and
     * the duration chosen for it the first time.
     */
    private static ToastEx mtoastEx = null;
    
    /**
     * Background applied to the toast text view; 0 means leave it unchanged.
     */
    private static int miBackgroundResource = 0;
    /**
     * Text color applied to the toast text view; 0 means leave it unchanged.
     */
    private static int miToastTextColor = 0;
    
    /**
     * Lets the owner decide what Back does while a dialog is up. The returned value becomes the
     * key handler's result, so returning true consumes the key.
     */
    public static interface IShowMsg{
        public boolean onShowMsgKey(int iKeyCode, KeyEvent event);
    }
    
    private void setIShowMsg(IShowMsg  callBack){
        
    }

    /**
     * to void create a WaitDialog
     * 
     * @param iViewLayoutResId defines a view resId
     * @param iTitleViewId defines the titleview resId
     * @param iContentViewId defines the contentview resId
     */
    public static void showWaitDialog(Context context, 
                                      final int iViewLayoutResId, 
                                      int iTitleViewId, int iContentViewId, 
                                      int titleResId, int contentResId, 
                                      final IShowMsg instanceIShowMsg) {
        // Creates a new dialog on every call and keeps no reference to it, so nothing in this
        // class can dismiss it later; only the first Back press closes it.
        AlertDialog showMsgDialog = new AlertDialog.Builder(context).create();
        showMsgDialog.setCanceledOnTouchOutside(false);
        showMsgDialog.setCancelable(false);
        showMsgDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            // A repeat count of 0 limits dismissal to the first key-down of a press, so holding
            // Back does not fire again. Returning false still lets the dialog's own handling run,
            // but it is not cancelable.
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                dialog.dismiss();
            }
            return false;
        }
    });
        // show() must come first: the AlertDialog installs its default content when first shown,
        // and the caller's layout set afterwards replaces it.
        showMsgDialog.show();
        Window window = showMsgDialog.getWindow();
        window.setContentView(iViewLayoutResId);

        // Missing views are skipped. Here titleResId and contentResId are string resources, unlike
        // the view ids used to find the views.
        TextView title = (TextView)window.findViewById(iTitleViewId);
        if (title != null) {
            title.setText(titleResId);
        }

        TextView content = (TextView)window.findViewById(iContentViewId);
        if (content != null) {
            content.setText(contentResId);
        }
    }

    public ShowMsg(Context ctxTarget){
        if (ctxTarget != null) {
            m_progressDialog = new ProgressDialog(ctxTarget){
                @Override
                public boolean onKeyDown(int keyCode, KeyEvent event)
                {
                    // Back is passed on only when the context itself implements IShowMsg, and its
                    // result decides whether the key is consumed. Otherwise Back reaches super,
                    // and because this dialog is left cancelable, it then cancels the dialog.
                    if (KeyEvent.KEYCODE_BACK == keyCode) {
                        if (ctxTarget instanceof IShowMsg ) {
                            IShowMsg key = (IShowMsg)ctxTarget;
                            if (key != null) {
                                return key.onShowMsgKey(keyCode, event);
                            }                            
                        }                      
                    }
                    
                    // The Search key is always consumed while the spinner is shown.
                    if (KeyEvent.KEYCODE_SEARCH == keyCode){
                        return true;
                    }
                    
                    return super.onKeyDown(keyCode, event);
                }
            };
            m_progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            // Touching outside does not close the spinner; Back still can unless the IShowMsg
            // context consumes it.
            m_progressDialog.setCanceledOnTouchOutside(false);
        } else {
            // With a null context both dialogs stay null. The overloads guarded by
            // miViewLayoutResId then do nothing, because it stays 0.
            LogEx.w(LOG_TAG, "ctx is null!");
        }
    }

    /**
     * to void create a WaitDialog
     * 
     * @param iViewLayoutResId defines a view resId
     * @param iReserved not used
     * @param iLayoutResId when greater than zero, the views are scaled
     * @param iTitleResId defines the titleview resId
     * @param iContentViewId defines the contentview resId
     * @param instanceIShowMsg defines the call back
     */
    public ShowMsg(Context context, final int iViewLayoutResId, int iReserved, int iLayoutResId, int iTitleResId,
        int iContentViewId, final IShowMsg instanceIShowMsg) {
        // Only builds and configures the dialog and stores the ids here. The window is filled
        // later by showWaitDialog, which scales views only if iLayoutResId is greater than 0; for
        // example, passing 1 turns scaling on.
        if (context != null) {

            AlertDialog showMsgDialog = new AlertDialog.Builder(context).create();
            showMsgDialog.setCanceledOnTouchOutside(false);
            showMsgDialog.setCancelable(false);
            showMsgDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Back goes to the callback, whose result is returned. Without a callback it
                    // returns false, and since the dialog is not cancelable, Back then does
                    // nothing.
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        if (instanceIShowMsg != null) {
                            return instanceIShowMsg.onShowMsgKey(keyCode, event);
                        }                        
                    }
                    
                    // Search is always consumed so it has no effect while the dialog is up.
                    if (KeyEvent.KEYCODE_SEARCH == keyCode){
                        return true;
                    }

                    return false;
                }
            });

            mdlgWaitDialog = showMsgDialog;

            // The iTitleResId and iContentViewId parameters are view ids inside the layout, stored
            // for the later findViewById lookups.
            miViewLayoutResId = iViewLayoutResId;
            miContentResId = iContentViewId;
            miTitleResId = iTitleResId;
            miLayoutResId = iLayoutResId;

        } else {
            LogEx.w(LOG_TAG, "ctx is null!");
        }

    }

    /**
     * Creates a custom alert dialog.
     * 
     * @param ctx
     * @param iViewLayoutResId
     * @param instanceIShowMsg
     */
    public ShowMsg(Context ctx, final int iViewLayoutResId, final IShowMsg instanceIShowMsg) {

        // Same key rules as the seven-argument constructor, but only the layout is stored. The
        // title and content view ids and the scaling flag stay 0, so showWaitDialog does no
        // scaling and looks up views by id 0.
        if (ctx != null) {

            AlertDialog showMsgDialog = new AlertDialog.Builder(ctx).create();
            showMsgDialog.setCanceledOnTouchOutside(false);
            showMsgDialog.setCancelable(false);
            showMsgDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        if (instanceIShowMsg != null) {
                            return instanceIShowMsg.onShowMsgKey(keyCode, event);
                        }
                        
                    }
                    
                    if (KeyEvent.KEYCODE_SEARCH == keyCode){
                        return true;
                    }

                    return false;
                }
            });

            mdlgWaitDialog = showMsgDialog;

            miViewLayoutResId = iViewLayoutResId;
        } else {
            LogEx.w(LOG_TAG, "ctx is null!");
        }

    }

    /**
     * show a Dialog
     * 
     * @param strTitle defines title
     * @param strMsg defines message
     */
    public void showWaitDialog(String strTitle, String strMsg) {
        // The mode depends on which dialog the constructor created: the progress dialog takes the
        // title and message directly, and the custom dialog fills its layout's views.
        if (m_progressDialog != null) {
            m_progressDialog.setTitle(strTitle);
            m_progressDialog.setMessage(strMsg);
            m_progressDialog.show();
        } else {
            // This check also covers a null context, where the layout id stays 0 and
            // mdlgWaitDialog is null.
            if (miViewLayoutResId > 0) {
                mdlgWaitDialog.show();
                Window showWindow = mdlgWaitDialog.getWindow();
                View view =
                    showWindow.getLayoutInflater().inflate(miViewLayoutResId, null);
                if (miLayoutResId > 0) {
                    DisplayManager.scaleView(view);
                }

                // The layout is set by resource id after show() so it replaces the AlertDialog's
                // default content. Each call builds a fresh view tree, so text set by an earlier
                // call does not carry over.
                showWindow.setContentView(miViewLayoutResId);

                TextView titleView = (TextView)showWindow.findViewById(miTitleResId);
                if (titleView != null) {
                    if (miLayoutResId > 0) {
                        DisplayManager.scaleView(titleView);
                        // Only the direct parent of the title is scaled, and only when it is a
                        // LinearLayout or RelativeLayout; other parent types keep their size.
                        if (titleView.getParent() instanceof LinearLayout) {
                            DisplayManager.scaleView((LinearLayout)titleView.getParent());
                            
                        }
                        else if (titleView.getParent() instanceof RelativeLayout) {
                            DisplayManager.scaleView((RelativeLayout)titleView.getParent());
                        }
                    }
                    // A null title hides the title view instead of showing empty text. In the same
                    // way, a null message below hides the content view.
                    if (strTitle != null){
                        titleView.setText(strTitle);
                    } else {
                        titleView.setVisibility(View.GONE);
                    }
                }

                TextView contentView = (TextView)showWindow.findViewById(miContentResId);
                if (contentView != null) {
                    if (miLayoutResId > 0) {
                        DisplayManager.scaleView(contentView);
                    }
                    if (strMsg != null){
                        contentView.setText(strMsg);
                    } else {
                        contentView.setVisibility(View.GONE);
                    }
                    
                }

            }

        }
    }

    /**
     * show a Dialog
     * 
     * @param iTitleResId defines title RES_ID
     * @param strMsg defines message
     */
    public void showWaitDialog(int iTitleResId, String strMsg) {
        // Same flow as the string overload, but the title is a string resource. In the custom
        // branch, a title id of 0 or less hides the title view.
        if (m_progressDialog != null) {
            m_progressDialog.setTitle(iTitleResId);
            m_progressDialog.setMessage(strMsg);
            m_progressDialog.show();
        } else {
            if (miViewLayoutResId > 0) {
                mdlgWaitDialog.show();
                Window showWindow = mdlgWaitDialog.getWindow();
                View view =
                    showWindow.getLayoutInflater().inflate(miViewLayoutResId, null);
                if (miLayoutResId > 0) {
                    DisplayManager.scaleView(view);
                }

                showWindow.setContentView(miViewLayoutResId);

                TextView titleView = (TextView)showWindow.findViewById(miTitleResId);
                if (titleView != null) {
                    if (miLayoutResId > 0) {
                        DisplayManager.scaleView(titleView);
                        if (titleView.getParent() instanceof LinearLayout) {
                            DisplayManager.scaleView((LinearLayout)titleView.getParent());
                            
                        }
                        else if (titleView.getParent() instanceof RelativeLayout) {
                            DisplayManager.scaleView((RelativeLayout)titleView.getParent());
                        }
                    }
                    // A title id of 0 or less counts as no title, so the view is removed from the
                    // layout with GONE.
                    if (iTitleResId > 0){
                        titleView.setText(iTitleResId);
                    } else {
                        titleView.setVisibility(View.GONE);
                    }
                }

                TextView contentView = (TextView)showWindow.findViewById(miContentResId);
                if (contentView != null) {
                    if (miLayoutResId > 0) {
                        DisplayManager.scaleView(contentView);
                    }
                    if (strMsg != null){
                        contentView.setText(strMsg);
                    } else {
                        contentView.setVisibility(View.GONE);
                    }
                    
                }

            }

        }
    }

    /**
     * show a Dialog
     * 
     * @param iTitleResId defines title RES_ID
     * @param iMsgResId defines message
     */
    public void showWaitDialog(int iTitleResId, int iMsgResId) {
        String strTitle = "";
        String strMsg = "";

        // Both ids are resolved through the dialog's context, so in progress mode both must name
        // existing string resources; Resources.getString throws Resources.NotFoundException
        // otherwise.
        if (m_progressDialog != null) {
            strTitle = m_progressDialog.getContext().getString(iTitleResId);
            strMsg = m_progressDialog.getContext().getString(iMsgResId);
            m_progressDialog.setTitle(strTitle);
            m_progressDialog.setMessage(strMsg);
            m_progressDialog.show();
        } else {
            if (miViewLayoutResId > 0) {
                mdlgWaitDialog.show();
                Window showWindow = mdlgWaitDialog.getWindow();
                View view =
                    showWindow.getLayoutInflater().inflate(miViewLayoutResId, null);
                if (miLayoutResId > 0) {
                    DisplayManager.scaleView(view);
                }
                

                showWindow.setContentView(miViewLayoutResId);

                TextView titleView = (TextView)showWindow.findViewById(miTitleResId);
                if (titleView != null) {
                    if (miLayoutResId > 0) {
                        DisplayManager.scaleView(titleView);
                        if (titleView.getParent() instanceof LinearLayout) {
                            DisplayManager.scaleView((LinearLayout)titleView.getParent());
                            
                        }
                        else if (titleView.getParent() instanceof RelativeLayout) {
                            DisplayManager.scaleView((RelativeLayout)titleView.getParent());
                        }
                    }
                    // In the custom branch, each id of 0 or less hides its view. For example, a
                    // message id of 0 leaves only the title visible.
                    if (iTitleResId > 0){
                        titleView.setText(iTitleResId);
                    } else {
                        titleView.setVisibility(View.GONE);
                    }
                }

                TextView contentView = (TextView)showWindow.findViewById(miContentResId);
                if (contentView != null) {
                    if (miLayoutResId > 0) {
                        DisplayManager.scaleView(contentView);
                    }
                    if (iMsgResId > 0){
                        contentView.setText(iMsgResId);
                    } else {
                        contentView.setVisibility(View.GONE);
                    }
                    
                }

            }
        }
    }

    /**
     * show a Dialog
     * 
     * @param strTitle defines title
     * @param iMsgResId defines message
     */
    public void showWaitDialog(String strTitle, int iMsgResId) {
        String strMsg = "";

        // Only the message is resolved from a resource, so it must be a valid id here; the title
        // string is passed as given.
        if (m_progressDialog != null) {
            strMsg = m_progressDialog.getContext().getString(iMsgResId);
            m_progressDialog.setTitle(strTitle);
            m_progressDialog.setMessage(strMsg);
            m_progressDialog.show();
        } else {
            if (miViewLayoutResId > 0) {
                mdlgWaitDialog.show();
                Window showWindow = mdlgWaitDialog.getWindow();
                View view =
                    showWindow.getLayoutInflater().inflate(miViewLayoutResId, null);
                if (miLayoutResId > 0) {
                    DisplayManager.scaleView(view);
                }

                showWindow.setContentView(miViewLayoutResId);

                TextView titleView = (TextView)showWindow.findViewById(miTitleResId);
                if (titleView != null) {
                    if (miLayoutResId > 0) {
                        DisplayManager.scaleView(titleView);
                        if (titleView.getParent() instanceof LinearLayout) {
                            DisplayManager.scaleView((LinearLayout)titleView.getParent());
                            
                        }
                        else if (titleView.getParent() instanceof RelativeLayout) {
                            DisplayManager.scaleView((RelativeLayout)titleView.getParent());
                        }
                    }
                    // A null title hides the title view, while the message id is checked against 0
                    // below.
                    if (strTitle != null){
                        titleView.setText(strTitle);
                    } else {
                        titleView.setVisibility(View.GONE);
                    }
                }

                TextView contentView = (TextView)showWindow.findViewById(miContentResId);
                if (contentView != null) {
                    if (miLayoutResId > 0) {
                        DisplayManager.scaleView(contentView);
                    }
                    if (iMsgResId > 0){
                        contentView.setText(iMsgResId);
                    } else {
                        contentView.setVisibility(View.GONE);
                    }
                    
                }

            }

        }
    }
    
    /**
     * show a Dialog
     * 
     * @param iTitleResId defines title
     * @param iMsgResId defines message
     */
    public void showWaitDialog(final int iTitleResId, int iLayoutResId, final int iMsgResId) {
        // Unlike the other overloads, the custom branch fills the window from the iLayoutResId
        // argument rather than the stored layout. In progress mode, a title id of 0 or less keeps
        // whatever title the dialog already had.
        String strMsg = "";

        if (m_progressDialog != null) {
            // The title is set only for a positive id, but the message id is always resolved and
            // must be valid.
            if (iTitleResId > 0) {
                m_progressDialog.setTitle(iTitleResId);
            }
            strMsg = m_progressDialog.getContext().getString(iMsgResId);
            m_progressDialog.setMessage(strMsg);
            m_progressDialog.show();
        } else {
            mdlgWaitDialog.show();
            Window showWindow = mdlgWaitDialog.getWindow();
            View view =
                showWindow.getLayoutInflater().inflate(miViewLayoutResId, null);
            if (miLayoutResId > 0) {
                DisplayManager.scaleView(view);
            }

            // A layout id of 0 or less returns here, after the dialog has already been shown with
            // whatever content it had.
            if (iLayoutResId <= 0){
                return;
            }
            
            showWindow.setContentView(iLayoutResId);

            // The title and content still use the view ids stored by the constructor, so those ids
            // must exist in iLayoutResId.
            TextView titleView = (TextView)showWindow.findViewById(miTitleResId);
            if (titleView != null) {
                if (miLayoutResId > 0) {
                    DisplayManager.scaleView(titleView);
                    if (titleView.getParent() instanceof LinearLayout) {
                        DisplayManager.scaleView((LinearLayout)titleView.getParent());
                        
                    }
                    else if (titleView.getParent() instanceof RelativeLayout) {
                        DisplayManager.scaleView((RelativeLayout)titleView.getParent());
                    }
                }
                if (iTitleResId > 0){
                    titleView.setText(iTitleResId);
                } else {
                    titleView.setVisibility(View.GONE);
                }
            }

            TextView contentView = (TextView)showWindow.findViewById(miContentResId);
            if (contentView != null) {
                if (miLayoutResId > 0) {
                    DisplayManager.scaleView(contentView);
                }
                if (iMsgResId > 0){
                    contentView.setText(iMsgResId);
                } else {
                    contentView.setVisibility(View.GONE);
                }
                
            }
            
            

        }
        
    }

    /**
     * dismiss dialog
     */
    public void dismissWaitDialog() {
        // Dismisses whichever dialog this instance owns and keeps the object, so a later
        // showWaitDialog call can show it again.
        if (m_progressDialog != null) {
            m_progressDialog.dismiss();
        } else if (mdlgWaitDialog != null) {
            mdlgWaitDialog.dismiss();
        }
    }

    /**
     * if the dialog is showing, return true.
     * 
     * @return
     */
    public boolean isShowing() {

        // The custom dialog is checked first, but each constructor creates at most one dialog, so
        // the order does not change the result. Returns false when a null context left both
        // dialogs unset.
        if (mdlgWaitDialog != null) {
            return mdlgWaitDialog.isShowing();
        }else if (m_progressDialog != null) {
            return m_progressDialog.isShowing();
        }
        
        return false;
    }

    /**
     * show a string Toast
     * 
     * @param ctx defines context
     * @param strMsg defines message
     */
    public static void showToast(Context ctx, String strMsg) {
        // Skips the toast and logs when there is no context or the message is empty.
        if ((ctx != null) && (!StringUtil.isEmptyString(strMsg))) {
            int len = strMsg.length();
            // The cached ToastEx is reused when the text equals the previous toast's, even if ctx
            // differs. New text picks the duration by length: more than 40 and up to 100
            // characters gives LENGTH_LONG, otherwise LENGTH_SHORT. For example, 30 characters
            // gives short, 80 gives long, and 150 gives short but is repeated below.
            if (mtoastEx == null || !strMsg.equals(lastMsg)) {
                if ((len > 40) && (len <= 100)) {
                    mtoastEx = ToastEx.getInstance(ctx, Toast.LENGTH_LONG);
                } else {
                    mtoastEx = ToastEx.getInstance(ctx, Toast.LENGTH_SHORT);
                }
            }

            // The callback reads the static background and color fields, and a value of 0 leaves
            // that attribute of the text view unchanged.
            mtoastEx.setDetail(strMsg, new ToastEx.IToast() {

                @Override
                public void displayToastDetail(LinearLayout ll, TextView tv) {
                    if (0 != miBackgroundResource){
                        tv.setBackgroundResource(miBackgroundResource);
                    }
                    if (0 != miToastTextColor){
                        tv.setTextColor(miToastTextColor);
                    }
                }
            });

            // Messages over 100 characters go through initToast, which shows the toast three times
            // about 1.5 seconds apart; shorter ones are shown once.
            if (len > 100) {
                initToast(mtoastEx, 0);
            } else {
                mtoastEx.show();
            }

            // Recorded after showing so the next call, from either overload, compares against this
            // text.
            lastMsg = strMsg;
        } else {
            LogEx.w(LOG_TAG, "ctxActivity is null or strMsg is null!");
        }

    }
    
    /**
     * show a IMsgResId Toast
     * 
     * @param ctx
     * @param iMsgResID
     */
    public static void showToast(Context ctx, int iMsgResID) {
        // The resource id must be positive. The text is resolved only to measure its length and
        // compare it with lastMsg, while the toast itself is given the id.
        if (ctx != null  && iMsgResID > 0) {
            String strMsg = ctx.getResources().getString(iMsgResID);
            int len = strMsg.length();
            // Same reuse and duration rules as the string overload. A string toast followed by the
            // same text through a resource id reuses the cached ToastEx.
            if (mtoastEx == null || !strMsg.equals(lastMsg)) {
                if ((len > 40) && (len <= 100)) {
                    mtoastEx = ToastEx.getInstance(ctx, Toast.LENGTH_LONG);
                } else {
                    mtoastEx = ToastEx.getInstance(ctx, Toast.LENGTH_SHORT);
                }
            }

            mtoastEx.setDetail(iMsgResID, new ToastEx.IToast() {

                @Override
                public void displayToastDetail(LinearLayout ll, TextView tv) {
                    if (0 != miBackgroundResource){
                        tv.setBackgroundResource(miBackgroundResource);
                    }
                    if (0 != miToastTextColor){
                        tv.setTextColor(miToastTextColor);
                    }
                }
            });

            // Over 100 characters, initToast repeats the toast as for string messages.
            if (len > 100) {
                initToast(mtoastEx, 0);
            } else {
                mtoastEx.show();
            }

            lastMsg = strMsg;
        }
        else {
            LogEx.w(LOG_TAG, "ctxActivity is null or iMsgResID is zero!");
        }

    }
    
    /**
     * Applies to every later toast from either showToast overload, across all callers; passing 0
     * stops the background from being applied.
     */
    public static void setToastBackgroundResource(int iRawID){
        miBackgroundResource = iRawID;
    }
    
    /**
     * Because 0 is treated as unset, fully transparent black (0x00000000) can't be applied this
     * way.
     */
    public static void setToastTextColor( int iColor){
        miToastTextColor = iColor;
    }
    

    /**
     * Each call creates a new Timer and, after 1500 ms, runs initToast with the count raised by
     * one. The task runs on the Timer's own thread, not the caller's.
     */
    private static void execToast(final ToastEx toast, final int cnt) {
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            public void run() {
                initToast(toast, cnt + 1);
            }
        }, 1500);
    }

    /**
     * Traced from showToast: count 0 shows and schedules 1, 1 shows and schedules 2, 2 shows and
     * schedules 3, and 3 stops at the guard. That gives three shows in total, at about 0, 1.5 and
     * 3 seconds.
     */
    private static void initToast(final ToastEx toast, int cnt) {
        // The cap of three shows stops the chain of timers.
        if (cnt > 2) {
            return;
        }

        toast.show();

        execToast(toast, cnt);
    }

}
