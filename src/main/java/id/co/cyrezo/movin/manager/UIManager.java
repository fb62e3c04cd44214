package id.co.cyrezo.movin.manager;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.google.android.material.snackbar.Snackbar;

import id.co.cyrezo.movin.R;

import java.io.IOException;
import java.net.SocketTimeoutException;

import org.apache.http.client.HttpResponseException;

/**
 * Class yang mengurus kebutuhan UI dan interaksi user.
 */
public class UIManager {

    public static class Color {
        static final int red = 0xfff44336;
        static final int orange = 0xffffc107;
        static final int green = 0xff4caf50;
        static final int blue = 0xff2195f3;
        static final int white = 0xffffffff;

        /**
         * Inverts each RGB channel and keeps alpha. For example, 0xff2195f3 becomes 0xffde6a0c.
         */
        public static int getOppositeColorOf(int color) {
            int a = android.graphics.Color.alpha(color);
            int r = android.graphics.Color.red(color);
            int g = android.graphics.Color.green(color);
            int b = android.graphics.Color.blue(color);

            return android.graphics.Color.argb(a, 255 - r, 255 - g, 255 - b);
        }
    }

    /**
     * Menampilkan Snackbar.
     *
     * @param v       Parent view untuk mencari {@link com.google.android.material.snackbar.Snackbar.SnackbarLayout}.
     * @param message Pesan yang ditampilkan.
     * @return snackbar yang ditampilkan.
     */
    public static Snackbar flash(View v, String message) {
        // A colour of 0 means the Snackbar keeps its default background and text colours. Because
        // of this, fully transparent black cannot be requested.
        return flash(v, message, Snackbar.LENGTH_SHORT, 0, 0);
    }

    public static Snackbar flashSuccess(View v, String message) {
        return flash(v, message, Snackbar.LENGTH_SHORT, Color.green, Color.white);
    }

    public static Snackbar flashSuccess(View v, String message, String action, View.OnClickListener listener) {
        return flash(v, message, Snackbar.LENGTH_LONG, Color.green, Color.white, action, listener);
    }

    public static Snackbar flashError(View v, String message) {
        return flash(v, message, Snackbar.LENGTH_LONG, Color.red, Color.white, null, null);
    }

    public static Snackbar flashError(View v, String message, String action, View.OnClickListener listener) {
        return flash(v, message, Snackbar.LENGTH_LONG, Color.red, Color.white, action, listener);
    }

    public static Snackbar flash(View v, String message, int duration, int background, int foreground) {
        return flash(v, message, duration, background, foreground, null, null);
    }

    public static Snackbar flash(View v, String message, int duration, int background, int foreground, String action, View.OnClickListener listener) {
        Snackbar snackbar = createSnackbar(v, message, duration, background, foreground);
        if (action != null)
            snackbar.setAction(action, listener);
        snackbar.show();
        return snackbar;
    }

    private static Snackbar createSnackbar(View v, String message, int duration, int background, int foreground) {
        Snackbar snackbar = Snackbar.make(v, message, duration);
        if (background != 0) {
            snackbar.getView().setBackgroundColor(background);

            // The preset blue, green and red backgrounds get white action text. Any other
            // background gets its inverted colour so the action button stays readable.
            if (background == Color.blue || background == Color.green || background == Color.red) {
                snackbar.setActionTextColor(ColorStateList.valueOf(Color.white));
            } else {
                int buttonColor = Color.getOppositeColorOf(background);
                snackbar.setActionTextColor(ColorStateList.valueOf(buttonColor));
            }
        }
        if (foreground != 0) {
            ((TextView) snackbar.getView().findViewById(R.id.snackbar_text)).setTextColor(foreground);
        }
        return snackbar;
    }

    /**
     * Menampilkan pesan yang bersesuaian untuk throwable yang diberikan.
     *
     * @param throwable Throwable yang akan ditampilkan.
     */
    public static void handleError(Throwable throwable) {
        handleError(throwable, null);
    }

    /**
     * Menampilkan pesan yang bersesuaian untuk throwable yang diberikan.
     *
     * @param throwable Throwable yang akan ditampilkan.
     * @param container Container untuk menaruh pesan error.
     */
    public static void handleError(Throwable throwable, View container) {
        // The error is always logged. A Snackbar is shown only when a container view is given.
        Log.e(ConfigManager.APP_CODE, "Exception " + throwable.getClass().getName() + " : " + throwable.getMessage());
        throwable.printStackTrace();

        if (container != null) {
            UIManager.flashError(container, createErrorMessage(throwable, container.getResources()));
        }
    }

