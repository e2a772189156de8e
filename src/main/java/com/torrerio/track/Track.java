/*
 * Records GPS fixes as points in a point dataset that has Altitude, Speed, Bearing and Time
 * fields. Fixes come either from the LocationManagePlugin listener or from setGPSData. Both routes
 * reach processGPSData, which copies the fix. locationChanged then filters it and sends it either
 * through road snapping (queryNearestRoadID and the candidate-road buffer) or straight to the
 * distance or speed-direction filter in saveLocationData. Accepted points are written through
 * mRecordset, which exists only between startTrack and stopTrack. Set the dataset and the interval
 * options before startTrack; stopTrack resets the reference point and the road state for the next
 * run.
 */
package com.torrerio.track;

import android.content.Context;
import android.location.LocationManager;
import android.os.Handler;

import com.torrerio.data.CursorType;
import com.torrerio.data.Dataset;
import com.torrerio.data.DatasetType;
import com.torrerio.data.DatasetVector;
import com.torrerio.data.DatasetVectorInfo;
import com.torrerio.data.Datasets;
import com.torrerio.data.Datasource;
import com.torrerio.data.FieldInfo;
import com.torrerio.data.FieldInfos;
import com.torrerio.data.FieldType;
import com.torrerio.data.GeoLine;
import com.torrerio.data.GeoPoint;
import com.torrerio.data.Point2D;
import com.torrerio.data.PrjCoordSys;
import com.torrerio.data.PrjCoordSysType;
import com.torrerio.data.Recordset;
import com.torrerio.data.Rectangle2D;
import com.torrerio.data.Size2D;
import com.torrerio.plugin.LocationChangedListener;
import com.torrerio.plugin.LocationManagePlugin;

import java.util.ArrayList;
import java.util.List;
import java.util.TimerTask;

/**
 * 轨迹记录（Track）类，基于 Android 平台，记录定位的 GPS 位置。其原理为开启实时定位程序， 拿到经纬度、方位、海拔和速度等信息。包括时间设置以及距离设置。
 * 
 */
public class Track extends InternalHandle {
	/**
	 * When true, startTrack and the timed capture leave the GPS device closed.
	 */
	boolean mbCustomLocation = true;
	/**
	 * When set to true, neither startTrack nor m_runnable opens the GPS device, so positions must
	 * be pushed in through setGPSData.
	 */
	public void setCustomLocation(boolean bCustomLocation) {
		mbCustomLocation= bCustomLocation;
	}
	public boolean getCustomLocation()
	{
		return mbCustomLocation;
	}
	/**
	 * Externally supplied fixes take the same path as listener fixes but skip the timed-mode
	 * callback counter; a null argument is ignored.
	 */
	public void setGPSData(LocationManagePlugin.GPSData gpsdata) {
		if (gpsdata != null) {
			processGPSData(gpsdata);
		}
	}

	private LocationManagePlugin mGpsManager = null;
	private LocationChangedListener mLocationChangedListener = null;
	private LocationManager mLocationManager = null;
	/**
	 * Fixes that matched a candidate road different from the current one, held until three of them
	 * confirm the switch.
	 */
	private List<LocationManagePlugin.GPSData> mNextLocationDatas = new ArrayList<LocationManagePlugin.GPSData>();
	/**
	 * Previous fix received in road mode, used only by processJumpPoint to detect jumps of more
	 * than 150 m.
	 */
	private LocationManagePlugin.GPSData mCurrentLocationData;
	/**
	 * Last saved point, the reference for the distance and bearing checks; a fresh GPSData stands
	 * in before the first save.
	 */
	private LocationManagePlugin.GPSData mLastLocationData = new LocationManagePlugin.GPSData();

	private Dataset mDataset;
	private Datasets mDatasets;
	/**
	 * Timed capture period in seconds; 0 disables the timer and leaves the device open between
	 * fixes.
	 */
	private int mTimerInterval = 0;
	private double mDistanceInterval = 5.0;
	private boolean bSpeedDirection = false;
	/**
	 * Road id of the pending candidate in mNextLocationDatas; -1 until a fix matches a road other
	 * than the current one.
	 */
	private long mNextRoadID = -1;
	private long mLastRoadID = 0;
	/**
	 * Lets the first fix after startTrack through even when its speed is not positive.
	 */
	private boolean isCalledStartTrack = false;
	private Recordset mRecordset = null;
	private int mSkippedCallbackCount = 0;

