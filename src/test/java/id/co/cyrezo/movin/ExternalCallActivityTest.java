/*
 * Starts ExternalCallActivity with a VIEW intent and checks which activity it hands on to.
 * registered() builds a registered device: a verified installation stored in LocalInstallation's
 * preferences and reloaded through SessionManager.init, plus an account whose type is the app's
 * package. handle() builds the activity for a URI, idles the looper, and returns the next started
 * intent. A tel: URI and an https: URI both lead to LoginActivity, but only tel: carries a number.
 * Without registration a dialog appears instead, and its positive button leads to IntroActivity.
 */
package id.co.cyrezo.movin;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import com.strongloop.android.loopback.LocalInstallation;

import id.co.cyrezo.movin.manager.SessionManager;
import id.co.cyrezo.movin.register.LoginActivity;
import id.co.cyrezo.movin.welcome.IntroActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * A call from another app (tel:) on a registered device signs in and carries the number on.
 */
@RunWith(RobolectricTestRunner.class)
public class ExternalCallActivityTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * SessionManager.init must follow the preference write so the session reads the installation
     * just stored.
     */
    private void registered() {
        app.getSharedPreferences(LocalInstallation.SHARED_PREFERENCES_NAME, 0).edit()
                .putString("installation", "{\"id\":\"7\",\"verified\":true}").commit();
        SessionManager.init(app);
        // The account's type is the package name; the email that LoginActivity receives is
        // expected to be this account's name.
        shadowOf(AccountManager.get(app)).addAccount(new Account("budi@example.com", app.getPackageName()));
    }

    private Intent handle(Uri data) {
        Activity activity = Robolectric.buildActivity(ExternalCallActivity.class, new Intent(Intent.ACTION_VIEW, data)).setup().get();
        // Idling runs any posted work, so the hand-on has happened before getNextStartedActivity
        // is read; that call returns null if nothing was started.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void telCallSignsInWithNumber() {
        registered();
        // %2B percent-decodes to "+", so the number extra is expected as +62221234567.
        Intent login = handle(Uri.parse("tel:%2B62221234567"));
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("budi@example.com", login.getStringExtra("email"));
        assertEquals("extCall", login.getStringExtra("kategori"));
        assertEquals("+62221234567", login.getStringExtra("phoneNumberExternal"));
    }

    @Test
    public void otherSchemeOpensWithoutNumber() {
        registered();
        Intent login = handle(Uri.parse("https://example.com/x"));
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // For a non-tel URI the extra is an empty string, not absent.
        assertEquals("", login.getStringExtra("phoneNumberExternal"));
    }

    @Test
    public void unregisteredDeviceGoesToIntro() {
        SessionManager.init(app);
        // No installation is written in this test, so the session loaded by init is unregistered,
        // and the activity shows an AlertDialog instead of handing on.
        Activity activity = Robolectric.buildActivity(ExternalCallActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("tel:0221234567"))).setup().get();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity removes each intent it returns, so a second read that gives null
        // proves only one activity was started.
        assertEquals(IntroActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // once only
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