    /**
     * Menampilkan pesan yang bersesuaian untuk throwable yang diberikan.
     * Pesan yang ditampilkan menggunakan {@link AlertDialog}.
     *
     * @param throwable Throwable yang akan ditampilkan.
     * @param context   Context untuk menampilkan pesan.
     */
    public static void handleErrorWithDialog(Throwable throwable, Context context) {
        // A no-op listener is passed because showErrorDialog calls its listener on every dismissal
        // and needs a non-null target.
        handleErrorWithDialog(throwable, context, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
    }

    /**
     * Menampilkan pesan yang bersesuaian untuk throwable yang diberikan.
     * Pesan yang ditampilkan menggunakan {@link AlertDialog}.
     *
     * @param throwable Throwable yang akan ditampilkan.
     * @param context   Context untuk menampilkan pesan.
     * @param listener  Click listener untuk tombol OK/dismiss.
     */
    public static void handleErrorWithDialog(Throwable throwable, Context context, DialogInterface.OnClickListener listener) {
        Log.e(ConfigManager.APP_CODE, "Exception " + throwable.getClass().getName() + " : " + throwable.getMessage());
        throwable.printStackTrace();

        UIManager.showErrorDialog(context, UIManager.createErrorMessage(throwable, context.getResources()), listener);
    }

    /**
     * Membuat pesan yang bersesuaian untuk throwable yang diberikan.
     *
     * @param throwable Throwable yang akan ditampilkan.
     * @param r         Resources untuk membuat pesan error.
     * @return pesan untuk throwable.
     */
    public static String createErrorMessage(Throwable throwable, Resources r) {
        String message;

        // With no Resources, or when the throwable fails the not-empty check, a fixed English text
        // is returned instead of a localized string.
        if (r == null || !UtilsManager.isNotNullAndNotEmpty(throwable)) {
            message = "Unknown error";
        } else if (throwable instanceof SocketTimeoutException) {
            message = r.getString(R.string.err_connection_failure);
        } else if (throwable instanceof HttpResponseException) {
            HttpResponseException e = (HttpResponseException) throwable;
            // 401 and 403 share one message. Any status not listed here falls back to the
            // connection-failure text.
            if (e.getStatusCode() == 401 || e.getStatusCode() == 403) {
                message = r.getString(R.string.phone_status_forbidden);
            } else if (e.getStatusCode() == 429) {
                message = r.getString(R.string.err_limit_installation);
            } else if (e.getStatusCode() == 451) {
                message = r.getString(R.string.err_device_deactivated);
            } else if (e.getStatusCode() == 504) {
                message = r.getString(R.string.err_server_failure);
            } else if (e.getStatusCode() == 452) {
                message = r.getString(R.string.err_notdetected_indihome);
            } else if (e.getStatusCode() == 426) {
                message = r.getString(R.string.upgrade_required);
            } else {
                message = r.getString(R.string.err_connection_failure);
            }
        } else if (throwable instanceof IOException) {
            // Only an IOException whose message is exactly "refuse" gets the refused-connection
            // text.
            if ("refuse".equals(throwable.getMessage()))
                message = r.getString(R.string.err_connection_refuse);
            else
                message = r.getString(R.string.err_connection_failure);
        } else if (throwable instanceof IllegalStateException) {
            message = r.getString(R.string.err_internal_message);
        } else if (UtilsManager.isNotNullAndNotEmpty(throwable.getLocalizedMessage())) {
            message = r.getString(R.string.err_failure_of, throwable.getLocalizedMessage());
        } else if (UtilsManager.isNotNullAndNotEmpty(throwable.getMessage())) {
            message = r.getString(R.string.err_failure_of, throwable.getMessage());
        } else {
            message = r.getString(R.string.err_internal_message);
        }

        return message;
    }

    /**
     * Show {@link ProgressDialog} with message.
     *
     * @param context Context of the dialog.
     * @param message Message to be shown.
     * @return progress dialog that is shown.
     */
    public static ProgressDialog showProgressDialog(Context context, String message) {
        return showProgressDialog(context, context.getResources().getString(R.string.loading), message);
    }

    /**
     * Show {@link ProgressDialog} with message.
     *
     * @param context Context of the dialog.
     * @param title   Title to be shown.
     * @param message Message to be shown.
     * @return progress dialog that is shown.
     */
    public static ProgressDialog showProgressDialog(Context context, String title, String message) {
        return ProgressDialog.show(context, title, message, true);
    }

    /**
     * Show {@link ProgressDialog} with message, and execute runnable then dismiss that progress dialog.
     *
     * @param context  Context of the dialog.
     * @param title    Title to be shown.
     * @param message  Message to be shown.
     * @param runnable the runnable to be executed.
     */
    public static void showRunnableProgressDialog(Context context, String title, String message, final Runnable runnable) {
        final ProgressDialog progressDialog = ProgressDialog.show(context, title, message, true);

        Runnable runnableDialog = new Runnable() {
            @Override
            public void run() {
                runnable.run();
                progressDialog.dismiss();
            }
        };
        // The Handler binds to the calling thread's Looper, so this must be called from a thread
        // that has one, normally the main thread. The 100 ms delay lets the dialog appear before
        // the runnable occupies that thread.
        Handler handler = new Handler();
        handler.postDelayed(runnableDialog, 100);
    }

    /**
     * Show {@link ProgressDialogFragment} with message.
     *
     * @param fragment Target fragment of the dialog.
     * @param message  Message to be shown.
     * @return progress dialog that is shown.
     */
    public static ProgressDialogFragment showProgressDialogFragment(Fragment fragment, String message) {
        ProgressDialogFragment dialog = ProgressDialogFragment.newInstance(message);
        dialog.setTargetFragment(fragment, 0);
        // Making the fragment non-cancelable keeps back presses and outside taps from removing the
        // progress dialog.
        dialog.setCancelable(false);
        dialog.show(fragment.getFragmentManager(), "progressDialog");
        return dialog;
    }

    /**
     * Show {@link AlertDialog} with message.
     *
     * @param context Context of the dialog.
     * @param message Message to be shown.
     * @return alert dialog that is shown.
     */
    public static AlertDialog showErrorDialog(Context context, String message) {
        return showErrorDialog(context, message, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
    }

    /**
     * Show {@link AlertDialog} with message.
     *
     * @param context  Context of the dialog.
     * @param message  Message to be shown.
     * @param listener Click listener for positive button.
     * @return alert dialog that is shown.
     */
    public static AlertDialog showErrorDialog(Context context, String message, final DialogInterface.OnClickListener listener) {
        // Returns null when the activity is finishing, so callers must handle a null dialog.
        // Contexts other than AppCompatActivity are not checked.
        if (context instanceof AppCompatActivity) {
            if (((AppCompatActivity) context).isFinishing()) return null;
        }

        AlertDialog dialog = new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(R.string.ok, null)
                .create();

        // The listener is invoked on every dismissal, including back presses and outside taps,
        // with BUTTON_POSITIVE as its which argument. It must therefore not be null.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                listener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
            }
        });

