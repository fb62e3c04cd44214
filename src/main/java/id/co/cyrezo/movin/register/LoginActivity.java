/*
 * Runs the sign-in after registration. It logs in the email's user with the device id from
 * LocalInstallationModel as the credential, stores the token and user in SessionManager, adds the
 * app's account, and then syncs the installation. Whether that sync succeeds or fails, keepSignIn
 * and openMainScreen follow, so only a refused login stops the flow. Callers start it through
 * startActivity with the email and kategori, and an optional phoneNumberExternal extra is passed
 * on to PhoneActivity.
 */
package id.co.cyrezo.movin.register;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.strongloop.android.loopback.AccessToken;
import com.strongloop.android.loopback.UserRepository;
import com.strongloop.android.loopback.callbacks.VoidCallback;

import id.co.cyrezo.libmovinphone.utils.PreferencesHelper;
import id.co.cyrezo.movin.R;
import id.co.cyrezo.movin.libs.FormatHelper;
import id.co.cyrezo.movin.manager.ApiManager;
import id.co.cyrezo.movin.manager.SessionManager;
import id.co.cyrezo.movin.manager.UIManager;
import id.co.cyrezo.movin.model.AccessTokenModel;
import id.co.cyrezo.movin.model.LocalInstallationModel;
import id.co.cyrezo.movin.model.UserModel;
import id.co.cyrezo.movin.phone.PhoneActivity;

/**
 * Signs the registered device in: the user of the given email logs in with this device's
 * credential, the app's account is added, the installation is refreshed, and the main screen opens (with a number to call
 * when one came from outside). A refused login opens RegisterFailActivity.
 */
public class LoginActivity extends AppCompatActivity {

    @BindView(R.id.register_loading_container) protected View progressContainer;
    @BindView(R.id.register_loading) protected ProgressBar progressBar;
    @BindView(R.id.wait_text) protected TextView waitText;
    @BindView(R.id.img_step_registrasi) protected ImageView imgStepReg;
    @BindView(R.id.img_gif_progress) protected ImageView imgGif;

    public static void startActivity(Activity context, String email, String kategori) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("email", email);
        intent.putExtra("kategori", kategori);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);

        // Read once here and captured by the callbacks; a kategori of "pbx" changes what
        // keepSignIn stores.
        final String kategori = getIntent().getStringExtra("kategori");
        ApiManager.getUserRepository().loginUser(getIntent().getStringExtra("email"), LocalInstallationModel.generateDeviceId(this),
                new UserRepository.LoginCallback<UserModel>() {
            @Override
            public void onSuccess(AccessToken token, UserModel currentUser) {
                // Only the token id is copied into a new AccessTokenModel for the session.
                AccessTokenModel accessToken = new AccessTokenModel();
                accessToken.setId(token.getId());
                SessionManager.setAccessToken(accessToken);
                SessionManager.setUser(currentUser);
                // the app's account (type: the package name) names the signed-in email to the
                // screens opened from outside (ExternalCallActivity, LinkHandlerActivity)
                AccountManager.get(LoginActivity.this).addAccountExplicitly(new Account(currentUser.getEmail(), getPackageName()), null, null);
                // save runs after the token, user and kategori are all set, so they are stored
                // together.
                SessionManager.loginKategori = kategori;
                SessionManager.save();
                // A failed sync is reported but the flow still continues, so the user reaches the
                // main screen with whatever installation the session already holds.
                SessionManager.getInstallation().syncWithRemoteInstallation(new VoidCallback() {
                    @Override
                    public void onSuccess() {
                        keepSignIn(String.valueOf(token.getId()), kategori);
                        openMainScreen();
                    }

                    @Override
                    public void onError(Throwable t) {
                        UIManager.handleError(t);
                        keepSignIn(String.valueOf(token.getId()), kategori);
                        openMainScreen();
                    }
                }, LoginActivity.this);
            }

            @Override
            public void onError(Throwable t) {
                UIManager.handleError(t);
                // A refused login ends here: the failure screen opens and this one finishes, so
                // back does not return to the waiting screen.
                startActivity(new Intent(LoginActivity.this, RegisterFailActivity.class));
                finish();
            }
        });
    }

    /**
     * Leaves the session as a restart would (SessionManager.load) and keeps what the call screens
     * and unregister read: the installation's SIP account, the login, the token of the /pluggy
     * commands (this session's, unless a business user's app link stored one) and the number.
     */
    private void keepSignIn(String sessionToken, String kategori) {
        SessionManager.load();
        // Read after load, so the stored installation's SIP account is used both for the
        // preference and for the formatted phone id.
        String sipAccount = SessionManager.getInstallation().getSipAccount();
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
        editor.putString("sip_id_user_1", sipAccount);
        editor.putString("login_id", getIntent().getStringExtra("email"));
        // For a "pbx" login the existing videoCallToken is left as it was; any other kategori,
        // null included, overwrites it with this session's token.
        if (!"pbx".equals(kategori))
            editor.putString("videoCallToken", sessionToken);
        // commit writes synchronously, so the values are stored before PhoneActivity opens and
        // reads them.
        editor.commit();
        PreferencesHelper.setMyPhoneId(FormatHelper.formatPhoneNUmber(sipAccount));
    }

    private void openMainScreen() {
        String phoneNumberExternal = getIntent().getStringExtra("phoneNumberExternal");
        Intent intent = new Intent(this, PhoneActivity.class);
        // A missing extra becomes "" with status "false", "12345" passes through with status
        // "true", and an empty string also gives "false".
        intent.putExtra("phoneNumberExternal", phoneNumberExternal == null ? "" : phoneNumberExternal);
        intent.putExtra("statusPhoneNumberExternal", String.valueOf(phoneNumberExternal != null && !phoneNumberExternal.isEmpty()));
        // Clearing the task removes the registration and login screens, so pressing back from the
        // main screen leaves the app.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }
}
