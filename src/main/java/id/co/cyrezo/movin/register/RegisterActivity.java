/*
 * Runs the registration entry screen. The first time, it asks for consent to read the user's
 * account data, then offers two sign-in routes: an external login that answers through
 * onActivityResult, or a typed number handed to RegisterProcessActivity. The consent choice is
 * kept in default shared preferences under keyData, and the dialog keeps coming back until its
 * Allow button stores that choice. The static preferences and editor are set in onCreate and later
 * used by dialog callbacks and onActivityResult, so onCreate must have run first. Each sign-in
 * route saves its category in SessionManager.
 */
package id.co.cyrezo.movin.register;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import id.co.cyrezo.movin.R;
import id.co.cyrezo.movin.manager.SessionManager;
import id.co.cyrezo.movin.manager.UIManager;
import id.co.cyrezo.movin.manager.UtilsManager;
import id.co.cyrezo.movin.phone.more.PrivacyPolicyActivity;

import java.util.Locale;

public class RegisterActivity extends AppCompatActivity {

    private static final String TAG = "RegisterActivity";
    /**
     * ButterKnife.bind fills this in onCreate; it is read only when the number button is pressed.
     */
    @BindView(R.id.textNoIH)
    protected EditText etNoIH;
    private long confirmExitTime;

    /**
     * Static, so every instance shares it, and each onCreate reassigns it.
     */
    private static SharedPreferences sharedPrefs;
    private static SharedPreferences.Editor editor;

    private String data;

    public static boolean registrationSkipped = false;

    public static void startActivity(AppCompatActivity context) {
        Intent intent = new Intent(context, RegisterActivity.class);
        context.startActivity(intent);
    }

