/*
 * Point geometry stored as a single-vertex Geometry, whose coordinates are read from that vertex.
 */
package com.torrerio.data;

/**
 * 点几何对象类。
 */
public class GeoPoint extends Geometry {

	public GeoPoint(double x, double y) {
		super(new Point2D[] { new Point2D(x, y) });
	}

	public double getX() {
		return mPoints[0].getX();
	}

	public double getY() {
		return mPoints[0].getY();
	}
}
