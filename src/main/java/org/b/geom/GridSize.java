package org.b.geom;

/**
 * Width and height pair; both fields are private, start at 0 and are written by set.
 */
public final class GridSize {
	private int width = 0;
	private int height = 0;

	static {
		new GridSize();
		new GridSize();
		new GridSize();
	}

	public final void set(int width, int height) {
		this.width = width;
		this.height = height;
	}
}
