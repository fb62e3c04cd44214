/*
 * Bound service that drives the IPTV SDK: it sets up the SDK, logs a user in, and tracks renderer
 * devices found by DLNA discovery. A client binds through LocalBinder, calls initSDKLogin with
 * credentials, and gets onLoginResult through OnTvRemoteListener when the SDK answers. Only then
 * is the DLNA manager set up and registered for events. Device online and offline events rebuild
 * the shared dmrList, choose the device to play on, tell the listener when a paired device is
 * found, and broadcast the event locally under ARG_DLNA_DEVSTATE. sendPlay then sends a URL to
 * whichever device was chosen.
 */
package id.co.cyrezo.movin.tv;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.talletia.iptvclient.android.androidsdk.SDKLoginMgr;
import com.talletia.iptvclient.android.androidsdk.common.ClientNetworkInfo;
import com.talletia.iptvclient.android.androidsdk.common.LogEx;
import com.talletia.iptvclient.android.androidsdk.operation.dlna.bean.DLNAEvent;
import com.talletia.iptvclient.android.androidsdk.operation.dlna.bean.DMR;
import com.talletia.iptvclient.android.androidsdk.uiframe.AndroidSDKMgr;

import id.co.cyrezo.movin.manager.SessionManager;
import id.co.cyrezo.movin.tv.manager.IPTVDLNAMgr;

import java.net.SocketException;
import java.util.ArrayList;
import java.util.List;

public class TvRemoteService extends Service implements SDKLoginMgr.ISDKLoginReturnListener, IPTVDLNAMgr.DLNAEventListener {

    private static final String TAG = "TvRemoteService";
    private final LocalBinder mBinder = new LocalBinder();

    public static final String ARG_DLNA_DEVSTATE = "dlnaDevState";
    private String username;
    private String password;

    /**
     * Static, so the list is shared by all service instances and replaced with a fresh empty list
     * in each onCreate.
     */
    private static List<DMR> dmrList;

    /**
     * Static flags that can be read without binding to the service; the remote activity also
     * clears isLoggedIn when it is destroyed.
     */
    public static boolean isSDKLoaded = false;
    public static boolean isLoggedIn = false;

    @Override
    public void onCreate() {
        super.onCreate();

        dmrList = new ArrayList<>();

        // Setup is skipped when the SDK already holds a context, and isSDKLoaded then keeps
        // whatever value it had before.
        if (AndroidSDKMgr.context == null) {
            try {
                AndroidSDKMgr.setUseQCS(true);
                AndroidSDKMgr.setUseQCSLoginOnly(true);
                AndroidSDKMgr.setUseQCSDLNAOnly(true);
                AndroidSDKMgr.setLogLevel(LogEx.LogLevelType.TYPE_LOG_LEVEL_WARNING);
                AndroidSDKMgr.initSDK(getApplicationContext());
                isSDKLoaded = true;
            } catch (Exception e) {
                // Any failure during setup leaves isSDKLoaded false, and initSDKLogin then refuses
                // to log in.
                isSDKLoaded = false;
            }
        }
    }

