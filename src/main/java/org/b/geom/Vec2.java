/*
 * A mutable 2D position starting at the origin; toString prints "x, y".
 */
package org.b.geom;

public class Vec2 {
	public float posY = 0.0f;
	public float posX = 0.0f;
	
	public Vec2() {
	}
	
	public static final Vec2 ZERO = new Vec2();

	static {
		new Vec2();
		new Vec2();
		new Vec2();
	}

	@Override
	public String toString() {
		return posX + ", " + posY;
	}
}
