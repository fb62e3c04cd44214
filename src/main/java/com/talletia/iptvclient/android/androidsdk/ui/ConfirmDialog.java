/*
 * Builds and drives modal confirmation dialogs on top of an Android AlertDialog. Each constructor
 * creates and shows the dialog at once, installs a caller layout into its window, and looks up
 * title, hint, content and button views by resource id. It then scales those views through
 * DisplayManager and wires button clicks to an IConfirmDialog callback. The showByResId and
 * showByString methods later fill whichever views were found and show the dialog again, while the
 * static show methods build plain AlertDialogs that keep no instance state. The static button
 * typeface is read only at construction, so setButtonTypeface must run before a dialog is created.
 */
package com.talletia.iptvclient.android.androidsdk.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.text.method.ScrollingMovementMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talletia.iptvclient.android.androidsdk.common.LogEx;

/**
 * Holds references to the views of one dialog instance; which fields end up non-null depends on
 * the constructor used, and every show and set method acts only on those fields.
 */
public class ConfirmDialog
{
    public static final String LOG_TAG = "ConfirmDialog";
    
    /**
     * Callback contract shared by all constructors and both static show methods; the same object
     * reports both the confirm and the cancel outcome and may also size the content container.
     */
    public interface IConfirmDialog
    {
        public abstract void onConfirmOK();
        
        public abstract void onConfirmCancel();
        
        /**
         * Read once during construction when a content container id above zero is given; returning
         * null leaves the layout's own size untouched.
         */
        public abstract ViewGroup.LayoutParams getLayoutParams();
    }
    
    /**
     * Invoked only when the optional extra content text view, wired by the first constructor, is
     * clicked while a listener is registered.
     */
    public interface IConfirmExtraContent
    {
        void onConfirmExtraContent();
    }
    
    public interface IConfirmDialogUIListener
    {
        public abstract void onUpdateUI(Window dialog);
    }
    
    /**
     * Set only once the required buttons are found, so a missing OK button leaves every click
     * handler inert even when a listener was passed.
     */
    private IConfirmDialog mListener;
    private TextView mtxtvewTitle;
    private TextView mtxtvewContent;
    private TextView mtxtvewContentExtra;
    private Button mbtnOK;
    private Button mbtnCancel;
    private IConfirmExtraContent mExtraContentConfirmListener;
    private IConfirmDialogUIListener mListenerIConfirmDialogUIListener;
    /**
     * The AlertDialog created by a constructor, kept only after the buttons are found; until then
     * isShowing returns false and dismissDialog, the show methods and getMdlgWaitDialog see null.
     */
    private Dialog mdlgWaitDialog;

    /**
     * Static, so one typeface is shared by every instance, and it is applied only when a
     * constructor runs; changing it later does not restyle dialogs that already exist.
     */
    private static Typeface mBtnTypeFace;

    /**
     * Filled only by the constructors that take a hint view id; showByString overloads with a hint
     * parameter rely on it.
     */
    private TextView mtxtvewHint;
    /**
     * Filled by the hint-based constructors from their content-title id; the overloads taking
     * residentText or upString write into it.
     */
    private TextView mtxtvewContentTitle;
    /**
     * Read at click time rather than at construction, so setAutoDismiss takes effect even after
     * the dialog is showing; it governs only the OK button, because cancel always dismisses.
     */
    private boolean mbAutoDismiss;
                                        
    /**
     * Leaves every view and the dialog null, so on an instance built this way the show methods do
     * nothing visible and isShowing returns false.
     */
    public ConfirmDialog()
    {
        mtxtvewContent = null;
        mtxtvewContentExtra = null;
        mtxtvewTitle = null;
        mbtnOK = null;
        mbtnCancel = null;
        mListener = null;
        mExtraContentConfirmListener = null;
        mListenerIConfirmDialogUIListener = null;
        mdlgWaitDialog = null;
        mtxtvewHint = null;
        mtxtvewContentTitle = null;
        mbAutoDismiss = true;
    }
    
