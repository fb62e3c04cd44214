// Stand-in for the omrecorder library (not served): records the microphone into a WAV file: the PCM blocks are written on a worker thread after
// a 44-byte RIFF header, whose sizes are filled in when the recording stops.
package omrecorder;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;

public final class OmRecorder {
    private OmRecorder() {
    }

    public static Recorder wav(PullTransport transport, File file) {
        return new Wav(transport, file);
    }

    static final class Wav implements Recorder {
        private final PullTransport transport;
        private final File file;
        private Thread thread;
        private volatile IOException failure;

        Wav(PullTransport transport, File file) {
            this.transport = transport;
            this.file = file;
        }

        @Override
        public void startRecording() {
            thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try (OutputStream out = new BufferedOutputStream(new FileOutputStream(file))) {
                        out.write(new byte[44]);
                        transport.start(out);
                    } catch (IOException e) {
                        failure = e;
                    } catch (RuntimeException e) {
                        failure = new IOException(e);
                    }
                }
            }, "OmRecorder");
            thread.start();
        }

        @Override
        public void stopRecording() throws IOException {
            transport.stop();
            try {
                thread.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            if (failure != null) throw failure;
            AudioRecordConfig config = ((PullTransport.Default) transport).source.config();
            writeHeader(file, config.frequency(), config.channelMask() == android.media.AudioFormat.CHANNEL_IN_STEREO ? 2 : 1);
        }

        static void writeHeader(File file, int sampleRate, int channels) throws IOException {
            try (RandomAccessFile wav = new RandomAccessFile(file, "rw")) {
                long dataSize = wav.length() - 44;
                int byteRate = sampleRate * channels * 2;
                wav.seek(0);
                wav.writeBytes("RIFF");
                wav.writeInt(Integer.reverseBytes((int) (dataSize + 36)));
                wav.writeBytes("WAVEfmt ");
                wav.writeInt(Integer.reverseBytes(16));
                wav.writeShort(Short.reverseBytes((short) 1));
                wav.writeShort(Short.reverseBytes((short) channels));
                wav.writeInt(Integer.reverseBytes(sampleRate));
                wav.writeInt(Integer.reverseBytes(byteRate));
                wav.writeShort(Short.reverseBytes((short) (channels * 2)));
                wav.writeShort(Short.reverseBytes((short) 16));
                wav.writeBytes("data");
                wav.writeInt(Integer.reverseBytes((int) dataSize));
            }
        }
    }
}