    /**
     * Returns true when any of four session values is missing: the user, its id, the installation,
     * or its id. The checks short-circuit, so getId is never called on a null user or
     * installation.
     */
    public static boolean shouldDisplay(Context context) {
        return SessionManager.getUser() == null || SessionManager.getUser().getId() == null || SessionManager.getInstallation() == null || SessionManager.getInstallation().getId() == null;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_ih);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        ButterKnife.bind(this);
        // This must come before the preference reads below and before any dialog callback, since
        // they all use these static fields.
        sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        editor = sharedPrefs.edit();
        String keyData = sharedPrefs.getString("keyData", null);
        // If a choice is already stored, the network check is skipped. Only the stored decline
        // value brings the dialog back; the Allow value lets the screen go on.
        if (UtilsManager.isNotNullAndNotEmpty(keyData)) {
            if (keyData.equals("Denny")) {
                checkPermissonUseMyIndihomeData();
            }
        } else {
            // With no stored choice, the dialog is shown and connectivity is checked; when
            // offline, an error dialog appears whose button finishes the activity.
            checkPermissonUseMyIndihomeData();
            if (!UtilsManager.isNetworkAvailable(this)) {
                navigateToNetworkUnavailable();
            } else {
                // On an online first launch, both sync flags are set to the string false; commit
                // writes them synchronously.
                editor.putString("syncable_status", "false");
                editor.putString("FLAG_DIALOG_SYNC", "false");
                editor.commit();
            }
        }
    }

    /**
     * Builds a non-cancelable consent dialog, so back or an outside tap cannot close it and one of
     * three buttons must be pressed. Only the Allow button ends the cycle. The other two store the
     * decline value and lead back here, one through the privacy policy screen and
     * onActivityResult, the other through a follow-up dialog.
     */
    private void checkPermissonUseMyIndihomeData() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The title and message are chosen by comparing the default locale's display language name
        // with two strings; any other name gets the English text.
        if (Locale.getDefault().getDisplayLanguage().equals("Indonesia") || Locale.getDefault().getDisplayLanguage().equals("IDN")) {
            builder.setTitle("Izin Akses Data Perangkat");
            builder.setMessage("Untuk dapat menggunakan layanan Movin, kami memerlukan izin Anda untuk mengakses data Indihome Anda untuk verifikasi.");

        } else {
            builder.setTitle("Device Data Access Permission");
            builder.setMessage("To be able to use Movin' services, we need your permission to access your Indihome data for verification.");
        }
        builder.setCancelable(false);
        builder.setPositiveButton("Read Privacy & Policy", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // This is stored before the policy screen opens so that, on return,
                // onActivityResult sees the decline value and shows this dialog again.
                editor.putString("keyData", "Denny");
                editor.commit();
                dialog.dismiss();
                PrivacyPolicyActivity.startActivityForResult(RegisterActivity.this);
            }
        });
        builder.setNegativeButton("Allow", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                editor.putString("keyData", "Allow");
                editor.commit();
                dialog.dismiss();
            }
        });
        builder.setNeutralButton("Denny", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // A nested non-cancelable dialog says the permission is required. Its OK stores
                // the decline value and runs this method again, which shows a fresh consent
                // dialog.
                AlertDialog.Builder builder = new AlertDialog.Builder(RegisterActivity.this);
                builder.setMessage(getResources().getString(R.string.err_require_permissions_policy));
                builder.setCancelable(false);
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        editor.putString("keyData", "Denny");
                        editor.commit();
                        dialog.dismiss();
                        checkPermissonUseMyIndihomeData();
                    }
                });
                builder.create().show();
            }
        });
        builder.create().show();
    }

    @OnClick(R.id.icon_my_indihome)
    protected void onLoginIHClicked(final View btn) {
        // The button is disabled for 5000 ms to block repeated taps. The Handler posts to the
        // looper of the thread that created it, here the main thread.
        btn.setEnabled(false);
        new Handler().postDelayed(new Runnable() {
            public void run() {
                btn.setEnabled(true);
            }
        }, 5000);
        // The result comes back in onActivityResult under the login activity's REQUEST_CODE.
        IndihomeLoginActivity.startActivityForResult(this, null, "myIhLogin");
        SessionManager.loginKategori = "myIhLogin";
        SessionManager.save();
    }

    @OnClick(R.id.register_with_number)
    @SuppressLint("ResourceAsColor")
    protected void onLoginIHPSTNClicked(final View btn) {
        btn.setEnabled(false);
        new Handler().postDelayed(new Runnable() {
            public void run() {
                btn.setEnabled(true);
            }
        }, 5000);
        // Empty input shows an alert whose OK moves focus back to the field. The empty check also
        // makes sure the substring calls below have a first character to read.
        if (etNoIH.getText().toString().equals("") || etNoIH.getText().toString() == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(Html.fromHtml("<b><font color='#D0021B' size=15>Informasi !</font></b>"));
            builder.setMessage("Maaf anda belum memasukan Nomor IndiHome / Nomor Telepon Rumah.").setCancelable(false)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            etNoIH.setFocusableInTouchMode(true);
                            etNoIH.setFocusable(true);
                            etNoIH.requestFocus();
                        }
                    });
            AlertDialog alert = builder.create();
            alert.show();
        } else {
            // The first character picks the route; a leading 0 passes the text on unchanged as a
            // phone number.
            if (etNoIH.getText().toString().substring(0, 1).equals("0")) {
                Log.e(TAG, "no PSTN " + etNoIH.getText().toString());
                RegisterProcessActivity.startActivity(this, "", "", "", "noPSTNLogin", etNoIH.getText().toString());
                SessionManager.loginKategori = "noPSTNLogin";
                SessionManager.save();
                finish();
            } else if (etNoIH.getText().toString().substring(0, 1).equals("+")) {
                // A leading plus drops the first three characters and puts 0 in front, so
                // +62812345 becomes 0812345. Math.min keeps substring in range, so a text of three
                // or fewer characters becomes just 0.
                data = etNoIH.getText().toString();
                data = "0" + data.substring(Math.min(3, data.length()));
                Log.e(TAG, "isi data " + data);
                RegisterProcessActivity.startActivity(this, "", "", "", "noPSTNLogin", data);
                SessionManager.loginKategori = "noPSTNLogin";
                SessionManager.save();
                finish();
            } else if (etNoIH.getText().toString().substring(0, 1).equals("6")) {
                // A leading 6 drops two characters, so 62812345 becomes 0812345; two or fewer
                // characters give just 0.
                data = etNoIH.getText().toString();
                data = "0" + data.substring(Math.min(2, data.length()));
                Log.e(TAG, "isi data " + data);
                RegisterProcessActivity.startActivity(this, "", "", "", "noPSTNLogin", data);
                SessionManager.loginKategori = "noPSTNLogin";
                SessionManager.save();
                finish();
            } else {
                // Any other first character passes the text on unchanged under a different login
                // category. Every branch finishes, so back does not return to this screen.
                RegisterProcessActivity.startActivity(this, "", "", "", "notMyIhLogin", etNoIH.getText().toString());
                SessionManager.loginKategori = "notMyIhLogin";
                SessionManager.save();
                finish();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK goes on: the authorizationCode, accessToken and email extras are passed
        // forward and this screen finishes. Any other result leaves the screen open.
        if (requestCode == IndihomeLoginActivity.REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                RegisterProcessActivity.startActivity(this, data.getStringExtra("authorizationCode"), data.getStringExtra("accessToken"), data.getStringExtra("email"), "myIhLogin", "");
                finish();
            }
        } else if (requestCode == PrivacyPolicyActivity.REQ_ACTIVITY_POLICY) {
            // Coming back from the policy screen repeats the consent check from onCreate, without
            // the network step.
            String keyData = sharedPrefs.getString("keyData", null);
            if (UtilsManager.isNotNullAndNotEmpty(keyData)) {
                if (keyData.equals("Denny")) {
                    checkPermissonUseMyIndihomeData();
                }
            } else {
                checkPermissonUseMyIndihomeData();
            }
        }
    }

    private void navigateToNetworkUnavailable() {
        String networkError = getResources().getString(R.string.err_connection_failure);
        // The listener passed here finishes the activity when the dialog calls it.
        UIManager.showErrorDialog(this, networkError, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }
}
