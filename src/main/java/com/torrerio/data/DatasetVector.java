/*
 * Holds a vector dataset's fields, coordinate system and records in an in-memory list, and hands
 * out Recordset views over that list. A full recordset wraps the live list, so records stored
 * through add show up in it and in every later full view. query and empty recordsets get fresh
 * lists instead. Each stored record's geometry receives the next ID from a counter.
 */
package com.torrerio.data;

import java.util.ArrayList;
import java.util.List;

/**
 * 矢量数据集类，其记录保存在内存中。
 */
public class DatasetVector extends Dataset {
	private FieldInfos mFieldInfos = new FieldInfos();
	private PrjCoordSys mPrjCoordSys = null;
	private List<Recordset.Record> mRecords = new ArrayList<Recordset.Record>();
	private int mNextID = 1;

	DatasetVector(String strName, DatasetType type) {
		super(strName, type);
	}

	/**
	 * 返回数据集的字段信息集合，向其中添加字段即为数据集添加字段。
	 */
	public FieldInfos getFieldInfos() {
		return mFieldInfos;
	}

	public PrjCoordSys getPrjCoordSys() {
		return mPrjCoordSys;
	}

	public void setPrjCoordSys(PrjCoordSys prjCoordSys) {
		mPrjCoordSys = prjCoordSys;
	}

	/**
	 * 返回数据集的记录集。bEmpty 为 false 时包含全部记录，并可通过它添加记录。
	 */
	public Recordset getRecordset(boolean bEmpty, CursorType cursorType) {
		// With bEmpty false the recordset wraps mRecords itself, not a copy, so its count grows as
		// add appends records.
		return new Recordset(this, bEmpty ? new ArrayList<Recordset.Record>() : mRecords);
	}

	/**
	 * 返回几何对象外接矩形与 rectangle 相交的记录。
	 */
	public Recordset query(Rectangle2D rectangle, CursorType cursorType) {
		List<Recordset.Record> records = new ArrayList<Recordset.Record>();
		for (Recordset.Record record : mRecords) {
			// Matching is by bounding box only, so a line whose box touches the rectangle is kept
			// even if the line itself misses it.
			if (record.mGeometry.intersects(rectangle)) {
				records.add(record);
			}
		}
		return new Recordset(this, records);
	}

	// 存入一条新记录，其 ID 从 1 开始依次递增
	void add(Recordset.Record record) {
		// The first stored record gets ID 1 and the second gets 2; the counter only increases.
		record.mGeometry.mID = mNextID++;
		mRecords.add(record);
	}
}
