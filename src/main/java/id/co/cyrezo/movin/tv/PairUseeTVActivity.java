package id.co.cyrezo.movin.tv;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talletia.iptvclient.android.androidsdk.operation.dlna.bean.DLNAEvent;
import com.talletia.iptvclient.android.androidsdk.operation.dlna.bean.DMR;

import hugo.weaving.DebugLog;

import id.co.cyrezo.movin.R;
import id.co.cyrezo.movin.manager.SessionManager;
import id.co.cyrezo.movin.manager.UIManager;
import id.co.cyrezo.movin.manager.UtilsManager;
import id.co.cyrezo.movin.shared.BaseAuthenticatedActivity;
import id.co.cyrezo.movin.tv.manager.IPTVDLNAMgr;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Class yang berisi aksi ketika user melakukan pairing dengan TV
 */

public class PairUseeTVActivity extends BaseAuthenticatedActivity implements IPTVDLNAMgr.DLNAEventListener {

  /* Bind value */
  @BindView(R.id.pair_loading)
  protected ProgressBar progressBar;
  @BindView(R.id.pair_scan_btn)
  protected Button scanButton;

  /* Holder value */
  private static final String TAG = "PairUseeTVActivity";
  /**
   * deviceid stays null until a QR scan or pairingDevice sets it; onEventNofity ignores events
   * until then.
   */
  private String userid, deviceid;
  /**
   * Set once a renderer is chosen, so the delayed check and later device events do not pair or
   * navigate twice.
   */
  private boolean processed;

  /**
   * True from the moment processDmrDevice has stored a device id.
   */
  public static boolean hasEverPaired() {
    return (SessionManager.getPairedDMRDeviceId() != null);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Keeps the screen on while this activity is shown, including the 7-second scan wait.
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    setContentView(R.layout.activity_tv_pair);
    ButterKnife.bind(this);
    // Must be matched by the unregister in onDestroy so events stop reaching a destroyed activity.
    IPTVDLNAMgr.getInstance()
      .registerEventNotify(this, 1);
  }

  @Override
  protected void onStart() {
    super.onStart();
  }

  @Override
  protected void onResume() {
    super.onResume();
  }

  @Override
  protected void onDestroy() {
    IPTVDLNAMgr.getInstance().unregisterEventNotify(this);
    super.onDestroy();
  }


