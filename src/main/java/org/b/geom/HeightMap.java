/*
 * Builds a fractal height field in place by midpoint displacement over a grid of Cell values. The
 * constructor fills an array indexed [x][y] with cells at 0. subdivide sets the center and/or edge
 * midpoints of a rectangle from its four corners, clamped to [0,1]. It then repeats on the four
 * quadrants until a side drops below 2.
 */
package org.b.geom;

import org.app.util.MathUtils;

public final class HeightMap {
	private int width;
	private int height;
	public Cell[][] cells;
	
	public HeightMap(int width, int height) {
		this.width = width;
		this.height = height;
		this.cells = new Cell[width][height];
		for (int y = 0; y < height; y ++) {
			for (int x = 0; x < width; x ++) {
				this.cells[x][y] = new Cell();
			}
		}
	}
	
	public static void subdivide(HeightMap hmap, int offsetX, int offsetY, int width, int height, float turbulence, int fracType, float fadePowerLow, float fadePowerHigh, boolean recursive) {
		int nextX, nextY, centerX, centerY;
		while (true) {
			// Corners are read at offset+size, so offset+width and offset+height must be valid
			// indices, e.g. width 8 on a 9-wide map.
			nextX = offsetX + width;
			nextY = offsetY + height;
			centerX = offsetX + (int)(width / 2);
			centerY = offsetY + (int)(height / 2);
			if (width < 2 || height < 2) {
				return;
			}
			float crntFade;
			boolean centerSet = false;
			boolean edgesSet = false;
			// fracType 0 sets center and edges, 1 only the center and 2 only the edges. Any other
			// value sets nothing but still subdivides.
			if (fracType == 0 || fracType == 1) {
				centerSet = true;
			}
			if (fracType == 0 || fracType == 2) {
				edgesSet = true;
			}
			// The rectangle's share of the map's side sum, e.g. 8+8 on a 9×9 map is 16/18≈0.89,
			// then 8/18 one level down.
			float maxFade = (float)(width + height) / (float)(hmap.width + hmap.height);
			if (fadePowerLow > 0.0f) {
				float amtScale = 0.5f;
				float amt = MathUtils.randomFloat(0.0f, 1.0f);
				// Random offset in [-0.5,0.5) scaled by (low+high−maxFade)·turbulence.
				// fadePowerHigh is quartered for this level's edges and all deeper calls.
				crntFade = ((amt - amtScale) * (fadePowerLow + fadePowerHigh - maxFade)) * turbulence;
				fadePowerHigh *= 0.25f;
			} else {
				crntFade = (MathUtils.randomFloat(0.0f, 1.0f) - 0.5f) * maxFade * turbulence;
				// Without fadePowerLow the offset scales with maxFade, and zeroing fadePowerHigh
				// gives edges no bias from here down.
				fadePowerHigh = 0.0f;
			}
			float newValue = 0.0f;
			if (centerSet) {
				newValue = 0.25f * (hmap.cells[offsetX][offsetY].value + hmap.cells[nextX][offsetY].value + hmap.cells[offsetX][nextY].value + hmap.cells[nextX][nextY].value) + crntFade;
				if (newValue < 0.0f) {
					newValue = 0.0f;
				} else if (newValue > 1.0f) {
					newValue = 1.0f;
				}
				hmap.cells[centerX][centerY].value = newValue;
			}
			if (edgesSet) {
				// A fixed bias, the same for all four edge midpoints; it is not random.
				float randomPlus = 0.001f * fadePowerHigh;
				/* Make top */
				newValue = (0.5f * (hmap.cells[offsetX][offsetY].value + hmap.cells[nextX][offsetY].value)) + randomPlus;
				hmap.cells[centerX][offsetY].value = newValue < 0.0f ? 0.0f : (newValue > 1.0f ? 1.0f : newValue);
				/* Make left */
				newValue = (0.5f * (hmap.cells[offsetX][offsetY].value + hmap.cells[offsetX][nextY].value)) + randomPlus;
				hmap.cells[offsetX][centerY].value = newValue < 0.0f ? 0.0f : (newValue > 1.0f ? 1.0f : newValue);
				/* Make right */
				newValue = (0.5f * (hmap.cells[nextX][offsetY].value + hmap.cells[nextX][nextY].value)) + randomPlus;
				hmap.cells[nextX][centerY].value = newValue < 0.0f ? 0.0f : (newValue > 1.0f ? 1.0f : newValue);
				/* Make bottom */
				newValue = (0.5f * (hmap.cells[offsetX][nextY].value + hmap.cells[nextX][nextY].value)) + randomPlus;
				hmap.cells[centerX][nextY].value = newValue < 0.0f ? 0.0f : (newValue > 1.0f ? 1.0f : newValue);
			}
			if (!recursive) {
				return;
			}
			/* Recurse into three quadrants and continue with the bottom-right one */
			subdivide(hmap, offsetX, offsetY, width / 2, height / 2, turbulence, fracType, fadePowerLow, fadePowerHigh, recursive);
			subdivide(hmap, centerX, offsetY, width / 2, height / 2, turbulence, fracType, fadePowerLow, fadePowerHigh, recursive);
			subdivide(hmap, offsetX, centerY, width / 2, height / 2, turbulence, fracType, fadePowerLow, fadePowerHigh, recursive);
			// Power-of-two sizes keep quadrants meeting exactly, e.g. 8 → 4 → 2 → 1, where the
			// loop stops.
			width = width / 2;
			height = height / 2;
			offsetX = centerX;
			offsetY = centerY;
		}
	}
}
