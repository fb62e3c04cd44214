// Stand-in for the omrecorder library (not served): how the microphone is opened.
package omrecorder;

public interface AudioRecordConfig {
    int source();

    int audioEncoding();

    int channelMask();

    int frequency();

    class Default implements AudioRecordConfig {
        private final int source, audioEncoding, channelMask, frequency;

        public Default(int source, int audioEncoding, int channelMask, int frequency) {
            this.source = source;
            this.audioEncoding = audioEncoding;
            this.channelMask = channelMask;
            this.frequency = frequency;
        }

        @Override
        public int source() {
            return source;
        }

        @Override
        public int audioEncoding() {
            return audioEncoding;
        }

        @Override
        public int channelMask() {
            return channelMask;
        }

        @Override
        public int frequency() {
            return frequency;
        }
    }
}
