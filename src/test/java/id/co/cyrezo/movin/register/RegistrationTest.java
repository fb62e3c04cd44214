/*
 * Walks the registration flows under Robolectric against a MovinBackend that knows one subscriber.
 * Each step builds an activity, acts on it, and uses next() to wait until it finishes and to take
 * the intent it started, which becomes the input for the next activity. The number path runs
 * RegisterActivity, then RegisterProcessActivity, then LoginActivity, and ends at the main screen.
 * The account path first gets a result from IndihomeLoginActivity. Unknown numbers and accounts
 * lead to the failure screens. Every test uses a fresh ANDROID_ID so the backend sees a new
 * device.
 */
package id.co.cyrezo.movin.register;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.widget.EditText;

import id.co.cyrezo.libmovinphone.utils.PreferencesHelper;
import id.co.cyrezo.movin.R;
import id.co.cyrezo.movin.manager.SessionManager;
import id.co.cyrezo.movin.welcome.IntroActivity;

import movin.backend.MovinBackend;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Registration: intro, number and account paths through RegisterProcessActivity and
 * LoginActivity to the main screen, and the failure screen's retry, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class RegistrationTest {
    private static MovinBackend backend;
    private Application app;

    /** ButterKnife's click debouncing is static: a click's re-enable left unrun must not leak into other tests. */
    @org.junit.After
    public void enableClicks() throws Exception {
        java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = MovinBackend.start(0);
        backend.addSubscriber("0221234567", "budi@example.com");
        System.setProperty("movin.server", backend.getUrl());
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
        System.clearProperty("movin.server");
    }

    @Before
    public void setUp() throws Exception {
        // Also called before each test, so the first test starts with clicks enabled even if an
        // earlier test class left them disabled.
        enableClicks();
        app = RuntimeEnvironment.getApplication();
        // A new ANDROID_ID per test keeps one test's installation from being reused by the next.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "device-" + System.nanoTime());
        // consent given earlier
        android.preference.PreferenceManager.getDefaultSharedPreferences(app).edit().putString("keyData", "Allow").commit();
    }

    /**
     * Polls about 5 seconds for the activity to finish, idling the main looper each time, and then
     * returns the intent it started. This relies on each screen finishing itself after starting
     * its successor.
     */
    static Intent next(Activity activity) {
        for (int i = 0; i < 250 && !activity.isFinishing(); i++) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // The interrupt is rethrown as an AssertionError, so callers need no throws
                // clause.
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(activity.isFinishing());
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Registers this device by home number as the app does (RegisterProcessActivity with
     * RegisterActivity's extras, then LoginActivity); the main screen's intent.
     */
    public static Intent registerByNumber(String number) {
        Application app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "device-" + System.nanoTime());
        // These are the extras RegisterActivity sends for a home number, with category
        // "noPSTNLogin" and the number under "data".
        Intent process = new Intent(app, RegisterProcessActivity.class).putExtra("kategori", "noPSTNLogin").putExtra("data", number);
        Intent login = next(Robolectric.buildActivity(RegisterProcessActivity.class, process).setup().get());
        return next(Robolectric.buildActivity(LoginActivity.class, login).setup().get());
    }

    /**
     * Types the number into RegisterActivity and presses the number button. It returns the intent
     * that screen started, carrying the rewritten number and its category.
     */
    private Intent registerWithNumber(String typed) {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        ((EditText) register.findViewById(R.id.textNoIH)).setText(typed);
        register.findViewById(R.id.register_with_number).performClick();
        return next(register);
    }

    @Test
    public void introHandsOnToRegistration() {
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();
        intro.findViewById(R.id.intro_start).performClick();

        assertEquals(RegisterActivity.class.getName(), next(intro).getComponent().getClassName());
        // init re-reads the stored session, so isIntroIntroduced reflects what IntroActivity saved
        // on its click.
        SessionManager.init(app);
        assertTrue(SessionManager.isIntroIntroduced);
    }

    @Test
    public void registrationByNumberOpensMainScreen() throws Exception {
        // The typed "+62221234567" is expected to reach RegisterProcessActivity as "0221234567",
        // with the +62 prefix replaced by 0.
        Intent process = registerWithNumber("+62221234567");
        assertEquals(RegisterProcessActivity.class.getName(), process.getComponent().getClassName());
        assertEquals("0221234567", process.getStringExtra("data"));
        assertEquals("noPSTNLogin", process.getStringExtra("kategori"));

        Intent login = next(Robolectric.buildActivity(RegisterProcessActivity.class, process).setup().get());
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("budi@example.com", login.getStringExtra("email"));

        Intent main = next(Robolectric.buildActivity(LoginActivity.class, login).setup().get());
        assertEquals("id.co.cyrezo.movin.phone.PhoneActivity", main.getComponent().getClassName());
        assertEquals("false", main.getStringExtra("statusPhoneNumberExternal"));
        assertTrue(SessionManager.isInstallationRegistered());
        assertEquals("0221234567", SessionManager.getInstallation().getSubscriberId());
        assertEquals("budi@example.com", SessionManager.getUser().getEmail());
        assertEquals("budi@example.com", android.accounts.AccountManager.get(app).getAccountsByType(app.getPackageName())[0].name);
        // what the call screens, unregister, the header and the circle page read
        android.content.SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        // The SIP account the backend gave this installation must be stored where the call screens
        // read it.
        assertEquals(backend.getInstallation(SessionManager.getInstallation().getId().toString()).optString("sipAccount"), prefs.getString("sip_id_user_1", null));
        assertEquals("budi@example.com", prefs.getString("login_id", null));
        assertEquals(SessionManager.getAccessToken().getId(), prefs.getString("videoCallToken", null));
        assertEquals("0221234567", PreferencesHelper.getMyPhoneId());
        assertEquals("0221234567", SessionManager.getSubscriber().getId());
    }

    @Test
    public void numberRewrite() {
        // A leading 0 is kept as typed, while a leading "62" becomes "0", so "62221234567" turns
        // into "0221234567".
        assertEquals("0221234567", registerWithNumber("0221234567").getStringExtra("data"));
        assertEquals("0221234567", registerWithNumber("62221234567").getStringExtra("data"));
        // any other first character is sent as typed
        Intent other = registerWithNumber("812345678");
        assertEquals("812345678", other.getStringExtra("data"));
        // A number not in home form also switches the category to "notMyIhLogin".
        assertEquals("notMyIhLogin", other.getStringExtra("kategori"));
    }

    /** Signs in on the account stand-in started by activity, and hands its result back. */
    private Intent signInWithAccount(Activity activity, String email) {
        // The account screen is expected to be started for a result with request code 206.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(IndihomeLoginActivity.class.getName(), request.intent.getComponent().getClassName());
        assertEquals(206, request.requestCode);
        IndihomeLoginActivity signIn = Robolectric.buildActivity(IndihomeLoginActivity.class, request.intent).setup().get();
        ((EditText) signIn.findViewById(R.id.indihome_email)).setText(email);
        ((EditText) signIn.findViewById(R.id.indihome_password)).setText("secret");
        signIn.findViewById(R.id.indihome_sign_in).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(signIn).getResultCode());
        Intent result = shadowOf(signIn).getResultIntent();
        // Hands the sign-in result back to the starting activity, as the framework would after
        // IndihomeLoginActivity finishes.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, result);
        return result;
    }

    @Test
    public void accountPathReturns206AndRegisters() {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        register.findViewById(R.id.icon_my_indihome).performClick();
        Intent result = signInWithAccount(register, "budi@example.com");
        assertEquals("budi@example.com", result.getStringExtra("email"));
        assertFalse(result.getStringExtra("authorizationCode").isEmpty());

        Intent process = next(register);
        assertEquals("myIhLogin", process.getStringExtra("kategori"));
        // The access token from the sign-in result is passed unchanged into
        // RegisterProcessActivity.
        assertEquals(result.getStringExtra("accessToken"), process.getStringExtra("accessToken"));
        Intent login = next(Robolectric.buildActivity(RegisterProcessActivity.class, process).setup().get());
        assertEquals("budi@example.com", login.getStringExtra("email"));
        assertEquals("myIhLogin", login.getStringExtra("kategori"));
    }

    @Test
    public void accountWithoutServiceOpensRegisterFailure() {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        register.findViewById(R.id.icon_my_indihome).performClick();
        signInWithAccount(register, "nobody@example.com");
        Intent failure = next(Robolectric.buildActivity(RegisterProcessActivity.class, next(register)).setup().get());
        assertEquals(RegisterFailureActivity.class.getName(), failure.getComponent().getClassName());
        // Building the failure screen from the intent shows only that it starts with those extras
        // without throwing.
        Robolectric.buildActivity(RegisterFailureActivity.class, failure).setup();
    }

    @Test
    public void failedRegistrationRetriesWithAccount() {
        // 0229999999 is unknown to the backend, so RegisterProcessActivity sends it on to
        // RegisterFailActivity.
        Intent process = registerWithNumber("0229999999");
        Intent fail = next(Robolectric.buildActivity(RegisterProcessActivity.class, process).setup().get());
        assertEquals(RegisterFailActivity.class.getName(), fail.getComponent().getClassName());

        RegisterFailActivity failed = Robolectric.buildActivity(RegisterFailActivity.class, fail).setup().get();
        failed.findViewById(R.id.btn_register_myih_login_myindihome).performClick();
        signInWithAccount(failed, "budi@example.com");
        Intent retry = next(failed);
        assertEquals(RegisterProcessActivity.class.getName(), retry.getComponent().getClassName());
        assertEquals("budi@example.com", retry.getStringExtra("email"));

        // a cancelled sign-in goes back to registration
        failed = Robolectric.buildActivity(RegisterFailActivity.class, fail).setup().get();
        failed.findViewById(R.id.btn_register_myih_login_myindihome).performClick();
        ShadowActivity.IntentForResult request = shadowOf(failed).getNextStartedActivityForResult();
        // A cancelled sign-in delivers no data intent.
        shadowOf(failed).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        assertEquals(RegisterActivity.class.getName(), next(failed).getComponent().getClassName());

        // back leaves only when pressed twice
        failed = Robolectric.buildActivity(RegisterFailActivity.class, fail).setup().get();
        // The first back press only arms the exit and must leave the screen open.
        failed.onBackPressed();
        assertFalse(failed.isFinishing());
        failed.onBackPressed();
        assertTrue(failed.isFinishing());
    }
}
