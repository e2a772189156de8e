/*
 * Exercises Track's recording rules against in-memory datasets under Robolectric: dataset creation
 * and validation, filtering, device fixes, timed capture, speed-direction mode, road snapping, and
 * stop and restart. setUp gives each case a fresh Track writing to a new track dataset. feed
 * passes GPSData straight to setGPSData, while simulate pushes a Location through the system
 * service. count and point reopen a full recordset on each call, so they see every record stored
 * up to that moment.
 */
package com.torrerio.track;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.torrerio.data.CursorType;
import com.torrerio.data.DatasetType;
import com.torrerio.data.DatasetVector;
import com.torrerio.data.DatasetVectorInfo;
import com.torrerio.data.Datasets;
import com.torrerio.data.Datasource;
import com.torrerio.data.FieldInfo;
import com.torrerio.data.GeoLine;
import com.torrerio.data.GeoPoint;
import com.torrerio.data.Point2D;
import com.torrerio.data.PrjCoordSysType;
import com.torrerio.data.Recordset;
import com.torrerio.plugin.LocationManagePlugin;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLocationManager;

@RunWith(RobolectricTestRunner.class)
public class TrackTest {
	// 0.0001° of latitude is about 11 m
	private static final double LON = 116.0;
	/**
	 * Base position for every scenario; fixes step north from here in multiples of 0.0001°.
	 */
	private static final double LAT = 40.0;

	private Application mApplication;
	private Track mTrack;
	private DatasetVector mDataset;

	@Before
	public void setUp() {
		mApplication = RuntimeEnvironment.getApplication();
		mTrack = new Track(mApplication);
		mDataset = mTrack.createDataset(new Datasource(), "track");
		mTrack.setDataset(mDataset);
	}

	/**
	 * Altitude 12.5 and time 1000 are the same for every fed fix, which is why the first stored
	 * record reads back those values.
	 */
	private void feed(double dLongitude, double dLatitude, double dSpeed, double dBearing) {
		LocationManagePlugin.GPSData gpsData = new LocationManagePlugin.GPSData();
		gpsData.dLongitude = dLongitude;
		gpsData.dLatitude = dLatitude;
		gpsData.dSpeed = dSpeed;
		gpsData.dBearing = dBearing;
		gpsData.dAltitude = 12.5;
		gpsData.lTime = 1000L;
		mTrack.setGPSData(gpsData);
	}

	private ShadowLocationManager locationManager() {
		// Shadow of the application's LocationManager, used to push fixes and to see which
		// listeners are still registered.
		return shadowOf((LocationManager) mApplication.getSystemService(Context.LOCATION_SERVICE));
	}

	private void simulate(double dLongitude, double dLatitude) {
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLongitude(dLongitude);
		location.setLatitude(dLatitude);
		location.setSpeed(2);
		location.setTime(5000L);
		locationManager().simulateLocation(location);
		// Idling the main looper runs the queued location callback before the caller counts
		// records.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private Recordset records() {
		Recordset recordset = mDataset.getRecordset(false, CursorType.STATIC);
		recordset.moveFirst();
		return recordset;
	}

	private int count() {
		return records().getRecordCount();
	}

	/**
	 * Moves the cursor index times from the first record; an index at or past the count fails in
	 * getGeometry.
	 */
	private GeoPoint point(int index) {
		Recordset recordset = records();
		for (int i = 0; i < index; i++) {
			recordset.moveNext();
		}
		return (GeoPoint) recordset.getGeometry();
	}

	/**
	 * Builds a separate datasource whose single LINE dataset, named roads, stores the given lines
	 * in argument order, and returns its collection for setMatchDatasets.
	 */
	private static Datasets roads(GeoLine... lines) {
		Datasource datasource = new Datasource();
		DatasetVectorInfo info = new DatasetVectorInfo();
		info.setType(DatasetType.LINE);
		info.setName("roads");
		Recordset recordset = datasource.getDatasets().create(info).getRecordset(false, CursorType.DYNAMIC);
		for (GeoLine line : lines) {
			recordset.addNew(line);
			recordset.update();
		}
		return datasource.getDatasets();
	}

	@Test
	public void createDatasetMakesLonLatPointDatasetWithFourFields() {
		assertEquals("track", mDataset.getName());
		assertEquals(DatasetType.POINT, mDataset.getType());
		assertEquals(PrjCoordSysType.PCS_EARTH_LONGITUDE_LATITUDE, mDataset.getPrjCoordSys().getType());
		for (String strField : new String[] { "Altitude", "Speed", "Bearing", "Time" }) {
			assertNotEquals(-1, mDataset.getFieldInfos().indexOf(strField));
		}

		// On a fresh datasource the name stays track, but a second request there must get another
		// name; a null datasource gives null.
		Datasource datasource = new Datasource();
		assertEquals("track", mTrack.createDataset(datasource, "track").getName());
		assertNotEquals("track", mTrack.createDataset(datasource, "track").getName());
		assertNull(mTrack.createDataset(null, "track"));
	}