    /**
     * 构造一个确认对话框
     */
    public ConfirmDialog(Context context, int splashScreenStyle, int layoutResID, int contentLayoutId,
            int textViewIdHint, int textViewIDTitle, int textViewIdContent, int textViewIdContentExtra,
            int buttonOKId, int buttonCancelId, IConfirmDialog listener)
    {
        // Resetting every field first matters here because the early return on a null context
        // leaves the instance in exactly this empty state.
        mtxtvewTitle = null;
        mtxtvewContent = null;
        mtxtvewContentExtra = null;
        mbtnOK = null;
        mbtnCancel = null;
        mListener = null;
        mExtraContentConfirmListener = null;
        mListenerIConfirmDialogUIListener = null;
        mdlgWaitDialog = null;
        mtxtvewHint = null;
        mtxtvewContentTitle = null;
        mbAutoDismiss = true;
        if (context == null)
        {
            LogEx.d(LOG_TAG, "create ConfirmDialog failed, context is null");
            return;
        }
        
        // The dialog is created without title, message or buttons, because everything visible
        // comes from the custom layout set on its window below.
        AlertDialog dlg = new AlertDialog.Builder(context).create();
        dlg.setCanceledOnTouchOutside(false);
        // Back or any other cancel routes to onConfirmCancel, while the cancel button uses dismiss
        // instead, so this listener does not fire a second time on that path.
        dlg.setOnCancelListener(new DialogInterface.OnCancelListener()
        {
            public void onCancel(DialogInterface dialog)
            {
                listener.onConfirmCancel();
            }
        });
        // show runs before setContentView because AlertDialog installs its own content when first
        // shown, which would otherwise replace the custom layout set next.
        dlg.show();
        
        Window window = dlg.getWindow();
        
        window.setContentView(layoutResID);
        
        // The container found by contentLayoutId is cast straight to RelativeLayout, so in this
        // constructor that id must name a RelativeLayout whenever the listener supplies layout
        // params.
        if ((listener != null) && (contentLayoutId > 0))
        {
            ViewGroup.LayoutParams params = listener.getLayoutParams();
            if (params != null)
            {
                RelativeLayout rl = (RelativeLayout)window.findViewById(contentLayoutId);
                rl.setLayoutParams(params);
                DisplayManager.scaleView(rl);
            }
        }
        // The hint and content views are looked up without an id check, and the content view is
        // dereferenced just below, so the layout must contain a view with textViewIdContent.
        mtxtvewHint = (TextView)window.findViewById(textViewIdHint);
        DisplayManager.scaleView(mtxtvewHint);

        // An id of zero or below marks an optional view as absent; its field then stays null and
        // every later show method skips it.
        if (textViewIDTitle > 0)
        {
            mtxtvewContentTitle = (TextView)window.findViewById(textViewIDTitle);
            DisplayManager.scaleView(mtxtvewContentTitle);
        }

        mtxtvewContent = (TextView)window.findViewById(textViewIdContent);
        DisplayManager.scaleView(mtxtvewContent);
        // 预设文字效果为可滚动。
        mtxtvewContent.setMovementMethod(ScrollingMovementMethod.getInstance());

        // The extra content view is optional and, when present, acts as a third clickable choice
        // with its own listener.
        if (textViewIdContentExtra > 0)
        {
            mtxtvewContentExtra = (TextView)window.findViewById(textViewIdContentExtra);
            DisplayManager.scaleView(mtxtvewContentExtra);
        }

        mbtnOK = (Button)window.findViewById(buttonOKId);
        DisplayManager.scaleView(mbtnOK);
        // The cancel button is optional in this constructor, unlike the two-button constructor
        // below that requires both ids.
        if (buttonCancelId > 0)
        {
            mbtnCancel = (Button)window.findViewById(buttonCancelId);
            DisplayManager.scaleView(mbtnCancel);
        }

        // All click wiring, including cancel and extra content, hangs off a found OK button, so a
        // layout without it yields a shown dialog whose buttons do nothing.
        if (null != mbtnOK)
        {
            this.mListener = listener;
            this.mdlgWaitDialog = dlg;
            mbtnOK.setTypeface(mBtnTypeFace);
            mbtnOK.setOnClickListener(new View.OnClickListener()
            {
                public void onClick(View v)
                {
                    if (mListener != null)
                    {
                        // With auto dismiss off the dialog stays up after OK, leaving the listener
                        // to close it through dismissDialog; the callback still runs in both
                        // cases.
                        if (mdlgWaitDialog != null && mbAutoDismiss)
                        {
                            mdlgWaitDialog.dismiss();
                        }
                        mListener.onConfirmOK();
                    }
                }
            });

            if (null != mbtnCancel)
            {
                mbtnCancel.setTypeface(mBtnTypeFace);
                mbtnCancel.setOnClickListener(new View.OnClickListener()
                {
                    public void onClick(View v)
                    {
                        if (mListener != null)
                        {
                            // Cancel always dismisses regardless of mbAutoDismiss, and dismiss
                            // does not trigger the OnCancelListener, so onConfirmCancel is
                            // reported once.
                            if (null != mdlgWaitDialog)
                            {
                                mdlgWaitDialog.dismiss();
                            }
                            mListener.onConfirmCancel();
                        }
                    }
                });
            }

            if (null != mtxtvewContentExtra)
            {
                mtxtvewContentExtra.setTypeface(mBtnTypeFace);
                mtxtvewContentExtra.setOnClickListener(new View.OnClickListener()
                {
                    public void onClick(View v)
                    {
                        // The extra listener is read at click time, so
                        // setExtraContentConfirmListener may be called after construction; while
                        // it is null the click leaves the dialog open.
                        if (mExtraContentConfirmListener != null)
                        {
                            if (null != mdlgWaitDialog)
                            {
                                mdlgWaitDialog.dismiss();
                            }
                            mExtraContentConfirmListener.onConfirmExtraContent();
                        }
                    }
                });
            }
        }
    }
    
