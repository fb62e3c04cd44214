/*
 * Follows the app from its launcher intent through SplashScreenActivity and WelcomeActivity to the
 * screen WelcomeActivity then starts. That screen depends on saved session state and on what the
 * server says about the installation. One local MovinBackend serves the whole class on a free
 * port; its URL reaches the app through the movin.server system property, and setUp checks that
 * ConfigManager.API_URL was built from it. Each test shapes state by writing SharedPreferences and
 * SessionManager fields, calls SessionManager.init to reload them, and then asks
 * nextScreenFromLauncher which screen comes next.
 */
package id.co.cyrezo.movin;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.strongloop.android.loopback.AccessToken;
import com.strongloop.android.loopback.LocalInstallation;
import com.strongloop.android.loopback.UserRepository;

import id.co.cyrezo.movin.manager.ApiManager;
import id.co.cyrezo.movin.manager.ConfigManager;
import id.co.cyrezo.movin.manager.SessionManager;
import id.co.cyrezo.movin.model.UserModel;
import id.co.cyrezo.movin.welcome.WelcomeActivity;

import movin.backend.MovinBackend;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start: launcher, splash, WelcomeActivity, and the screen the session state picks, with the
 * backend stand-in running.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    /**
     * These names are compared only against the class name on a started intent.
     */
    private static final String PHONE = "id.co.cyrezo.movin.phone.PhoneActivity";
    private static final String INTRO = "id.co.cyrezo.movin.welcome.IntroActivity";
    private static final String REGISTER = "id.co.cyrezo.movin.register.RegisterActivity";

    /**
     * Shared by every test in the class; started once in startBackend and stopped in stopBackend.
     */
    private static MovinBackend backend;
    private Application app;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = MovinBackend.start(0);
        System.setProperty("movin.server", backend.getUrl());
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
        System.clearProperty("movin.server");
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // the manifest's application has run its start-up
        assertSame(app, MovinApplication.instance());
        assertEquals(backend.getUrl() + "/api", ConfigManager.API_URL);
    }

    /**
     * Confirms that the launcher intent names SplashScreenActivity and runs it until it starts
     * WelcomeActivity. It then runs WelcomeActivity and polls until that activity finishes, and
     * returns the class name of the activity it started. The poll sleeps in real time as well as
     * idling the looper, so replies from the backend can arrive.
     */
    private String nextScreenFromLauncher() throws Exception {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashScreenActivity.class.getName(), launch.getComponent().getClassName());
        Activity splash = Robolectric.buildActivity(SplashScreenActivity.class, launch).setup().get();
        // Advances the looper clock by 2 s so the splash's delayed hand-on runs. If nothing was
        // started by then, the next line throws, because getNextStartedActivity returns null.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent welcomeIntent = shadowOf(splash).getNextStartedActivity();
        assertEquals(WelcomeActivity.class.getName(), welcomeIntent.getComponent().getClassName());

        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class, welcomeIntent).setup().get();
        // Up to 250 rounds of 20 ms; the assertTrue after the loop fails if WelcomeActivity never
        // finishes.
        for (int i = 0; i < 250 && !welcome.isFinishing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(welcome.isFinishing());
        return shadowOf(welcome).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void firstStartShowsIntroThenRegistration() throws Exception {
        assertEquals(INTRO, nextScreenFromLauncher());

        // The intro is marked seen and saved, and init reloads the session, so the same launch
        // path must now lead to registration instead.
        SessionManager.isIntroIntroduced = true;
        SessionManager.save();
        SessionManager.init(app);
        assertEquals(REGISTER, nextScreenFromLauncher());
    }

    @Test
    public void engineInitRepeatsTheStartUp() {
        // Both values are cleared first, so the assertions show that initLibrary sets them again
        // rather than leaving them over from application start-up.
        ConfigManager.API_PLUGGY = null;
        SessionManager.setInstallation(null);

        MovinEngine.INSTANCE.initLibrary(app);
        assertEquals(backend.getUrl() + "/pluggy", ConfigManager.API_PLUGGY);
        assertNotNull(SessionManager.getInstallation());
    }

    @Test
    public void failedSyncRoutesByLastKnownState() throws Exception {
        // an installation the server does not let this (logged-out) device read
        String installationId = backend.addInstallation(backend.addUser("ani@example.com", "pw", "Ani"), "device-2");
        // The stored installation claims verified=true, but no user is logged in, so the server
        // refuses the read; the expected route is the one chosen from the local state alone.
        app.getSharedPreferences(LocalInstallation.SHARED_PREFERENCES_NAME, 0).edit()
                .putString("installation", "{\"id\":\"" + installationId + "\",\"verified\":true}").commit();
        SessionManager.init(app);

        assertEquals(INTRO, nextScreenFromLauncher());
    }

    @Test
    public void installationActivatedOnServerOpensMainScreen() throws Exception {
        String userId = backend.addUser("budi@example.com", "secret", "Budi");
        String installationId = backend.addInstallation(userId, "device-1");
        // A one-element array lets the anonymous callback set a flag that the test method can
        // read.
        final boolean[] loggedIn = {false};
        ApiManager.getUserRepository().loginUser("budi@example.com", "secret", new UserRepository.LoginCallback<UserModel>() {
            @Override
            public void onSuccess(AccessToken token, UserModel currentUser) {
                loggedIn[0] = true;
            }

            @Override
            public void onError(Throwable t) {
                // Throwing here fails the test as soon as a login error reaches the callback.
                throw new AssertionError(t);
            }
        });
        // Polls up to about 5 s for onSuccess, idling the looper so the callback can be delivered.
        for (int i = 0; i < 250 && !loggedIn[0]; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // what an earlier session leaves on the device: the installation's id, intro seen
        app.getSharedPreferences(LocalInstallation.SHARED_PREFERENCES_NAME, 0).edit()
                .putString("installation", "{\"id\":\"" + installationId + "\"}").commit();
        SessionManager.isIntroIntroduced = true;
        SessionManager.save();
        // This time the stored installation has no verified flag and the intro is marked seen, so
        // registration is expected until the server activates the installation.
        SessionManager.init(app);

        // not yet verified by the server
        assertEquals(REGISTER, nextScreenFromLauncher());

        // The local state is unchanged from the previous launch, so the move to PhoneActivity, and
        // the subscriber id and user name in the session, come only from the server's answer after
        // activation.
        backend.activate(installationId, "0221234567", "sip:6281234@sip.example");
        assertEquals(PHONE, nextScreenFromLauncher());
        assertEquals("0221234567", SessionManager.getInstallation().getSubscriberId());
        assertEquals("Budi", SessionManager.getUser().getName());
    }
}
