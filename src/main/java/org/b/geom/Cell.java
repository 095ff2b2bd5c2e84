/*
 * A mutable float height sample, stored in HeightMap's grid.
 */
package org.b.geom;

public final class Cell {
	public float value = 0.0f;
}