	@Test
	public void startTrackNeedsPointDatasetWithAllFourFields() {
		assertTrue(mTrack.startTrack());

		DatasetVectorInfo info = new DatasetVectorInfo();
		info.setType(DatasetType.POINT);
		info.setName("incomplete");
		DatasetVector incomplete = new Datasource().getDatasets().create(info);
		// One FieldInfo is reused because FieldInfos.add stores a copy; Time is never added, so
		// startTrack must refuse this dataset.
		FieldInfo fieldInfo = new FieldInfo();
		for (String strField : new String[] { "Altitude", "Speed", "Bearing" }) {
			fieldInfo.setName(strField);
			incomplete.getFieldInfos().add(fieldInfo);
		}
		mTrack.setDataset(incomplete);
		assertFalse(mTrack.startTrack());
	}

	@Test
	public void fedPositionsPassDistanceSpeedAndZeroFilters() {
		mTrack.startTrack();
		// Expected outcome: this speed-0 first fix is stored, the 3.3 m step is dropped and the 11
		// m step is kept. The fixes with a zero longitude or a zero latitude are dropped, and so
		// is the final speed-0 fix.
		feed(LON, LAT, 0, 90);
		feed(LON, LAT + 0.00003, 1, 90);
		feed(LON, LAT + 0.0001, 1, 90);
		feed(0, LAT + 0.0003, 1, 90);
		feed(LON, 0, 1, 90);
		feed(LON, LAT + 0.0005, 0, 90);

		assertEquals(2, count());
		Recordset recordset = records();
		GeoPoint first = (GeoPoint) recordset.getGeometry();
		assertEquals(LON, first.getX(), 0);
		assertEquals(LAT, first.getY(), 0);
		assertEquals(12.5, recordset.getFieldValue("Altitude"));
		assertEquals(0.0, recordset.getFieldValue("Speed"));
		assertEquals(90.0, recordset.getFieldValue("Bearing"));
		assertEquals(1000L, recordset.getFieldValue("Time"));
		assertEquals(LAT + 0.0001, point(1).getY(), 0);
	}

	@Test
	public void deviceFixesAreRecordedUntilStopTrack() {
		// Device fixes need the fine location permission granted in the shadowed application.
		shadowOf(mApplication).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		// false switches recording from setGPSData to fixes delivered by the location service.
		mTrack.setCustomLocation(false);
		mTrack.startTrack();
		simulate(LON, LAT);
		simulate(LON, LAT + 0.0001);
		assertEquals(2, count());
		// Time comes from the Location, 5000 as set in simulate, not from feed's 1000.
		assertEquals(5000L, records().getFieldValue("Time"));

		mTrack.stopTrack();
		// Stopping must leave no listener registered with the location service.
		assertTrue(locationManager().getLocationUpdateListeners().isEmpty());
	}

	@Test
	public void timedCaptureOpensGpsEachPeriodAndSavesThirdCallback() {
		shadowOf(mApplication).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		mTrack.setTimeInterval(20);
		// 20 is not taken and the interval reads back as 0, while 21 is accepted.
		assertEquals(0, mTrack.getTimeInterval());
		mTrack.setTimeInterval(21);
		// Custom location, the default, keeps the device closed.
		mTrack.startTrack();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(22));
		// With custom location still on, no listener is registered even after the first 21 s
		// period.
		assertTrue(locationManager().getLocationUpdateListeners().isEmpty());
		mTrack.stopTrack();

		mTrack.setCustomLocation(false);
		mTrack.startTrack();

