/*
 * Lets JavaScript in a WebView drive native Android: each method except the constructor is marked
 * @JavascriptInterface and acts through the Context given at construction. The audio methods set
 * the AudioManager mode and speakerphone, the beep-stop methods forward to the call activities'
 * companions, and updateCallingTime rewrites the newest entry of a comma-separated duration list
 * in default SharedPreferences.
 */
package id.co.cyrezo.movin;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.preference.PreferenceManager;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import id.co.cyrezo.movin.phone.AudioCallActivity;
import id.co.cyrezo.movin.phone.VideoCallActivity;

public class WebAppInterface {
    /**
     * Used for system services, default preferences and the application context.
     */
    Context mContext;

    public static MediaPlayer mediaPlayer;

    public WebAppInterface(Context c) {
        mContext = c;
    }
 
    /** Show a toast from the web page */
    @JavascriptInterface
    public void showToast(String toast) {
        Toast.makeText(mContext.getApplicationContext(), toast, Toast.LENGTH_SHORT).show();
    }

    @JavascriptInterface
    public void moveToHome() {}

    @JavascriptInterface
    public void moveToHomeVcall() {}

    @JavascriptInterface
    public boolean setAudioMode(String mode) {
        boolean isApplied = true;

        AudioManager audioManager = (AudioManager) mContext.getSystemService(mContext.AUDIO_SERVICE);


        // mode must be non-null because equals is called on it; matching is exact and
        // case-sensitive, so "Speaker" reaches the final branch.
        if (mode.equals("earpiece")) {
            audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
            audioManager.setSpeakerphoneOn(false);
        } else if (mode.equals("speaker")) {
            audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
            audioManager.setSpeakerphoneOn(true);
        } else if (mode.equals("ringtone")) {
            audioManager.setMode(AudioManager.MODE_RINGTONE);
            audioManager.setSpeakerphoneOn(false);
        } else if (mode.equals("normal")) {
            audioManager.setMode(AudioManager.MODE_NORMAL);
            audioManager.setSpeakerphoneOn(false);
        } else {
            // Unmatched modes change nothing and report false to the calling script.
            isApplied = false;
        }

        return isApplied;
    }

    @JavascriptInterface
    public void setSpeakerMode(String value) {
      // Only "true", in any letter case, turns the speaker on; "1", "yes" or null select the
      // earpiece branch.
      Boolean activeSpeaker = Boolean.parseBoolean(value);

      AudioManager audioManager = (AudioManager) mContext.getSystemService(mContext.AUDIO_SERVICE);

      if (activeSpeaker) {
          audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
          audioManager.setSpeakerphoneOn(true);
      } else {
          audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
          audioManager.setSpeakerphoneOn(false);
      }
    }

    @JavascriptInterface
    public void AudioCall_setBeepStop () {
        AudioCallActivity.Companion.setBeepStop();
    }

    @JavascriptInterface
    public void VideoCall_setBeepStop () {
        VideoCallActivity.Companion.setBeepStop();
    }

    @JavascriptInterface
    public void updateCallingTime(String get_timer){
        SharedPreferences sp1 = PreferenceManager.getDefaultSharedPreferences(mContext);
        SharedPreferences.Editor Ed = sp1.edit();
        String timer = sp1.getString("duration", "");
        // Only the last comma-separated entry is replaced: stored "00:12,00:40" with get_timer
        // "01:05" becomes "00:12,01:05".
        if(timer.contains(",")){
            String arr[];
            String result = "";
            arr  = timer.split(",");
            // Replace the last stored duration with the new value
            arr[arr.length - 1] = get_timer;
            for(int i = 0; i<arr.length;i++){
                if(i==0){
                    result = arr[i];
                }else{
                    result = result +","+arr[i];
                }
            }

            Ed.putString("duration", result);
            // commit writes synchronously, so the log read below already sees the new value.
            Ed.commit();
        }else{
            Ed.putString("duration", get_timer);
            Ed.commit();
        }

        Log.e("ISIDATA","isi duration nya "+sp1.getString("duration",null));

    }
}