	/**
	 * 轨迹记录构造函数，使用轨迹记录之前必须调用该构造函数。
	 * 
	 * @param context
	 *            系统上下文环境，用于获取 LocationManager 类实例。
	 */
	public Track(Context context) {

		// 获取Android系统的定位管理器
		mLocationManager = (LocationManager) context
				.getSystemService(Context.LOCATION_SERVICE);

		// 创建第三方GPS对象
		mGpsManager = new LocationManagePlugin();
		mLocationChangedListener = new LocationChangedListener() {

			@Override
			public void locationChanged(LocationManagePlugin.GPSData oldGps, LocationManagePlugin.GPSData newGps,
					boolean isGPSPointValid) {
			}

			// In timed mode the first two callbacks after each device open are dropped. For
			// example, with a 30 s interval, callbacks 1 and 2 raise the counter to 2, and
			// callback 3 is processed.
			@Override
			public void locationChanged(LocationManagePlugin.GPSData oldGps, LocationManagePlugin.GPSData newGps) {

				// 定时模式下，跳过刚打开定位后的前两次回调
				if (mTimerInterval > 0
						&& mSkippedCallbackCount < 2) {
					mSkippedCallbackCount++;
				} else {
					processGPSData(newGps);
				}
			}
		};

		mGpsManager.addLocationChangedListener(mLocationChangedListener);
	}

	/**
	 * queryNearestRoadID overwrites the coordinates of the object it receives, so working on a
	 * copy leaves the caller's GPSData unchanged and gives each buffered or saved fix its own
	 * object.
	 */
	void processGPSData(LocationManagePlugin.GPSData locationData) {
		LocationManagePlugin.GPSData locationDataCopy = new LocationManagePlugin.GPSData();
		locationDataCopy.dAltitude = locationData.dAltitude;
		locationDataCopy.dBearing = locationData.dBearing;
		locationDataCopy.dLatitude = locationData.dLatitude;
		locationDataCopy.dLongitude = locationData.dLongitude;
		locationDataCopy.dSpeed = locationData.dSpeed;
		locationDataCopy.lTime = locationData.lTime;
		locationChanged(locationDataCopy);
	}

	/**
	 * 创建一个用来存储位置数据点的数据集，该数据集是一个点数据集，并在其中自动创建必需的字段。 该数据集的字段有： Altitude，
	 * Speed，Bearing，Time。
	 * 
	 * @param datasource
	 *            点数据集所在的数据源
	 * @param strName
	 *            点数据集的名称
	 * @return 创建好的数据集，其坐标系为经纬度坐标系。数据源为空时返回 null。
	 */
	public DatasetVector createDataset(Datasource datasource, String strName) {
		// Stays null when datasource is null, and then nothing is created.
		DatasetVector datasetVector = null;

		if (datasource != null) {
			DatasetVectorInfo datasetInfo = new DatasetVectorInfo();
			datasetInfo.setType(DatasetType.POINT);
			// The requested name is replaced by one the datasource reports as available, so an
			// existing dataset of that name is not hit.
			strName = datasource.getDatasets().getAvailableDatasetName(strName);
			datasetInfo.setName(strName);
			datasetVector = datasource.getDatasets().create(datasetInfo);

			PrjCoordSys prj = new PrjCoordSys();
			prj.setType(PrjCoordSysType.PCS_EARTH_LONGITUDE_LATITUDE);
			datasetVector.setPrjCoordSys(prj);

			// These four field names must match the ones isValidDataset looks up and
			// saveLocationDataToDataset writes.
			FieldInfos fieldInfos = datasetVector.getFieldInfos();
			FieldInfo fieldInfo = new FieldInfo();
			fieldInfo.setType(FieldType.DOUBLE);
			fieldInfo.setName("Altitude");
			fieldInfo.setCaption("Altitude");
			fieldInfo.setDefaultValue("0");
			fieldInfos.add(fieldInfo);

			fieldInfo.setType(FieldType.DOUBLE);
			fieldInfo.setName("Speed");
			fieldInfo.setCaption("Speed");
			fieldInfo.setDefaultValue("0");
			fieldInfos.add(fieldInfo);

			fieldInfo.setType(FieldType.DOUBLE);
			fieldInfo.setName("Bearing");
			fieldInfo.setCaption("Bearing");
			fieldInfo.setDefaultValue("0");
			fieldInfos.add(fieldInfo);

			fieldInfo.setType(FieldType.INT64);
			fieldInfo.setName("Time");
			fieldInfo.setCaption("Time");
			fieldInfo.setDefaultValue("0");
			fieldInfos.add(fieldInfo);
		}

		return datasetVector;
	}

