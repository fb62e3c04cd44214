/*
 * Entry screen on the splash layout. With a server installation id it syncs the installation first
 * and routes from either callback; without one it routes at once. nextScreen picks the target
 * class name from session state, and openNextScreen starts it with this intent's extras.
 */
package id.co.cyrezo.movin.welcome;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.strongloop.android.loopback.callbacks.VoidCallback;

import id.co.cyrezo.movin.R;
import id.co.cyrezo.movin.manager.SessionManager;
import id.co.cyrezo.movin.manager.UIManager;
import id.co.cyrezo.movin.phone.PhoneActivity;
import id.co.cyrezo.movin.register.RegisterActivity;

/**
 * The app's entry after the splash (and from inbox notifications): refreshes this device's
 * installation from the server when there is one, then opens the screen the session calls for,
 * passing on its extras.
 */
public class WelcomeActivity extends AppCompatActivity {

    /**
     * Class names let nextScreen return plain strings, which setClassName resolves in this app's
     * package.
     */
    static final String PHONE_ACTIVITY = PhoneActivity.class.getName();
    static final String INTRO_ACTIVITY = IntroActivity.class.getName();
    static final String REGISTER_ACTIVITY = RegisterActivity.class.getName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);

        // A device never registered with the server has nothing to refresh.
        if (SessionManager.getInstallation().getId() == null) {
            openNextScreen();
            return;
        }
        // Without the server the last known state decides.
        SessionManager.getInstallation().syncWithRemoteInstallation(new VoidCallback() {
            @Override
            public void onSuccess() {
                openNextScreen();
            }

            @Override
            public void onError(Throwable t) {
                UIManager.handleError(t);
                openNextScreen();
            }
        }, this);
    }

    /**
     * A registered installation goes to the main screen; otherwise the intro, once, then
     * registration.
     */
    static String nextScreen() {
        // The checks run in order, so being registered wins whatever the intro flag says. For
        // example, not registered but intro seen gives REGISTER_ACTIVITY.
        if (SessionManager.isInstallationRegistered()) return PHONE_ACTIVITY;
        if (!SessionManager.isIntroIntroduced) return INTRO_ACTIVITY;
        return REGISTER_ACTIVITY;
    }

    private void openNextScreen() {
        // The sync answers asynchronously; if the screen is already closing by then, nothing is
        // opened.
        if (isFinishing()) return;
        Intent intent = new Intent().setClassName(this, nextScreen());
        // Extras, such as those of a notification tap, are forwarded so the next screen can act on
        // them.
        if (getIntent().getExtras() != null) intent.putExtras(getIntent().getExtras());
        startActivity(intent);
        finish();
    }
}