        dialog.show();

        return dialog;
    }

    /**
     * Show {@link AlertDialog} for success operation with message.
     *
     * @param context  Context of the dialog.
     * @param message  Message to be shown.
     * @param listener Click listener for positive button.
     */
    public static void showSuccessDialog(Context context, String message, DialogInterface.OnClickListener listener) {
        // A null listener is replaced with a no-op, so callers may pass null here, unlike
        // showErrorDialog.
        if (listener == null) {
            listener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            };
        }

        new AlertDialog.Builder(context)
                .setTitle(R.string.operation_succeed)
                .setMessage(message)
                .setPositiveButton(R.string.ok, listener)
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        dialog.dismiss();
                    }
                }).create().show();
    }

    public static class ProgressDialogFragment extends DialogFragment {

        public static final String TAG = ProgressDialogFragment.class.getSimpleName();
        /**
         * The key is prefixed with the class name so it cannot clash with other argument keys in
         * the Bundle.
         */
        private static final String PARAM_MESSAGE = TAG + ".PARAM_MESSAGE";

        public static ProgressDialogFragment newInstance(String message) {
            Log.d(TAG, TAG + ".newInstance: " + message);

            Bundle arguments = new Bundle();
            arguments.putString(PARAM_MESSAGE, message);

            ProgressDialogFragment dialog = new ProgressDialogFragment();
            dialog.setArguments(arguments);

            return dialog;
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            Log.d(TAG, TAG + ".onCreateDialog");

            String message = getArguments().getString(PARAM_MESSAGE);

            ProgressDialog dialog = ProgressDialog.show(getActivity(),getResources().getString(R.string.loading), message);
            dialog.setCancelable(true);

            return dialog;
        }

        @Override
        public void onCancel(DialogInterface dialog) {
            Log.d(TAG, TAG + ".onConfirmationCancelled");
            super.onCancel(dialog);
        }
    }
}
