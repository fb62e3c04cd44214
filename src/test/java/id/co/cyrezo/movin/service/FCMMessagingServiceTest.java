package id.co.cyrezo.movin.service;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.TextView;

import com.google.firebase.messaging.RemoteMessage;

import id.co.cyrezo.movin.R;
import id.co.cyrezo.movin.phone.AudioCallActivity;
import id.co.cyrezo.movin.phone.IncomingCallActivity;
import id.co.cyrezo.movin.manager.SessionManager;
import id.co.cyrezo.movin.register.RegistrationTest;

import movin.backend.MovinBackend;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Push messages: an incoming call opens the call screen, a disconnect closes it and logs the
 * missed call.
 */
@RunWith(RobolectricTestRunner.class)
public class FCMMessagingServiceTest {
    private static MovinBackend backend;
    private Application app;
    private SharedPreferences prefs;
    private FCMMessagingService service;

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
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        prefs = PreferenceManager.getDefaultSharedPreferences(app);
        // Every test starts from a line marked "Online"; noCallScreenWhileTheLineIsNotOnline
        // overrides this.
        prefs.edit().putString("statusfeasibility", "Online").commit();
        service = Robolectric.setupService(FCMMessagingService.class);
    }

    /**
     * Arguments are read in key/value pairs, so push("type", "news") gives a bundle of from=1000
     * and type=news; an odd count throws at keyValues[i + 1].
     */
    private static RemoteMessage push(String... keyValues) {
        Bundle bundle = new Bundle();
        bundle.putString("from", "1000");
        for (int i = 0; i < keyValues.length; i += 2) bundle.putString(keyValues[i], keyValues[i + 1]);
        return new RemoteMessage(bundle);
    }

    private Intent incomingCall() {
        service.onMessageReceived(push("type", "incoming_call", "call_type", "incoming_trunk2user", "from_data", "+62899",
                "transaction_id", "t1", "video_possible", "false", "direction", "inbound", "webrtcgateway_wss", "wss://127.0.0.1:8089/ws",
                "to_real_destination_number", "0221234567"));
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent;
        // Drains every started activity and keeps the first IncomingCallActivity, so other screens
        // started first are skipped; draining also means the next call sees only new starts.
        while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
            if (IncomingCallActivity.class.getName().equals(intent.getComponent().getClassName())) return intent;
        }
        return null;
    }

    @Test
    public void incomingCallRingsAndDisconnectLogsItMissed() {
        Intent ring = incomingCall();
        assertEquals("+62899", ring.getStringExtra("label_call_from"));
        assertEquals("t1", ring.getStringExtra("transaction_id"));
        // calling_status "incoming" is what marks the line as ringing, and it is why the second
        // incomingCall() below returns null.
        assertEquals("incoming", prefs.getString("calling_status", null));
        // ringing already: a second call is not shown
        assertNull(incomingCall());

        IncomingCallActivity screen = Robolectric.buildActivity(IncomingCallActivity.class, ring).setup().get();
        assertEquals("+62899", ((TextView) screen.findViewById(R.id.label_call_from)).getText().toString());
        // The disconnect carries the same transaction id, t1, as the ring it ends.
        service.onMessageReceived(push("type", "call_disconnected", "transaction_id", "t1"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());
        assertNull(prefs.getString("calling_status", null));
        // These two entries are the missed-call record that the disconnect writes.
        assertEquals("3", prefs.getString("0", null));
        assertEquals("Call", prefs.getString("call", null));
    }

    @Test
    public void noCallScreenWhileTheLineIsNotOnline() {
        prefs.edit().putString("statusfeasibility", "Offline").commit();
        assertNull(incomingCall());
        assertNull(prefs.getString("calling_status", null));
    }

    @Test
    public void pickUpAnswersOnTheServerAndOpensTheCall() throws Exception {
        // Registering gives SessionManager an installation and gives the backend a sipAccount for
        // it.
        RegistrationTest.registerByNumber("0221234567");
        String sipAccount = backend.getInstallation(SessionManager.getInstallation().getId().toString()).getString("sipAccount");
        // a call for another line is not this device's to answer
        backend.ring("t1", "62299999@sip.movin");
        // The screen is still shown, but the backend refuses the pick-up, so no call page opens
        // and the call stays "ringing".
        assertEquals(null, pickUp(incomingCall()));
        assertEquals("ringing", backend.callState("t1"));
        // The first ring left calling_status set; without removing it, the next incomingCall()
        // would return null.
        prefs.edit().remove("calling_status").commit();

        // Now the ring is addressed to this installation's own SIP account, so answering it is
        // allowed.
        backend.ring("t1", sipAccount);
        Intent call = pickUp(incomingCall());
        assertEquals("answered", backend.callState("t1"));
        assertEquals(AudioCallActivity.class.getName(), call.getComponent().getClassName());
        assertEquals("t1", call.getStringExtra("transaction_id"));
        assertEquals("answering", prefs.getString("calling_status", null));
        // the call page, with this line as the caller
        AudioCallActivity page = Robolectric.buildActivity(AudioCallActivity.class, call).setup().get();
        // Reads the HTML that the call page loaded into its WebView.
        String html = shadowOf((android.webkit.WebView) page.findViewById(R.id.webViewVcall)).getLastLoadDataWithBaseURL().data;
        assertTrue(html.contains(sipAccount));
    }

    /** Picks the ringing call up on its screen; the screen it opens, if any. */
    private Intent pickUp(Intent ring) throws Exception {
        IncomingCallActivity screen = Robolectric.buildActivity(IncomingCallActivity.class, ring).setup().get();
        // A click earlier in the same test, from the first pickUp, can leave the static debounce
        // flag off, so it is turned back on before clicking.
        java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        screen.findViewById(R.id.buttonVideoCallPickUp).performClick();
        // The answer goes to the backend off the main thread, so this polls up to 250 × 20 ms,
        // about 5 s, idling the looper each time until the screen finishes.
        for (int i = 0; i < 250 && !screen.isFinishing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Null when the screen opened nothing, as happens for a call meant for another line.
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void newPushTokenReachesTheBackend() throws Exception {
        RegistrationTest.registerByNumber("0221234567");
        String installationId = SessionManager.getInstallation().getId().toString();
        service.onNewToken("push-2");
        // The token reaches the backend asynchronously, so this uses the same polling of about 5 s
        // before the assertion.
        for (int i = 0; i < 250 && !"push-2".equals(backend.getInstallation(installationId).optString("deviceToken")); i++) Thread.sleep(20);
        assertEquals("push-2", backend.getInstallation(installationId).optString("deviceToken"));
    }

    @Test
    public void newsGoesToTheInboxAndNotifies() {
        // Inbox fields are lists joined with "#@#"; each one is seeded with one earlier item so
        // the append can be seen.
        prefs.edit().putString("inboxtitle", "Old").putString("inboxcontent", "old").putString("inboxsubtitle", "2026-12-01")
                .putString("itemstatusread", "read").commit();
        service.onMessageReceived(push("type", "news", "title", "Promo", "content", "New plan<br>Visit : http://link.example/p"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Old#@#Promo", prefs.getString("inboxtitle", null));
        assertEquals("old#@#New plan<br>Visit : http://link.example/p", prefs.getString("inboxcontent", null));
        // A new item is stored as "unread" after the existing "read" one.
        assertEquals("read#@#unread", prefs.getString("itemstatusread", null));
        android.app.NotificationManager manager = (android.app.NotificationManager) app.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
        // Exactly one notification is posted for the news item.
        assertEquals(1, shadowOf(manager).size());
    }
}
