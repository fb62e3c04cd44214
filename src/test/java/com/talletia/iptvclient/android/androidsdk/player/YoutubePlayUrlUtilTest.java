/*
 * Checks that YoutubePlayUrlUtil turns a watch-page URL into a stream URL using a local
 * VideoFeedServer, whose address reaches the SDK through the sdk.VideoFeed property. The feed
 * lists three formats for one video id, and the callback must receive the format 1 stream. The
 * result is awaited because it comes back asynchronously.
 */
package com.talletia.iptvclient.android.androidsdk.player;

import static com.talletia.iptvclient.android.androidsdk.SdkTestEnv.await;
import static org.junit.Assert.assertEquals;

import com.talletia.iptvclient.android.androidsdk.SdkTestEnv;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import videofeed.VideoFeedServer;

@RunWith(RobolectricTestRunner.class)
public class YoutubePlayUrlUtilTest {

    @Test
    public void pageUrlGivesTheFeedsFormat1Stream() throws Exception {
        SdkTestEnv.initSDK();
        VideoFeedServer feed = new VideoFeedServer(0);
        System.setProperty("sdk.VideoFeed", "http://127.0.0.1:" + feed.getPort() + "/feeds/api/videos/");
        try {
            feed.addStream("abc123", 5, "http://127.0.0.1/v/abc123.swf");
            feed.addStream("abc123", 1, "rtsp://127.0.0.1/abc123/1.3gp");
            feed.addStream("abc123", 6, "rtsp://127.0.0.1/abc123/6.3gp");
            final String[] got = new String[1];
            // The v parameter supplies the id abc123. The trailing feature parameter must not
            // become part of the id.
            new YoutubePlayUrlUtil(url -> got[0] = url).getUrl("http://127.0.0.1/watch?v=abc123&feature=share");
            await(() -> got[0] != null);
            assertEquals("rtsp://127.0.0.1/abc123/1.3gp", got[0]);
        } finally {
            // Clearing the property and stopping the feed in finally keeps later tests from
            // reaching a closed server.
            System.clearProperty("sdk.VideoFeed");
            feed.stop();
        }
    }
}
