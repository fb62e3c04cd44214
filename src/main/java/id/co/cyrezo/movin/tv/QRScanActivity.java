package id.co.cyrezo.movin.tv;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.zxing.Result;

import hugo.weaving.DebugLog;

import id.co.cyrezo.movin.R;
import id.co.cyrezo.movin.manager.UIManager;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

/**
 * Class untuk melakukan QR code scanning
 * Pada class ini digunakan {@link ZXingScannerView}
 */

public class QRScanActivity extends Activity implements ZXingScannerView.ResultHandler {

  /* Define this class as TAG */
  private static String TAG = "QRScanActivity";

  /* View Value */
  private ZXingScannerView mScannerView;

  /* Flag request to use in activity */
  public final static int REQUEST_CODE = 1789;

  /**
   * Method untuk meminta izin kamera saat activity pertama kali dibuat
   *
   * @param state: Status dari {@link QRScanActivity}
   */
  @Override
  public void onCreate(Bundle state) {
    super.onCreate(state);
    // Permission is asked only on first creation; a recreated activity has non-null state and does
    // not ask again.
    if (state == null) {
      // Ask for permissions
      requestPermissions();
    }
  }

  @Override
  public void onResume() {
    super.onResume();

    // The scanner view is built only with camera permission, and a new one replaces the content on
    // every resume.
    if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
      initCamera();
      mScannerView.setResultHandler(this);
      mScannerView.startCamera();
    }
  }

  @Override
  public void onPause() {
    super.onPause();
    // Mirrors onResume: the camera was started only when permission was granted.
    if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
      mScannerView.stopCamera();
    }
  }

  private void initCamera() {
    mScannerView = new ZXingScannerView(this);
    mScannerView.setFlash(false);
    mScannerView.setAutoFocus(false);
    setContentView(mScannerView);
  }

  /**
   * Returns true when a request was issued, false when permission is already held.
   */
  private boolean requestPermissions() {

    if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {

      String[] permissions = new String[]{
        Manifest.permission.CAMERA
      };

      // The request code 47 must match the check in onRequestPermissionsResult.
      ActivityCompat.requestPermissions(this, permissions, 47);

      return true;
    } else {
      return false;
    }
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);

    // An empty grantResults counts as a denial; closing the dialog finishes the activity.
    if (requestCode == 47 && !(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
      UIManager.showErrorDialog(this,
        getResources().getString(R.string.err_require_permissions),
        new DialogInterface.OnClickListener() {
          public void onClick(DialogInterface dialog, int which) {
            finish();
          }
        });
    }
  }

  /**
   * Method yang menangani hasil scan
   *
   * @param result: {@link Result} dari scan QR code
   */
  @DebugLog
  @Override
  public void handleResult(Result result) {
    // The scanned text is returned on the launching intent under "data" with RESULT_OK, then this
    // activity finishes.
    Log.v(TAG, result.getBarcodeFormat().toString());
    Log.v(TAG, result.getText());

    /* Define an intent */
    final Intent intent = getIntent();

    /* Put extras from result of QR code */
    intent.putExtra("data", result.getText());

    /* Set as result */
    setResult(RESULT_OK, intent);

    /* Finish of {@link QRScanActivity} */
    finish();
  }
}
