/*
 * Calls WebAppInterface methods directly and reads the effects from AudioManager and the default
 * SharedPreferences. audioModes runs one bridge through speaker, ringtone, an unknown name and
 * setSpeakerMode, and each step's expectation depends on the state the previous step left.
 * callingTimeReplacesLastDuration shows that the last entry of the comma-separated duration list
 * is replaced, not appended to.
 */
package id.co.cyrezo.movin;

import android.app.Application;
import android.content.Context;
import android.media.AudioManager;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The call page's JavaScript bridge: audio routing and the call timer.
 */
@RunWith(RobolectricTestRunner.class)
public class WebAppInterfaceTest {

    @Test
    public void audioModes() {
        Application app = RuntimeEnvironment.getApplication();
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        WebAppInterface bridge = new WebAppInterface(app);

        assertTrue(bridge.setAudioMode("speaker"));
        assertEquals(AudioManager.MODE_IN_COMMUNICATION, audio.getMode());
        assertTrue(audio.isSpeakerphoneOn());

        assertTrue(bridge.setAudioMode("ringtone"));
        assertEquals(AudioManager.MODE_RINGTONE, audio.getMode());
        assertFalse(audio.isSpeakerphoneOn());

        // an unknown mode changes nothing
        assertFalse(bridge.setAudioMode("loud"));
        // The false return together with the unchanged mode shows that an unknown name is rejected
        // before AudioManager is touched.
        assertEquals(AudioManager.MODE_RINGTONE, audio.getMode());

        // "TRUE" switches the speaker on, so the match ignores case; "yes" switches it off, so it
        // is not read as true.
        bridge.setSpeakerMode("TRUE");
        assertEquals(AudioManager.MODE_IN_COMMUNICATION, audio.getMode());
        assertTrue(audio.isSpeakerphoneOn());
        bridge.setSpeakerMode("yes");
        assertFalse(audio.isSpeakerphoneOn());
    }

    @Test
    public void callingTimeReplacesLastDuration() {
        Application app = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("duration", "00:10,00:20").commit();
        // Example: the stored "00:10,00:20" updated with "00:35" keeps the first entry and swaps
        // the second, giving "00:10,00:35".
        new WebAppInterface(app).updateCallingTime("00:35");
        assertEquals("00:10,00:35", PreferenceManager.getDefaultSharedPreferences(app).getString("duration", null));
    }
}
