/*
 * Mutable x and y pair. A Point2D passed to GeoLine stays held by the line, so a later setX or
 * setY moves that vertex.
 */
package com.torrerio.data;

/**
 * 二维点类。
 */
public class Point2D {
	private double mX;
	private double mY;

	public Point2D(double x, double y) {
		mX = x;
		mY = y;
	}

	public double getX() {
		return mX;
	}

	public void setX(double x) {
		mX = x;
	}

	public double getY() {
		return mY;
	}

	public void setY(double y) {
		mY = y;
	}
}
