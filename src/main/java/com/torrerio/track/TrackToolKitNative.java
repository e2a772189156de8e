/*
 * Supplies two geometry helpers: the geodesic distance between two longitude-latitude points, and
 * the nearest point on a line found by handle. The handle is resolved through InternalHandle, so
 * the line must first be registered with getHandle. The nearest-point result is a planar distance
 * in the line's own coordinate units.
 */
package com.torrerio.track;

import android.location.Location;

import com.torrerio.data.GeoLine;
import com.torrerio.data.Point2D;

/**
 * 轨迹记录的计算工具。此类以 Java 计算，不加载本地库。
 */
class TrackToolKitNative {

	/**
	 * 返回两个经纬度点在 WGS84 椭球面上的距离（米）。
	 */
	static double jni_GetSpheroidDistance(double dLongitude1, double dLatitude1,
			double dLongitude2, double dLatitude2) {
		float[] results = new float[1];
		// distanceBetween takes latitude before longitude, hence the swapped argument order; its
		// float result widens to double.
		Location.distanceBetween(dLatitude1, dLongitude1, dLatitude2, dLongitude2, results);
		return results[0];
	}

	/**
	 * 求句柄所指线上距 (dX, dY) 最近的点：dInf[0]、dInf[1] 为其坐标，dInf[2] 为其距离。
	 * 
	 * @return 句柄不是线或线上没有线段时返回 false。
	 */
	static boolean jni_NearestPointToVertex(double dX, double dY, long handle, double[] dInf) {
		Object object = InternalHandle.getObject(handle);
		if (!(object instanceof GeoLine)) {
			return false;
		}

		Point2D[] points = ((GeoLine) object).getPoints();
		boolean bFound = false;
		// Walks each consecutive pair of vertices as a segment; a line with fewer than two
		// vertices has no segments and leaves bFound false.
		for (int i = 0; i + 1 < points.length; i++) {
			double dX1 = points[i].getX();
			double dY1 = points[i].getY();
			double dDX = points[i + 1].getX() - dX1;
			double dDY = points[i + 1].getY() - dY1;
			double dLength2 = dDX * dDX + dDY * dDY;

			// 垂足在线段上的位置，限制在线段的两个端点之间
			double dRatio = dLength2 > 0 ? ((dX - dX1) * dDX + (dY - dY1) * dDY) / dLength2 : 0;
			dRatio = Math.max(0, Math.min(1, dRatio));
			double dNearestX = dX1 + dRatio * dDX;
			double dNearestY = dY1 + dRatio * dDY;
			double dDistance = Math.hypot(dX - dNearestX, dY - dNearestY);

			// dInf[2] is compared only once bFound is set, so its incoming value never matters; on
			// ties the earlier segment is kept.
			if (!bFound || dDistance < dInf[2]) {
				dInf[0] = dNearestX;
				dInf[1] = dNearestY;
				dInf[2] = dDistance;
				bFound = true;
			}
		}
		return bFound;
	}
}
