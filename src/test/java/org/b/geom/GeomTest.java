/*
 * Checks HeightMap.subdivide on a 3x3 map with only its corners set, and Bounds.contains at the
 * edge of a box. Each edge midpoint is the mean of its two corners, for example (0.2 + 0.4) / 2 =
 * 0.3, and the centre stays 0. A point at x 10 is inside a box whose offset is 10, and a point at
 * x 5 is not.
 */
package org.b.geom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class GeomTest {

    @Test
    public void edgeMidpointsAreTheClampedAverageOfTheirCorners() {
        final HeightMap map = new HeightMap(3, 3);
        map.cells[0][0].value = 0.2f;
        map.cells[2][0].value = 0.4f;
        map.cells[0][2].value = 0.6f;
        map.cells[2][2].value = 1f;
        // edges only, with no random offset
        HeightMap.subdivide(map, 0, 0, 2, 2, 1, 2, 0, 0, false);
        assertEquals(0.3f, map.cells[1][0].value, 0.0001f);
        assertEquals(0.4f, map.cells[0][1].value, 0.0001f);
        assertEquals(0.7f, map.cells[2][1].value, 0.0001f);
        assertEquals(0.8f, map.cells[1][2].value, 0.0001f);
        assertEquals(0, map.cells[1][1].value, 0);
    }

    @Test
    public void boundsStartAtTheirOffset() {
        assertFalse(Bounds.contains(5, 5, 10, 0, 20, 20));
        assertTrue(Bounds.contains(10, 5, 10, 0, 20, 20));
    }
}
