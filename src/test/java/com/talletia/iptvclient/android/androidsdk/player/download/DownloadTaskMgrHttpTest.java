package com.talletia.iptvclient.android.androidsdk.player.download;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DownloadTaskMgrHttpTest {

    @Test
    public void startedTaskIsReportedByTheBoxAndListed() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(wifi);
        DownloadTaskMgrHttp mgr = DownloadTaskMgrHttp.getInstance();
        mgr.init(app);
        assertTrue(mgr.getPorxyPort() > 0);
        for (int i = 0; i < 250 && mgr.getDownloadProxyInitStatus() != DownloadTaskMgrHttp.PROXY_STATUS_READY; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(DownloadTaskMgrHttp.PROXY_STATUS_READY, mgr.getDownloadProxyInitStatus());

        DownloadTaskBeanHttp task = new DownloadTaskBeanHttp();
        task.setTaskID("v1");
        task.setVideoheadid("h1");
        task.setVideoName("Film");
        task.setTaskDefinition("HD");
        task.setDownloadUrl("http://127.0.0.1:1/v1.ts");
        task.setCoverPath("");
        task.setIsDrm("0");
        task.setTaskAddDate(new Date());
        task.setExpiredDate(new Date());
        assertEquals(0, mgr.resumeTask(task));
        shadowOf(Looper.getMainLooper()).idle();

        // the box's task report names an unknown task, whose details the manager then queries
        List<DownloadTaskBeanHttp> downloading = mgr.getDownloadList(DownloadTaskMgrHttp.LIST_DOWNLOADING);
        assertEquals(1, downloading.size());
        assertEquals("v1", downloading.get(0).getTaskID());
        assertEquals("Film", mgr.getVideoNameByTaskId("v1"));
    }
}