	/**
	 * 设置将位置数据点存储到的数据集。该数据集是使用轨迹记录时必须设置的部分。设置前可以先使用 createDataset 方法创建一个新的数据集来存储这些点。
	 * 注意：该数据集的字段中必须包含 Altitude 海拔、Speed 速度、Bearing 方位角和 Time 时间信息字段。
	 * 
	 * @param dataset
	 *            数据集。
	 */
	public void setDataset(Dataset dataset) {
		this.mDataset = dataset;
	}

	/**
	 * 返回当前设置的存储位置时的数据集。
	 * 
	 * @return 数据集。
	 */
	public Dataset getDataset() {
		return this.mDataset;
	}

	/**
	 * Accepts only a point dataset that contains all four of Altitude, Speed, Bearing and Time; a
	 * null or missing-field dataset makes startTrack return false.
	 */
	private boolean isValidDataset(Dataset dataset) {
		boolean bValidDataset = false;

		if (dataset != null && DatasetType.POINT == dataset.getType()) {
			DatasetVector datasetVector = (DatasetVector) dataset;
			FieldInfos fieldInfos = datasetVector.getFieldInfos();
			if (fieldInfos.indexOf("Altitude") != -1
					&& fieldInfos.indexOf("Speed") != -1
					&& fieldInfos.indexOf("Bearing") != -1
					&& fieldInfos.indexOf("Time") != -1) {
				bValidDataset = true;
			}
		}
		return bValidDataset;
	}

	/**
	 * 设置轨迹记录期间用于吸附轨迹的路网数据集集合。当 Datasets 中的数据集数量大于0个 的时候开启吸附轨迹功能； 当 Datasets
	 * 中的数据集数量为0个时，关闭吸附轨迹功能。
	 * 
	 * @param datasets
	 *            路网数据集集合。
	 */
	public void setMatchDatasets(Datasets datasets) {
		// Setting datasets alone does not enable snapping; isAlongTheRoad also requires no timer
		// and a distance interval of at most 70.
		this.mDatasets = datasets;
	}

	/**
	 * 获取当前记录期间需要参与吸附轨迹的的路网数据集集合。
	 * 
	 * @return 路网数据集集合。
	 */
	public Datasets getMatchDatasets() {
		return this.mDatasets;
	}

	/**
	 * 开始轨迹记录。开启实时定位程序，拿到经纬度、方位、海拔和速度等信息存入 setDataset 方法中设置的数据集。
	 * 应在 setSpeedDirectionEnable、setDistanceInterval、setTimeInterval 等方法设置好参数之后再调用
	 * 此方法，否则数据集中存储的第一个点可能不符合预期。
	 * 
	 * @return 设置的数据集有效并已开始记录时返回 true，否则返回 false。
	 */
	public boolean startTrack() {
		boolean bValidDataset = isValidDataset(mDataset);

		if (bValidDataset) {
			// A dynamic recordset stays open for appending until stopTrack disposes it.
			mRecordset = ((DatasetVector) mDataset).getRecordset(false,
					CursorType.DYNAMIC);

			if (mTimerInterval > 0) {
				// The first timed open happens one full period later; for example, 30 s gives a
				// delay of 30000 ms.
				m_handler.postDelayed(m_runnable, mTimerInterval * 1000);
			}

			if (!mbCustomLocation) {
				mGpsManager.openGpsDevice(mLocationManager);
			}

			isCalledStartTrack = true;
		}

		return bValidDataset;
	}

	/**
	 * 停止轨迹记录。不对设置的数据集 Dataset 做任何操作，只是停止轨迹记录，关闭GPS实时定位。 停止以后可以再次调用 startTrack
	 * 方法进行轨迹记录，如果要使用另外一个数据集时，需要先用 setDataset 方法设置该数据集。
	 */
	public void stopTrack() {

		// Besides closing the device, clears every piece of per-run state so that a later
		// startTrack measures distances from a fresh GPSData and skips callbacks again.
		if (mGpsManager != null) {
			mGpsManager.closeGpsDevice();
		}

		if (mNextLocationDatas != null) {
			mNextLocationDatas.clear();
		}

		if (m_handler != null) {
			m_handler.removeCallbacks(m_runnable);
		}

		if (mRecordset != null) {
			mRecordset.dispose();
			mRecordset = null;
		}

		mNextRoadID = -1;
		mLastRoadID = 0;
		mLastLocationData = new LocationManagePlugin.GPSData();
		mSkippedCallbackCount = 0;
	}

