/*
 * Projection kinds; the only one offered is plain longitude and latitude.
 */
package com.torrerio.data;

/**
 * 投影坐标系类型。
 */
public enum PrjCoordSysType {
	PCS_EARTH_LONGITUDE_LATITUDE
}
