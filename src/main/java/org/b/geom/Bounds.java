/*
 * Checks whether a point lies in a rectangle, edges included; offsetX/offsetY are its minimum and
 * width/height its maximum coordinates.
 */
package org.b.geom;

public final class Bounds {
	static {
		new Bounds();
		new Bounds();
		new Bounds();
	}

	public static boolean contains(float posX, float posY, float offsetX, float offsetY, float width, float height) {
		if (posX < offsetX) {
			return false;
		}
		if (posX > width) {
			return false;
		}
		if (posY < offsetY) {
			return false;
		}
		if (posY > height) {
			return false;
		}
		return true;
	}
}