	private void locationChanged(LocationManagePlugin.GPSData locationData) {

		if (isCalledStartTrack) {
			isCalledStartTrack = false;

			// Fixes with a zero longitude or latitude are always dropped; after the first fix, a
			// speed of 0 or less is dropped too.
			if ((locationData.dLongitude == 0)
					|| (locationData.dLatitude == 0))
				return;
		} else {
			if ((locationData.dLongitude == 0)
					|| (locationData.dLatitude == 0) || (locationData.dSpeed <= 0))
				return;
		}

		if (isAlongTheRoad()) {

			// A jump is dropped, but it still becomes the reference for the next jump check.
			if (processJumpPoint(locationData))
				return;

			// After this call, locationData holds the snapped road coordinates if any road was
			// found within the search rectangle.
			int roadID = queryNearestRoadID(locationData);

			// Same road goes through the distance filter; the pending candidate road is buffered;
			// any other road starts a new candidate.
			if (isSameRoad(roadID)) {
				saveLocationData(locationData);
			} else if (isSameNextRoad(roadID)) {
				processSameNextRoadData(locationData, roadID);
			} else {
				processDifferentRoadData(locationData, roadID);
			}
		} else {
			saveLocationData(locationData);

			// In timed mode the device is closed after every processed fix, and m_runnable reopens
			// it each period. Resetting the counter makes the next two callbacks after reopening
			// get skipped again.
			if (mTimerInterval > 0) {
				mGpsManager.closeGpsDevice();
				mSkippedCallbackCount = 0;
			}
		}
	}

	private boolean isAlongTheRoad() {
		// For example, a distance interval of 80 or a 30 s timer turns snapping off even when
		// match datasets are set.
		if (mTimerInterval > 0 || mDistanceInterval > 70
				|| mDatasets == null || mDatasets.getCount() < 1) {
			return false;
		}
		return true;
	}

	/**
	 * 设置轨迹记录的定时时间间隔，轨迹记录时，每间隔该时间段都会采集一次当前位置，并将信息保存在数据集中。
	 * 注意：如果开启了速度方向约束后，该值将自动被设置为0。
	 * 
	 * @param interval
	 *            时间间隔（秒）。不大于20时按0处理，即不启用定时采集。
	 */
	public void setTimeInterval(int interval) {
		// A value of 20 or below disables the timer: 20 gives 0, 21 gives 21.
		if (interval > 20) {
			this.mTimerInterval = interval;
		} else {
			this.mTimerInterval = 0;
		}
	}

	/**
	 * 定时器任务，打开GPS设备以采集当前位置。
	 * 
	 */
	class StartTask extends TimerTask {
		@Override
		public void run() {
			mGpsManager.openGpsDevice(mLocationManager);
		}
	}

	/**
	 * 返回轨迹记录的定时时间间隔。
	 * 
	 * @return 定时时间间隔（秒）。
	 */
	public int getTimeInterval() {
		return this.mTimerInterval;
	}

	/**
	 * 设置轨迹记录的距离间隔，轨迹记录时，自上次采集点至现在移动的距离超过该值时会采集本次位置并保存在数据集中。默认值为5。 注意：如果开启了速度方向约束后，该值将自动被设置为3。
	 * 
	 * @param interval
	 *            距离间隔。范围：[3,+∞]。
	 */
	public void setDistanceInterval(double interval) {

		// Values below 3 are clamped, so 2.0 becomes 3.0.
		if (interval < 3.0) {
			mDistanceInterval = 3.0;
		} else {
			mDistanceInterval = interval;
		}
	}

	/**
	 * 返回轨迹记录时的距离间隔，即自上次采集点至现在移动的距离超过该值时会采集本次位置并保存在数据集中。
	 * 
	 * @return 距离间隔（米）。
	 */
	public double getDistanceInterval() {
		return mDistanceInterval;
	}

