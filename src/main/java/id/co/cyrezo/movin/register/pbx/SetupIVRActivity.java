/*
 * Records a voice greeting to a WAV file in app storage, lets the user play it back, and saves its
 * path to shared preferences before moving on to the next setup screen. The record and play
 * buttons each toggle a flag, and onRecord and onPlay start or stop the recorder, timer and player
 * to match. Static audioPlayerName holds the path of the latest recording. file() sets it as soon
 * as recording starts, and play and next refuse to act while it is null. On entry the screen fills
 * three fields from the first menu entry saved by the previous screen, then asks for any missing
 * permissions.
 */
package id.co.cyrezo.movin.register.pbx;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.media.AudioFormat;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import id.co.cyrezo.movin.R;
import id.co.cyrezo.movin.manager.UIManager;
import id.co.cyrezo.movin.manager.UtilsManager;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Random;

import omrecorder.AudioChunk;
import omrecorder.AudioRecordConfig;
import omrecorder.OmRecorder;
import omrecorder.PullTransport;
import omrecorder.PullableSource;
import omrecorder.Recorder;
import omrecorder.WriteAction;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SetupIVRActivity extends AppCompatActivity {

    /**
     * Rebuilt with a newly chosen output file by setupNoiseRecorder each time recording starts.
     */
    private Recorder recorder;
    /**
     * True while recording; toggled by the record button and cleared by reset, next and back.
     */
    private Boolean flaging = false;
    /**
     * True while playback is on, so the play button alternates between starting and stopping.
     */
    private Boolean flagingPlay = false;
    private MediaPlayer mediaPlayer = null;

    /**
     * Wall-clock start of the current timer in milliseconds, set by handlingTimer.
     */
    private Long current_time = null;
    /**
     * Null whenever the timer is stopped; handlingTimer only builds a new one in that state, which
     * restarts the clock at zero.
     */
    private Handler mHandler = null;
    private Runnable mRunnable = null;

    private static final String LOG_TAG = "AudioRecord";
    /**
     * Full path of the latest recording, or null when there is none. Because it is static, it is
     * shared by every instance of this activity and outlives each one.
     */
    private static String audioPlayerName;
    /**
     * root ends up as the Audio subfolder path, and fileName as the bare name of the latest
     * recording.
     */
    private static String root, fileName;
    private static Long millis;
    private int counterClick = 0;
    private String email = "";
    private String kategori = "";
    private String mode = "";

    private SharedPreferences sharedPrefs;
    private SharedPreferences.Editor editor;

    @BindView(R.id.ib_start_recording) protected ImageButton ibStartRecording;
    @BindView(R.id.timer_recording) protected TextView timerRecording;
    @BindView(R.id.data_setup_shortcut_no_ext) protected EditText textSetupNoExt;
    @BindView(R.id.data_setup_shortcut) protected EditText textStupShortcut;
    @BindView(R.id.data_setup_label) protected EditText textSetupLabel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setup_ivr);
        ButterKnife.bind(this);
        sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        editor = sharedPrefs.edit();
        // These three extras are passed unchanged to whichever screen opens next.
        email = getIntent().getStringExtra("email");
        kategori = getIntent().getStringExtra("kategori");
        mode = getIntent().getStringExtra("mode");
        // Only the first saved menu entry is shown here. A missing key or malformed text is
        // logged, and any fields not yet set stay as they were.
        if (UtilsManager.isNotNullAndNotEmpty(sharedPrefs.getString("JSON_MENU_EXT", null))){
            try {
                JSONArray jsonArray = new JSONArray(sharedPrefs.getString("JSON_MENU_EXT",""));
                JSONObject jsonObject = jsonArray.getJSONObject(0);
                textSetupNoExt.setText(jsonObject.getString("ext"));
                textStupShortcut.setText(jsonObject.getString("digit"));
                textSetupLabel.setText(jsonObject.getString("label"));
            } catch (JSONException e) {
                Log.e("SETUPIVR", "error parse "+e.getMessage());
            }
        }
        // Asks only for permissions not yet granted; the answer arrives in
        // onRequestPermissionsResult.
        requestPermissions();
    }

    /**
     * Each level is created separately because mkdir makes only the last folder of a path, so the
     * parent must exist before the child.
     */
    private void createDirectoriesIfNeeded(){
        root = getFilesDir().getAbsolutePath();
        File dir = new File (root + "/" + "AudioRecord");
        if (!dir.exists()) {
            dir.mkdir();
        }
        File subDir = new File (dir.getAbsolutePath() + "/" + "Audio");
        if (!subDir.exists()) {
            subDir.mkdir();
        }
        // root now points at <files dir>/AudioRecord/Audio, which file() uses as the folder for
        // new recordings.
        root = subDir.getAbsolutePath();
    }

    @OnClick(R.id.ib_start_recording) void onStartRecord(){
        // Each start builds a fresh recorder and file, so every recording goes to a newly chosen
        // path set in file().
        flaging = !flaging;
        if (flaging){
            setupNoiseRecorder();
            onRecord(flaging);
        }else{
            onRecord(flaging);
        }
    }

    @OnClick(R.id.ib_reset) void onRefreshRecord(){
        // Stops an active recording first so the recorder finishes its file. Clearing
        // audioPlayerName makes play and next ask for a new recording.
        if (flaging) onRecord(false);
        flaging = false;
        flagingPlay = false;
        audioPlayerName = null;
        timerRecording.setText("00:00:00");
    }

    @OnClick(R.id.ib_start_playing_sample) void onPlayingRecord(){
        if (audioPlayerName == null){
            Toast.makeText(getApplicationContext().getApplicationContext(),"Please record your voice first.",Toast.LENGTH_LONG).show();
        }else{
            // The toggle lets the same button stop playback that is still running.
            flagingPlay = !flagingPlay;
            onPlay(flagingPlay);
        }
    }

    private void onPlay(boolean start) {
        if (start) {
            startPlaying();
        } else {
            stopPlaying();
        }
    }

    /**
     * When a clip plays to its end, this releases the player and clears flagingPlay, so the next
     * tap starts playback again rather than stopping it.
     */
    private MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {
            stopPlaying();
        }
    };

    private void startPlaying(){
        // A new player is made for each playback, and prepare blocks until the file is ready. On
        // IOException the stack trace is printed and nothing plays.
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(audioPlayerName);
            mediaPlayer.setOnCompletionListener(completionListener);
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void stopPlaying() {
        if (mediaPlayer != null) {
            // reset then release frees the player's resources, and clearing flagingPlay keeps the
            // play toggle in step.
            mediaPlayer.reset();
            mediaPlayer.release();
            flagingPlay = false;
        }
    }

    private void onRecord(boolean start){
        if (start){
            // The timer starts before recording, so the display begins at 00:00:00 as capture
            // starts.
            handlingTimer();
            recorder.startRecording();
            ibStartRecording.setBackgroundResource(R.drawable.pbx_stop_recording_button);
        }else{
            ibStartRecording.setBackgroundResource(R.drawable.pbx_recording_button);
            try {
                recorder.stopRecording();
                // Removing the posted runnable stops the once-a-second updates. Nulling the
                // handler lets the next start build a new timer with a new start time.
                mHandler.removeCallbacks(mRunnable);
                mHandler = null;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @OnClick(R.id.step_next) void onNextStep(){
        if (audioPlayerName == null){
            Toast.makeText(getApplicationContext(),"This is mandatory, please record your voice first.",Toast.LENGTH_LONG).show();
        }else{
            // Recording is stopped before its path is saved, so the file is finished when the next
            // screen reads it.
            if (flaging) { flaging = false; onRecord(false); }
            editor.putString("FILE_GREETING", audioPlayerName);
            editor.putString("FILE_NAME_GREETING", fileName);
            // commit writes synchronously, so both values are stored before the next activity
            // starts.
            editor.commit();
            Intent intent = new Intent(this, GreetingProfilePBXActivity.class);
            intent.putExtra("email", email);
            intent.putExtra("kategori", kategori);
            intent.putExtra("mode", mode);
            startActivity(intent);
            finish();
        }
    }

    @OnClick(R.id.step_back) void onBackStep(){
        if (flaging) { flaging = false; onRecord(false); }
        Intent intent = new Intent(this, SetupShortcutMenuIVRActivity.class);
        intent.putExtra("email", email);
        intent.putExtra("kategori", kategori);
        intent.putExtra("mode", mode);
        startActivity(intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back is overridden to open the shortcut menu screen with the same extras, instead of
        // only leaving this one.
        if (flaging) { flaging = false; onRecord(false); }
        Intent intent = new Intent(this, SetupShortcutMenuIVRActivity.class);
        intent.putExtra("email", email);
        intent.putExtra("kategori", kategori);
        intent.putExtra("mode", mode);
        startActivity(intent);
        finish();
    }

    /**
     * Returns only the permissions still denied, so an empty array means all three are granted.
     */
    private String[] checkRequiredPermissions() {
        List<String> permissionsToRequire = new ArrayList<>();

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            permissionsToRequire.add(Manifest.permission.RECORD_AUDIO);
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            permissionsToRequire.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            permissionsToRequire.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }

        String[] array = permissionsToRequire.toArray(
                new String[permissionsToRequire.size()]);

        return array;
    }

    private boolean requestPermissions() {
        String[] permissionsRequired = checkRequiredPermissions();
        if (permissionsRequired.length > 0) {
            // 45 is one of the request codes matched in onRequestPermissionsResult. The method
            // returns true when a request was sent.
            ActivityCompat.requestPermissions(this, permissionsRequired, 45);
            return true;
        }
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result decides the outcome. When it is granted, asking again requests
        // whatever is still missing. For example, if audio is granted but storage is denied, the
        // next call asks only for the two storage permissions. When it is denied, the dialog
        // button asks again.
        if (requestCode == 42 || requestCode == 45) {
            boolean granted = false;
            if (grantResults.length > 0) {
                granted = grantResults[0] == PackageManager.PERMISSION_GRANTED;
            }
            if (granted) requestPermissions();
            else {
                UIManager.showErrorDialog(this, getResources().getString(R.string.err_require_permissions), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        dialogInterface.cancel();
                        requestPermissions();
                    }
                });
            }
        }
    }

    private void handlingTimer() {
        // Runs only when no timer is active. The runnable updates the text and reposts itself
        // every 1000 ms, and the first post runs it at once, showing 00:00:00.
        if (mHandler == null) {
            mHandler = new Handler();
            current_time = new java.util.Date().getTime();
            mRunnable = () -> {
                set_timer();
                mHandler.postDelayed(mRunnable, 1000);
            };
            mHandler.post(mRunnable);
        }
    }

    /**
     * Formats the time since startDate as hh:mm:ss, folding whole days into the hour count. For
     * 3,725,000 ms: 1 hour leaves 125,000, 2 minutes leave 5,000, and 5 seconds give 01:02:05. For
     * 90,000,000 ms, 1 day and 1 hour give 25:00:00.
     */
    private String printDifference(Long startDate) {
        long endDate = new java.util.Date().getTime();
        long different = endDate - startDate;

        long secondsInMilli = 1000;
        long minutesInMilli = secondsInMilli * 60;
        long hoursInMilli = minutesInMilli * 60;
        long daysInMilli = hoursInMilli * 24;

        long elapsedDays = different / daysInMilli;
        different = different % daysInMilli;

        long elapsedHours = different / hoursInMilli;
        different = different % hoursInMilli;

        long elapsedMinutes = different / minutesInMilli;
        different = different % minutesInMilli;

        long elapsedSeconds = different / secondsInMilli;
        long totalElapsedHours = (elapsedDays * 24) + elapsedHours;

        String hourFormat = String.format("%02d", totalElapsedHours);
        String minuteFormat = String.format("%02d", elapsedMinutes);
        String secondFormat = String.format("%02d", elapsedSeconds);
        return hourFormat + ":" + minuteFormat + ":" + secondFormat ;
    }

    private void set_timer() {
        String timerVal = printDifference(current_time);
        timerRecording.setText(timerVal);
    }

    @NonNull
    private File file() {
        createDirectoriesIfNeeded();
        Calendar calendar;
        calendar = Calendar.getInstance();
        millis = calendar.getTimeInMillis();
        Random rand = new Random();
        // nextInt(61) yields 0 to 60, so names range from MVO-20.wav to MVO-80.wav; a draw of 7
        // gives MVO-27.wav.
        int number = rand.nextInt(61) + 20;
        fileName = "MVO-"+number+".wav";
        // Sets the shared path and name as a side effect, which is why play and next work once
        // recording has started.
        audioPlayerName =  root + "/" + fileName;
        return new File(audioPlayerName);
    }

    /**
     * Builds a WAV recorder that pulls from the microphone. WriteAction.Default writes each pulled
     * chunk to the file, the chunk listener does nothing, and the silence listener only logs the
     * silence time. file() runs here and chooses the output path.
     */
    private void setupNoiseRecorder() {
        recorder = OmRecorder.wav(
                new PullTransport.Noise(mic(),
                        new PullTransport.OnAudioChunkPulledListener() {
                            @Override public void onAudioChunkPulled(AudioChunk audioChunk) {

                            }
                        }, new WriteAction.Default(), new Recorder.OnSilenceListener() {
                    @Override public void onSilence(long silenceTime) {
                        Log.e("silenceTime",String.valueOf(silenceTime));
                    }
                }, 200
                ), file()
        );
    }

    /**
     * Microphone input as 16-bit PCM, mono, at 44100 Hz.
     */
    private PullableSource mic() {
        return new PullableSource.Default(
                new AudioRecordConfig.Default(
                        MediaRecorder.AudioSource.MIC, AudioFormat.ENCODING_PCM_16BIT,
                        AudioFormat.CHANNEL_IN_MONO, 44100
                )
        );
    }
}
