/*
 * Runs the PBX registration screens in order: the business number, the shortcut menu, the greeting
 * recording and the greeting profile, then checks that the flow ends at the sign-in. Each screen
 * is built from the Intent the previous one started, which next() collects after checking that the
 * previous screen finished. The screens and the test share the default SharedPreferences: the test
 * seeds the business number there and reads back the menu JSON and the greeting file's path and
 * name. ShadowAudioRecord is given a generated tone as its microphone source, and that source is
 * cleared after every test.
 */
package id.co.cyrezo.movin.register.pbx;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.TextView;

import id.co.cyrezo.movin.R;
import id.co.cyrezo.movin.register.LoginActivity;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;

import java.io.File;
import java.io.RandomAccessFile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The PBX set-up: business number, the three shortcut rows into JSON_MENU_EXT, a recorded greeting
 * saved as a WAV file, and on to the sign-in.
 */
@RunWith(RobolectricTestRunner.class)
public class PbxSetupTest {

    /** ButterKnife's click debouncing is static: a click's re-enable left unrun must not leak into other tests. */
    @org.junit.After
    public void enableClicks() throws Exception {
        // The field is private and static, so reflection opens it and setBoolean takes null for
        // the instance.
        java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    @Before
    public void setUp() throws Exception {
        // Running the same reset before each test means a test also starts with clicks enabled,
        // not only leaves them enabled.
        enableClicks();
    }

    @After
    public void tearDown() {
        // Drops the tone source so that a later test using AudioRecord does not read the generated
        // samples.
        ShadowAudioRecord.clearSource();
    }

    /**
     * Idling the main looper first runs the finish() and startActivity work that the click posted;
     * the returned Intent is null if the screen started nothing.
     */
    private static Intent next(Activity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void setupSavesMenuAndGreeting() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        // Seeded before the first screen is built, because that screen shows this value in
        // business_extension.
        prefs.edit().putString("NOMOR_EXT_BISNIS", "100").commit();
        // a 440 Hz tone, at about the pace of a microphone
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] audioData, int offsetInShorts, int sizeInShorts, boolean isBlocking) {
                // Each sample is 8000·sin(2π·440·i/44100), for example i = 25 gives about 8000, so
                // the peak stays inside the short range of ±32767; i restarts at 0 on every read.
                for (int i = 0; i < sizeInShorts; i++) audioData[offsetInShorts + i] = (short) (8000 * Math.sin(i * 2 * Math.PI * 440 / 44100));
                try {
                    Thread.sleep(5);
                } catch (InterruptedException ignored) {
                }
                // Reporting the full requested size means every read is complete and never short.
                return sizeInShorts;
            }
        });

        Intent start = new Intent(app, SetupBusinessNumberActivity.class).putExtra("email", "biz@example.com")
                .putExtra("kategori", "pbx").putExtra("mode", "register");
        SetupBusinessNumberActivity business = Robolectric.buildActivity(SetupBusinessNumberActivity.class, start).setup().get();
        assertEquals("100", ((TextView) business.findViewById(R.id.business_extension)).getText().toString());
        // The menu screen below is built only from the Intent this click starts, so the business
        // screen must finish and start it.
        business.findViewById(R.id.step_next).performClick();

        SetupShortcutMenuIVRActivity menu = Robolectric.buildActivity(SetupShortcutMenuIVRActivity.class, next(business)).setup().get();
        ((EditText) menu.findViewById(R.id.setup_label_one)).setText("Sales");
        ((EditText) menu.findViewById(R.id.setup_label_two)).setText("Support");
        ((EditText) menu.findViewById(R.id.setup_label_three)).setText("Billing");
        menu.findViewById(R.id.step_next).performClick();
        // Read straight after the click with no looper idle, so the menu screen must write
        // JSON_MENU_EXT while it handles the click.
        JSONArray rows = new JSONArray(prefs.getString("JSON_MENU_EXT", null));
        assertEquals(3, rows.length());
        // Index 2 is the third row, whose fields are checked here while its label is not.
        assertEquals("102", rows.getJSONObject(2).getString("ext"));
        assertEquals("2", rows.getJSONObject(2).getString("digit"));
        assertEquals("Support", rows.getJSONObject(1).getString("label"));

        Intent ivrIntent = next(menu);
        assertEquals("biz@example.com", ivrIntent.getStringExtra("email"));
        SetupIVRActivity ivr = Robolectric.buildActivity(SetupIVRActivity.class, ivrIntent).setup().get();
        assertEquals("Sales", ((EditText) ivr.findViewById(R.id.data_setup_label)).getText().toString());
        // The first click starts recording; idling runs the posted work, and the 200 ms sleep lets
        // the recorder pull several chunks from the tone source before the second click stops it.
        ivr.findViewById(R.id.ib_start_recording).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(200);
        ivr.findViewById(R.id.ib_start_recording).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ivr.findViewById(R.id.step_next).performClick();

        // FILE_GREETING holds the full path, and FILE_NAME_GREETING must hold just the last part
        // of it.
        File greeting = new File(prefs.getString("FILE_GREETING", null));
        assertEquals(greeting.getName(), prefs.getString("FILE_NAME_GREETING", null));
        // More than 44 bytes means sample data follows the 44-byte WAV header.
        assertTrue(greeting.length() > 44);
        try (RandomAccessFile wav = new RandomAccessFile(greeting, "r")) {
            byte[] tag = new byte[4];
            wav.readFully(tag);
            assertEquals("RIFF", new String(tag, "US-ASCII"));
            // Offset 24 is the fmt sample rate, stored little-endian; RandomAccessFile.readInt
            // reads big-endian, hence reverseBytes.
            wav.seek(24);
            assertEquals(44100, Integer.reverseBytes(wav.readInt()));
            // Offset 40 is the data chunk size, which must equal the file length minus the 44
            // header bytes, so the header has to be written after the last sample.
            wav.seek(40);
            assertEquals(greeting.length() - 44, Integer.reverseBytes(wav.readInt()));
        }

        GreetingProfilePBXActivity done = Robolectric.buildActivity(GreetingProfilePBXActivity.class, next(ivr)).setup().get();
        done.findViewById(R.id.step_next).performClick();
        Intent login = next(done);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The "pbx" category given to the first screen must still travel with the Intent after
        // passing through all four screens.
        assertEquals("pbx", login.getStringExtra("kategori"));
    }
}
