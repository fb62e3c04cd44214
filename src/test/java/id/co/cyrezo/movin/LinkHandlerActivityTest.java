/*
 * Gives LinkHandlerActivity an intent that already carries resolved dynamic link data, as Play
 * services delivers it. The test checks that the activity starts RegisterProcessActivity with the
 * "pbx" category and the email, and stores values from the link in the default SharedPreferences.
 * The expected values are all taken from the deep link's pbx parameter.
 */
package id.co.cyrezo.movin;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.google.android.gms.common.internal.safeparcel.SafeParcelableSerializer;
import com.google.firebase.dynamiclinks.internal.DynamicLinkData;

import id.co.cyrezo.movin.register.RegisterProcessActivity;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * A dynamic link, as Play services hands it to the app already resolved, starts registration.
 */
@RunWith(RobolectricTestRunner.class)
public class LinkHandlerActivityTest {

    @Test
    public void pbxLinkStoresBusinessLineAndRegisters() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // From the dash-separated pbx value, the test expects the first field as the email, "100"
        // as the ext of the first JSON_MENU_EXT entry, and the last field, "tok", as
        // videoCallToken.
        String deepLink = "https://app.example:8300/eula/lP.html?pbx=biz@example.com-Budi-Sales-Front-0812-100-1-[]-tok";
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://app.example:8300/eula/lP.html"));
        // Serialises DynamicLinkData under the extra key the Firebase Dynamic Links library reads,
        // so the activity's lookup of the pending link finds it in the intent.
        SafeParcelableSerializer.serializeToIntentExtra(new DynamicLinkData(null, deepLink, 0, 0L, null, null), intent,
                "com.google.firebase.dynamiclinks.DYNAMIC_LINK_DATA");

        Activity handler = Robolectric.buildActivity(LinkHandlerActivity.class, intent).setup().get();
        // Idles the main looper so the link lookup's result listener runs and starts the next
        // screen before it is read.
        shadowOf(Looper.getMainLooper()).idle();

        Intent process = shadowOf(handler).getNextStartedActivity();
        assertEquals(RegisterProcessActivity.class.getName(), process.getComponent().getClassName());
        assertEquals("pbx", process.getStringExtra("kategori"));
        assertEquals("biz@example.com", process.getStringExtra("email"));
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        assertEquals("tok", prefs.getString("videoCallToken", null));
        assertEquals("100", new JSONArray(prefs.getString("JSON_MENU_EXT", null)).getJSONObject(0).getString("ext"));
    }
}
