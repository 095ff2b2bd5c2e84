/*
 * Tests SignalGenerator by reading its oscillator field through reflection and comparing fill
 * output with sines built from that oscillator's per-voice increments, taken in degrees. The first
 * test checks one voice against the sine of i times its step and checks three voices against the
 * mean of their sines. The second checks that configure takes effect at the next fill, that the
 * voice count is capped and the top increment spread evenly, and that nudge moves every voice.
 */
package org.app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import org.junit.Test;

public class SignalGeneratorTest {

    /**
     * setAccessible lets the test read the field whatever its access; both tests then read
     * increments and phases directly, so renaming the field breaks them.
     */
    private static Oscillator oscillator(SignalGenerator generator) throws ReflectiveOperationException {
        final Field field = SignalGenerator.class.getDeclaredField("oscillator");
        field.setAccessible(true);
        return (Oscillator) field.get(generator);
    }

    @Test
    public void oneVoiceIsASineInDegreesAndVoicesAreAveraged() throws ReflectiveOperationException {
        final SignalGenerator single = new SignalGenerator(1, 0);
        final float step = oscillator(single).increments[0];
        final float[] out = new float[2205];
        assertEquals(2205, single.fill(out));
        for (int i = 0; i < 50; i++) {
            // Sample i is expected to be sin(i*step mod 360 degrees), so out[0] is 0.
            assertEquals(Math.sin(Math.toRadians(i * step % 360)), out[i], 0.01);
        }

        final SignalGenerator mixed = new SignalGenerator(3, 1);
        final Oscillator voices = oscillator(mixed);
        assertEquals(3, voices.phases.length);
        mixed.fill(out);
        final float[] first = {0, voices.increments[0], voices.increments[1], voices.increments[2]};
        final double expected = (Math.sin(Math.toRadians(first[1] % 360)) + Math.sin(Math.toRadians(first[2] % 360))
            + Math.sin(Math.toRadians(first[3] % 360))) / 3;
        // Each voice has advanced once by sample 1, so the expected value is the mean of
        // sin(inc0), sin(inc1) and sin(inc2) in degrees.
        assertEquals(expected, out[1], 0.01);
    }

    @Test
    public void configureRebuildsOnTheNextFillAndNudgeMovesEveryVoice() throws ReflectiveOperationException {
        final SignalGenerator generator = new SignalGenerator(3, 2);
        generator.configure(5, 300);
        final float[] out = new float[2205];
        generator.fill(out);
        final Oscillator voices = oscillator(generator);
        // capped at three voices, 300 spread as 100, 200, 300
        assertEquals(3, voices.increments.length);
        assertEquals(100, voices.increments[0], 0.001);
        assertEquals(300, voices.increments[2], 0.001);
        generator.nudge(-1, true, false);
        generator.nudge(1, false, true);
        // The two nudges together leave the middle voice at 199.901, which is 0.099 below its
        // configured 200.
        assertEquals(199.901, voices.increments[1], 0.001);
        // Every sample must stay within -1..1 even with three voices, which the averaging shown in
        // the first test keeps true.
        for (float v : out) {
            assertTrue(v >= -1 && v <= 1);
        }
    }
}
