/*
 * Robolectric tests drive the TV remote's screens (QR pairing, the remote itself, programme
 * search, channel search, the box list and shortcut settings) and check what reaches the box or
 * the saved preferences. Each test gets a new backend, app and bound TvRemoteService in setUp, and
 * tearDown undoes them. Work that finishes later is polled with await. The box is brought online
 * only by the tests that need it, and pairing goes either through the QR scan flow or directly
 * through pairStb.
 */
package id.co.cyrezo.movin.tv;

import static id.co.cyrezo.movin.tv.TvTestEnv.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.SearchManager;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.talletia.iptvclient.android.androidsdk.SDKDLNAMgr;
import com.talletia.iptvclient.android.androidsdk.operation.dlna.DLNAObjectFactory;
import com.talletia.iptvclient.android.androidsdk.operation.dlna.OnDLNAEventListener;

import id.co.cyrezo.movin.R;
import id.co.cyrezo.movin.manager.SessionManager;
import id.co.cyrezo.movin.tv.manager.IPTVDLNAMgr;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import movin.backend.MovinBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/**
 * The TV remote's screens against the backend stand-in, with one set-top box on the DLNA
 * stand-in's LAN.
 */
@RunWith(RobolectricTestRunner.class)
public class TvScreensTest {
    /**
     * Set afresh for each test in setUp and released in tearDown.
     */
    private MovinBackend backend;
    private Application app;
    private TvRemoteService service;

    @Before
    public void setUp() throws Exception {
        backend = TvTestEnv.startBackend();
        app = TvTestEnv.initApp(backend);
        // Clears the SDK singleton's paired renderer so that a pairing made by one test does not
        // carry into the next, because the singleton outlives the test instance.
        SDKDLNAMgr.getInstance().setPairDMR(null);
        service = TvTestEnv.bindService(app);
    }

    @After
    public void tearDown() {
        // Undoes setUp in reverse order: the service first, then the box, then the backend it was
        // started on.
        service.onDestroy();
        TvTestEnv.stbOffline();
        backend.stop();
    }

    /**
     * Pairs without the QR screen by choosing the renderer directly.
     */
    private DLNAObjectFactory.Device pairStb() throws InterruptedException {
        DLNAObjectFactory.Device stb = TvTestEnv.stbOnline(app);
        // Takes the first renderer the manager lists, which is the box just brought online; if the
        // list is still empty, get(0) throws IndexOutOfBoundsException.
        IPTVDLNAMgr.getInstance().setDmr(IPTVDLNAMgr.getInstance().getDMRList().get(0));
        return stb;
    }

    /** The device's answers to the actions of the given code. */
    private List<String> answersTo(final String code) {
        // The listener adds to this list while the test's await reads it, and a copy-on-write list
        // allows both without locking.
        final List<String> answers = new CopyOnWriteArrayList<>();
        DLNAObjectFactory.getObject().registerListener(new OnDLNAEventListener() {
            @Override
            public void onNotify(com.talletia.iptvclient.android.androidsdk.operation.dlna.bean.DLNAEvent event) {
                // Keeps only action responses whose first argument is the given action code, so
                // responses to other actions are ignored.
                if (DLNAObjectFactory.EVENT_ACTION_RESPONSE.equals(event.getEvent()) && code.equals(event.getArg0())) {
                    answers.add((String) event.getObject());
                }
            }
        });
        return answers;
    }

    /**
     * Null until the screen has set an adapter on the list, which is why some tests await it
     * first.
     */
    private static RecyclerView.Adapter<?> adapterOf(Activity activity, int id) {
        return ((RecyclerView) activity.findViewById(id)).getAdapter();
    }

    /** Scan: QRScanActivity, started for its result, reads the code and returns it to the pair screen. */
    private static void scan(PairUseeTVActivity pair, String code) {
        // The scan button starts QRScanActivity for a result. Robolectric records that intent
        // instead of launching it, so the test builds the activity itself from the same intent.
        pair.findViewById(R.id.pair_scan_btn).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(pair).getNextStartedActivityForResult();
        QRScanActivity qr = Robolectric.buildActivity(QRScanActivity.class, asked.intent).setup().get();
        // Drops the recorded starts so that a later getNextStartedActivity sees only what the pair
        // screen starts after the result comes back.
        shadowOf(pair).clearNextStartedActivities();
        // Feeds the scanner a ZXing result holding only the text, with no raw bytes and no result
        // points.
        qr.handleResult(new Result(code, null, null, BarcodeFormat.QR_CODE));
        // Hands the scanner's result code and data to the pair screen as if QRScanActivity had
        // returned.
        shadowOf(pair).receiveResult(asked.intent, shadowOf(qr).getResultCode(), shadowOf(qr).getResultIntent());
    }

