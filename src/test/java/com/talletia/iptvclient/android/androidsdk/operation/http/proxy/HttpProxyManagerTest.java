/*
 * Checks HttpProxyManager against HomeCloudInterface, whose content the tests fill with putPhoto
 * and putMusic. Each manager is built with a tag and a main-looper Handler. A request posts its
 * reply to that handler as a Message, with a what value per request, the box return code in arg1
 * and the data in obj. delivered runs the main looper so pending replies land in the test's list,
 * and tearDown calls destory on every manager made.
 */
package com.talletia.iptvclient.android.androidsdk.operation.http.proxy;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.homecloud.HomeCloudInterface;
import com.talletia.iptvclient.android.androidsdk.operation.http.proxy.bean.MusicInfo;
import com.talletia.iptvclient.android.androidsdk.operation.http.proxy.bean.response.ResPhotoQuery;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HttpProxyManagerTest {

    private final List<HttpProxyManager> managers = new ArrayList<HttpProxyManager>();

    /** A manager whose handler keeps copies of the messages it is handed. */
    private HttpProxyManager manager(String tag, final List<Message> got) {
        HttpProxyManager m = new HttpProxyManager(tag, new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Message.obtain(msg) takes a copy, because the looper recycles the original after
                // handleMessage returns.
                got.add(Message.obtain(msg));
            }
        });
        managers.add(m);
        return m;
    }

    private static List<Message> delivered(List<Message> got) {
        // Runs everything already due on the main looper; replies posted later are not seen.
        shadowOf(Looper.getMainLooper()).idle();
        return got;
    }

    @After
    public void tearDown() {
        for (HttpProxyManager m : managers) {
            m.destory();
        }
    }

    @Test
    public void photoMonthListComesBackToTheAskingTag() {
        HomeCloudInterface.putPhoto("IMG_0002.jpg", "20140215", "2");
        HomeCloudInterface.putPhoto("IMG_0001.jpg", "20140110", "1");
        List<Message> got = new ArrayList<Message>();
        manager("photos", got).getPhotoMonthList(0, 0, 1, 20);

        Message msg = delivered(got).get(0);
        assertEquals(10101, msg.what);
        assertEquals(0, msg.arg1);
        // Months come back as year-month strings in ascending order, though the photos were put in
        // the other order.
        assertEquals(Arrays.asList("201401", "201402"), msg.obj);
    }

    @Test
    public void photoQueryListsThePhotosPutOnTheBox() {
        String id = HomeCloudInterface.putPhoto("IMG_0100.jpg", "20150301", "2");
        List<Message> got = new ArrayList<Message>();
        // The month filter matches the photo's upload day, so exactly that photo is listed. The
        // three result lists run in parallel, one entry per photo.
        manager("photos", got).getPhotoInfoList(0, 0, "2", "201503", "", -1, 0);

        ResPhotoQuery photos = (ResPhotoQuery) delivered(got).get(0).obj;
        assertEquals(Arrays.asList(id), photos.getFileid());
        assertEquals(Arrays.asList("IMG_0100.jpg"), photos.getFilename());
        assertEquals(Arrays.asList("20150301"), photos.getUploadtime());
    }

    @Test
    public void replyGoesOnlyToTheManagerThatAsked() {
        List<Message> a = new ArrayList<Message>();
        List<Message> b = new ArrayList<Message>();
        manager("a", a).getDeviceId();
        // Manager b is created but asks nothing. Its empty list shows that the reply goes to the
        // asking manager and is not broadcast.
        manager("b", b);

        assertEquals(1, delivered(a).size());
        assertEquals("HC100-0001", a.get(0).obj);
        assertTrue(b.isEmpty());
    }

    @Test
    public void deleteMusicRemovesTheSongFromTheBox() {
        String id = HomeCloudInterface.putMusic("song.mp3", "Song", "Singer", 4000000);
        List<Message> got = new ArrayList<Message>();
        HttpProxyManager m = manager("music", got);
        m.getMusic(10, 0, 0, 1);
        List<MusicInfo> songs = (List<MusicInfo>) delivered(got).get(0).obj;
        // The song just put is expected last in the listing.
        assertEquals(id, songs.get(songs.size() - 1).getFileid());

        m.deleteMusic(Arrays.asList(id));
        m.getMusic(10, 0, 0, 1);

        // got now holds three messages: the first listing at 0, the delete at 1 with the deleted
        // ids in obj, and the second listing at 2, one song shorter.
        Message deleted = delivered(got).get(1);
        assertEquals(10302, deleted.what);
        assertEquals(Arrays.asList(id), deleted.obj);
        assertEquals(songs.size() - 1, ((List<?>) got.get(2).obj).size());
    }

    @Test
    public void failedRequestCarriesTheBoxReturncode() {
        List<Message> got = new ArrayList<Message>();
        manager("video", got).addBookmark("no-such-file", "120");

        Message msg = delivered(got).get(0);
        assertEquals(10202, msg.what);
        // An unknown file id makes the box refuse the bookmark, and its return code, here 1,
        // arrives in arg1.
        assertEquals(1, msg.arg1);
    }
}
