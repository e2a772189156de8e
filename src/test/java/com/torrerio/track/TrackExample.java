/*
 * Runs the recording flow end to end under Robolectric. It creates a track dataset in an in-memory
 * datasource, starts recording, feeds four hand-built GPS fixes and stops. It then prints each
 * stored point with its Altitude, Speed, Bearing and Time values. Output is only printed; nothing
 * is asserted.
 */
package com.torrerio.track;

import com.torrerio.data.CursorType;
import com.torrerio.data.DatasetVector;
import com.torrerio.data.Datasource;
import com.torrerio.data.GeoPoint;
import com.torrerio.data.Recordset;
import com.torrerio.plugin.LocationManagePlugin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * README example: records a few positions and prints the track. Run with
 * mvn -q test -Dtest=TrackExample
 */
@RunWith(RobolectricTestRunner.class)
public class TrackExample {
	@Test
	public void run() {
		Datasource datasource = new Datasource();
		Track track = new Track(RuntimeEnvironment.getApplication());
		DatasetVector dataset = track.createDataset(datasource, "track");
		track.setDataset(dataset);
		track.startTrack();

		for (int i = 0; i < 4; i++) {
			LocationManagePlugin.GPSData gpsData = new LocationManagePlugin.GPSData();
			gpsData.dLongitude = 116.0;
			// Each step adds 0.0001° of latitude, about 11 m north, and the fixes are 4 s apart.
			gpsData.dLatitude = 40.0 + i * 0.0001;
			gpsData.dAltitude = 50.0;
			gpsData.dSpeed = 3.0;
			gpsData.dBearing = 0.0;
			gpsData.lTime = 1700000000000L + i * 4000;
			track.setGPSData(gpsData);
		}
		track.stopTrack();

		// A full recordset wraps the dataset's live list, so it shows every point stored while
		// recording.
		Recordset recordset = dataset.getRecordset(false, CursorType.STATIC);
		for (recordset.moveFirst(); !recordset.isEOF(); recordset.moveNext()) {
			GeoPoint point = (GeoPoint) recordset.getGeometry();
			System.out.println(point.getX() + ", " + point.getY()
					+ "  Altitude " + recordset.getFieldValue("Altitude")
					+ "  Speed " + recordset.getFieldValue("Speed")
					+ "  Bearing " + recordset.getFieldValue("Bearing")
					+ "  Time " + recordset.getFieldValue("Time"));
		}
		// dispose drops the list reference, so the recordset cannot be read afterwards.
		recordset.dispose();
	}
}
