/*
 * Keeps way points in insertion order. centerAndNormalize moves them so the centre of width×height
 * becomes the origin, and gives each positively weighted point an equal share of 1.
 */
package org.b.geom;

import java.util.LinkedList;

/**
 * Linked list of Point3 way points.
 */
public final class Path extends LinkedList<Point3> {
	public int count = 0;
	
	public final void addPoint(float x, float y, float weight) {
		Point3 point = new Point3();
		point.posX = x;
		point.posY = y;
		point.weight = weight;
		offerLast(point);
	}
	
	public final void addPoint(float x, float y) {
		Point3 point = new Point3();
		point.posX = x;
		point.posY = y;
		point.weight = 0.0f;
		offerLast(point);
	}
	
	public static Path centerAndNormalize(Path wayPoints, float width, float height) {
		int index = 0;
		int count = 0;
		Point3 wayPoint = null;
		float weightFactor = 0.0f;
		float halfWidth = width / 2;
		float halfHeight = height / 2;
		int end = wayPoints.size();
		// Fewer than two points returns null and leaves the points unchanged.
		if (end < 2) {
			return null;
		}
		while (index < end) {
			wayPoint = wayPoints.get(index);
			if (wayPoint.weight > 0.0f) {
				count++;
			}
			index++;
		}
		// With four weighted points each gets 0.25. With none, the result is Infinity but it is
		// never assigned.
		weightFactor = 1.0f / (float)count;
		index = 0;
		while (index < end) {
			wayPoint = wayPoints.get(index);
			wayPoint.posX -= halfWidth;
			wayPoint.posY -= halfHeight;
			if (wayPoint.weight > 0.0f) {
				wayPoint.weight = weightFactor;
			}
			index++;
		}
		return wayPoints;
	}
}
