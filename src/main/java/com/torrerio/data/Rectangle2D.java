/*
 * Axis-aligned rectangle built from a centre and a size; its edges are package fields read by
 * Geometry's intersection test.
 */
package com.torrerio.data;

/**
 * 二维矩形类。
 */
public class Rectangle2D {
	double mLeft;
	double mBottom;
	double mRight;
	double mTop;

	/**
	 * 构造以 center 为中心、大小为 size 的矩形。
	 */
	public Rectangle2D(Point2D center, Size2D size) {
		// Centre (116, 40) with size 0.002 by 0.002 gives left 115.999 and right 116.001.
		mLeft = center.getX() - size.mWidth / 2;
		mRight = center.getX() + size.mWidth / 2;
		mBottom = center.getY() - size.mHeight / 2;
		mTop = center.getY() + size.mHeight / 2;
	}
}
