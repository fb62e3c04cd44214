/*
 * Holds one shared MediaPlayer in a static field and stops, releases and clears it on request.
 */
package id.co.cyrezo.movin.phone;

import android.media.MediaPlayer;

public class RingtoneControlManager {
    public static MediaPlayer mediaPlayer;

    public static void setBeepStop(){
        if(mediaPlayer != null){
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
