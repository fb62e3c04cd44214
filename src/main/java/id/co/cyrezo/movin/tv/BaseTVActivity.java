/*
 * Binds to TvRemoteService in onCreate and keeps the bound instance in tvRemoteService once the
 * connection arrives. It then calls the onAttachedToService hook, so subclasses start work only
 * after the service exists. While started, it listens for local "dlnaDevState" broadcasts and
 * flashes an online or offline message on the toolbar. It also checks pairing through IPTVDLNAMgr,
 * handles the results of login and pairing requests, forwards volume keys through IPTVDLNAMgr, and
 * pushes a program to play behind a timed progress dialog.
 */
package id.co.cyrezo.movin.tv;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;
import android.view.KeyEvent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.talletia.iptvclient.android.androidsdk.SDKDLNAMgr;
import com.talletia.iptvclient.android.androidsdk.operation.dlna.bean.DLNAEvent;
import com.talletia.iptvclient.android.androidsdk.operation.dlna.bean.DMR;

import hugo.weaving.DebugLog;

import id.co.cyrezo.movin.R;
import id.co.cyrezo.movin.manager.UIManager;
import id.co.cyrezo.movin.model.TvProgramModel;
import id.co.cyrezo.movin.shared.BaseAuthenticatedActivity;
import id.co.cyrezo.movin.tv.manager.IPTVDLNAMgr;

public class BaseTVActivity extends BaseAuthenticatedActivity {
    private static final String TAG = "BaseTVActivity";

    protected final static int REQ_LOGIN = 2701;
    protected final static int REQ_PAIR = 2702;
    /**
     * Null until onServiceConnected runs, and null again after onServiceDisconnected. sendProgram
     * uses it directly, so it must be set before that call.
     */
    protected TvRemoteService tvRemoteService;
    private BroadcastReceiver messageReceiver;
    private static boolean hasBinded = false;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // BIND_AUTO_CREATE starts the service if needed. The connection arrives asynchronously, so
        // tvRemoteService is still null when onCreate returns.
        Intent intent = new Intent(this, TvRemoteService.class);
        bindService(intent, tvRemoteConnection, Context.BIND_AUTO_CREATE);
    }

    protected void onStart() {
        super.onStart();

        // drop the receiver of an earlier start so only one stays registered
        if (messageReceiver != null) {
            LocalBroadcastManager.getInstance(BaseTVActivity.this).unregisterReceiver(messageReceiver);
        }

        messageReceiver = new BroadcastReceiver() {
            @DebugLog
            @Override
            public void onReceive(Context context, Intent intent) {

                // The sender must put a DLNAEvent under "event". Its event string picks the
                // message, and any other value shows nothing.
                DLNAEvent event = (DLNAEvent) intent.getSerializableExtra("event");
                if ("dlna.device.online".equals(event.getEvent())) {
                    UIManager.flashSuccess(findViewById(R.id.toolbar), getResources().getString(R.string.paired_device_is_online));
                } else if ("dlna.device.offline".equals(event.getEvent())) {
                    UIManager.flashError(findViewById(R.id.toolbar), getResources().getString(R.string.paired_device_is_offline));
                }

            }
        };

        LocalBroadcastManager.getInstance(BaseTVActivity.this)
                .registerReceiver(messageReceiver, new IntentFilter("dlnaDevState"));
    }

    protected void onResume() {
        super.onResume();

    }

    @DebugLog
    protected boolean ensureDevicePaired(boolean scan) {
        boolean hasPaired = false;
        if (IPTVDLNAMgr.getInstance().getDmr() != null) {
            hasPaired = true;
        } else {
            Log.d(TAG, "IPTVDLNAMgr DMR List count " + IPTVDLNAMgr.getInstance().getDMRList().size());
            for (DMR dmr : IPTVDLNAMgr.getInstance().getDMRList()) {
                Log.v(TAG, "IPTVDLNAMgr DMR " + dmr);
            }
            Log.d(TAG, "SDKDLNAMgr DMR List count " + SDKDLNAMgr.getInstance().getDMRList().size());
            for (DMR dmr : SDKDLNAMgr.getInstance().getDMRList()) {
                Log.v(TAG, "SDKDLNAMgr DMR " + dmr );
            }

            hasPaired = IPTVDLNAMgr.getInstance().getDmr() != null;

            if (!hasPaired && scan) {
                Log.v(TAG, "SDKDLNAMgr force scan devices ");

                if (tvRemoteService != null) tvRemoteService.scanDevices();
            }
        }

        return hasPaired;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Returning true consumes the volume keys, so the default volume handling does not run; a
        // fixed key code goes through IPTVDLNAMgr instead. Other keys fall through to the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            IPTVDLNAMgr.getInstance().sendKeycode(4106);
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            IPTVDLNAMgr.getInstance().sendKeycode(4107);
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A successful login runs only a pairing check, with no scan, and a cancelled login closes
        // this screen. A successful pairing result runs a check that may start a scan.
        if (requestCode == REQ_LOGIN) {
            if (resultCode == RESULT_OK) {
                ensureDevicePaired(false);
            } else if (resultCode == RESULT_CANCELED) {
                finish();
            }
        } else if (requestCode == REQ_PAIR) {
            if (resultCode == RESULT_OK) {
                ensureDevicePaired(true);
            }
        }
    }

    /**
     * Hook called from onServiceConnected once tvRemoteService is set. It is empty here, and
     * subclasses override it to use the service.
     */
    protected void onAttachedToService() {

    }

    @Override
    protected void onDestroy() {
        // Any exception from unregistering or unbinding is swallowed, so super.onDestroy always
        // runs.
        try {
            LocalBroadcastManager.getInstance(BaseTVActivity.this).unregisterReceiver(messageReceiver);
            unbindService(tvRemoteConnection);
        } catch (Exception ex) {
        }

        super.onDestroy();
    }

    private ServiceConnection tvRemoteConnection = new ServiceConnection() {

        public void onServiceConnected(ComponentName className, IBinder service) {
            // The cast requires the service to hand back a TvRemoteService.LocalBinder.
            TvRemoteService.LocalBinder binder = (TvRemoteService.LocalBinder) service;
            tvRemoteService = binder.getService();

            onAttachedToService();
        }

        public void onServiceDisconnected(ComponentName className) {
            // The listener is cleared before the reference is dropped, so the service stops
            // calling back into this activity.
            tvRemoteService.setListener(null);
            tvRemoteService = null;
        }
    };

    public void sendProgram(TvProgramModel program, String loadingMessage) {
        // Uses a default dialog timeout of 3000 milliseconds.
        this.sendProgram(program, loadingMessage, 3000);
    }

    public void sendProgram(TvProgramModel program, String loadingMessage, int timeout) {
        final ProgressDialog progress = UIManager.showProgressDialog(this,
                getResources().getString(R.string.loading),
                loadingMessage);

        // For program code "A1" and channel id "7", the command is
        // "pushtype=5&programid=A1&channelcode=7&breakpoint=", with breakpoint left empty.
        String play = String.format("pushtype=%s&programid=%s&channelcode=%s&breakpoint=",
                "5", program.getProgramCode(), program.getChannelId());
        tvRemoteService.sendPlay(play);

        // The dialog is dismissed after timeout milliseconds on the calling thread's looper,
        // whatever happens with sendPlay, since nothing waits for a reply.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                progress.dismiss();
            }
        }, timeout);
    }



}
