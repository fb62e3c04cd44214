/*
 * Checks SDK start-up: SdkTestEnv.initSDK must leave AndroidSDKMgr.context and SDKMgr.mhandler set
 * and the agent enabled by its config, and a later SDKMgr.initSDK call must set the handler again.
 */
package com.talletia.iptvclient.android.androidsdk.uiframe;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.talletia.androidsdk.iptvclient.config.CBTAgentConfigParser;
import com.talletia.iptvclient.android.androidsdk.SDKMgr;
import com.talletia.iptvclient.android.androidsdk.SdkTestEnv;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AndroidSDKMgrTest {

    @Test
    public void initSDKSetsUpTheSdkAndTheAgentItsConfigNames() {
        SdkTestEnv.initSDK();
        assertNotNull(AndroidSDKMgr.context);
        assertNotNull(SDKMgr.mhandler);
        assertTrue(CBTAgentConfigParser.getInstance().agentEnabled());
    }

    @Test
    public void sdkMgrInitSDKCompletes() {
        SdkTestEnv.initSDK();
        // Clearing mhandler first proves the next initSDK call sets it itself, rather than the
        // value surviving from the earlier setup.
        SDKMgr.mhandler = null;
        SDKMgr.initSDK(RuntimeEnvironment.getApplication());
        assertNotNull(SDKMgr.mhandler);
    }
}
