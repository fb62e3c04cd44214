package id.co.cyrezo.movin.phone.speedtest;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import id.co.cyrezo.movin.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class StartSpeedTestActivityTest {

    @Test
    public void startsOnTheStartSectionAndTestAgainReturnsThere() throws Exception {
        java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        StartSpeedTestActivity activity = Robolectric.setupActivity(StartSpeedTestActivity.class);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_section_start_speedtest).getVisibility());

        activity.layoutSectionStart.setVisibility(View.GONE);
        activity.layoutSectionFinish.setVisibility(View.VISIBLE);
        activity.findViewById(R.id.btn_start_more).performClick();
        assertEquals(View.VISIBLE, activity.layoutSectionStart.getVisibility());
        assertEquals(View.GONE, activity.layoutSectionFinish.getVisibility());

        RecyclerView devices = activity.findViewById(R.id.rv_devices_connected);
        ListDeviceClient client = (ListDeviceClient) devices.getAdapter();
        client.setDeviceConnect(new JSONArray().put(new JSONObject().put("deviceName", "STB").put("ipAddress", "192.168.1.20")));
        assertEquals(1, client.getItemCount());
    }
}
