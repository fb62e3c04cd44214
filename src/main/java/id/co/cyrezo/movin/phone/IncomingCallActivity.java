/*
 * Shows a full-screen incoming-call screen for a voice or video call whose details arrive as
 * Intent extras, loops the default ringtone, and waits for the user to pick up or reject. Either
 * button first appends an entry to a comma-separated call log kept in default shared preferences
 * and stops the ringtone, then posts an answer or reject request through the shared request queue.
 * The server reply picks the next step: an "OK" answer opens the video or audio call activity with
 * the same extras, while a reject, an error or any other result just closes this screen. For video
 * calls a camera preview runs while ringing; it is released on pause and reopened on resume.
 */
package id.co.cyrezo.movin.phone;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import id.co.cyrezo.movin.MovinEngine;
import id.co.cyrezo.movin.R;
import id.co.cyrezo.movin.manager.ConfigManager;
import id.co.cyrezo.movin.service.CameraPreview;

import org.joda.time.DateTime;
import org.json.JSONException;
import org.json.JSONObject;

public class IncomingCallActivity extends AppCompatActivity {
    /**
     * Set in onCreate to the most recently created screen and read through instance().
     */
    public static IncomingCallActivity instance;

    /**
     * Identifiers sent with the answer and reject requests; they stay empty until onCreate fills
     * them from the extras and preferences.
     */
    public String transaction_id = "";
    public String movin3_user_token = "";
    public String movin3_user_device_id = "";
    private Camera mCamera;
    private CameraPreview mPreview;

    private LinearLayout cameraPreview;
    private boolean cameraFront = false;
    public Bundle msgData = null;
    /**
     * Static so the static setBeepStop can stop the ringtone without a reference to the activity;
     * it is null when nothing is ringing.
     */
    public static MediaPlayer mediaPlayer;
    private Context myContext;
    public SharedPreferences.Editor editor;
    public String call_type = null;
    public String label_call_from = null;
    /**
     * Parsed from the "video_possible" extra; it chooses the camera preview, the labels, the log
     * type "Vcall" or "Call", and the next call screen.
     */
    public boolean video_possible_as_boolean;

    /**
     * Returns the last created screen, and throws instead of returning null when onCreate has not
     * run yet.
     */
    public static final IncomingCallActivity instance() {
        if (instance == null) {
            throw new RuntimeException("Act not instantiated yet");
        }
        return instance;
    }

    @Override
    public void onBackPressed() {
        return;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Lets the screen show over the lock screen, dismiss the keyguard, wake the display and
        // keep it on while ringing.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setContentView(R.layout.activity_incoming_vcall);
        // Binding attaches the pick-up and reject handlers below to their buttons.
        ButterKnife.bind(this);

        TextView labelCallFrom = (TextView) findViewById(R.id.label_call_from);
        TextView labelCallType = (TextView) findViewById(R.id.label_call_type);
        ImageView buttonPickUp = (ImageView) findViewById(R.id.buttonVideoCallPickUp);
        instance = this;

        sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        // One editor is shared by the call-log and status writes, and each write commits its own
        // changes.
        editor = sharedPrefs.edit();

        ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).cancel(1010);
        // A missing key gives an empty string, which is still sent with the requests.
        movin3_user_token = sharedPrefs.getString("videoCallToken", "");
        movin3_user_device_id = sharedPrefs.getString("sip_id_user_1", "");

        // The extras carry the caller, call type, transaction id and video flag, and are passed on
        // unchanged to the call screen. They must be present, or the getString calls below fail.
        msgData = getIntent().getExtras();

        label_call_from = msgData.getString("label_call_from");

        // Empty when the number matches no contact, in which case the raw number is shown instead.
        String label_call_from_name = findContactName(label_call_from, this);

        String video_possible = msgData.getString("video_possible");

        call_type = msgData.getString("call_type");

        transaction_id = msgData.getString("transaction_id");