    /**
     * 构造一个确认对话框
     */
    public ConfirmDialog(Context context, int splashScreenStyle, int layoutResID, int contentLayoutId,
            int textViewIdHint, int textViewIDTitle, int textViewIdContent, int buttonOKId, int buttonCancelId,
            IConfirmDialog listener)
    {
        // Same flow as the previous constructor but without the extra content view, and with both
        // buttons required before any click handling is installed.
        mtxtvewTitle = null;
        mtxtvewContent = null;
        mtxtvewContentExtra = null;
        mbtnOK = null;
        mbtnCancel = null;
        mListener = null;
        mExtraContentConfirmListener = null;
        mListenerIConfirmDialogUIListener = null;
        mdlgWaitDialog = null;
        mtxtvewHint = null;
        mtxtvewContentTitle = null;
        mbAutoDismiss = true;
        if (context == null)
        {
            LogEx.d(LOG_TAG, "create ConfirmDialog failed, context is null");
            return;
        }
        
        AlertDialog dlg = new AlertDialog.Builder(context).create();
        dlg.setCanceledOnTouchOutside(false);
        dlg.setOnCancelListener(new DialogInterface.OnCancelListener()
        {
            public void onCancel(DialogInterface dialog)
            {
                listener.onConfirmCancel();
            }
        });
        dlg.show();
        
        Window window = dlg.getWindow();
        
        window.setContentView(layoutResID);
        
        // As above, a non-null layout params result requires the view at contentLayoutId to be a
        // RelativeLayout because of the unchecked cast.
        if ((listener != null) && (contentLayoutId > 0))
        {
            ViewGroup.LayoutParams params = listener.getLayoutParams();
            if (params != null)
            {
                RelativeLayout rl = (RelativeLayout)window.findViewById(contentLayoutId);
                rl.setLayoutParams(params);
                DisplayManager.scaleView(rl);
            }
        }
        // Here every id is used without a greater-than-zero check, so all five views are expected
        // to exist in the layout.
        mtxtvewHint = (TextView)window.findViewById(textViewIdHint);
        mtxtvewContentTitle = (TextView)window.findViewById(textViewIDTitle);        
        mtxtvewContent = (TextView)window.findViewById(textViewIdContent);
        // 预设文字效果为可滚动。
        mtxtvewContent.setMovementMethod(ScrollingMovementMethod.getInstance());
        mbtnOK = (Button)window.findViewById(buttonOKId);
        mbtnCancel = (Button)window.findViewById(buttonCancelId);
        
        DisplayManager.scaleView(mtxtvewHint);
        DisplayManager.scaleView(mtxtvewContentTitle);
        DisplayManager.scaleView(mtxtvewContent);
        DisplayManager.scaleView(mbtnOK);
        DisplayManager.scaleView(mbtnCancel);

        // Both buttons must be present; if either is missing neither handler is set and the dialog
        // reference is not kept.
        if ((null != mbtnOK) && (null != mbtnCancel))
        {
            mbtnOK.setTypeface(mBtnTypeFace);
            mbtnCancel.setTypeface(mBtnTypeFace);
            this.mListener = listener;
            this.mdlgWaitDialog = dlg;
            mbtnOK.setOnClickListener(new View.OnClickListener()
            {
                public void onClick(View v)
                {
                    // Same rule as the other OK handlers: dismissal depends on mbAutoDismiss read
                    // at click time, and the callback fires only when a listener was supplied.
                    if (mListener != null)
                    {
                        if (mdlgWaitDialog != null && mbAutoDismiss)
                        {
                            mdlgWaitDialog.dismiss();
                        }
                        mListener.onConfirmOK();
                    }
                }
            });
            mbtnCancel.setOnClickListener(new View.OnClickListener()
            {
                public void onClick(View v)
                {
                    if (mListener != null)
                    {
                        if (null != mdlgWaitDialog)
                        {
                            mdlgWaitDialog.dismiss();
                        }
                        mListener.onConfirmCancel();
                    }
                }
            });
            
        }
    }
    
