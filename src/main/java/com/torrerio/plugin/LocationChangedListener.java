package com.torrerio.plugin;

/**
 * 位置变化监听器。
 */
public interface LocationChangedListener {

	/**
	 * 带位置是否有效标志的形式，LocationManagePlugin 不调用。
	 */
	void locationChanged(LocationManagePlugin.GPSData oldGps, LocationManagePlugin.GPSData newGps,
			boolean isGPSPointValid);

	/**
	 * 收到新位置时调用。
	 * 
	 * @param oldGps
	 *            上一个位置。
	 * @param newGps
	 *            当前位置。
	 */
	void locationChanged(LocationManagePlugin.GPSData oldGps, LocationManagePlugin.GPSData newGps);
}
