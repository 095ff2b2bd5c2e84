package org.b.geom;

/**
 * Joins two Point3 objects; length is stored here, not computed.
 */
public final class Edge {
	public Point3 from;
	public Point3 to;
	public float length;
}