		// Opened at once and again at 21 s: each fix still arrives once.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21));
		simulate(LON, LAT);
		simulate(LON, LAT + 0.0001);
		// The first two callbacks of a period are not saved; the third is saved, after which no
		// listener remains registered.
		assertEquals(0, count());
		simulate(LON, LAT + 0.0002);
		assertEquals(1, count());
		assertTrue(locationManager().getLocationUpdateListeners().isEmpty());

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21));
		simulate(LON, LAT + 0.0003);
		simulate(LON, LAT + 0.0004);
		simulate(LON, LAT + 0.0005);
		assertEquals(2, count());
		// The second period again saves only its third fix, LAT + 0.0005.
		assertEquals(LAT + 0.0005, point(1).getY(), 0);
	}

	@Test
	public void speedDirectionModeSavesOnBearingChange() {
		mTrack.setTimeInterval(30);
		mTrack.setDistanceInterval(50);
		mTrack.setSpeedDirectionEnable(true);
		// Enabling speed-direction mode clears the time interval and sets the distance interval to
		// 3 m, overriding the 30 and 50 set just before.
		assertEquals(0, mTrack.getTimeInterval());
		assertEquals(3.0, mTrack.getDistanceInterval(), 0);

		mTrack.setMatchDatasets(roads(new GeoLine(new Point2D(LON, LAT), new Point2D(LON, LAT + 0.006))));
		mTrack.startTrack();
		feed(LON, LAT, 8, 0);
		feed(LON, LAT + 0.0001, 8, 0);
		feed(LON, LAT + 0.0002, 8, 0);
		// On a road, the third fix confirms the road and all three fixes are stored.
		assertEquals(3, count());

		// 4.4 m at speed 8 needs 12 m without a turn; 5.5 m with a 20° turn is enough.
		feed(LON, LAT + 0.00024, 8, 0);
		assertEquals(3, count());
		feed(LON, LAT + 0.00025, 8, 20);
		assertEquals(4, count());

		// Without roads the first fix becomes the reference.
		mTrack.stopTrack();
		mTrack.setMatchDatasets(null);
		mTrack.startTrack();
		feed(LON, LAT + 0.001, 8, 0);
		feed(LON, LAT + 0.0012, 8, 0);
		// The two new fixes add just one record, for five in all.
		assertEquals(5, count());
	}

	@Test
	public void fixesNearRoadAreSnappedAndSteadyTrackKeepsEveryFix() {
		// North, then east at LAT + 0.002.
		mTrack.setMatchDatasets(roads(new GeoLine(new Point2D(LON, LAT),
				new Point2D(LON, LAT + 0.002), new Point2D(LON + 0.002, LAT + 0.002))));
		mTrack.startTrack();
		for (int i = 0; i < 16; i++) {
			// Each fix lies 0.00003° east of the northbound leg, about 2.6 m at this latitude, and
			// should be stored at x = LON.
			feed(LON + 0.00003, LAT + i * 0.0001, 5, 0);
		}
		// This fix is 0.00003° from the eastbound leg but over 0.0001° from the northbound one, so
		// it should land on y = LAT + 0.002 with its x kept.
		feed(LON + 0.0001, LAT + 0.00203, 5, 90);

		// Snapping drops no fix on this steady track of 11 m steps, so all 17 are stored.
		assertEquals(17, count());
		for (int i = 0; i < 16; i++) {
			assertEquals(LON, point(i).getX(), 1e-12);
			assertEquals(LAT + i * 0.0001, point(i).getY(), 1e-12);
		}
		assertEquals(LON + 0.0001, point(16).getX(), 1e-12);
		assertEquals(LAT + 0.002, point(16).getY(), 1e-12);
	}

	@Test
	public void roadChangeNeedsThreeFixesAndJumpIsDropped() {
		// Two parallel roads 25 m apart.
		mTrack.setMatchDatasets(roads(new GeoLine(new Point2D(LON, LAT), new Point2D(LON, LAT + 0.006)),
				new GeoLine(new Point2D(LON + 0.0003, LAT), new Point2D(LON + 0.0003, LAT + 0.006))));
		mTrack.startTrack();
		feed(LON, LAT, 5, 0);
		feed(LON, LAT + 0.0001, 5, 0);
		// Fixes are held until a third one confirms the road, and then all three are written.
		assertEquals(0, count());
		feed(LON, LAT + 0.0002, 5, 0);
		assertEquals(3, count());

		feed(LON + 0.0003, LAT + 0.0003, 5, 0);
		feed(LON + 0.0003, LAT + 0.0004, 5, 0);
		// Moving to the other road, 0.0003° or about 25 m east, again holds two fixes and writes
		// all three on the third.
		assertEquals(3, count());
		feed(LON + 0.0003, LAT + 0.0005, 5, 0);
		assertEquals(6, count());

		feed(LON + 0.0003, LAT + 0.0025, 5, 0);
		// The 0.002° jump north, about 220 m, is dropped; the next fix, 11 m further on, is kept.
		assertEquals(6, count());
		feed(LON + 0.0003, LAT + 0.0026, 5, 0);
		assertEquals(7, count());
	}

	@Test
	public void stopTrackEndsRecordingAndStartTrackResumes() {
		mTrack.startTrack();
		feed(LON, LAT, 1, 0);
		mTrack.stopTrack();
		// This fix arrives while stopped, so it must not be recorded.
		feed(LON, LAT + 0.001, 1, 0);
		assertEquals(1, count());

		// startTrack succeeds again and appends to the same dataset.
		assertTrue(mTrack.startTrack());
		feed(LON, LAT + 0.002, 1, 0);
		assertEquals(2, count());
	}
}
