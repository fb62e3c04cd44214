/*
 * Tests the DownloadTaskMgrHttp singleton under Robolectric. The active network is faked through
 * the ConnectivityManager shadow, and task reports come from HomeCloudInterface's static task
 * table. The tests cover a resumed task being listed with its name, sizes above 2 GB held as
 * longs, the offline play URL on the mobile network, and tasks stopped after a switch to mobile.
 * The main looper is idled by hand so that work the manager posts to it runs before each
 * assertion.
 */
package com.talletia.iptvclient.android.androidsdk.player.download;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.homecloud.HomeCloudInterface;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.util.Date;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DownloadTaskMgrHttpTest {

    private final Context app = RuntimeEnvironment.getApplication();

    private void network(int type, String typeName) {
        NetworkInfo info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true,
                NetworkInfo.State.CONNECTED);
        // The shadow's factory takes no type name, so mTypeName is set by reflection to match the
        // chosen type.
        ReflectionHelpers.setField(info, "mTypeName", typeName);
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(info);
    }

    /** The manager started on Wi-Fi with its proxy ready, and one task resumed on the box. */
    private DownloadTaskMgrHttp startedWithTask(String id) throws Exception {
        network(ConnectivityManager.TYPE_WIFI, "WIFI");
        DownloadTaskMgrHttp mgr = DownloadTaskMgrHttp.getInstance();
        mgr.init(app);
        assertTrue(mgr.getPorxyPort() > 0);
        // Polls for up to 250 rounds of 20 ms, about 5 seconds, and idles the main looper each
        // round so proxy status updates posted there can run.
        for (int i = 0; i < 250 && mgr.getDownloadProxyInitStatus() != DownloadTaskMgrHttp.PROXY_STATUS_READY; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(DownloadTaskMgrHttp.PROXY_STATUS_READY, mgr.getDownloadProxyInitStatus());

        DownloadTaskBeanHttp task = new DownloadTaskBeanHttp();
        task.setTaskID(id);
        task.setVideoheadid("h-" + id);
        task.setVideoName("Film " + id);
        task.setTaskDefinition("HD");
        task.setDownloadUrl("http://127.0.0.1:1/" + id + ".ts");
        task.setCoverPath("");
        task.setIsDrm("0");
        task.setTaskAddDate(new Date());
        task.setExpiredDate(new Date());
        // resumeTask returns 0 on success; idling afterwards lets the box's task report arrive and
        // the list fill.
        assertEquals(0, mgr.resumeTask(task));
        shadowOf(Looper.getMainLooper()).idle();
        return mgr;
    }

    private static DownloadTaskBeanHttp listed(DownloadTaskMgrHttp mgr, String id) {
        for (DownloadTaskBeanHttp t : mgr.getDownloadList(DownloadTaskMgrHttp.LIST_DOWNLOADING)) {
            if (id.equals(t.getTaskID())) {
                return t;
            }
        }
        return null;
    }

    @Test
    public void startedTaskIsReportedByTheBoxAndListed() throws Exception {
        DownloadTaskMgrHttp mgr = startedWithTask("v1");

        // the box's task report names an unknown task, whose details the manager then queries
        assertEquals("v1", listed(mgr, "v1").getTaskID());
        assertEquals("Film v1", mgr.getVideoNameByTaskId("v1"));

        // the box reports a task above 2 GB
        Map<String, JSONObject> tasks = ReflectionHelpers.getStaticField(HomeCloudInterface.class, "tasks");
        // 3000000000 is above the int limit of 2147483647, so the size must be parsed into a long.
        // The downloaded size "2500000000.5" has a fraction, which must be dropped to give
        // 2500000000.
        tasks.get("v1").put("totalsize", "3000000000").put("downloadsize", "2500000000.5");
        mgr.fillDataIntoList();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3000000000L, listed(mgr, "v1").getVideoSize());
        assertEquals(2500000000L, listed(mgr, "v1").getSizeAlreadyDownloaded());
    }

    @Test
    public void startedOnTheMobileNetworkPlaysOfflineFromTheLocalProxy() {
        network(ConnectivityManager.TYPE_MOBILE, "MOBILE");
        DownloadTaskMgrHttp mgr = DownloadTaskMgrHttp.getInstance();
        mgr.init(app);

        assertEquals(DownloadTaskMgrHttp.NET_MOBILE, mgr.getNetworkStatus());
        // Offline play goes through the local proxy: its port, then the task ID, then a fixed
        // local playlist path.
        assertEquals("http://127.0.0.1:" + mgr.getPorxyPort() + "/v3/ZteLocalPlay/index.m3u8",
                mgr.getPlayURLForOffline("v3"));
    }

    @Test
    public void movingToTheMobileNetworkStopsDownloadsWhenItIsNotPermitted() throws Exception {
        DownloadTaskMgrHttp mgr = startedWithTask("v2");

        network(ConnectivityManager.TYPE_MOBILE, "MOBILE");
        // The broadcast uses the manager's own connectivity action, sent after the shadow already
        // reports the mobile network.
        app.sendBroadcast(new Intent(DownloadTaskMgrHttp.CONNECTIVITY_CHANGE_ACTION));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(DownloadTaskMgrHttp.NET_MOBILE, mgr.getNetworkStatus());
        assertEquals(DownloadTaskMgrHttp.TASK_STOPPED, listed(mgr, "v2").getTaskStatus());
    }
}