    public ConfirmDialog(Context context, int splashScreenStyle, int layoutResID, int contentLayoutId,
            int textViewIDTitle, int textViewIDContent, int buttonOKId, int buttonCancelId, IConfirmDialog listener)
    {
        // Unlike the constructors above, this one inflates the layout itself and fills
        // mtxtvewTitle rather than the hint and content-title fields, so pair it with
        // showByString(title, content, ok, cancel).
        mtxtvewTitle = null;
        mtxtvewContent = null;
        mtxtvewContentExtra = null;
        mbtnOK = null;
        mbtnCancel = null;
        mListener = null;
        mExtraContentConfirmListener = null;
        mListenerIConfirmDialogUIListener = null;
        mdlgWaitDialog = null;
        mtxtvewHint = null;
        mtxtvewContentTitle = null;
        mbAutoDismiss = true;
        if (context == null)
        {
            LogEx.d(LOG_TAG, "create ConfirmDialog failed, context is null");
            return;
        }
        
        AlertDialog dlg = new AlertDialog.Builder(context).create();
        dlg.setCanceledOnTouchOutside(false);
        dlg.setOnCancelListener(new DialogInterface.OnCancelListener()
        {
            public void onCancel(DialogInterface dialog)
            {
                listener.onConfirmCancel();
            }
        });
        
        dlg.show();
        
        Window window = dlg.getWindow();
        
        // Inflating with a null parent lets the whole tree be scaled in one call before it is
        // attached to the window.
        LayoutInflater inflater = window.getLayoutInflater();
        
        View dialogLayout = inflater.inflate(layoutResID, null);
        DisplayManager.scaleView(dialogLayout);
        window.setContentView(dialogLayout);
        
        mtxtvewTitle = (TextView)window.findViewById(textViewIDTitle);
        mtxtvewContent = (TextView)window.findViewById(textViewIDContent);
        mbtnOK = (Button)window.findViewById(buttonOKId);
        mbtnCancel = (Button)window.findViewById(buttonCancelId);
        // Layout params and per-view scaling are applied only when a container id above zero is
        // given; with zero, only the whole-tree scaling above applies.
        if (contentLayoutId > 0)
        {
            // The container may be a LinearLayout or a RelativeLayout; a container of any other
            // type gets neither the listener's params nor scaling from this branch.
            if (window.findViewById(contentLayoutId) instanceof LinearLayout)
            {
                LinearLayout linearLayout = (LinearLayout)window.findViewById(contentLayoutId);
                if (null != listener && null != listener.getLayoutParams())
                {
                    linearLayout.setLayoutParams(listener.getLayoutParams());
                }
                DisplayManager.scaleView(linearLayout);
            }
            else if (window.findViewById(contentLayoutId) instanceof RelativeLayout)
            {
                RelativeLayout relayLayout = (RelativeLayout)window.findViewById(contentLayoutId);
                if ((null != listener) && (null != listener.getLayoutParams()))
                {
                    relayLayout.setLayoutParams(listener.getLayoutParams());
                }
                
                DisplayManager.scaleView(relayLayout);
            }
            
            // These four views are scaled only inside this branch, after the container has been
            // given its params.
            DisplayManager.scaleView(mtxtvewTitle);
            DisplayManager.scaleView(mtxtvewContent);
            DisplayManager.scaleView(mbtnOK);
            DisplayManager.scaleView(mbtnCancel);
        }
        
        // 预设文字效果为可滚动。
        mtxtvewContent.setMovementMethod(ScrollingMovementMethod.getInstance());
        
        // Both buttons are required before the listener and dialog are stored, matching the
        // two-button constructor above.
        if ((null != mbtnOK) && (null != mbtnCancel))
        {
            mbtnOK.setTypeface(mBtnTypeFace);
            mbtnCancel.setTypeface(mBtnTypeFace);
            this.mListener = listener;
            this.mdlgWaitDialog = dlg;
            mbtnOK.setOnClickListener(new View.OnClickListener()
            {
                public void onClick(View v)
                {
                    if (mListener != null)
                    {
                        if (mdlgWaitDialog != null && mbAutoDismiss)
                        {
                            mdlgWaitDialog.dismiss();
                        }
                        mListener.onConfirmOK();
                    }
                }
            });
            mbtnCancel.setOnClickListener(new View.OnClickListener()
            {
                public void onClick(View v)
                {
                    if (mListener != null)
                    {
                        if (null != mdlgWaitDialog)
                        {
                            mdlgWaitDialog.dismiss();
                        }
                        mListener.onConfirmCancel();
                    }
                }
            });
            
        }
    }
    
