/*
 * Approximates atan2 with one lookup in a shared atan table over ratios 0 to 1, then mirrors the
 * angle into the quadrant given by the signs of x and y.
 */
package app.math;

/**
 * atan2 read from a table of atan over [0, 1]. initTable must run before fastAtan2.
 */
public final class Atan2Table {
	private static float[] table;

	/**
	 * size steps between 0 and 1; 4000 gives an error below 0.0002 radians.
	 */
	public static void initTable(int size) {
		table = new float[size + 1];
		for (int i = 0; i <= size; i++) {
			table[i] = (float) Math.atan((double) i / size);
		}
	}

	/**
	 * The angle of (x, y) in radians, from -PI to PI, as Math.atan2 gives it; (0, 0) gives 0.
	 */
	public static float fastAtan2(float y, float x) {
		if (x == 0 && y == 0) {
			return 0;
		}
		final float ax = Math.abs(x), ay = Math.abs(y);
		final int last = table.length - 1;
		float angle;
		if (ax >= ay) {
			// Picks the nearest entry: with size 4, a ratio of 0.6 gives (int) 2.9, so index 2,
			// which holds atan(0.5).
			angle = table[(int) (ay / ax * last + 0.5f)];
		} else {
			angle = (float) (Math.PI / 2) - table[(int) (ax / ay * last + 0.5f)];
		}
		if (x < 0) {
			angle = (float) Math.PI - angle;
		}
		return y < 0 ? -angle : angle;
	}
}
