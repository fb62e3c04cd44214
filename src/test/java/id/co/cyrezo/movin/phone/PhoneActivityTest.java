/*
 * Robolectric tests drive the main phone screen of an installation registered by a home number,
 * against a backend server started once for the whole class. Before each test, register() signs
 * the device up afresh. startPhone() then runs the welcome screen, follows the activity it
 * launches, and waits until the line's feasibility check leaves CONNECTING. Helpers such as
 * waitFor, click, press, dial and callPage drive views and wait for results posted back to the
 * main looper. Assertions read views, default shared preferences, the backend's records and each
 * activity's next started intent. The backend, the static feasibility status and
 * TestContactsProvider.rows outlive a single test, so tests reset the parts they rely on.
 */
package id.co.cyrezo.movin.phone;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.hardware.Camera;
import android.provider.ContactsContract;
import android.preference.PreferenceManager;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.common.internal.safeparcel.SafeParcelableSerializer;
import com.google.firebase.dynamiclinks.internal.DynamicLinkData;

import androidx.fragment.app.Fragment;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import id.co.cyrezo.movin.LinkHandlerActivity;
import id.co.cyrezo.movin.R;
import id.co.cyrezo.movin.manager.SessionManager;
import id.co.cyrezo.movin.phone.contact.ContactsFragment;
import id.co.cyrezo.movin.phone.favourite.FavouritesFragment;
import id.co.cyrezo.movin.phone.favourite.FavouritesManager;
import id.co.cyrezo.movin.phone.dial.NumpadDigit;
import id.co.cyrezo.movin.phone.dial.NumpadLayout;
import id.co.cyrezo.movin.phone.log.LogsFragment;
import id.co.cyrezo.movin.phone.more.InboxActivity;
import id.co.cyrezo.movin.phone.more.InboxDetailActivity;
import id.co.cyrezo.movin.phone.circle.CircleFragment;
import id.co.cyrezo.movin.phone.service.FeasibilityService;
import id.co.cyrezo.movin.phone.status.StatusFragment;
import id.co.cyrezo.movin.phone.videocall.VideocallFragment;
import id.co.cyrezo.movin.register.LoginActivity;
import id.co.cyrezo.movin.register.RegisterProcessActivity;
import id.co.cyrezo.movin.register.RegistrationTest;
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
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The main screen of a registered installation, with the backend stand-in running.
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneActivityTest {
    /**
     * One server shared by every test in the class, so records added by one test stay visible to
     * later ones.
     */
    static MovinBackend backend;
    /**
     * Set again before each test; used to grant permissions and to reach the default shared
     * preferences.
     */
    Application app;

    @BeforeClass
    public static void startBackend() throws Exception {
        // The server's address is published as the movin.server system property before any test
        // starts the app.
        backend = MovinBackend.start(0);
        System.setProperty("movin.server", backend.getUrl());
    }

    /**
     * Clearing the property keeps later classes in the same JVM from picking up the address of a
     * stopped server.
     */
    @AfterClass
    public static void stopBackend() {
        backend.stop();
        System.clearProperty("movin.server");
    }

    /**
     * Polls up to 250 times with 20 ms sleeps, about five seconds in all, idling the main looper
     * between checks. If the condition holds after the third idle, the loop exits at i = 3 after
     * roughly 60 ms. The final assert fails the test when the condition never held.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            // Idling runs the tasks that background work posted to the main thread, such as
            // callbacks and view updates the condition waits on.
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** POSTs JSON to the backend stand-in as another device would, and returns its answer. */
    static org.json.JSONObject post(String path, String token, String json) throws Exception {
        java.net.HttpURLConnection connection = (java.net.HttpURLConnection) new java.net.URL(backend.getUrl() + path).openConnection();
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json");
        if (token != null) connection.setRequestProperty("Authorization", token);
        // With doOutput set, HttpURLConnection sends the request as a POST. An error status makes
        // getInputStream throw, which fails the calling test.
        connection.getOutputStream().write(json.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        return new org.json.JSONObject(new String(connection.getInputStream().readAllBytes(), java.nio.charset.StandardCharsets.UTF_8));
    }

    /** This device, registered by the home number 0221234567 as the app does it. */
    String installationId;

    /**
     * Runs before each test, so every test starts from a freshly registered device.
     */
    @Before
    public void register() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // a fresh start holds no subscriber
        SessionManager.setSubscriber(null);
        // The nanoTime suffix gives each test's subscriber a distinct email, because the shared
        // server keeps the records of earlier tests.
        backend.addSubscriber("0221234567", "user" + System.nanoTime() + "@example.com");
        RegistrationTest.registerByNumber("0221234567");
        // Kept so tests can look up this device's record on the server, for example after
        // unregistering.
        installationId = SessionManager.getInstallation().getId().toString();
    }

    /**
     * WelcomeActivity decides where a registered installation goes. The assert pins that decision
     * to PhoneActivity, and the phone is built from that same intent so its extras carry over.
     */
    static PhoneActivity startPhone() throws Exception {
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        waitFor(welcome::isFinishing);
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(PhoneActivity.class.getName(), next.getComponent().getClassName());
        PhoneActivity phone = Robolectric.buildActivity(PhoneActivity.class, next).setup().get();
        // Waiting here means callers see the settled ONLINE or OFFLINE result rather than a check
        // still under way.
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
        TextView status = phone.findViewById(R.id.status_text);
        assertEquals("Online", status.getText().toString());
        // a check under way shows as such in the header, with the number
        FeasibilityService.changeFeasibilityStatus = FeasibilityService.FeasibilityStatus.CONNECTING;
        // The broadcast only tells the activity to re-read the static status set above; idling the
        // looper delivers it.
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(phone)
                .sendBroadcast(new Intent("PhoneServiceBroadcast").putExtra("from", "feasibility"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Connecting", status.getText().toString());
        assertEquals("0221234567", ((TextView) phone.findViewById(R.id.status_user_number)).getText().toString());
    }

    /** A tap on a ButterKnife-bound view: its debouncing re-enables through a handler of an earlier test's looper. */
    static void click(View view) throws Exception {
        java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        // The field is static, hence the null target. Resetting it first keeps a tap from being
        // swallowed as a repeat of an earlier one.
        enabled.setBoolean(null, true);
        view.performClick();
    }

    /**
     * A digit with no matching key is skipped silently, because the result of pressDigit is
     * ignored here.
     */
    static void press(View root, String digits) {
        for (char c : digits.toCharArray()) pressDigit(root, String.valueOf(c));
    }

    /**
     * Depth-first search over the view tree. The first NumpadDigit whose text equals the digit is
     * clicked, and that click's result ends the search; for example, pressing "0" walks the
     * children until the 0 key is reached.
     */
    static boolean pressDigit(View view, String digit) {
        if (view instanceof NumpadDigit && ((NumpadDigit) view).getText().toString().equals(digit)) return view.performClick();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (pressDigit(((ViewGroup) view).getChildAt(i), digit)) return true;
            }
        }
        return false;
    }

    @Test
    public void dialerLogsTheCallAndStartsIt() throws Exception {
        // The rows list is static, so contacts left by another test are cleared before this test's
        // single contact is added.
        TestContactsProvider.rows.clear();
        TestContactsProvider.rows.add(new Object[]{5L, "Doe, John", "+62812345"});
        // Registering under the contacts authority makes the app's contact queries read these
        // rows.
        Robolectric.setupContentProvider(TestContactsProvider.class, ContactsContract.AUTHORITY);
        PhoneActivity phone = startPhone();
        phone.bottomNavigationView.setSelectedItemId(R.id.navigation_dial);
        NumpadLayout numpad = phone.findViewById(R.id.dial_numpad);
        press(numpad, "0812");
        // "0812", then erase, drops the last digit to leave "081"; adding "2345" gives the
        // "0812345" asserted next.
        phone.findViewById(R.id.dial_erase).performClick();
        press(numpad, "2345");
        assertEquals("0812345", ((TextView) phone.findViewById(R.id.dial_address)).getText().toString());
        click(phone.findViewById(R.id.dial_audio_call));

        Intent call = shadowOf(phone).getNextStartedActivity();
        assertEquals(AudioCallActivity.class.getName(), call.getComponent().getClassName());
        // The typed 0812345 is expected to go out in the saved contact's form, +62812345.
        assertEquals("+62812345", call.getStringExtra("dialed_number"));
        assertEquals("outbound", call.getStringExtra("direction"));
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(phone);
        assertEquals("+62812345", prefs.getString("phoneNumber", null));
        // a comma in the contact's name would split the log's name list out of step
        assertEquals("Doe  John", prefs.getString("KEY_NAME_CALL_LOG", null));
        // Each of these keys is expected as the dialer's click leaves it in the default
        // preferences.
        assertEquals("2", prefs.getString("0", null));
        assertEquals("Call", prefs.getString("call", null));
        assertEquals("outgoing", prefs.getString("calling_status", null));

        // the call page: this line calls the line of the customer 0812345 through the gateway
        backend.activate(backend.addInstallation(backend.addUser("sari@example.com", "x", "Sari"), "device-sari"), "0812345", "62812345@sip.movin");
        // The intent the phone screen started is reused to open the call page, as the app would.
        AudioCallActivity page = Robolectric.buildActivity(AudioCallActivity.class, call).setup().get();
        android.webkit.WebView web = page.findViewById(R.id.webViewVcall);
        waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        String html = shadowOf(web).getLastLoadDataWithBaseURL().data;
        // The page must name this device's account and the callee's account, plus a secure
        // websocket address on the local host.
        assertTrue(html, html.contains("62221234567@sip.movin") && html.contains("62812345@sip.movin") && html.contains("wss://127.0.0.1:"));

        // offline: no call
        FeasibilityService.changeFeasibilityStatus = FeasibilityService.FeasibilityStatus.OFFLINE;
        // One more digit makes the address non-empty. The earlier call intent was already taken at
        // the start of the call page, so a null result means the video button started nothing
        // while offline.
        press(numpad, "9");
        click(phone.findViewById(R.id.dial_video_call));
        assertEquals(null, shadowOf(phone).getNextStartedActivity());
    }

    /** Dials the number with the voice or video button; the call page it opens, started. */
    static Activity dial(PhoneActivity phone, String number, int button) throws Exception {
        ((TextView) phone.findViewById(R.id.dial_address)).setText(number);
        // The text is set directly, bypassing the numpad. The page class is read from the intent,
        // so the same helper opens either the voice or the video call screen.
        click(phone.findViewById(button));
        Intent call = shadowOf(phone).getNextStartedActivity();
        return Robolectric.buildActivity(Class.forName(call.getComponent().getClassName()).asSubclass(Activity.class), call).setup().get();
    }

    /** The page a call page loads once the server has answered the call. */
    static String callPage(Activity page) throws Exception {
        android.webkit.WebView web = page.findViewById(R.id.webViewVcall);
        // The call page loads its HTML only after the server answers, hence the wait.
        waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        return shadowOf(web).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void outsideNumbersGoOutThroughTheTrunkVoiceOnly() throws Exception {
        // The camera permission is granted up front so the video screen proceeds instead of asking
        // for it.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        backend.activate(backend.addInstallation(backend.addUser("rina@example.com", "x", "Rina"), "device-rina"), "0813579", "62813579@sip.movin");
        PhoneActivity phone = startPhone();
        phone.bottomNavigationView.setSelectedItemId(R.id.navigation_dial);
        // A number with no registered line goes to the trunk host. A number registered on the
        // server, here 0813579, reaches its SIP account even by video.
        assertTrue(callPage(dial(phone, "0819999", R.id.dial_audio_call)).contains("0819999@trunk.movin"));
        assertTrue(callPage(dial(phone, "0813579", R.id.dial_video_call)).contains("62813579@sip.movin"));
        // an outside number takes no video
        dial(phone, "0819999", R.id.dial_video_call);
        // The refusal comes back asynchronously, so the test waits for the dialog before reading
        // its message.
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals(phone.getString(R.string.destination_not_support_video_call),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void businessUserFromPbxLinkCallsAndAnswers() throws Exception {
        backend.addSubscriber("0227654321", "biz@example.com");
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://app.example:8300/eula/lP.html"));
        // The link data is serialized under the Firebase extra key, so LinkHandlerActivity reads
        // it as a received dynamic link. The pbx query value ends with a token issued by the
        // server for the business email.
        SafeParcelableSerializer.serializeToIntentExtra(new DynamicLinkData(null, "https://app.example:8300/eula/lP.html?pbx=biz@example.com-Budi-Sales-Front-0812-100-1-[]-"
                + backend.issuePbxToken("biz@example.com"), 0, 0L, null, null), link, "com.google.firebase.dynamiclinks.DYNAMIC_LINK_DATA");
        Activity handler = Robolectric.buildActivity(LinkHandlerActivity.class, link).setup().get();
        // Each step finishes and names the next: the link handler, then the registration process,
        // whose next intent carries the email for sign-in.
        waitFor(handler::isFinishing);
        Activity process = Robolectric.buildActivity(RegisterProcessActivity.class, shadowOf(handler).getNextStartedActivity()).setup().get();
        waitFor(process::isFinishing);
        // the sign-in at the end of the PBX set-up (PbxSetupTest)
        Intent login = new Intent(app, LoginActivity.class).putExtra("email", shadowOf(process).getNextStartedActivity().getStringExtra("email"))
                .putExtra("kategori", "pbx");
        Activity signIn = Robolectric.buildActivity(LoginActivity.class, login).setup().get();
        waitFor(signIn::isFinishing);
        // After sign-in, the business account is expected under this key as the home number's SIP
        // account.
        String sipAccount = PreferenceManager.getDefaultSharedPreferences(app).getString("sip_id_user_1", null);
        assertEquals("62227654321@sip.movin", sipAccount);

        PhoneActivity phone = startPhone();
        phone.bottomNavigationView.setSelectedItemId(R.id.navigation_dial);
        // Even an outside number is called from the business account.
        assertTrue(callPage(dial(phone, "0819999", R.id.dial_audio_call)).contains(sipAccount));
        // The server holds transaction t9 as ringing this account, so the answer can be checked on
        // its side.
        backend.ring("t9", sipAccount);
        // The extras mimic an incoming trunk call; video_possible travels as the string "false".
        IncomingCallActivity ring = Robolectric.buildActivity(IncomingCallActivity.class, new Intent(app, IncomingCallActivity.class)
                .putExtra("label_call_from", "+62899").putExtra("call_type", "incoming_trunk2user").putExtra("transaction_id", "t9")
                .putExtra("video_possible", "false").putExtra("direction", "inbound")).setup().get();
        click(ring.findViewById(R.id.buttonVideoCallPickUp));
        waitFor(ring::isFinishing);
        // The pick-up must reach the server, which then records the transaction as answered.
        assertEquals("answered", backend.callState("t9"));
    }

    @Test
    public void callLogListsNewestFirstAndRedials() throws Exception {
        PhoneActivity phone = startPhone();
        phone.insertCallog("2", "+62811", "Call");
        phone.insertCallog("3", "+62822", "Vcall");
        phone.bottomNavigationView.setSelectedItemId(R.id.navigation_logs);
        assertTrue(phone.getSupportFragmentManager().findFragmentById(R.id.phone_content) instanceof LogsFragment);
        RecyclerView list = phone.findViewById(R.id.logs_recyclerView);
        // A RecyclerView creates its row views only during layout; without these two calls
        // getChildAt returns null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        assertEquals(2, list.getAdapter().getItemCount());
        View newest = list.getChildAt(0);
        assertEquals("+62822", ((TextView) newest.findViewById(R.id.log_number)).getText().toString());

        // Row 1 is the older entry, +62811, since the list shows newest first.
        list.getChildAt(1).findViewById(R.id.relative_log).performClick();
        Intent call = shadowOf(phone).getNextStartedActivity();
        assertEquals(AudioCallActivity.class.getName(), call.getComponent().getClassName());
        assertEquals("+62811", call.getStringExtra("dialed_number"));
        // The stored list grows in call order: the two logged calls, then the redial, give
        // "+62811,+62822,+62811".
        assertEquals("+62811,+62822,+62811", PreferenceManager.getDefaultSharedPreferences(phone).getString("phoneNumber", null));
    }

    /**
     * A fixed 1000 by 2000 size lays out enough rows for these lists. Callers fetch it again after
     * data changes, so the rows reflect the current adapter.
     */
    static RecyclerView laidOut(Activity activity, int id) {
        RecyclerView list = activity.findViewById(id);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return list;
    }

    @Test
    public void contactsSearchAndFavourites() throws Exception {
        TestContactsProvider.rows.clear();
        // Two rows share contact id 7, so three rows make two list items: one contact with two
        // numbers, and one with a single number.
        TestContactsProvider.rows.add(new Object[]{7L, "Bella", "+62811"});
        TestContactsProvider.rows.add(new Object[]{7L, "Bella", "+62812"});
        TestContactsProvider.rows.add(new Object[]{9L, "Adi", "+62899"});
        Robolectric.setupContentProvider(TestContactsProvider.class, ContactsContract.AUTHORITY);
        PhoneActivity phone = startPhone();

        RecyclerView list = laidOut(phone, R.id.contact_recyclerview);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Adi", ((TextView) list.getChildAt(0).findViewById(R.id.item_contact_name)).getText().toString());
        ((SearchView) phone.findViewById(R.id.contact_searchview)).setQuery("BEL", false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, laidOut(phone, R.id.contact_recyclerview).getAdapter().getItemCount());

        // the contact's details: its two numbers; the star makes it a favourite
        laidOut(phone, R.id.contact_recyclerview).getChildAt(0).performClick();
        android.app.Dialog detail = ShadowDialog.getLatestDialog();
        assertEquals("Bella", ((TextView) detail.findViewById(R.id.detail_name)).getText().toString());
        assertEquals(2, ((android.widget.ListView) detail.findViewById(R.id.contactdetail_listnumber)).getAdapter().getCount());
        detail.findViewById(R.id.detail_fav).performClick();
        assertEquals(View.VISIBLE, detail.findViewById(R.id.star_favo).getVisibility());
        detail.dismiss();

        phone.bottomNavigationView.setSelectedItemId(R.id.navigation_favourites);
        assertTrue(phone.getSupportFragmentManager().findFragmentById(R.id.phone_content) instanceof FavouritesFragment);
        RecyclerView favourites = laidOut(phone, R.id.favorite_recyclerview);
        assertEquals(1, favourites.getAdapter().getItemCount());
        assertEquals("Bella", ((TextView) favourites.getChildAt(0).findViewById(R.id.item_favourite_name)).getText().toString());
        // kept across starts
        FavouritesManager.load();
        assertEquals(1, FavouritesManager.getFavourites().size());

        // from the favourite, the star again removes it
        favourites.getChildAt(0).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.detail_fav).performClick();
        ShadowDialog.getLatestDialog().dismiss();
        FavouritesManager.load();
        assertEquals(0, FavouritesManager.getFavourites().size());
    }

    @Test
    public void inboxListsMessagesAndDetailMarksRead() throws Exception {
        // as FCMMessagingService.insertInbox leaves them, oldest first
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString("inboxtitle", "First#@#Second#@#Third")
                .putString("inboxcontent", "one#@#two<br>Visit : http://link.example/a#@#three")
                .putString("inboxsubtitle", "2026-12-01#@#2026-12-02#@#2026-12-03")
                .putString("itemstatusread", "unread#@#unread#@#unread").commit();
        PhoneActivity phone = startPhone();
        ru.nikartm.support.ImageBadgeView badge = phone.findViewById(R.id.notification_button_inbox);
        assertEquals(3, badge.getBadgeValue());
        badge.performClick();
        Intent open = shadowOf(phone).getNextStartedActivity();
        InboxActivity inbox = Robolectric.buildActivity(InboxActivity.class, open).setup().get();
        RecyclerView list = laidOut(inbox, R.id.rv_list_inbox);
        assertEquals(3, list.getAdapter().getItemCount());
        // The screen reverses the stored order: row 0 is the last stored message and row 2 the
        // first.
        assertEquals("Third", ((TextView) list.getChildAt(0).findViewById(R.id.inbox_txt)).getText().toString());
        assertEquals("2026-12-01", ((TextView) list.getChildAt(2).findViewById(R.id.inbox_subtxt)).getText().toString());

        // the oldest message
        list.getChildAt(2).findViewById(R.id.layout_item_data).performClick();
        Intent detailIntent = shadowOf(inbox).getNextStartedActivity();
        assertEquals(InboxDetailActivity.class.getName(), detailIntent.getComponent().getClassName());
        InboxDetailActivity detail = Robolectric.buildActivity(InboxDetailActivity.class, detailIntent).setup().get();
        assertEquals("First", ((TextView) detail.findViewById(R.id.inbox_detail_title_txt)).getText().toString());
        shadowOf(Looper.getMainLooper()).idle();
        // Opening the oldest message flips index 0 of the stored status list to read, and the
        // badge falls from 3 to 2.
        assertEquals("read#@#unread#@#unread", PreferenceManager.getDefaultSharedPreferences(app).getString("itemstatusread", null));
        assertEquals(2, badge.getBadgeValue());
    }

    @Test
    public void circleListsTheSubscribersExtensions() throws Exception {
        backend.addExtension("0221234567", "101", "6281001", "Citra");
        backend.addExtension("0221234567", "102", "6281002", "adi");
        // This key names the user's own extension, 102.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("NOMOR_EXT_BISNIS", "102").commit();
        PhoneActivity phone = startPhone();
        click(phone.findViewById(R.id.layout_circle));
        assertTrue(phone.getSupportFragmentManager().findFragmentById(R.id.phone_content) instanceof CircleFragment);
        // The list fills from a server request, so the test waits until it has rows.
        waitFor(() -> laidOut(phone, R.id.circle_recyclerview).getAdapter().getItemCount() > 0);
        RecyclerView list = laidOut(phone, R.id.circle_recyclerview);
        // the user's own extension is left out
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Citra", ((TextView) list.getChildAt(0).findViewById(R.id.item_contact_name)).getText().toString());
        assertEquals(View.GONE, phone.findViewById(R.id.empty_circle).getVisibility());
        ((SearchView) phone.findViewById(R.id.circle_searchview)).setQuery("CIT", false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, laidOut(phone, R.id.circle_recyclerview).getAdapter().getItemCount());
        ((SearchView) phone.findViewById(R.id.circle_searchview)).setQuery("", false);
        shadowOf(Looper.getMainLooper()).idle();
        list = laidOut(phone, R.id.circle_recyclerview);

        list.getChildAt(0).findViewById(R.id.icon_video_call).performClick();
        Intent call = shadowOf(phone).getNextStartedActivity();
        assertEquals(VideoCallActivity.class.getName(), call.getComponent().getClassName());
        // The extension number itself is dialed, and the call page is expected to show the account
        // that extension maps to, 6281001.
        assertEquals("101", call.getStringExtra("dialed_number"));
        // the call screens read it as a string
        assertEquals("true", call.getStringExtra("video_possible"));
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        assertTrue(callPage(Robolectric.buildActivity(VideoCallActivity.class, call).setup().get()).contains("6281001"));
    }

    @Test
    public void moreUnregistersTheDeviceAndStartsOver() throws Exception {
        // Read before the phone starts, so the account can still be checked once the device has
        // unregistered.
        String sipAccount = backend.getInstallation(installationId).getString("sipAccount");
        PhoneActivity phone = startPhone();
        phone.bottomNavigationView.setSelectedItemId(R.id.navigation_more);
        android.widget.ListView menu = phone.findViewById(R.id.menu_listview);
        assertEquals("Unregister", menu.getAdapter().getItem(7));
        assertEquals("Privacy Policy", menu.getAdapter().getItem(5));
        assertEquals("1.0", ((TextView) phone.findViewById(R.id.version_apps)).getText().toString());
        // Menu index 7 is Unregister, as asserted above. Idling lets the confirmation dialog
        // appear before its positive button is pressed.
        menu.performItemClick(menu.getAdapter().getView(7, null, menu), 7, 7);
        shadowOf(Looper.getMainLooper()).idle();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(phone::isFinishing);

        assertEquals(id.co.cyrezo.movin.welcome.IntroActivity.class.getName(), shadowOf(phone).getNextStartedActivity().getComponent().getClassName());
        assertEquals(null, SessionManager.getUser());
        org.json.JSONObject installation = backend.getInstallation(installationId);
        // On the server, the installation ends neither verified nor authorized, and its line is
        // unregistered.
        assertTrue(!installation.getBoolean("verified") && !installation.getBoolean("authorized"));
        assertTrue(backend.lineUnregistered(sipAccount));
    }

    @Test
    public void moreContactUsCallCenterOpensTheDialer() throws Exception {
        PhoneActivity phone = startPhone();
        phone.bottomNavigationView.setSelectedItemId(R.id.navigation_more);
        android.widget.ListView menu = phone.findViewById(R.id.menu_listview);
        // Menu index 2 opens the contact-us screen; row 4 there is the call centre.
        menu.performItemClick(menu.getAdapter().getView(2, null, menu), 2, 2);
        Activity contactUs = Robolectric.buildActivity(id.co.cyrezo.movin.phone.more.ContactUsActivity.class,
                shadowOf(phone).getNextStartedActivity()).setup().get();
        android.widget.ListView rows = contactUs.findViewById(R.id.contactus_listview);
        rows.performItemClick(rows.getAdapter().getView(4, null, rows), 4, 4);
        Intent dial = shadowOf(contactUs).getNextStartedActivity();
        // ACTION_DIAL only opens the dialer with the number filled in; it places no call.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:08005550100", dial.getDataString());
    }

    @Test
    public void infoButtonShowsTheLineStatusFromTheServer() throws Exception {
        PhoneActivity phone = startPhone();
        phone.findViewById(R.id.info_button).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog);
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        // The message is built from the server's report on this device's line.
        assertTrue(((TextView) dialog.findViewById(android.R.id.message)).getText().toString().contains("62221234567@sip.movin is active"));
        assertEquals("Refresh Network", dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).getText().toString());
    }

    @Test
    public void moreOpensSeamlessWiFiForTheCustomersDevice() throws Exception {
        PhoneActivity phone = startPhone();
        phone.bottomNavigationView.setSelectedItemId(R.id.navigation_more);
        laidOut(phone, R.id.menu_recyclerview).getChildAt(0).findViewById(R.id.icon_image).performClick();
        assertEquals(id.co.cyrezo.movin.internet.seamless.SeamlessActivity.class.getName(),
                shadowOf(phone).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void telLinkNumberOpensInTheDialer() throws Exception {
        // Built without startPhone, because this check needs only a running main screen.
        org.robolectric.android.controller.ActivityController<PhoneActivity> running = Robolectric.buildActivity(PhoneActivity.class).setup();
        PhoneActivity phone = running.get();
        // ExternalCallActivity hands the number of a tel: link on to the running main screen
        running.newIntent(new Intent(phone, PhoneActivity.class).putExtra("phoneNumberExternal", "0811222")
                .putExtra("statusPhoneNumberExternal", "true"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.id.navigation_dial, phone.bottomNavigationView.getSelectedItemId());
        assertEquals("0811222", ((TextView) phone.findViewById(R.id.dial_address)).getText().toString());
    }

    @Test
    public void contactSyncFillsTheVideoContactsPage() throws Exception {
        // three device contacts; the first is the home number of another customer with a registered line
        String andi = backend.addInstallation(backend.addUser("andi@example.com", "x", "Andi"), "device-andi");
        backend.activate(andi, "0812399", "62812399@sip.movin");
        TestContactsProvider.rows.clear();
        // Four rows share three contact ids, so a sync counts 3 contacts. Only the first contact
        // matches a registered line.
        TestContactsProvider.rows.add(new Object[]{1L, "Andi", "+62812399"});
        TestContactsProvider.rows.add(new Object[]{2L, "Budi Santoso", "+62822"});
        TestContactsProvider.rows.add(new Object[]{3L, "Citra", "+62833"});
        // Citra's second number becomes a customer's home number between two syncs
        TestContactsProvider.rows.add(new Object[]{3L, "Citra", "+62844"});
        Robolectric.setupContentProvider(TestContactsProvider.class, ContactsContract.AUTHORITY);
        // a device with a back camera only
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        // Camera 0, facing back, is the only camera, so the video page is expected to open that
        // one.
        ShadowCamera.addCameraInfo(0, back);
        PhoneActivity phone = startPhone();
        // the try-beta banner on the main screen opens the page; the toolbar's button syncs
        click(phone.findViewById(R.id.btn_try_beta));
        assertTrue(phone.getSupportFragmentManager().findFragmentById(R.id.phone_content) instanceof VideocallFragment);
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
        phone.findViewById(R.id.videocall_sync_button).performClick();
        assertEquals(View.VISIBLE, phone.findViewById(R.id.layout_view_snackbar).getVisibility());
        waitFor(() -> ((TextView) phone.findViewById(R.id.sum_sync_now)).getText().toString().equals("3 synced"));
        assertEquals("3 contacts", ((TextView) phone.findViewById(R.id.total_data_sync)).getText().toString());
        // Advances the main looper's clock 1.6 s, so tasks posted with delays up to that point run
        // and the connect and invite lists update.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));

        RecyclerView connect = laidOut(phone, R.id.rv_connect_movin);
        assertEquals(1, connect.getAdapter().getItemCount());
        assertEquals("Andi", ((TextView) connect.getChildAt(0).findViewById(R.id.list_connect_name)).getText().toString());
        assertEquals(2, laidOut(phone, R.id.rv_invite_movin).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, phone.findViewById(R.id.layout_not_connect_movin).getVisibility());

        // on Wi-Fi, the connect row places a video call to its Movin number
        shadowOf((android.net.ConnectivityManager) phone.getSystemService(android.content.Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                org.robolectric.shadows.ShadowNetworkInfo.newInstance(android.net.NetworkInfo.DetailedState.CONNECTED, android.net.ConnectivityManager.TYPE_WIFI, 0, true, true));
        connect.getChildAt(0).findViewById(R.id.layout_profile_connect_movin).performClick();
        Intent call = shadowOf(phone).getNextStartedActivity();
        assertEquals(VideoCallActivity.class.getName(), call.getComponent().getClassName());
        assertEquals("0812399", call.getStringExtra("dialed_number"));

        // Andi leaves Movin: the call is not supported, and Andi goes back to invite
        String token = post("/api/users/login", null, "{\"email\":\"andi@example.com\",\"password\":\"x\"}").getString("id");
        post("/api/installations/" + andi + "/revoke", token, "{}");
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // The same call intent is built again, now against the revoked line, so the server refuses
        // it.
        Robolectric.buildActivity(VideoCallActivity.class, call).setup();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog);
        assertEquals(app.getString(R.string.destination_not_support_video_call),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        // After the refusal, the connect list is empty and all three contacts are back under
        // invite.
        assertEquals(0, laidOut(phone, R.id.rv_connect_movin).getAdapter().getItemCount());
        assertEquals(3, laidOut(phone, R.id.rv_invite_movin).getAdapter().getItemCount());

        // The third contact's second number is now a registered home number, so the next sync
        // connects that contact and leaves 2 to invite.
        backend.activate(backend.addInstallation(backend.addUser("dewi@example.com", "x", "Dewi"), "device-dewi"), "0844", "62844@sip.movin");
        phone.findViewById(R.id.videocall_sync_button).performClick();
        waitFor(() -> ((TextView) phone.findViewById(R.id.sum_sync_now)).getText().toString().equals("3 synced"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        connect = laidOut(phone, R.id.rv_connect_movin);
        assertEquals(1, connect.getAdapter().getItemCount());
        assertEquals("Citra", ((TextView) connect.getChildAt(0).findViewById(R.id.list_connect_name)).getText().toString());
        assertEquals(2, laidOut(phone, R.id.rv_invite_movin).getAdapter().getItemCount());

        // two letters or more search the names a second later: a connect and an invite contact
        ((SearchView) phone.findViewById(R.id.contact_videocall_searchview)).setQuery("an", false);
        // 1.1 s is just past the one-second delay before a search of two or more letters runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertEquals(View.VISIBLE, phone.findViewById(R.id.layout_filter).getVisibility());
        RecyclerView filter = laidOut(phone, R.id.rv_filter_movin);
        assertEquals(2, filter.getAdapter().getItemCount());
        assertEquals("Budi Santoso", ((TextView) filter.getChildAt(1).findViewById(R.id.list_filter_name)).getText().toString());
    }
}