  @DebugLog
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    switch (requestCode) {
      case QRScanActivity.REQUEST_CODE:
        if (resultCode == RESULT_OK) {

          // Result from QRScanActivity; its "data" extra holds the raw QR text.
          progressBar.setVisibility(View.VISIBLE);
          // retrieves the QR code value
          String scanResult = data.getStringExtra("data");
          try {
            // parse JSON object from QR code value
            JSONObject qrjson = new JSONObject(scanResult);
            // getString throws JSONException when either key is absent, which lands in the catch
            // below.
            userid = qrjson.getString("userid");
            deviceid = qrjson.getString("deviceid");
            Log.d(TAG, "QRCode userid " + userid);
            Log.d(TAG, "QRCode deviceid " + deviceid);
            // Devices are discovered asynchronously; the list is read after a fixed 7000 ms, and
            // devices that show up later are handled in onEventNofity.
            IPTVDLNAMgr.getInstance().scanDevices();
            // Created on the main thread, so the delayed Runnable can touch views.
            Handler scanHandler = new Handler();
            /* Set a delay to run some other codes */

            scanHandler.postDelayed(new Runnable() {
              @Override
              public void run() {
                /* Disable loading indicator */
                progressBar.setVisibility(View.GONE);

                // get DMR list
                List<DMR> dmrs = IPTVDLNAMgr.getInstance().getDMRList();
                Log.d(TAG, "Timer DMR count " + dmrs.size());
                for (DMR dmr : dmrs) {
                  if (dmr == null) continue;
                  Log.d(TAG, "Timer DMR " + dmr.getSTBUserInfo() + " - " + dmr.getUDN() + " - " + dmr.getUserID() + " - " + dmr.getMacAddress());
                  // not processed yet and a DMR is already set
                  if (!processed && IPTVDLNAMgr.getInstance().getDmr() != null) {
                    // Colons are removed and case is ignored, e.g. "00:1A:2B" matches "001a2b". A
                    // match is only taken while none has been taken yet and the manager already
                    // holds a current DMR.
                    String mac = dmr.getMacAddress().replace(":", "").toLowerCase();
                    if (deviceid.toLowerCase().indexOf(mac) >= 0) {
                      Log.d(TAG, "DMR selected from pairing found ");
                      processDmrDevice(dmr, deviceid);
                    }
                  }
                }

                // Checked after the loop: with no current DMR the paired device is treated as
                // offline.
                if (IPTVDLNAMgr.getInstance().getDmr() == null) {
                  /* No DMR is set, the paired device is offline */
                  UIManager.flashError(progressBar, getResources().getString(R.string.paired_device_is_offline));
                }
              }
            }, 7000);

            // no exception occurs, all field in JSON object is valid
          } catch (final JSONException e) {
            // Invalid JSON or a missing key ends here: the indicator is hidden and no scan starts.
            progressBar.setVisibility(View.GONE);
            e.printStackTrace();
            Log.e(TAG, "QRCode code " + data.getStringExtra("code"));
            Toast.makeText(this, "qr tidak sesuai", Toast.LENGTH_LONG).show();
          }
        } else {
          // The scan was cancelled or failed, so the user is asked to scan again.
          progressBar.setVisibility(View.GONE);
          Toast.makeText(this, "silahkan pair qr", Toast.LENGTH_LONG).show();
        }

        break;
    }

  }

  /**
   * Same scan-and-match flow as the QR result, but with fixed userid and deviceid values.
   */
  public void pairingDevice() {
    progressBar.setVisibility(View.VISIBLE);

    try {
      userid = "000000000000";
      deviceid = "AF1003990070308000000495738B31C5";
      IPTVDLNAMgr.getInstance().scanDevices();

      Handler scanHandler = new Handler();
            /* Set a delay to run some other codes */

      scanHandler.postDelayed(new Runnable() {
        @Override
        public void run() {
          /* Disable loading indicator */
          progressBar.setVisibility(View.GONE);

          // get DMR list
          List<DMR> dmrs = IPTVDLNAMgr.getInstance().getDMRList();
          Log.d(TAG, "Timer DMR count " + dmrs.size());
          for (DMR dmr : dmrs) {
            if (dmr == null) continue;
            Log.d(TAG, "Timer DMR " + dmr.getSTBUserInfo() + " - " + dmr.getUDN() + " - " + dmr.getUserID() + " - " + dmr.getMacAddress());
            // not processed yet and a DMR is already set
            if (!processed && IPTVDLNAMgr.getInstance().getDmr() != null) {
              String mac = dmr.getMacAddress().replace(":", "").toLowerCase();
              if (deviceid.toLowerCase().indexOf(mac) >= 0) {
                Log.d(TAG, "DMR selected from pairing found ");
                processDmrDevice(dmr, deviceid);
              }
            }
          }

          if (IPTVDLNAMgr.getInstance().getDmr() == null) {
            /* No DMR is set, the paired device is offline */
            UIManager.flashError(progressBar, getResources().getString(R.string.paired_device_is_offline));
          }
        }
      }, 7000);

    } catch (Exception e) {
      // Only failures while starting the scan land here; the delayed Runnable runs later, outside
      // this try.
      progressBar.setVisibility(View.GONE);
      e.printStackTrace();
    }
  }

  /**
   * Set DMR sebagai remote device dari DMR list
   * @param dmr untuk set DMR
   * @param deviceId untuk disimpan sebagai id device yang di-pair
   */
  private void processDmrDevice(DMR dmr, String deviceId) {
    // Set first so events arriving during navigation skip the match.
    processed = true;
    IPTVDLNAMgr.getInstance().setDmr(dmr);
    // Stored so hasEverPaired() returns true from now on.
    SessionManager.setPairedDMRDeviceId(deviceId);
    SessionManager.save();
    navigateToMain();
  }

  private void navigateToMain() {
    // When started for a result, return RESULT_OK to the caller; otherwise open TvRemoteActivity.
    // Both paths finish this activity.
    if (this.getCallingActivity() != null) {
      setResult(RESULT_OK);
      finish();
    } else {
      startActivity(new Intent(getBaseContext(), TvRemoteActivity.class));
      finish();
    }
  }

  /**
   * Method yang berisi on click {@link BindView} untuk {@link Button}
   * Untuk memulai pairing device
   */
  @OnClick (R.id.pair_scan_btn)
  protected void onScanQRCode(View view){
    startActivityForResult(new Intent(this, QRScanActivity.class), QRScanActivity.REQUEST_CODE);
  }

  @Override
  @DebugLog
  public void onEventNofity(DLNAEvent event) {
    String eventName = event.getEvent();

    Log.d(TAG, "onEventNotify " + eventName);

    // Only offline events are logged; the first test always holds when the second does.
    if (!"dlna.device.online".equals(eventName) && "dlna.device.offline".equals(eventName)) {
      Log.d(TAG, "Got Device Offline " + event.getObject());
    }

    if (("dlna.device.online".equals(eventName))
      || ("dlna.device.offline".equals(eventName))) {
      List<DMR> dmrs = IPTVDLNAMgr.getInstance().getDMRList();
      for (DMR dmr : dmrs) {
        Log.d(TAG, "DMRLIST " + dmr);
        // Until deviceid is set, online and offline events change nothing.
        if (!UtilsManager.isNotNullAndNotEmpty(deviceid)) return;
        String mac = dmr.getMacAddress().replace(":", "").toLowerCase();
        if (deviceid.toLowerCase().indexOf(mac) >= 0) {
          Log.d(TAG, "DMR selected from pairing found ");
          if(!processed)
            processDmrDevice(dmr, deviceid);
        }
      }
    }
  }
}