    /**
     * 构造一个确认对话框
     */
    public ConfirmDialog(Context context, int splashScreenStyle, int layoutResID, int contentLayoutId,
            int textViewIdHint, int textViewIdConentTitle, int textViewIDContent, int buttonOKId,
            IConfirmDialog listener, boolean bflag)
    {
        // Builds a dialog with a single OK button that the back key cannot close, so the OK click
        // is the only way out the dialog offers by itself.
        mtxtvewTitle = null;
        mtxtvewContent = null;
        mtxtvewContentExtra = null;
        mbtnOK = null;
        mbtnCancel = null;
        mListener = null;
        mExtraContentConfirmListener = null;
        mListenerIConfirmDialogUIListener = null;
        mdlgWaitDialog = null;
        mtxtvewHint = null;
        mtxtvewContentTitle = null;
        mbAutoDismiss = true;
        if (context == null)
        {
            LogEx.d(LOG_TAG, "create ConfirmDialog failed, context is null");
            return;
        }
        
        AlertDialog dlg = new AlertDialog.Builder(context).create();
        dlg.setCanceledOnTouchOutside(false);
        // No cancel listener is set here; the key listener decides what back does instead.
        dlg.setOnKeyListener(new DialogInterface.OnKeyListener()
        {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
            {
                // back键到达这里
                if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0))
                {
                    // Returning true for back with a repeat count of zero consumes that key event,
                    // so the dialog is not cancelled by it; every other key goes on to default
                    // handling.
                    return true;
                }
                return false;
            }
        });
        dlg.show();
        
        Window window = dlg.getWindow();
        
        window.setContentView(layoutResID);
        
        // The listener's layout params go to a RelativeLayout found by an unchecked cast, as in
        // the first two constructors.
        if ((listener != null) && (contentLayoutId > 0))
        {
            ViewGroup.LayoutParams params = listener.getLayoutParams();
            if (params != null)
            {
                RelativeLayout rl = (RelativeLayout)window.findViewById(contentLayoutId);
                rl.setLayoutParams(params);
                DisplayManager.scaleView(rl);
            }
        }
        // Hint, content title, content and OK are all looked up without an id check, so the layout
        // must contain each of them.
        mtxtvewHint = (TextView)window.findViewById(textViewIdHint);
        mtxtvewContentTitle = (TextView)window.findViewById(textViewIdConentTitle);
        mtxtvewContent = (TextView)window.findViewById(textViewIDContent);
        mtxtvewContent.setMovementMethod(ScrollingMovementMethod.getInstance());
        mbtnOK = (Button)window.findViewById(buttonOKId);
        
        DisplayManager.scaleView(mtxtvewHint);
        DisplayManager.scaleView(mtxtvewContentTitle);
        DisplayManager.scaleView(mtxtvewContent);
        DisplayManager.scaleView(mbtnOK);
        
        // Only the OK button is required; with no cancel button, mbtnCancel stays null and the
        // show methods skip it.
        if (null != mbtnOK)
        {
            mbtnOK.setTypeface(mBtnTypeFace);
            this.mListener = listener;
            this.mdlgWaitDialog = dlg;
            mbtnOK.setOnClickListener(new View.OnClickListener()
            {
                public void onClick(View v)
                {
                    if (mListener != null)
                    {
                        if (mdlgWaitDialog != null && mbAutoDismiss)
                        {
                            mdlgWaitDialog.dismiss();
                        }
                        mListener.onConfirmOK();
                    }
                }
            });
        }
    }
    
    /**
     * 构造一个确认对话框
     */
    public ConfirmDialog(Context context, int splashScreenStyle, int layoutResID, int contentLayoutId,
            int textViewIDTitle, int textViewIDContent, int buttonOKId, IConfirmDialog listener)
    {
        // One-button version of the inflating constructor: back still cancels and reports
        // onConfirmCancel, and only the title, content and OK views are looked up.
        mtxtvewTitle = null;
        mtxtvewContent = null;
        mtxtvewContentExtra = null;
        mbtnOK = null;
        mbtnCancel = null;
        mListener = null;
        mExtraContentConfirmListener = null;
        mListenerIConfirmDialogUIListener = null;
        mdlgWaitDialog = null;
        mtxtvewHint = null;
        mtxtvewContentTitle = null;
        mbAutoDismiss = true;
        if (context == null)
        {
            LogEx.d(LOG_TAG, "create ConfirmDialog failed, context is null");
            return;
        }
        
        AlertDialog dlg = new AlertDialog.Builder(context).create();
        dlg.setCanceledOnTouchOutside(false);
        dlg.setOnCancelListener(new DialogInterface.OnCancelListener()
        {
            public void onCancel(DialogInterface dialog)
            {
                listener.onConfirmCancel();
            }
        });
        dlg.show();
        
        Window window = dlg.getWindow();
        
        LayoutInflater inflater = window.getLayoutInflater();
        
        // The whole inflated tree is scaled before it becomes the window content, as in the
        // two-button inflating constructor.
        View dialogLayout = inflater.inflate(layoutResID, null);
        DisplayManager.scaleView(dialogLayout);
        window.setContentView(dialogLayout);
        
        mtxtvewTitle = (TextView)window.findViewById(textViewIDTitle);
        mtxtvewContent = (TextView)window.findViewById(textViewIDContent);
        mbtnOK = (Button)window.findViewById(buttonOKId);
        
        // The container may again be a LinearLayout or a RelativeLayout, and title, content and OK
        // are scaled individually only when a container id above zero is given.
        if (contentLayoutId > 0)
        {
            if (window.findViewById(contentLayoutId) instanceof LinearLayout)
            {
                LinearLayout linearLayout = (LinearLayout)window.findViewById(contentLayoutId);
                if (null != listener && null != listener.getLayoutParams())
                {
                    ViewGroup.LayoutParams params = listener.getLayoutParams();
                    linearLayout.setLayoutParams(params);
                }
                DisplayManager.scaleView(linearLayout);
            }
            else if (window.findViewById(contentLayoutId) instanceof RelativeLayout)
            {
                RelativeLayout relayLayout = (RelativeLayout)window.findViewById(contentLayoutId);
                if ((null != listener) && (null != listener.getLayoutParams()))
                {
                    ViewGroup.LayoutParams params = listener.getLayoutParams();
                    relayLayout.setLayoutParams(params);
                }
                
                DisplayManager.scaleView(relayLayout);
            }
            
            DisplayManager.scaleView(mtxtvewTitle);
            DisplayManager.scaleView(mtxtvewContent);
            DisplayManager.scaleView(mbtnOK);
            
        }
        // 预设文字效果为可滚动。
        mtxtvewContent.setMovementMethod(ScrollingMovementMethod.getInstance());
        
        // The listener and dialog are stored only when the OK button exists, which is also what
        // makes getMdlgWaitDialog non-null.
        if (null != mbtnOK)
        {
            mbtnOK.setTypeface(mBtnTypeFace);
            this.mListener = listener;
            this.mdlgWaitDialog = dlg;
            mbtnOK.setOnClickListener(new View.OnClickListener()
            {
                public void onClick(View v)
                {
                    if (mListener != null)
                    {
                        if (mdlgWaitDialog != null && mbAutoDismiss)
                        {
                            mdlgWaitDialog.dismiss();
                        }
                        mListener.onConfirmOK();
                    }
                }
            });
            
        }
    }
    
    /**
     * 构造一个确认对话框
     */
    public ConfirmDialog(Context context, int splashScreenStyle, int layoutResID, int contentLayoutId,
            int textViewIDTitle, int textViewIDContent, int buttonOKId, IConfirmDialog listener, boolean bflag)
    {
        // One-button dialog with title and content views whose back key is consumed rather than
        // cancelling, using setContentView on the resource id instead of inflating.
        mtxtvewTitle = null;
        mtxtvewContent = null;
        mtxtvewContentExtra = null;
        mbtnOK = null;
        mbtnCancel = null;
        mListener = null;
        mExtraContentConfirmListener = null;
        mListenerIConfirmDialogUIListener = null;
        mdlgWaitDialog = null;
        mtxtvewHint = null;
        mtxtvewContentTitle = null;
        mbAutoDismiss = true;
        if (context == null)
        {
            LogEx.d(LOG_TAG, "create ConfirmDialog failed, context is null");
            return;
        }
        
        AlertDialog dlg = new AlertDialog.Builder(context).create();
        dlg.setCanceledOnTouchOutside(false);
        // As in the other back-blocking constructor, nothing here reports a cancel; the only
        // callback is onConfirmOK.
        dlg.setOnKeyListener(new DialogInterface.OnKeyListener()
        {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
            {
                // back键到达这里
                if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0))
                {
                    return true;
                }
                return false;
            }
        });
        dlg.show();
        
        Window window = dlg.getWindow();
        // The resource id goes straight to the window, so the views are not scaled as one tree;
        // each found view is scaled individually below.
        window.setContentView(layoutResID);
        
        if ((listener != null) && (contentLayoutId > 0))
        {
            ViewGroup.LayoutParams params = listener.getLayoutParams();
            if (params != null)
            {
                RelativeLayout rl = (RelativeLayout)window.findViewById(contentLayoutId);
                rl.setLayoutParams(params);
                DisplayManager.scaleView(rl);
            }
        }
        mtxtvewTitle = (TextView)window.findViewById(textViewIDTitle);
        mtxtvewContent = (TextView)window.findViewById(textViewIDContent);
        mbtnOK = (Button)window.findViewById(buttonOKId);
        
        DisplayManager.scaleView(mtxtvewTitle);
        DisplayManager.scaleView(mtxtvewContent);
        DisplayManager.scaleView(mbtnOK);
        
        // 预设文字效果为可滚动。
        mtxtvewContent.setMovementMethod(ScrollingMovementMethod.getInstance());
        
        // The OK button alone gates storing the listener and dialog, as in the other one-button
        // constructors.
        if (null != mbtnOK)
        {
            mbtnOK.setTypeface(mBtnTypeFace);
            this.mListener = listener;
            this.mdlgWaitDialog = dlg;
            mbtnOK.setOnClickListener(new View.OnClickListener()
            {
                public void onClick(View v)
                {
                    if (mListener != null)
                    {
                        if (mdlgWaitDialog != null && mbAutoDismiss)
                        {
                            mdlgWaitDialog.dismiss();
                        }
                        mListener.onConfirmOK();
                    }
                }
            });
            
        }
    }
    
    /**
     * 显示弹出框
     */
    public static void show(Context context, final IConfirmDialog click, String title, String message,
            String negative, String positive)
    {
        // A null context returns without showing anything and without calling the callback.
        if (context == null)
        {
            return;
        }
        // Builds a standard AlertDialog with the given title, message and two button labels,
        // keeping no reference to it, so the caller cannot dismiss it later.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(message);
        
        builder.setOnCancelListener(new DialogInterface.OnCancelListener()
        {
            public void onCancel(DialogInterface dialog)
            {
                click.onConfirmCancel();
            }
        });
        
        // Each button reports to the same callback object, and AlertDialog closes itself after
        // either button click, so the callbacks do not need to dismiss.
        builder.setNegativeButton(negative, new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int which)
            {
                click.onConfirmOK();
            }
        });
        
        builder.setPositiveButton(positive, new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int which)
            {
                click.onConfirmCancel();
            }
        });
        
        // Cancelable is turned off on both the builder and the created dialog, so back and outside
        // touches do not close it and only the two buttons end it.
        builder.setCancelable(false);
        AlertDialog msgDlg = builder.create();
        msgDlg.setCancelable(false);
        msgDlg.setCanceledOnTouchOutside(false);
        msgDlg.show();
    }
    
    /**
     * 显示弹出框
     */
    public static void show(Context context, final IConfirmDialog click, String title, String message, String negative)
    {
        if (context == null)
        {
            return;
        }
        // Single-button variant: the one button reports onConfirmOK and there is no cancel path at
        // all.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(message);
        
        builder.setNegativeButton(negative, new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int which)
            {
                click.onConfirmOK();
            }
        });
        
        // With cancelable off and no cancel listener, the button is the only way to close this
        // dialog.
        AlertDialog msgDlg = builder.create();
        msgDlg.setCancelable(false);
        msgDlg.setCanceledOnTouchOutside(false);
        msgDlg.show();
    }
    
    /**
     * 设置额外的文本内容点击后，回调指定的监听器
     */
    public void setExtraContentConfirmListener(IConfirmExtraContent extraContentConfirmListener)
    {
        // Stores the listener for the extra content view; it only has an effect on instances built
        // by the first constructor with an extra view id above zero.
        this.mExtraContentConfirmListener = extraContentConfirmListener;
    }
    
    /**
     * 根据textId来显示对话框
     */
    public void showByResId(int titleTextId, int contentTextId, int okTextId, int cancelTextId)
    {
        // A text id of zero hides the matching view, since zero is never a valid Android resource
        // id; for example showByResId(titleId, contentId, okId, 0) shows both texts and OK but
        // hides cancel.
        if (null != mtxtvewTitle)
        {
            if (0 == titleTextId)
            {
                mtxtvewTitle.setVisibility(View.GONE);
            }
            else
            {
                mtxtvewTitle.setText(titleTextId);
                mtxtvewTitle.setVisibility(View.VISIBLE);
            }
        }
        
        // Each view is checked for null first, so ids for views the constructor did not find are
        // ignored rather than failing.
        if (null != mtxtvewContent)
        {
            if (0 == contentTextId)
            {
                mtxtvewContent.setVisibility(View.GONE);
            }
            else
            {
                mtxtvewContent.setText(contentTextId);
                mtxtvewContent.setVisibility(View.VISIBLE);
            }
        }
        
        if (null != mbtnOK)
        {
            if (0 == okTextId)
            {
                mbtnOK.setVisibility(View.GONE);
            }
            else
            {
                mbtnOK.setText(okTextId);
                mbtnOK.setVisibility(View.VISIBLE);
            }
        }
        
        if (null != mbtnCancel)
        {
            if (0 == cancelTextId)
            {
                mbtnCancel.setVisibility(View.GONE);
            }
            else
            {
                mbtnCancel.setText(cancelTextId);
                mbtnCancel.setVisibility(View.VISIBLE);
            }
        }
        
        // The constructors already show the dialog, so this mainly reshows it after a dismissal;
        // with no stored dialog the text updates still happen but nothing is shown.
        if (null != mdlgWaitDialog)
        {
            mdlgWaitDialog.show();
        }
    }
    
    /**
     * 根据字符串来显示对话框
     */
    public void showByString(String titleText, String contentText, String okText, String cancelText)
    {
        // Here a null string hides the view while an empty string keeps it visible but blank; this
        // overload writes to mtxtvewTitle, which only the inflating and title-based constructors
        // fill.
        if (null != mtxtvewTitle)
        {
            if (null == titleText)
            {
                mtxtvewTitle.setVisibility(View.GONE);
            }
            else
            {
                mtxtvewTitle.setText(titleText);
                mtxtvewTitle.setVisibility(View.VISIBLE);
            }
        }
        
        if (null != mtxtvewContent)
        {
            if (null == contentText)
            {
                mtxtvewContent.setVisibility(View.GONE);
            }
            else
            {
                mtxtvewContent.setText(contentText);
                mtxtvewContent.setVisibility(View.VISIBLE);
            }
        }
        
        if (null != mbtnOK)
        {
            if (null == okText)
            {
                mbtnOK.setVisibility(View.GONE);
            }
            else
            {
                mbtnOK.setText(okText);
                mbtnOK.setVisibility(View.VISIBLE);
            }
        }
        
        if (null != mbtnCancel)
        {
            if (null == cancelText)
            {
                mbtnCancel.setVisibility(View.GONE);
            }
            else
            {
                mbtnCancel.setText(cancelText);
                mbtnCancel.setVisibility(View.VISIBLE);
            }
        }
        
        // Calling show again on a dialog that is already visible keeps it up, so this is safe to
        // use for updating texts in place.
        if (null != mdlgWaitDialog)
        {
            mdlgWaitDialog.show();
        }
    }
    
    /**
     * 根据字符串来显示对话框
     */
    public void showByString(String hintText, String residentText, String contentText, String okText, String cancelText)
    {
        // Matches the hint-based constructors: hintText and residentText go to the hint and
        // content-title views, which stay null under the title-based constructors.
        if (null != mtxtvewHint)
        {
            if (null == hintText)
            {
                mtxtvewHint.setVisibility(View.GONE);
            }
            else
            {
                mtxtvewHint.setText(hintText);
                mtxtvewHint.setVisibility(View.VISIBLE);
            }
        }
        if (null != mtxtvewContentTitle)
        {
            if (null == residentText)
            {
                mtxtvewContentTitle.setVisibility(View.GONE);
            }
            else
            {
                mtxtvewContentTitle.setText(residentText);
                mtxtvewContentTitle.setVisibility(View.VISIBLE);
            }
        }
        
        // Content, OK and cancel follow the same null-hides rule as in the other overloads.
        if (null != mtxtvewContent)
        {
            if (null == contentText)
            {
                mtxtvewContent.setVisibility(View.GONE);
            }
            else
            {
                mtxtvewContent.setText(contentText);
                mtxtvewContent.setVisibility(View.VISIBLE);
            }
        }
        
        if (null != mbtnOK)
        {
            if (null == okText)
            {
                mbtnOK.setVisibility(View.GONE);
            }
            else
            {
                mbtnOK.setText(okText);
                mbtnOK.setVisibility(View.VISIBLE);
            }
        }
        
        if (null != mbtnCancel)
        {
            if (null == cancelText)
            {
                mbtnCancel.setVisibility(View.GONE);
            }
            else
            {
                mbtnCancel.setText(cancelText);
                mbtnCancel.setVisibility(View.VISIBLE);
            }
        }
        
        // Reshows the stored dialog after the texts are applied, so the user never sees the dialog
        // with only some of the new texts.
        if (null != mdlgWaitDialog)
        {
            mdlgWaitDialog.show();
        }
    }
    
    /**
     * 根据字符串来显示对话框
     */
    public void showByString(String titleText, String contentText, String okText)
    {
        // One-button form for the title-based constructors; the cancel view, if one exists, keeps
        // whatever state it had before.
        if (null != mtxtvewTitle)
        {
            if (null == titleText)
            {
                mtxtvewTitle.setVisibility(View.GONE);
            }
            else
            {
                mtxtvewTitle.setText(titleText);
                mtxtvewTitle.setVisibility(View.VISIBLE);
            }
        }
        
        if (null != mtxtvewContent)
        {
            if (null == contentText)
            {
                mtxtvewContent.setVisibility(View.GONE);
            }
            else
            {
                mtxtvewContent.setText(contentText);
                mtxtvewContent.setVisibility(View.VISIBLE);
            }
        }
        
        if (null != mbtnOK)
        {
            if (null == okText)
            {
                mbtnOK.setVisibility(View.GONE);
            }
            else
            {
                mbtnOK.setText(okText);
                mbtnOK.setVisibility(View.VISIBLE);
            }
        }
        
        // As in the other overloads, nothing is shown when the constructor did not store a dialog.
        if (null != mdlgWaitDialog)
        {
            mdlgWaitDialog.show();
        }
    }
    
    /**
     * 根据字符串来显示对话框
     */
    public void showByString(String hintText, String upString, String downString, String okText, boolean longHint)
    {
        // One-button form for the hint-based constructors: upString fills the content-title view
        // and downString fills the main content view.
        if (null != mtxtvewHint)
        {
            if (null == hintText)
            {
                mtxtvewHint.setVisibility(View.GONE);
            }
            else
            {
                mtxtvewHint.setText(hintText);
                mtxtvewHint.setVisibility(View.VISIBLE);
            }
        }
        if (null != mtxtvewContentTitle)
        {
            if (null == upString)
            {
                mtxtvewContentTitle.setVisibility(View.GONE);
            }
            else
            {
                mtxtvewContentTitle.setText(upString);
                mtxtvewContentTitle.setVisibility(View.VISIBLE);
            }
        }
        
        if (null != mtxtvewContent)
        {
            if (null == downString)
            {
                mtxtvewContent.setVisibility(View.GONE);
            }
            else
            {
                mtxtvewContent.setText(downString);
                mtxtvewContent.setVisibility(View.VISIBLE);
            }
        }
        
        if (null != mbtnOK)
        {
            if (null == okText)
            {
                mbtnOK.setVisibility(View.GONE);
            }
            else
            {
                mbtnOK.setText(okText);
                mbtnOK.setVisibility(View.VISIBLE);
            }
        }
        
        // The cancel button is not touched here, so a cancel hidden or labelled by an earlier call
        // keeps that state.
        if (null != mdlgWaitDialog)
        {
            mdlgWaitDialog.show();
        }
    }
    
    /**
     * 判定是否在显示
     */
    public boolean isShowing()
    {
        // Without a stored dialog, either from the no-argument constructor or because required
        // buttons were missing, this reports false.
        if (null != mdlgWaitDialog)
        {
            return mdlgWaitDialog.isShowing();
        }
        
        return false;
    }
    
    /**
     * 关闭对话框
     */
    public void dismissDialog()
    {
        // Checks isShowing first, so calling this on an already dismissed or never stored dialog
        // does nothing; it does not fire onConfirmCancel.
        if (null != mdlgWaitDialog && mdlgWaitDialog.isShowing())
        {
            mdlgWaitDialog.dismiss();
        }
    }
    
    /**
     * 设置按钮字体
     */
    public static void setButtonTypeface(Typeface dialogTextTypeface)
    {
        // Takes effect only for dialogs constructed afterwards, because the typeface is applied
        // once in the constructors.
        mBtnTypeFace = dialogTextTypeface;
        
    }
    
    /**
     * 设置是否在点击确定按钮后消失，true表示消失，默认为true
     */
    public void setAutoDismiss(boolean isAutoDis)
    {
        // Pass false to keep the dialog open after OK; the listener must then call dismissDialog
        // itself, and the cancel button still always closes it.
        mbAutoDismiss = isAutoDis;
    }
    
    public void setTitle(String titleText)
    {
        // Unlike showByString, this does not check the view for null, so it expects a constructor
        // that filled mtxtvewTitle; it also does not reshow the dialog.
        if (null == titleText)
        {
            mtxtvewTitle.setVisibility(View.GONE);
        }
        else
        {
            mtxtvewTitle.setText(titleText);
            mtxtvewTitle.setVisibility(View.VISIBLE);
        }
    }
    
    public void setContentText(String contentText)
    {
        // Requires a constructor that found the content view, which every constructor except the
        // no-argument one does before using it.
        if (null == contentText)
        {
            mtxtvewContent.setVisibility(View.GONE);
        }
        else
        {
            mtxtvewContent.setText(contentText);
            mtxtvewContent.setVisibility(View.VISIBLE);
        }
    }
    
    public void setOKText(String okText)
    {
        // Requires a found OK button; a null text hides the button, which also removes the only
        // close path in the back-blocking constructors.
        if (null == okText)
        {
            mbtnOK.setVisibility(View.GONE);
        }
        else
        {
            mbtnOK.setText(okText);
            mbtnOK.setVisibility(View.VISIBLE);
        }
    }
    
    public void setCancelText(String cancelText)
    {
        if (null == cancelText)
        {
            // Requires a constructor that found a cancel button; the one-button constructors leave
            // mbtnCancel null.
            mbtnCancel.setVisibility(View.GONE);
        }
        else
        {
            mbtnCancel.setText(cancelText);
            mbtnCancel.setVisibility(View.VISIBLE);
        }
    }
    
    public Dialog getMdlgWaitDialog()
    {
        // Returns the stored AlertDialog for callers that need the Dialog itself, or null under
        // the same conditions in which isShowing reports false.
        return mdlgWaitDialog;
    }
}
