/*
 * Compares fastAtan2 with Math.atan2, both taking y first, to within 0.0003 after initTable(4000).
 * The points cover the origin, both axes, all four quadrants and a nearly vertical point.
 */
package app.math;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class Atan2TableTest {

    @Test
    public void givesTheAngleOfEveryQuadrant() {
        Atan2Table.initTable(4000);
        for (float[] p : new float[][]{{0, 0}, {1, 0}, {0, 1}, {-1, 0}, {0, -1}, {3, 4}, {-3, 4}, {-3, -4}, {3, -4}, {1, 1000}}) {
            assertEquals(Math.atan2(p[1], p[0]), Atan2Table.fastAtan2(p[1], p[0]), 0.0003);
        }
    }
}
