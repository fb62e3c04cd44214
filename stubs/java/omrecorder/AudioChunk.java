// Stand-in for the omrecorder library (not served): one block of 16-bit PCM read from the microphone.
package omrecorder;

public interface AudioChunk {
    short[] toShorts();

    /** The samples as little-endian bytes, as a WAV file holds them. */
    byte[] toBytes();

    /** The largest absolute sample. */
    int maxAmplitude();

    class Shorts implements AudioChunk {
        private final short[] shorts;

        Shorts(short[] shorts) {
            this.shorts = shorts;
        }

        @Override
        public short[] toShorts() {
            return shorts;
        }

        @Override
        public byte[] toBytes() {
            byte[] bytes = new byte[shorts.length * 2];
            for (int i = 0; i < shorts.length; i++) {
                bytes[2 * i] = (byte) shorts[i];
                bytes[2 * i + 1] = (byte) (shorts[i] >> 8);
            }
            return bytes;
        }

        @Override
        public int maxAmplitude() {
            int max = 0;
            for (short s : shorts) max = Math.max(max, Math.abs((int) s));
            return max;
        }
    }
}
