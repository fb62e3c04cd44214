// Stand-in for the omrecorder library (not served): a recording in progress.
package omrecorder;

import java.io.IOException;

/**
 * Start and stop only; the library's Recorder also has pauseRecording and resumeRecording.
 */
public interface Recorder {
    void startRecording();

    void stopRecording() throws IOException;

    interface OnSilenceListener {
        /** Called when sound comes back after silence, with how long (ms) the silence lasted. */
        void onSilence(long silenceTime);
    }
}
