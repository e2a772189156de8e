/*
 * Turns Android location updates into GPSData snapshots and forwards each one to the registered
 * listeners together with the previous snapshot. openGpsDevice registers one internal
 * LocationListener for the GPS provider, and closeGpsDevice removes it. The last snapshot is kept
 * between callbacks so that every notification pairs an old position with a new one.
 */
package com.torrerio.plugin;

import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 定位管理插件，从 Android 的 LocationManager 获取 GPS 位置，并通知位置变化监听器。
 */
public class LocationManagePlugin {

	/**
	 * GPS 位置数据。
	 */
	public static class GPSData {
		public double dLongitude;
		public double dLatitude;
		public double dAltitude;
		public double dBearing;
		public double dSpeed;
		public long lTime;
	}

	private List<LocationChangedListener> mListeners = new ArrayList<LocationChangedListener>();
	private LocationManager mLocationManager = null;
	/**
	 * Starts as an all-zero GPSData, so the first callback's old position is 0, 0 rather than
	 * null.
	 */
	private GPSData mOldGPSData = new GPSData();

	private LocationListener mLocationListener = new LocationListener() {
		@Override
		public void onLocationChanged(Location location) {
			GPSData newGPSData = new GPSData();
			newGPSData.dLongitude = location.getLongitude();
			newGPSData.dLatitude = location.getLatitude();
			newGPSData.dAltitude = location.getAltitude();
			newGPSData.dBearing = location.getBearing();
			newGPSData.dSpeed = location.getSpeed();
			newGPSData.lTime = location.getTime();

			for (LocationChangedListener listener : mListeners) {
				listener.locationChanged(mOldGPSData, newGPSData);
			}
			// Replaced only after every listener has run, so all listeners see the same old value.
			mOldGPSData = newGPSData;
		}
	};

	public void addLocationChangedListener(LocationChangedListener listener) {
		// Listeners are not checked for duplicates, so a listener added twice receives each fix
		// twice.
		mListeners.add(listener);
	}

	/**
	 * 打开 GPS 设备，在当前线程的 Looper 上接收 locationManager 的 GPS 位置。再次打开时替换原有请求，每个位置只通知一次。
	 */
	public void openGpsDevice(LocationManager locationManager) {
		mLocationManager = locationManager;
		// Zero minimum time and distance ask for every fix the provider reports.
		mLocationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0,
				mLocationListener);
	}

	/**
	 * 关闭 GPS 设备，停止接收位置；未打开时不做任何操作。
	 */
	public void closeGpsDevice() {
		if (mLocationManager != null) {
			mLocationManager.removeUpdates(mLocationListener);
			mLocationManager = null;
		}
	}
}
