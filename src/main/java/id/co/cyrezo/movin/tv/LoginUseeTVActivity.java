/*
 * Runs the TV login once TvRemoteService is bound. It registers itself as the service's listener,
 * starts an SDK login with an id built from the app installation, and leaves when the login result
 * arrives. If started for a result, it returns RESULT_OK or RESULT_CANCELED to the caller;
 * otherwise it opens TvRemoteActivity whatever the result.
 */
package id.co.cyrezo.movin.tv;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import id.co.cyrezo.movin.R;
import id.co.cyrezo.movin.manager.SessionManager;
import id.co.cyrezo.movin.manager.UIManager;

public class LoginUseeTVActivity extends BaseTVActivity implements TvRemoteService.OnTvRemoteListener {
    private static final String TAG = "LoginUseeTVActivity";

    public static boolean hasLoggedIn() {
        return TvRemoteService.isLoggedIn;
    }

    @BindView(R.id.login_loading)
    protected ProgressBar loadingBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Window window = getWindow();
        // Keeps the screen on while this activity is shown.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setContentView(R.layout.activity_tv_login);

        ButterKnife.bind(this);
    }

    private void navigateToMain(int resultCode) {

        // getCallingActivity is non-null only when this screen was launched with
        // startActivityForResult, as a REQ_LOGIN request handled in
        // BaseTVActivity.onActivityResult would be.
        if (getCallingActivity() != null) {
            setResult(resultCode);
            finish();
        } else {

            Intent intent = new Intent(getBaseContext(), TvRemoteActivity.class);
            startActivity(intent);

            finish();
        }
    }

    @Override
    protected void onAttachedToService() {

        Log.e("ID", "isi installation id " + SessionManager.getInstallation().getId());
        // An installation id of "abc" gives the device id "movin-abc".
        final String deviceid = "movin-" + SessionManager.getInstallation().getId();
        // The listener is registered before the login starts, so onLoginResult can receive its
        // outcome.
        tvRemoteService.setListener(this);
        // A false return means the SDK login could not start. The dialog's button then reports
        // RESULT_CANCELED to a caller, or opens TvRemoteActivity when there is none.
        if (!tvRemoteService.initSDKLogin(deviceid, "1")) {
            UIManager.showErrorDialog(this, getResources().getString(R.string.feature_not_supported), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    navigateToMain(RESULT_CANCELED);
                }
            });
        } else {
            Log.e("SDK", "isi sdk service sukses");
        }

    }

    @Override
    public void onLoginResult(boolean result) {
        navigateToMain(result ? RESULT_OK : RESULT_CANCELED);
    }

    @Override
    public void onDevicePaired() {
    }

}
