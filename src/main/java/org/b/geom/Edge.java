package org.b.geom;

/**
 * Joins two Point3 objects; fraction marks a point between them, stored here, not computed.
 */
public final class Edge {
	public Point3 from;
	public Point3 to;
	public float fraction;
}
