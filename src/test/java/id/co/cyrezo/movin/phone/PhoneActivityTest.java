package id.co.cyrezo.movin.phone;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.strongloop.android.loopback.AccessToken;
import com.strongloop.android.loopback.LocalInstallation;
import com.strongloop.android.loopback.UserRepository;

import id.co.cyrezo.movin.R;
import id.co.cyrezo.movin.manager.ApiManager;
import id.co.cyrezo.movin.manager.SessionManager;
import id.co.cyrezo.movin.model.UserModel;
import id.co.cyrezo.movin.phone.contact.ContactsFragment;
import id.co.cyrezo.movin.phone.service.FeasibilityService;
import id.co.cyrezo.movin.phone.status.StatusFragment;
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

import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The main screen of a registered installation, with the backend stand-in running.
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneActivityTest {
    static MovinBackend backend;
    Application app;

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

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** A signed-in user whose installation the subscriber 0221234567 has activated, as the start leaves it. */
    @Before
    public void register() throws Exception {
        app = RuntimeEnvironment.getApplication();
        String email = "user" + System.nanoTime() + "@example.com";
        String userId = backend.addUser(email, "secret", "Budi");
        String installationId = backend.addInstallation(userId, "device-1");
        backend.activate(installationId, "0221234567", "6281234");
        final boolean[] loggedIn = {false};
        ApiManager.getUserRepository().loginUser(email, "secret", new UserRepository.LoginCallback<UserModel>() {
            @Override
            public void onSuccess(AccessToken token, UserModel currentUser) {
                loggedIn[0] = true;
            }

            @Override
            public void onError(Throwable t) {
                throw new AssertionError(t);
            }
        });
        waitFor(() -> loggedIn[0]);
        app.getSharedPreferences(LocalInstallation.SHARED_PREFERENCES_NAME, 0).edit()
                .putString("installation", "{\"id\":\"" + installationId + "\"}").commit();
        SessionManager.isIntroIntroduced = true;
        SessionManager.save();
        SessionManager.init(app);
    }

    static PhoneActivity startPhone() throws Exception {
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        waitFor(welcome::isFinishing);
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(PhoneActivity.class.getName(), next.getComponent().getClassName());
        PhoneActivity phone = Robolectric.buildActivity(PhoneActivity.class, next).setup().get();
        waitFor(() -> FeasibilityService.changeFeasibilityStatus != FeasibilityService.FeasibilityStatus.CONNECTING);
        return phone;
    }

    @Test
    public void registeredInstallationStartsIntoMainScreen() throws Exception {
        PhoneActivity phone = startPhone();
        assertTrue(phone.getSupportFragmentManager().findFragmentById(R.id.phone_status) instanceof StatusFragment);
        Fragment page = phone.getSupportFragmentManager().findFragmentById(R.id.phone_content);
        assertTrue(page instanceof ContactsFragment);
        assertEquals(View.VISIBLE, phone.findViewById(R.id.layout_segmented_control).getVisibility());
        // the server finds the line feasible
        assertEquals(FeasibilityService.FeasibilityStatus.ONLINE, FeasibilityService.changeFeasibilityStatus);
        assertEquals("Online", PreferenceManager.getDefaultSharedPreferences(phone).getString("statusfeasibility", null));
        assertEquals(phone, PhoneActivity.instance());
    }
}