	private void saveLocationData(LocationManagePlugin.GPSData locationData) {

		// Distance is measured from the last saved point, not the last received one; in
		// speed-direction mode a fix over 150 m away replaces it. After stopTrack it is measured
		// from a fresh GPSData.
		double dDistance = TrackToolKitNative.jni_GetSpheroidDistance(
				locationData.dLongitude, locationData.dLatitude,
				mLastLocationData.dLongitude, mLastLocationData.dLatitude);

		if (bSpeedDirection) {

			if (isSpeedDirectionPoint(locationData, dDistance)) {
				// 保存当前点
				mLastLocationData = locationData;
				saveLocationDataToDataset(locationData);
			}
		} else {

			// The comparison is strict, so with the default of 5 a point exactly 5 m away is not
			// saved.
			if (dDistance > mDistanceInterval) {
				// 保存当前点
				mLastLocationData = locationData;
				saveLocationDataToDataset(locationData);
			}
		}
	}

	private void saveLocationDataToDataset(LocationManagePlugin.GPSData locationData) {
		// Without an open recordset, that is outside startTrack and stopTrack, the point is
		// silently discarded.
		if (mRecordset != null) {
			GeoPoint geopoint = new GeoPoint(locationData.dLongitude,
					locationData.dLatitude);
			mRecordset.addNew(geopoint);
			mRecordset.setFieldValue("Altitude", locationData.dAltitude);
			mRecordset.setFieldValue("Speed", locationData.dSpeed);
			mRecordset.setFieldValue("Bearing", locationData.dBearing);
			mRecordset.setFieldValue("Time", locationData.lTime);
			mRecordset.update();
		}
	}

	/**
	 * @return 返回当前是否开启了速度方向约束的记录模式
	 */
	public boolean isSpeedDirectionEnable() {
		return bSpeedDirection;
	}

	/**
	 * 设置是否开启速度方向约束的记录模式。调用后时间间隔被设置为0，距离间隔被设置为3米。
	 * 
	 * @param enable
	 *            如果为 true，则开启速度方向记录模式； 如果为 false，则关闭该模式。
	 */
	public void setSpeedDirectionEnable(boolean enable) {

		// Both true and false reset the timer and the distance interval, so these setters must be
		// called after this one if other values are wanted.
		bSpeedDirection = enable;
		mTimerInterval = 0;
		mDistanceInterval = 3.0;
	}

	// 判断角度的阀值，是否满足采集当前点
	private boolean isSpeedDirectionPoint(LocationManagePlugin.GPSData locationData, double distance) {

		if (distance > 150.0) {// 当前距离大于上一个点150米不记录，以当前点作为新的参考点
			// The far fix replaces the reference without being saved, so the next fix is measured
			// from it.
			mLastLocationData = locationData;
			return false;
		}
		if (locationData.dSpeed <= 0.1)// 近似静止状态不记录
			return false;

		boolean bIsDirection = false;

		if (isDirectionAngle(locationData.dBearing)
				&& distance > 2.5) {
			// 航向角变化大于8°，并且距离大于2.5米，记录
			bIsDirection = true;
		}

		else if (locationData.dSpeed <= 6.0
				&& distance > 6.0) {
			// 高采样率，距离大于6米记录
			bIsDirection = true;
		}

		else if (locationData.dSpeed > 6.0
				&& locationData.dSpeed <= 10.0
				&& distance > 12.0) {
			// 中级采样率，距离大于12米，记录
			bIsDirection = true;
		}

		else if (locationData.dSpeed > 10.0
				&& locationData.dSpeed <= 15.0
				&& distance > 20.0) {
			// 中级采样率，距离大于20米，记录
			bIsDirection = true;
		}

		else if (locationData.dSpeed > 15.0
				&& locationData.dSpeed <= 25.0
				&& distance > 30.0) {
			// 低级采样率，距离大于30米，记录
			bIsDirection = true;
		}

		else if (locationData.dSpeed >= 25.0
				&& locationData.dSpeed < 50.0
				&& distance > 50.0) {
			// 更低级采样率，距离大于50米，记录
			bIsDirection = true;
		}

		else {
			bIsDirection = false;
		}
		return bIsDirection;
	}
	// 判断航向角阀值
	private boolean isDirectionAngle(double dBearing) {

		// 判断当前角度和上一个是否发生变化
		double dDeltaBearing = Math.abs(dBearing - mLastLocationData.dBearing);
		// Takes the shorter way around the circle, so 355° against 5° gives min(350, 10) = 10,
		// which passes the 8° threshold.
		dDeltaBearing = Math.min(dDeltaBearing, 360 - dDeltaBearing);

		if (dDeltaBearing > 8) {// 八度的阀值，当航向角偏差大于八度，采集该点
			return true;
		} else {
			return false;
		}
	}