    /** The scanned box (its MAC in the code's deviceid) is paired, and the remote then opened sends it the next key. */
    @Test
    public void scanningTheBoxPairsItAndOpensTheRemote() throws Exception {
        // The returned device records in keys each key the box receives.
        DLNAObjectFactory.Device stb = TvTestEnv.stbOnline(app);
        PairUseeTVActivity activity = Robolectric.setupActivity(PairUseeTVActivity.class);
        scan(activity, "{\"userid\":\"u1\",\"deviceid\":\"STB-0495738B31C5\"}");
        // Pairing finishes later, so the test waits for the pair screen to close before checking
        // its effects.
        await(activity::isFinishing);
        // The stored id is the deviceid taken from the scanned JSON, and the renderer chosen is
        // the box online under STB_UDN.
        assertEquals("STB-0495738B31C5", SessionManager.getPairedDMRDeviceId());
        assertEquals(TvTestEnv.STB_UDN, IPTVDLNAMgr.getInstance().getDmr().getUDN());
        // Once it has closed, the pair screen has started TvRemoteActivity. Building the remote
        // from that intent shows that it sends the volume key to the box just paired.
        Intent remote = shadowOf(activity).getNextStartedActivity();
        assertEquals(TvRemoteActivity.class.getName(), remote.getComponent().getClassName());
        TvRemoteActivity remoteActivity = Robolectric.buildActivity(TvRemoteActivity.class, remote).setup().get();
        remoteActivity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        await(() -> stb.keys.size() == 1);
    }

    /** The pair menu asks PairUseeTVActivity for a pairing, which returns to this remote instead of opening another. */
    @Test
    public void pairMenuReturnsThePairingToTheSameRemote() throws Exception {
        TvTestEnv.stbOnline(app);
        // Set before the remote is created and its menu is clicked.
        TvRemoteService.isLoggedIn = true;
        TvRemoteActivity remote = Robolectric.setupActivity(TvRemoteActivity.class);
        shadowOf(remote).clickMenuItem(R.id.action_pair_new_device);
        ShadowActivity.IntentForResult asked = shadowOf(remote).getNextStartedActivityForResult();
        assertEquals(PairUseeTVActivity.class.getName(), asked.intent.getComponent().getClassName());
        // The request code lets the remote recognise the pairing result in onActivityResult.
        assertEquals(BaseTVActivity.REQ_PAIR, asked.requestCode);
        shadowOf(remote).clearNextStartedActivities();
        ActivityController<PairUseeTVActivity> pair = Robolectric.buildActivity(PairUseeTVActivity.class, asked.intent);
        // Robolectric does not fill in a caller for an activity built directly, so the caller is
        // set by hand, as when the pair screen is started for a result.
        shadowOf(pair.get()).setCallingActivity(remote.getComponentName());
        scan(pair.setup().get(), "{\"userid\":\"u1\",\"deviceid\":\"STB-0495738B31C5\"}");
        await(pair.get()::isFinishing);
        // The pairing goes back as RESULT_OK, and no second remote is started.
        assertEquals(Activity.RESULT_OK, shadowOf(pair.get()).getResultCode());
        assertNull(shadowOf(pair.get()).getNextStartedActivity());
    }

