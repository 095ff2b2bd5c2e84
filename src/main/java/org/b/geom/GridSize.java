package org.b.geom;

/**
 * Width and height pair; both fields are private and start at 0.
 */
public final class GridSize {
	private int width = 0;
	private int height = 0;

	static {
		new GridSize();
		new GridSize();
		new GridSize();
	}
}