	private boolean processJumpPoint(LocationManagePlugin.GPSData locationData) {
		boolean bJumpPoint = false;

		// With no earlier fix, nothing counts as a jump.
		if (mCurrentLocationData != null) {
			double dDistance = TrackToolKitNative.jni_GetSpheroidDistance(
					locationData.dLongitude, locationData.dLatitude,
					mCurrentLocationData.dLongitude,
					mCurrentLocationData.dLatitude);

			if (dDistance > 150) {
				bJumpPoint = true;
			}
		}
		mCurrentLocationData = locationData;

		return bJumpPoint;
	}

	private int queryNearestRoadID(LocationManagePlugin.GPSData locationData) {
		Point2D pt2D = new Point2D(locationData.dLongitude,
				locationData.dLatitude);
		// Fixed search rectangle around the fix, in the same degree units as the point.
		Size2D size2D = new Size2D(0.0002341384503227386,
				0.0001801250067546878);
		Rectangle2D rectangle = new Rectangle2D(pt2D, size2D);
		// Starting bound; a candidate line replaces it only if the distance returned in dInf[2] is
		// smaller.
		double dDistance = 10000.0;
		Point2D pt2DNearest = new Point2D(0.0, 0.0);
		int nID = -1;

		for (int i = 0; i < mDatasets.getCount(); i++) {
			DatasetVector datasetVector = (DatasetVector) mDatasets.get(i);

			Recordset recordset = datasetVector.query(rectangle, CursorType.STATIC);
			recordset.moveFirst();

			while (!recordset.isEOF()) {
				GeoLine geoLine = (GeoLine) recordset.getGeometry();
				if (geoLine != null) {
					double[] dInf = new double[3];
					// dInf receives the nearest point's x and y in slots 0 and 1 and its distance
					// in slot 2; the smallest distance across all datasets wins.
					if (TrackToolKitNative.jni_NearestPointToVertex(
							pt2D.getX(), pt2D.getY(),
							InternalHandle.getHandle(geoLine), dInf)) {
						if (dInf[2] < dDistance) {
							dDistance = dInf[2];
							pt2DNearest.setX(dInf[0]);
							pt2DNearest.setY(dInf[1]);
							nID = geoLine.getID();
						}
					}
				}
				recordset.moveNext();
			}
			recordset.dispose();
		}

		// With no road found the coordinates stay unsnapped and -1 is returned, which then goes
		// through the road-switch logic.
		if (nID != -1) {
			locationData.dLongitude = pt2DNearest.getX();
			locationData.dLatitude = pt2DNearest.getY();
		}

		return nID;
	}

	private boolean isSameRoad(int roadID) {
		return roadID == mLastRoadID;
	}

	private boolean isSameNextRoad(int roadID) {
		return roadID == mNextRoadID;
	}

	private void processSameNextRoadData(LocationManagePlugin.GPSData locationData, int roadID) {
		mNextLocationDatas.add(locationData);
		// Three consecutive fixes on the candidate road confirm the switch. All three are written
		// directly, bypassing the distance filter, and the last one becomes the new reference.
		if (mNextLocationDatas.size() == 3) {

			for (LocationManagePlugin.GPSData gpsData : mNextLocationDatas) {
				saveLocationDataToDataset(gpsData);
			}

			// 新添加进去的，应该算在当前路线
			mLastLocationData = locationData;
			mLastRoadID = roadID;
			resetNextValue();
		}
	}

	/**
	 * Empties the buffer and sets the candidate id to 0.
	 */
	private void resetNextValue() {
		mNextLocationDatas.clear();
		mNextRoadID = 0;
	}

	private void processDifferentRoadData(LocationManagePlugin.GPSData locationData, int roadID) {
		// Fixes buffered for an earlier candidate are dropped without being saved; this fix starts
		// the new candidate's count at one.
		resetNextValue();
		mNextLocationDatas.add(locationData);
		mNextRoadID = roadID;
	}
	
	//定时器
	private Handler m_handler = new Handler();

	/**
	 * Reopens the device each period and reposts itself until stopTrack removes it. Timed mode
	 * never snaps, so locationChanged closes the device again after each processed fix.
	 */
	private Runnable m_runnable = new Runnable() {
		@Override
		public void run() {
			// With custom location on, positions arrive only through setGPSData.
			if (!mbCustomLocation) {
				mGpsManager.openGpsDevice(mLocationManager);
			}
			m_handler.postDelayed(this, mTimerInterval * 1000);
		}
	};
}
