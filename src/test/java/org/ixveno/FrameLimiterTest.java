/*
 * Sets 10 fps, lets a first tick set the baseline, then times two more ticks. At 100 ms a frame
 * they must take at least 190 ms, which leaves 10 ms for timer slack.
 */
package org.ixveno;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class FrameLimiterTest {

    @Test
    public void framesAreHeldToTheTargetRate() {
        final FrameLimiter limiter = new FrameLimiter();
        limiter.setTargetFps(10);
        limiter.tick();
        final long start = System.currentTimeMillis();
        limiter.tick();
        limiter.tick();
        // two frames of 100 ms each
        assertTrue(System.currentTimeMillis() - start >= 190);
    }
}