        // parseBoolean is true only for "true", ignoring case; a missing or any other value means
        // a voice call.
        video_possible_as_boolean = Boolean.parseBoolean(video_possible);

        if(video_possible_as_boolean){
            // the back camera when there is no front one
            int cameraId = findFrontFacingCamera();
            // Example: on a device with only a back camera at index 0, the front search returns
            // -1, so index 0 is opened.
            mCamera = Camera.open(cameraId >= 0 ? cameraId : findBackFacingCamera());
            mCamera.setDisplayOrientation(90);
            cameraPreview = (LinearLayout) findViewById(R.id.cPreview);
            // The preview view is created only for video calls; onResume and chooseCamera depend
            // on it.
            mPreview = new CameraPreview(IncomingCallActivity.this, mCamera);
            cameraPreview.addView(mPreview);
            mCamera.startPreview();
            labelCallType.setText("Movin video call");
            labelCallType.setTextColor(getResources().getColor(R.color.white_dark));
            labelCallFrom.setTextColor(getResources().getColor(R.color.white_dark));
        }else{
            labelCallType.setText("Movin voice call");
            // Voice calls only swap the pick-up image. No camera is opened, so mPreview stays null
            // and onResume skips the camera.
            buttonPickUp.setImageResource(R.drawable.button_dial_xhdpi);
        }

