/*
 * Line geometry whose vertices are kept in the order given, each joined to the next.
 */
package com.torrerio.data;

/**
 * 线几何对象类，由依次相连的顶点构成。
 */
public class GeoLine extends Geometry {

	public GeoLine(Point2D... points) {
		super(points);
	}

	/**
	 * 返回线的顶点。
	 */
	public Point2D[] getPoints() {
		return mPoints;
	}
}
