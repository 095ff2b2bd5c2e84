/*
 * Drives FloatAnimation by hand with advance(delta) and checks its two values against linear
 * interpolation. The first test moves (10, 0) to (20, -100) over one second: half a second gives
 * (15, -50), and advance returns true only at the end. The second test covers reverse, a 0.5 s
 * delay, two cycles and yoyo.
 */
package org.b.anim;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class FloatAnimationTest {

    @Test
    public void bothValuesMoveFromStartToEnd() {
        final FloatAnimation animation = new FloatAnimation();
        animation.start(10, 0, 20, -100, false, 0, 1, 1, false);
        assertFalse(animation.advance(0.5f));
        assertArrayEquals(new float[]{15, -50}, animation.getValues(), 0.001f);
        assertTrue(animation.advance(0.5f));
        assertArrayEquals(new float[]{20, -100}, animation.getValues(), 0);
    }

    @Test
    public void reverseDelayRepeatAndYoyoAreHonoured() {
        final FloatAnimation animation = new FloatAnimation();
        animation.start(0, 0, 10, 10, true, 0.5f, 1, 2, true);
        // held at the start, which reverse makes the end values, until the delay has passed
        animation.advance(0.25f);
        assertArrayEquals(new float[]{10, 10}, animation.getValues(), 0);
        // The extra 0.25 s finishes the delay and 0.5 s more runs half a reversed cycle, so the
        // values go from 10 to 5.
        animation.advance(0.75f);
        assertArrayEquals(new float[]{5, 5}, animation.getValues(), 0.001f);
        // the first cycle ends at the start values, and yoyo runs the second one back
        animation.advance(0.5f);
        assertArrayEquals(new float[]{0, 0}, animation.getValues(), 0);
        animation.advance(0.5f);
        assertArrayEquals(new float[]{5, 5}, animation.getValues(), 0.001f);
        assertTrue(animation.advance(0.5f));
        assertArrayEquals(new float[]{10, 10}, animation.getValues(), 0);
    }
}
