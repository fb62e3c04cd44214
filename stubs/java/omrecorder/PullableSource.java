// Stand-in for the omrecorder library (not served): the microphone, read through AudioRecord (16-bit PCM).
package omrecorder;

import android.media.AudioRecord;

public interface PullableSource {
    AudioRecordConfig config();

    /** Opens and starts the microphone. */
    AudioRecord preparedToBePulled();

    int pullSizeInShorts();

    class Default implements PullableSource {
        private final AudioRecordConfig config;
        private final int bufferSize;

        public Default(AudioRecordConfig config) {
            this.config = config;
            int min = AudioRecord.getMinBufferSize(config.frequency(), config.channelMask(), config.audioEncoding());
            this.bufferSize = Math.max(min, config.frequency() / 10 * 2);
        }

        @Override
        public AudioRecordConfig config() {
            return config;
        }

        @Override
        public AudioRecord preparedToBePulled() {
            AudioRecord audioRecord = new AudioRecord(config.source(), config.frequency(), config.channelMask(), config.audioEncoding(), bufferSize);
            audioRecord.startRecording();
            return audioRecord;
        }

        @Override
        public int pullSizeInShorts() {
            return bufferSize / 2;
        }
    }
}