        labelCallFrom.setText((label_call_from_name.equals("") || label_call_from_name == null) ? label_call_from : label_call_from_name);
        // Stops any ringtone left playing by an earlier screen before starting a new one, because
        // the player is static and shared.
        setBeepStop();
        playBeepIncoming();
    }

    @OnClick(R.id.buttonVideoCallPickUp)
    protected void buttonVideoCallPickup_onclick(final View btn) {
        // The pick-up is logged with status "1". For ext2ext calls the number logged is the
        // "from_data" extra; for other types it is the caller label.
        if(call_type.equals("incoming_ext2ext")){
            if(video_possible_as_boolean) {
                insertCallLogExt("1", msgData.getString("from_data"), "Vcall");
            }else{
                insertCallLogExt("1", msgData.getString("from_data"), "Call");
            }
        }else{
            if(video_possible_as_boolean) {
                insertCallog("1", "Vcall");
            }else{
                insertCallog("1", "Call");
            }
        }
        setBeepStop();
        // Keeps the button disabled for 5 seconds, so repeated taps do not send several answer
        // requests while the first is pending.
        btn.setEnabled(false);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                btn.setEnabled(true);
            }
        }, 5000);
        answerCall();
    }

    @OnClick(R.id.buttonVideoCallReject)
    protected void buttonVideoCallRejected_onclick(final View btn) {
        setBeepStop();
        // The reject is logged with status "3" and the same ext2ext/other split as pick up.
        if(call_type.equals("incoming_ext2ext")){
            if(video_possible_as_boolean) {
                insertCallLogExt("3", msgData.getString("from_data"), "Vcall");
            }else{
                insertCallLogExt("3", msgData.getString("from_data"), "Call");
            }
        }else{
            if(video_possible_as_boolean) {
                insertCallog("3", "Vcall");
            }else{
                insertCallog("3", "Call");
            }
        }
        // Putting null removes the calling_status key, as the SharedPreferences editor defines.
        editor.putString("calling_status", null);
        editor.commit();
        btn.setEnabled(false);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                btn.setEnabled(true);
            }
        }, 5000);

        rejectCall();
    }

    /**
     * Posts the device id and transaction id to the reject endpoint. finish() runs on every
     * outcome (success, unreadable reply or network error), so the result code is only logged.
     */
    private void rejectCall() {
        JSONObject params = new JSONObject();
        try {
            params.put("movin_user_device_id", movin3_user_device_id);
            params.put("transaction_id", transaction_id);

        } catch (JSONException e) {
            // The request below is sent even if building a parameter failed.
            Log.e("Error param", e.getMessage());
        }

        JsonObjectRequest reqJson = new JsonObjectRequest(Request.Method.POST, ConfigManager.API_PLUGGY + "/movin_user_device_cmd_incoming_call_reject", params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    Log.d("response", String.valueOf(response));
                    String result = response.getString("resultCode");
                    Log.d("resultCode", result);
                    finish();
                } catch (JSONException e) {
                    e.printStackTrace();
                    finish();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("Error", "REJECT");
                Log.e("Error", String.valueOf(error));
                finish();
            }
        });
        // Each attempt times out after 10 seconds, with Volley's default retry count and backoff
        // multiplier.
        reqJson.setRetryPolicy(new DefaultRetryPolicy(10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        MovinEngine.INSTANCE.requestQueueAdd(reqJson);
    }

    /**
     * Posts the device id, transaction id and token to the answer endpoint. Only a "resultCode" of
     * "OK" leads to a call screen; any failure closes this screen.
     */
    private void answerCall() {
        JSONObject params = new JSONObject();
        try {
            params.put("movin_user_device_id", movin3_user_device_id);
            params.put("transaction_id", transaction_id);
            params.put("token", movin3_user_token);
        } catch (JSONException e) {
            Log.e("Error param", e.getMessage().toString());
        }
        JsonObjectRequest reqJson = new JsonObjectRequest(Request.Method.POST, ConfigManager.API_PLUGGY + "/movin_user_device_cmd_incoming_call_answer", params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    Log.d("response", "answer"+response);
                    String result = response.getString("resultCode");
                    Log.d("resultCode", result);

                    if (result.equals("OK")) {
                        // Marks the call as answering before the next screen starts.
                        editor.putString("calling_status", "answering");
                        editor.commit();
                        // Video calls of type user2user or ext2ext open VideoCallActivity. Every
                        // other case, including voice calls and unknown types, falls through to
                        // AudioCallActivity.
                        if (call_type.equals("incoming_user2user")) {
                            if (video_possible_as_boolean) {
                                Intent intent = new Intent(IncomingCallActivity.this, VideoCallActivity.class);
                                intent.putExtras(msgData);
                                startActivity(intent);
                                finish();
                                // The return skips the audio fallback below.
                                return;
                            }
                        }
                        else if(call_type.equals("incoming_ext2ext")){
                            if (video_possible_as_boolean) {
                                Intent intent = new Intent(IncomingCallActivity.this, VideoCallActivity.class);
                                intent.putExtras(msgData);
                                startActivity(intent);
                                finish();
                                return;
                            }
                        }
                        Intent intent = new Intent(IncomingCallActivity.this, AudioCallActivity.class);
                        intent.putExtras(msgData);
                        startActivity(intent);
                        finish();
                    } else {
                        // Any other result code closes the screen without starting a call.
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    finish();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("Error", "ANSWER");
                Log.e("Error", String.valueOf(error));
                finish();
            }
        });
        reqJson.setRetryPolicy(new DefaultRetryPolicy(10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        MovinEngine.INSTANCE.requestQueueAdd(reqJson);
    }

    /**
     * Puts audio in communication mode with the speaker on, then loops the default ringtone until
     * setBeepStop releases it.
     */
    public void playBeepIncoming() {
        Context context = this;
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        audioManager.setSpeakerphoneOn(true);

        try {
            Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
            // create returns null when the ringtone cannot be prepared. The next call then throws,
            // the catch handles it, and the screen stays silent.
            mediaPlayer = MediaPlayer.create(this, notification);
            mediaPlayer.setLooping(true);
            mediaPlayer.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Set in onCreate; the call-log methods read it, so they depend on onCreate having run.
     */
    private static SharedPreferences sharedPrefs;

    /**
     * Appends one call to a log stored as six parallel comma-separated strings (name, number,
     * duration, status, date, type), so item i of each list describes the same call. Example: a
     * log holding one entry "A" with status "1" becomes names "A,B" and statuses "1,3" after call
     * B is rejected.
     */
    public void insertCallLogExt(String call_status, String receiver_device_id, String call_type){
        // The name logged is the raw caller label, not a contact name.
        String org = label_call_from;
        Log.d("NAMA","isi data nama "+org);
        String saved_nama = sharedPrefs.getString("KEY_NAME_CALL_LOG", null);
        String saved_phoneNumber = sharedPrefs.getString("phoneNumber", null);
        String saved_duration = sharedPrefs.getString("duration", null);
        // Dates are stored as yyyy-MM-dd in the device's default time zone.
        String dt = DateTime.now().toString("yyyy-MM-dd");

        // When either the name list or the number list is missing, all six lists are rewritten as
        // a single first entry; otherwise each list gains one item.
        if( saved_phoneNumber == null || saved_nama == null ) {

            editor.putString("KEY_NAME_CALL_LOG", org);
            editor.putString("phoneNumber", receiver_device_id);
            editor.putString("duration", "0");
            editor.putString("0", call_status);
            editor.putString("date", dt);
            editor.putString("call", call_type);
            editor.commit();
        }else{
            String nama = sharedPrefs.getString("KEY_NAME_CALL_LOG", null);
            String phoneNumber = sharedPrefs.getString("phoneNumber", null);
            String duration = sharedPrefs.getString("duration", null);
            String status = sharedPrefs.getString("0", null);
            String date = sharedPrefs.getString("date", null);
            String type = sharedPrefs.getString("call", null);

            // A list that is absent while the others exist stays absent rather than starting
            // fresh.
            nama = nama == null ? nama : nama+","+org;
            phoneNumber = phoneNumber == null ? phoneNumber : phoneNumber+","+receiver_device_id;
            duration = duration == null ? duration : duration+","+"0";
            status = status == null ? status : status+","+call_status;
            date = date == null ? date : date+","+dt;
            type = type == null ? type : type+","+call_type;

            editor.putString("KEY_NAME_CALL_LOG", nama);
            editor.putString("phoneNumber", phoneNumber);
            editor.putString("duration", duration);
            editor.putString("0", status);
            editor.putString("date", date);
            editor.putString("call", type);
            editor.commit();
        }
    }

    /**
     * Same storage layout as insertCallLogExt, but the name comes from the contact lookup and the
     * number is the caller label.
     */
    public void insertCallog(String call_status,String call_type){
        String org = findContactName(label_call_from,this);
        Log.d("NAMA","isi data nama "+org);
        // Commas become spaces because a comma in a name would split it into two items and shift
        // the parallel lists out of line.
        org = org.replace(",", " ");
        if(org.equals("") || org == null){
            org = label_call_from;
        }
        String saved_nama = sharedPrefs.getString("KEY_NAME_CALL_LOG", null);
        String saved_phoneNumber = sharedPrefs.getString("phoneNumber", null);
        String saved_duration = sharedPrefs.getString("duration", null);
        String dt = DateTime.now().toString("yyyy-MM-dd");

        if( saved_phoneNumber == null || saved_nama == null ) {

            editor.putString("KEY_NAME_CALL_LOG", org);
            editor.putString("phoneNumber", label_call_from);
            editor.putString("duration", "0");
            editor.putString("0", call_status);
            editor.putString("date", dt);
            editor.putString("call", call_type);
            editor.commit();
        }else{
            String nama = sharedPrefs.getString("KEY_NAME_CALL_LOG", null);
            String phoneNumber = sharedPrefs.getString("phoneNumber", null);
            String duration = sharedPrefs.getString("duration", null);
            String status = sharedPrefs.getString("0", null);
            String date = sharedPrefs.getString("date", null);
            String type = sharedPrefs.getString("call", null);

            nama = nama == null ? nama : nama+","+org;
            phoneNumber = phoneNumber == null ? phoneNumber : phoneNumber+","+label_call_from;
            duration = duration == null ? duration : duration+","+"0";
            status = status == null ? status : status+","+call_status;
            date = date == null ? date : date+","+dt;
            type = type == null ? type : type+","+call_type;

            editor.putString("KEY_NAME_CALL_LOG", nama);
            editor.putString("phoneNumber", phoneNumber);
            editor.putString("duration", duration);
            editor.putString("0", status);
            editor.putString("date", date);
            editor.putString("call", type);
            editor.commit();
        }
    }

    /**
     * Stops playback without releasing the player or clearing the static reference.
     */
    public void setMediaPlayer() {
        this.mediaPlayer.stop();
    }

    /**
     * Clearing the reference after release makes a second call do nothing.
     */
    public static void setBeepStop() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * Only video calls have mPreview, so only they reopen the camera here, matching onPause, which
     * releases it.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (mPreview != null) {
            restartCamera();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releasing on pause frees the camera device, and the resulting null mCamera tells
        // restartCamera to reopen it.
        releaseCamera();
    }

    /**
     * Returns the index of the first front camera, or -1 when there is none, and records the
     * facing in cameraFront.
     */
    private int findFrontFacingCamera() {
        int cameraId = -1;
        int numberOfCameras = Camera.getNumberOfCameras();
        for (int i = 0; i < numberOfCameras; i++) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                cameraId = i;
                cameraFront = true;
                break;
            }
        }
        return cameraId;
    }

    /**
     * Returns the index of the first back camera, or -1, and sets cameraFront to false when one is
     * found.
     */
    private int findBackFacingCamera() {
        int cameraId = -1;
        //Search for the back facing camera
        //get the number of cameras
        int numberOfCameras = Camera.getNumberOfCameras();
        //for every camera check
        for (int i = 0; i < numberOfCameras; i++) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                cameraId = i;
                cameraFront = false;
                break;
            }

        }
        return cameraId;
    }

    /**
     * true switches to the back camera and false to the front one; when that facing is absent, the
     * current camera is kept. It needs mPreview, so it suits video calls only.
     */
    public void chooseCamera(Boolean item) {
        if (item) {
            int cameraId = findBackFacingCamera();
            if (cameraId >= 0) {
                //open the backFacingCamera
                //refresh the preview

                releaseCamera();
                mCamera = Camera.open(cameraId);
                mCamera.setDisplayOrientation(90);
                mPreview.refreshCamera(mCamera);
            }
        } else {
            int cameraId = findFrontFacingCamera();
            if (cameraId >= 0) {
                //open the frontFacingCamera
                //refresh the preview
                releaseCamera();
                mCamera = Camera.open(cameraId);
                mCamera.setDisplayOrientation(90);
                mPreview.refreshCamera(mCamera);
            }
        }
    }

    private void releaseCamera() {
        // stop and release camera
        if (mCamera != null) {
            mCamera.stopPreview();
            // Detaching the preview callback before release stops frames from being delivered to a
            // released camera.
            mCamera.setPreviewCallback(null);
            mCamera.release();
            mCamera = null;
        }
    }

    /**
     * Reopens the front camera (the back one when there is none) only when none is held. It needs
     * mPreview, which exists only for video calls.
     */
    private void restartCamera() {
        if (mCamera == null) {
            int cameraId = findFrontFacingCamera();
            mCamera = Camera.open(cameraId >= 0 ? cameraId : findBackFacingCamera());
            mCamera.setDisplayOrientation(90);
            mPreview.refreshCamera(mCamera);
            Log.d("nu", "null");
        } else {

            Log.d("nu", "no null");
        }
    }

    /**
     * Queries the contacts phone lookup for the number and returns the first display name. It
     * returns an empty string when nothing matches or no cursor comes back.
     */
    public String findContactName(String phone, Context context) {
        // Encoding keeps characters such as '+' or '#' in the number from breaking the lookup path
        // segment.
        Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phone));
        String[] projection = new String[]{
                ContactsContract.PhoneLookup.DISPLAY_NAME
        };
        String contactName = "";
        Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                contactName = cursor.getString(0);
            }
            // The cursor is closed whether or not a row was found.
            cursor.close();
        }
        return contactName;
    }
}
