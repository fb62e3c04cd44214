// Stand-in for the omrecorder library (not served): pulls blocks from the source until stopped, hands each to the listener and writes it; Noise
// also reports silences (blocks whose loudest sample is under the threshold).
package omrecorder;

import android.media.AudioRecord;

import java.io.IOException;
import java.io.OutputStream;

public interface PullTransport {
    void start(OutputStream out) throws IOException;

    void stop();

    interface OnAudioChunkPulledListener {
        void onAudioChunkPulled(AudioChunk audioChunk);
    }

    class Default implements PullTransport {
        final PullableSource source;
        final OnAudioChunkPulledListener listener;
        final WriteAction writeAction;
        private volatile boolean pull;

        public Default(PullableSource source, OnAudioChunkPulledListener listener, WriteAction writeAction) {
            this.source = source;
            this.listener = listener;
            this.writeAction = writeAction;
        }

        @Override
        public void start(OutputStream out) throws IOException {
            pull = true;
            AudioRecord audioRecord = source.preparedToBePulled();
            try {
                short[] buffer = new short[source.pullSizeInShorts()];
                while (pull) {
                    int read = audioRecord.read(buffer, 0, buffer.length);
                    if (read < 0) throw new IOException("AudioRecord read error " + read);
                    if (read == 0) continue;
                    short[] shorts = new short[read];
                    System.arraycopy(buffer, 0, shorts, 0, read);
                    AudioChunk chunk = new AudioChunk.Shorts(shorts);
                    if (listener != null) listener.onAudioChunkPulled(chunk);
                    pulled(chunk);
                    writeAction.execute(chunk, out);
                }
            } finally {
                audioRecord.stop();
                audioRecord.release();
            }
        }

        void pulled(AudioChunk chunk) {
        }

        @Override
        public void stop() {
            pull = false;
        }
    }

    class Noise extends Default {
        private final Recorder.OnSilenceListener silenceListener;
        private final long silenceThreshold;
        private long silenceStart;

        public Noise(PullableSource source, OnAudioChunkPulledListener listener, WriteAction writeAction,
                     Recorder.OnSilenceListener silenceListener, long silenceThreshold) {
            super(source, listener, writeAction);
            this.silenceListener = silenceListener;
            this.silenceThreshold = silenceThreshold;
        }

        @Override
        void pulled(AudioChunk chunk) {
            long now = System.currentTimeMillis();
            if (chunk.maxAmplitude() < silenceThreshold) {
                if (silenceStart == 0) silenceStart = now;
            } else if (silenceStart != 0) {
                if (silenceListener != null) silenceListener.onSilence(now - silenceStart);
                silenceStart = 0;
            }
        }
    }
}
