/*
 * Base for point and line geometries. It holds the vertex array, the record ID assigned when the
 * geometry is stored, and a bounding-box test used by dataset queries.
 */
package com.torrerio.data;

/**
 * 几何对象的基类，由其顶点构成。
 */
public abstract class Geometry {
	int mID = 0;
	Point2D[] mPoints;

	Geometry(Point2D[] points) {
		mPoints = points;
	}

	/**
	 * 返回几何对象所在记录的 ID，未存入数据集时为 0。
	 */
	public int getID() {
		return mID;
	}

	// 几何对象的外接矩形是否与 rectangle 相交
	boolean intersects(Rectangle2D rectangle) {
		// Starting the bounds at opposite extremes lets the first vertex set all four; with no
		// vertices the box stays inverted and the test fails for any finite rectangle.
		double dLeft = Double.MAX_VALUE;
		double dBottom = Double.MAX_VALUE;
		double dRight = -Double.MAX_VALUE;
		double dTop = -Double.MAX_VALUE;
		for (Point2D point : mPoints) {
			dLeft = Math.min(dLeft, point.getX());
			dBottom = Math.min(dBottom, point.getY());
			dRight = Math.max(dRight, point.getX());
			dTop = Math.max(dTop, point.getY());
		}
		// The comparisons are inclusive, so edges that only touch count as intersecting.
		return dLeft <= rectangle.mRight && dRight >= rectangle.mLeft
				&& dBottom <= rectangle.mTop && dTop >= rectangle.mBottom;
	}
}
