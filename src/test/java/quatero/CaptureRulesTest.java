/*
 * Drives AudioCaptureSource against a Robolectric AudioRecord whose reads are scripted by
 * recorderGives. A set number of reads fill the buffer from a running counter, and every later
 * read returns readAfter. The counter makes each sample's position visible. The ring buffer's
 * contents show which reads were kept, and fill's output shows the 16-bit and 8-bit scaling. await
 * polls a condition for up to 5 s from the test thread while the capture thread reads.
 */
package quatero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.media.AudioRecord;
import android.media.MediaRecorder;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioRecord;

/**
 * The capture thread's rules: the ring buffer keeps the newest samples, errors stop it, a read of
 * nothing is tried again.
 */
@RunWith(RobolectricTestRunner.class)
public class CaptureRulesTest {
    /** Reads that deliver samples, numbered 0, 1, 2, ...; later reads give readAfter. */
    private final AtomicInteger reads = new AtomicInteger();
    /**
     * Read by the capture thread inside the source, hence volatile. A test may raise dataReads
     * while capture runs to let more reads through.
     */
    private volatile int dataReads;
    private volatile int readAfter;

    /**
     * Each call makes a new source whose counter starts at 0. reads is shared across sources, so
     * the caller resets it.
     */
    private void recorderGives(int dataReads, int readAfter) {
        this.dataReads = dataReads;
        this.readAfter = readAfter;
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            private int next;

            @Override
            public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
                return read(size, () -> {
                    for (int i = 0; i < size; i++) {
                        // With these counts the short cast never wraps, so each sample equals its
                        // position.
                        data[offset + i] = (short) next++;
                    }
                });
            }

            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                return read(size, () -> {
                    for (int i = 0; i < size; i++) {
                        // The byte cast keeps the low 8 bits, so sample 400 is stored as (byte)
                        // 400, which is -112.
                        data[offset + i] = (byte) next++;
                    }
                });
            }

            private int read(int size, Runnable fill) {
                // Paces the reads, so the test's polling can see the state between them.
                sleep(2);
                // Checked before filling, so once the limit is reached the array is left untouched
                // and only readAfter comes back.
                if (reads.get() >= CaptureRulesTest.this.dataReads) {
                    return CaptureRulesTest.this.readAfter;
                }
                fill.run();
                reads.incrementAndGet();
                return size;
            }
        });
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    private void await(BooleanSupplier condition) {
        final long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean()) {
            // Fails with the read count in the message once 5 s pass without the condition
            // holding.
            assertTrue("reads " + reads.get(), System.currentTimeMillis() < end);
            sleep(5);
        }
    }

    @Test
    public void ringBufferKeepsTheNewestSamples16And8BitAndAReadOfNothingIsTriedAgain() {
        // 400 samples a read, 2 reads kept; 5 reads, then reads of nothing
        recorderGives(5, 0);
        final AudioCaptureSource capture16 = new AudioCaptureSource(MediaRecorder.AudioSource.MIC, 8000, 20, 2, 16);
        // Five reads give samples 0 to 1999. Two reads are kept, 1200 to 1999, and the asserts
        // below check both ends.
        await(() -> this.reads.get() == 5 && !capture16.started);
        final short[] held = capture16.ringBuffer.toShortArray();
        assertEquals(800, held.length);
        assertEquals(1200, held[0]);
        assertEquals(1999, held[799]);
        final float[] out = new float[400];
        // fill gives the newest 400 samples, 1600 to 1999, each divided by 32768. So out[0] is
        // 1600 / 32768, about 0.0488.
        assertEquals(400, capture16.fill(out));
        assertEquals(1600 / 32768f, out[0], 0);
        assertEquals(1999 / 32768f, out[399], 0);

        // still recording: more samples are taken as they come
        this.dataReads = 6;
        await(() -> capture16.ringBuffer.toShortArray()[799] == 2399);
        assertFalse(capture16.isDone());
        // isDone was false just above, so the capture keeps going until step is called.
        capture16.step();
        await(capture16::isDone);

        // Reset because reads is shared with the 16-bit capture above.
        this.reads.set(0);
        recorderGives(3, 0);
        final AudioCaptureSource capture8 = new AudioCaptureSource(MediaRecorder.AudioSource.MIC, 8000, 20, 2, 8);
        await(() -> this.reads.get() == 3 && !capture8.started);
        final byte[] bytes = capture8.ringBuffer.toByteArray();
        assertEquals(800, bytes.length);
        // Three reads give bytes 0 to 1199. The newest two reads, 400 to 1199, remain, so the
        // first byte is (byte) 400.
        assertEquals((byte) 400, bytes[0]);
        assertEquals((byte) 1199, bytes[799]);
        assertEquals(400, capture8.fill(out));
        // 8-bit samples are unsigned around 128. 1199 & 0xFF is 175, minus 128 is 47, and divided
        // by 128 that gives about 0.367.
        assertEquals(((1199 & 0xFF) - 128) / 128f, out[399], 0);
        capture8.step();
        await(capture8::isDone);
    }

    @Test
    public void invalidOperationAndBadValueStopTheCaptureAndReleaseTheRecorder() {
        // Each error code gets a fresh capture with two good reads before the error.
        for (int error : new int[]{AudioRecord.ERROR_INVALID_OPERATION, AudioRecord.ERROR_BAD_VALUE}) {
            this.reads.set(0);
            recorderGives(2, error);
            final AudioCaptureSource capture = new AudioCaptureSource(MediaRecorder.AudioSource.MIC, 8000, 20, 2, 16);
            // Taken now, since the capture may clear its own recorder field once it stops.
            final AudioRecord recorder = capture.recorder;
            await(capture::isDone);
            // The error read is not counted, so 2 means both data reads were taken.
            assertEquals(2, this.reads.get());
            assertFalse(capture.capturing);
            // The same AudioRecord object now reports STATE_UNINITIALIZED, which shows it was
            // released.
            assertEquals(AudioRecord.STATE_UNINITIALIZED, recorder.getState());
        }
    }
}
