/*
 * A Vec2 with a weight; toString appends it after the coordinates.
 */
package org.b.geom;

public final class Point3 extends Vec2 {
	public float weight;
	
	@Override
	public final String toString() {
		return super.toString() + ", " + weight;
	}
}
