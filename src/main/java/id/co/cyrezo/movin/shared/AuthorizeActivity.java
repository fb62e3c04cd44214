/*
 * Shows a please-wait page while the local installation is refreshed from the server. It then
 * returns a result to the caller that started it with REQUEST_AUTHORIZE.
 */
package id.co.cyrezo.movin.shared;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.strongloop.android.loopback.callbacks.VoidCallback;

import id.co.cyrezo.movin.R;
import id.co.cyrezo.movin.manager.SessionManager;
import id.co.cyrezo.movin.manager.UIManager;

/**
 * Waits for this installation to be authorized: reads it again from the server and finishes
 * with RESULT_OK once it is authorized, RESULT_CANCELED otherwise.
 */
public class AuthorizeActivity extends AppCompatActivity {
    /**
     * Request code the caller checks in onActivityResult to recognise this screen's answer.
     */
    public static final int REQUEST_AUTHORIZE = 301;

    public static void startActivityForResult(AppCompatActivity activity, boolean force) {
        activity.startActivityForResult(new Intent(activity, AuthorizeActivity.class).putExtra("force", force), REQUEST_AUTHORIZE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_page);
        ((TextView) findViewById(R.id.more_page_text)).setText(R.string.please_wait);
        SessionManager.getInstallation().syncWithRemoteInstallation(new VoidCallback() {
            @Override
            public void onSuccess() {
                // The check runs on the freshly synced installation, so an authorization granted
                // on the server in the meantime is seen here.
                setResult(SessionManager.getInstallation().isDeviceAuthorized() ? RESULT_OK : RESULT_CANCELED);
                finish();
            }

            @Override
            public void onError(Throwable t) {
                // The error is shown to the user, and a failed refresh counts as not authorized.
                UIManager.handleError(t);
                setResult(RESULT_CANCELED);
                finish();
            }
        }, this);
    }
}
