/*
 * Checks that TokenUpdateMgr renews a user token against a local PortalServer. The test has the
 * server issue a token for a user and registers an SDKLoginMgr listener whose refresh callback
 * captures the new token. It then starts the updater with the server's usertokenupdate URL and
 * waits for that callback.
 */
package com.talletia.iptvclient.android.androidsdk.operation.login.impl;

import static com.talletia.iptvclient.android.androidsdk.SdkTestEnv.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.talletia.iptvclient.android.androidsdk.SDKLoginMgr;
import com.talletia.iptvclient.android.androidsdk.SdkTestEnv;

import iptvserver.PortalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TokenUpdateMgrTest {

    @Test
    public void expiredUserTokenIsRefreshed() throws Exception {
        SdkTestEnv.initSDK();
        PortalServer server = new PortalServer(0, SdkTestEnv.DES_KEY);
        try {
            server.addUser("alice", "secret");
            String oldToken = server.issueUserToken("alice");
            final String[] newToken = new String[1];
            // The listener is set on the SDKLoginMgr singleton before the update starts, so the
            // first refresh result cannot be missed. Only onRefreshUserTokeReturn is used.
            SDKLoginMgr.getInstance().setLoginReturnListener(new SDKLoginMgr.ISDKLoginReturnListener() {
                @Override
                public void onRefreshUserTokeReturn(int code, String strResult, String strData) {
                    newToken[0] = strResult;
                }

                @Override
                public void onLoginReturn(String strResult, String strData) {
                }

                @Override
                public void onLogoutReturn(String strResult, String strData) {
                }

                @Override
                public void onHeartbeatReturn(String strResult, String strData) {
                }

                @Override
                public void onOtherRecvReturn(int code, String strResult, String strData) {
                }
            });
            TokenUpdateMgr.getInstance().startTokenUpdate(
                    "http://127.0.0.1:" + server.getPort() + "/epg/usertokenupdate", "alice", oldToken, 1);
            await(() -> newToken[0] != null);
            // The new token must differ from the old one.
            assertNotEquals(oldToken, newToken[0]);
            // The server maps the new token back to the same user, so it is a token the server
            // really issued, not just a different string.
            assertEquals("alice", server.tokenUser(newToken[0]));
        } finally {
            // Stopping the server in finally frees its port even when the wait times out or an
            // assertion fails.
            server.stop();
        }
    }
}