    @Override
    public void onDestroy() {
        // Stops DLNA events from reaching this instance once it is gone.
        IPTVDLNAMgr.getInstance().unregisterEventNotify(this);
        super.onDestroy();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    /**
     * Returns false when the SDK is not loaded, or when reading the local network info throws
     * SocketException. Otherwise it returns true, and the boolean from login() is not passed on.
     */
    public boolean initSDKLogin(String user, String pass) {
        try {
            if(!isSDKLoaded) return false;

            // The credentials are stored first because login() reads them from these fields rather
            // than taking them as parameters.
            this.username = user;
            this.password = pass;
            login();
            return true;
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return false;
    }

    public void scanDevices(){
        IPTVDLNAMgr.getInstance().scanDevices();
    }

    public boolean login() throws SocketException {
        String userName = username;
        String userIP = new ClientNetworkInfo().getLocalIPAddress();
        String userMac = ClientNetworkInfo.getMacAddressByWifi((WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE));
        // If no Wi-Fi MAC address can be read, a fixed fallback address is sent instead.
        if (userMac == null)
            userMac = "00:00:00:00:00:00";

        int ret = SDKLoginMgr.getInstance().initLogin("2", userIP, userMac, SessionManager.getInstallation().getDeviceId());
        Log.e("RET", "isi ret "+ret);

        // Only a return of 0 from initLogin goes on. The return listener is set before startLogin
        // so that the SDK's answer reaches onLoginReturn.
        if (ret == 0)
        {
            SDKLoginMgr.getInstance().setLoginReturnListener(this);
            SDKLoginMgr.getInstance().startLogin(userName, password);
            return true;
        }
        return false;
    }

    public void logout() {
        SDKLoginMgr.getInstance().startLogout();
    }

    public void sendPlay(String url){
        Log.d(TAG, "Send Play to " + IPTVDLNAMgr.getInstance().getDmr() + " : " + url);
        IPTVDLNAMgr.getInstance().sendPlay(url);
    }

    @Override
    public void onLoginReturn(String result, String resultDesp) {
        Log.i(TAG, "onLoginReturn "+result +" : "+resultDesp);
        // Only the result "0" counts as logged in. The DLNA manager is set up and registered on
        // every login answer, failed ones included.
        isLoggedIn = "0".equals(result);
        IPTVDLNAMgr.getInstance().init(this);
        IPTVDLNAMgr.getInstance().registerEventNotify(this, 1);

        if(listener != null) listener.onLoginResult(isLoggedIn);
    }

    @Override
    public void onLogoutReturn(String result, String resultDesp) {
        Log.i(TAG, "onLogoutReturn "+result +" : "+resultDesp);
    }

    @Override
    public void onHeartbeatReturn(String result, String resultDesp) {
        Log.i(TAG, "onHeartbeatReturn "+result +" : "+resultDesp);
    }

    @Override
    public void onOtherRecvReturn(int arg0, String arg1, String arg2) {
        Log.i(TAG, "onOtherRecvReturn "+arg0 +" : "+arg1 +" : "+arg2);
    }

    @Override
    public void onRefreshUserTokeReturn(int arg0, String arg1, String arg2) {
        Log.i(TAG, "onRefreshUserTokeReturn "+arg0 +" : "+arg1 +" : "+arg2);
    }

    @Override
    public void onEventNofity(final DLNAEvent event) {
    	String type = event.getEvent();
    	String arg0 = event.getArg0();
    	String arg1 = event.getArg1();
    	Object obj = event.getObject();

    	Log.d(TAG, "DLNA onEventNotify type:" + type +
    			" arg0:" + arg0 +
    			" arg1:" + arg1 +
    			" object:" + obj);
        if ("dlna.device.online".equals(type)
        		|| "dlna.device.offline".equals(type))
        {
            // On each event the list is rebuilt from the manager's full device list, not updated
            // one device at a time.
            dmrList.clear();

            for(DMR item : IPTVDLNAMgr.getInstance().getDMRList()) {

                // A null entry ends handling of the event at once: later devices are not added,
                // the count is not logged and no broadcast is sent.
                if(item == null) return;
                Log.d(TAG, "DMR " + item.getSTBUserInfo() + " - " + item.getUDN() + " - " + item.getUserID() + " - " + item.getMacAddress());

                dmrList.add(item);

                // With a paired id, only a DMR whose colon-stripped MAC occurs in the id, case
                // ignored, is selected; e.g. A1:B2:C3:D4:E5:F6 is matched as a1b2c3d4e5f6. With no
                // paired id, each DMR is set in turn, so the last one in the list ends up
                // selected.
                if(SessionManager.getPairedDMRDeviceId() != null) {
                    // select the DMR whose MAC address is part of the paired device id
                    String sMACAddr = item.getMacAddress().replace(":", "").toLowerCase();
                    if (SessionManager.getPairedDMRDeviceId().toLowerCase().indexOf(sMACAddr) >= 0) {
                        Log.d(TAG, "DMR selected from pairing found ");
                        IPTVDLNAMgr.getInstance().setDmr(item);
                        // Fires once for each matching device, so one event can call
                        // onDevicePaired more than once.
                        if(listener != null) listener.onDevicePaired();
                    }
                }
                else {
                    IPTVDLNAMgr.getInstance().setDmr(item);
                }
            }
            Log.d(TAG, "DMRList count " + dmrList.size());

            // Sent only for online and offline events, with the event itself in the "event" extra.
            Intent intent = new Intent(ARG_DLNA_DEVSTATE);
            intent.putExtra("event", event);
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        }
    }

    /**
     * Gives in-process clients the running service instance itself, so they can call its methods
     * directly.
     */
    public class LocalBinder extends Binder {
        public TvRemoteService getService() {
            return TvRemoteService.this;
        }
    }

    public OnTvRemoteListener getListener() {
        return listener;
    }

    public void setListener(final OnTvRemoteListener listener) {
        this.listener = listener;
    }

    /**
     * A single listener; setting a new one replaces the old one, and every call site checks for
     * null before using it.
     */
    private OnTvRemoteListener listener;

    public interface OnTvRemoteListener {
        void onLoginResult(boolean result);
        void onDevicePaired();
    }
}
