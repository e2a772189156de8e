/*
 * Holds only a projection type, which stays null until setType is called.
 */
package com.torrerio.data;

/**
 * 投影坐标系类。
 */
public class PrjCoordSys {
	private PrjCoordSysType mType;

	/**
	 * 设置投影坐标系的类型。
	 */
	public void setType(PrjCoordSysType type) {
		mType = type;
	}

	/**
	 * 返回投影坐标系的类型。
	 */
	public PrjCoordSysType getType() {
		return mType;
	}
}