    @Test
    public void volumeKeysGoToThePairedDevice() throws Exception {
        DLNAObjectFactory.Device stb = pairStb();
        TvRemoteActivity activity = Robolectric.setupActivity(TvRemoteActivity.class);
        // Captured before the keys are sent. Each onKeyDown must return true, meaning the remote
        // consumed the key.
        List<String> keys = stb.keys;
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN)));
        await(() -> keys.size() == 3);
        // A one-element array lets the callback lambda store its answer, because a lambda can only
        // capture effectively final locals.
        final String[] volume = new String[1];
        // Reads back what the box reports after two volume-ups and one volume-down; the key name
        // is spelt as the SDK uses it.
        SDKDLNAMgr.getInstance().getVolumn(null, (sessionID, returnCode, returnMsg, rspParams) -> volume[0] = rspParams.get("currentvolumn"));
        await(() -> volume[0] != null);
        assertEquals("51", volume[0]);
    }

    @Test
    public void remoteShowsOneTabPerSection() throws Exception {
        // A controller rather than setupActivity, so that the activity can be recreated below.
        ActivityController<TvRemoteActivity> controller = Robolectric.buildActivity(TvRemoteActivity.class).setup();
        TvRemoteActivity activity = controller.get();
        TabLayout tabs = activity.findViewById(R.id.tv_tabs);
        // The tabs are filled later, and only the first two titles are checked.
        await(() -> tabs.getTabCount() == 3);
        assertEquals("News", tabs.getTabAt(0).getText().toString());
        assertEquals("Movies", tabs.getTabAt(1).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_progress).getVisibility());
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // The toolbar menu is inflated after setup, so the test waits for it.
        await(() -> toolbar.getMenu().findItem(R.id.action_pair_new_device) != null);
        assertTrue(toolbar.getMenu().findItem(R.id.action_pair_new_device).getIcon() != null);

        // recreated, as after a rotation, it shows the sections again
        controller.recreate();
        // After recreate, get returns the new instance, so its views have to be looked up again.
        TabLayout restored = controller.get().findViewById(R.id.tv_tabs);
        await(() -> restored.getTabCount() == 3);
    }

    /** The box then plays the programme on its channel. */
    @Test
    public void playSendsTheProgramToTheDevice() throws Exception {
        pairStb();
        TvRemoteActivity activity = Robolectric.setupActivity(TvRemoteActivity.class);
        ViewPager pager = activity.findViewById(R.id.tv_viewpager);
        // The play button exists only once the pager has loaded a programme page.
        await(() -> pager.findViewById(R.id.tv_program_play) != null);
        pager.findViewById(R.id.tv_program_play).performClick();
        final String[] channel = new String[1];
        // Asks the box which channel it is on after the play click; the expected value is what the
        // box then reports.
        SDKDLNAMgr.getInstance().getChannelInfo(null, (sessionID, returnCode, returnMsg, rspParams) -> channel[0] = rspParams.get("channelcode"));
        await(() -> channel[0] != null);
        assertEquals("12", channel[0]);
    }

    private Activity search(String query) {
        // Built as the search dialog delivers a query: ACTION_SEARCH with the text in
        // SearchManager.QUERY.
        Intent intent = new Intent(app, TvSearchActivity.class).setAction(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, query);
        return Robolectric.buildActivity(TvSearchActivity.class, intent).setup().get();
    }

    @Test
    public void searchListsTheProgramsFound() throws Exception {
        Activity activity = search("report");
        // Waits for the progress view to hide before counting, so the count is not taken while the
        // list is still empty.
        await(() -> activity.findViewById(R.id.tv_programs_progress).getVisibility() == View.GONE);
        assertEquals(1, adapterOf(activity, R.id.tv_programs_list).getItemCount());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_programs_empty).getVisibility());
    }

    @Test
    public void searchWithNoResultShowsTheEmptyText() throws Exception {
        Activity activity = search("cartoon");
        // A query that matches nothing shows the empty text, and the list has no items.
        await(() -> activity.findViewById(R.id.tv_programs_empty).getVisibility() == View.VISIBLE);
        assertEquals(0, adapterOf(activity, R.id.tv_programs_list).getItemCount());
    }

    @Test
    public void channelSearchFiltersByTitleIgnoringCase() throws Exception {
        TvSearchChannelActivity activity = Robolectric.setupActivity(TvSearchChannelActivity.class);
        // The adapter is set only after the channels load. The three items then shrink to one for
        // the upper-case query.
        await(() -> adapterOf(activity, R.id.rv_list_channel) != null);
        assertEquals(3, adapterOf(activity, R.id.rv_list_channel).getItemCount());
        ((SearchView) activity.findViewById(R.id.channel_searchview)).setQuery("MOVIE", false);
        await(() -> adapterOf(activity, R.id.rv_list_channel).getItemCount() == 1);
    }

    @Test
    public void channelSearchPlaySendsTheProgramToTheDevice() throws Exception {
        pairStb();
        // Registered before the click so that the response to this action code is not missed.
        List<String> pushes = answersTo("8506");
        TvSearchChannelActivity activity = Robolectric.setupActivity(TvSearchChannelActivity.class);
        RecyclerView list = activity.findViewById(R.id.rv_list_channel);
        await(() -> list.findViewById(R.id.tv_program_play) != null);
        list.findViewById(R.id.tv_program_play).performClick();
        await(() -> !pushes.isEmpty());
        // The response text doubles as the failure message, so a failing run shows what the box
        // answered.
        assertTrue(pushes.get(0), pushes.get(0).contains("<returncode>0</returncode>"));
    }

    @Test
    public void stbListOpensTheRemoteControl() throws Exception {
        PairSTBActivity activity = Robolectric.setupActivity(PairSTBActivity.class);
        RecyclerView list = activity.findViewById(R.id.rv_list_stb);
        // Waits for the single row, the box, before clicking it.
        await(() -> list.getChildCount() == 1);
        list.getChildAt(0).performClick();
        assertEquals(TvControlRemoteActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void shortcutSettingsAreSaved() {
        // Only the up and left spinners are changed. Down still saves the activity's current
        // choice, and saving also closes the screen.
        SettingShortcutActivity activity = Robolectric.setupActivity(SettingShortcutActivity.class);
        ((MaterialSpinner) activity.findViewById(R.id.spinner_up)).setSelectedIndex(1);
        ((MaterialSpinner) activity.findViewById(R.id.spinner_left)).setSelectedIndex(3);
        activity.findViewById(R.id.btn_save_setting_shortcut).performClick();
        assertEquals("Movie", PreferenceManager.getDefaultSharedPreferences(app).getString("shortcutKeyUp", null));
        assertEquals("New Program", PreferenceManager.getDefaultSharedPreferences(app).getString("shortcutKeyDown", null));
        assertEquals("Sport", PreferenceManager.getDefaultSharedPreferences(app).getString("shortcutKeyLeft", null));
        assertTrue(activity.isFinishing());
    }
}
