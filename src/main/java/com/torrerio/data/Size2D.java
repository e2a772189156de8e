/*
 * Width and height pair, used to size a Rectangle2D around its centre.
 */
package com.torrerio.data;

/**
 * 二维尺寸类，即宽度和高度。
 */
public class Size2D {
	double mWidth;
	double mHeight;

	public Size2D(double width, double height) {
		mWidth = width;
		mHeight = height;
	}
}
