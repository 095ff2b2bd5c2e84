/*
 * Captures mono audio on a background AudioCaptureThread, which the constructor starts once the
 * AudioRecord and buffers are sized. fill copies the newest samples from ringBuffer under lock,
 * and the volatile flags carry state between the threads. step raises stopRequested, and isDone
 * turns true once dispose is called with true.
 */
package quatero;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import org.app.settings.SampleStream;
import org.app.util.SampleBuffer;

/**
 * Microphone samples for the visualizer. An AudioCaptureThread records from the AudioRecord into
 * ringBuffer, and fill hands on the newest samples as floats in -1..1.
 */
final class AudioCaptureSource implements SampleStream {
    /**
     * The inputs that the audio-input choice offers, labelled by sourceNames in the same order.
     */
    static final int[] sourceIds = {
        MediaRecorder.AudioSource.DEFAULT,
        MediaRecorder.AudioSource.MIC,
        MediaRecorder.AudioSource.CAMCORDER,
        MediaRecorder.AudioSource.VOICE_RECOGNITION,
        MediaRecorder.AudioSource.VOICE_COMMUNICATION,
        MediaRecorder.AudioSource.UNPROCESSED
    };
    /**
     * Same length and order as sourceIds: MainActivity labels the choice dialog from both arrays,
     * and AudioInputListener maps the picked position back through sourceIds.
     */
    static final String[] sourceNames = {
        "Default", "Mic", "Camcorder", "Voice recognition", "Voice communication", "Unprocessed"
    };

    AudioRecord recorder;
    /**
     * Volatile, so a write on the capture thread is seen on the caller's thread, and the other way
     * round, without locking.
     */
    volatile boolean stopRequested;
    volatile boolean capturing;
    volatile boolean started;
    volatile boolean disposed;
    final int bitsPerSample;
    byte[] rawBuffer;
    short[] shortBuffer;
    final SampleBuffer ringBuffer;
    final Object lock = new Object();
    /** Samples in one read; 44100 Hz at 20 buffers a second gives 2205, what WaveSource takes. */
    final int bufferSize;
    /** Reads that the ring buffer keeps. */
    final int bufferCount;
    private final AudioCaptureThread thread = new AudioCaptureThread();

    /**
     * Records mono from the given MediaRecorder.AudioSource, 8 or 16 bits a sample, and starts
     * the capture thread.
     */
    AudioCaptureSource(int source, int sampleRate, int buffersPerSecond, int bufferCount, int bitsPerSample) {
        this.bitsPerSample = bitsPerSample;
        // Integer division drops any remainder: 48000 Hz at 7 buffers a second gives 6857 samples.
        this.bufferSize = sampleRate / buffersPerSecond;
        this.bufferCount = bufferCount;
        final int encoding = bitsPerSample == 8 ? AudioFormat.ENCODING_PCM_8BIT : AudioFormat.ENCODING_PCM_16BIT;
        final int minBytes = AudioRecord.getMinBufferSize(sampleRate, AudioFormat.CHANNEL_IN_MONO, encoding);
        this.recorder = new AudioRecord(source, sampleRate, AudioFormat.CHANNEL_IN_MONO, encoding,
            Math.max(minBytes, this.bufferSize * bufferCount * (bitsPerSample / 8)));
        if (bitsPerSample == 8) {
            this.rawBuffer = new byte[this.bufferSize];
        } else {
            this.shortBuffer = new short[this.bufferSize];
        }
        // Capacity in samples is bufferSize times bufferCount; the first argument marks 8-bit
        // storage.
        this.ringBuffer = new SampleBuffer(bitsPerSample == 8, this.bufferSize * bufferCount);
        this.thread.setAudioCapture(this);
        this.thread.start();
    }

    final void setRawBuffer(byte[] buffer) {
        this.rawBuffer = buffer;
    }

    final void setShortBuffer(short[] buffer) {
        this.shortBuffer = buffer;
    }

    /**
     * Called by the capture thread when it ends, after it has released the recorder.
     */
    final void dispose(boolean released) {
        this.recorder = null;
        this.disposed = released;
    }

    /**
     * Copies the newest out.length samples and returns their count, or 0 while fewer are held.
     * 8-bit samples are unsigned around 128, 16-bit ones signed.
     */
    @Override
    public final int fill(float[] out) {
        synchronized (this.lock) {
            final int held = this.ringBuffer.size();
            if (held < out.length) {
                return 0;
            }
            // Offset of the newest out.length samples: with 5000 held and out.length 2205, the
            // copy runs from 2795 to 4999.
            final int first = held - out.length;
            if (this.bitsPerSample == 8) {
                final byte[] samples = this.ringBuffer.toByteArray();
                for (int i = 0; i < out.length; i++) {
                    // & 0xFF reads the byte as unsigned: 0 gives -1, 128 gives 0 and 255 gives
                    // about 0.992.
                    out[i] = ((samples[first + i] & 0xFF) - 128) / 128f;
                }
            } else {
                final short[] samples = this.ringBuffer.toShortArray();
                for (int i = 0; i < out.length; i++) {
                    // -32768 maps to exactly -1, and 32767 to just under 1.
                    out[i] = samples[first + i] / 32768f;
                }
            }
            return out.length;
        }
    }

    /** True while the last read delivered samples. */
    @Override
    public final boolean isActive() {
        return this.started;
    }

    /**
     * Asks the capture thread to stop; it releases the recorder and disposes this capture. The
     * thread clears the request as it starts recording, so a thread that has not got that far yet
     * is waited for.
     */
    @Override
    public final void step() {
        // The loop also ends once the thread dies or dispose has been called with true, so it
        // cannot wait forever.
        while (this.thread.isAlive() && !this.capturing && !this.disposed) {
            Thread.yield();
        }
        this.stopRequested = true;
    }

    @Override
    public final boolean isDone() {
        return this.disposed;
    }
}
