/*
 * Cursor over a list of records that also stages new records for its dataset. Reading uses
 * mPosition through moveFirst, moveNext and isEOF. Writing is addNew, then any setFieldValue
 * calls, then update, which hands the staged record to the dataset.
 */
package com.torrerio.data;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 记录集类，用于遍历、读取和添加数据集中的记录。
 */
public class Recordset {
	// 一条记录：几何对象及其字段值
	static class Record {
		Geometry mGeometry;
		Map<String, Object> mValues = new HashMap<String, Object>();
	}

	private DatasetVector mDatasetVector;
	private List<Record> mRecords;
	private Record mNewRecord = null;
	/**
	 * Index of the current record; a read at or past the list size throws, so check isEOF first.
	 */
	private int mPosition = 0;

	Recordset(DatasetVector datasetVector, List<Record> records) {
		mDatasetVector = datasetVector;
		mRecords = records;
	}

	public int getRecordCount() {
		return mRecords.size();
	}

	public void moveFirst() {
		mPosition = 0;
	}

	public void moveNext() {
		mPosition++;
	}

	public boolean isEOF() {
		return mPosition >= mRecords.size();
	}

	/**
	 * 返回当前记录的几何对象。
	 */
	public Geometry getGeometry() {
		return mRecords.get(mPosition).mGeometry;
	}

	/**
	 * 返回当前记录指定字段的值。
	 */
	public Object getFieldValue(String strName) {
		return mRecords.get(mPosition).mValues.get(strName);
	}

	/**
	 * 以 geometry 开始一条新记录，调用 update 后存入数据集。
	 */
	public void addNew(Geometry geometry) {
		mNewRecord = new Record();
		mNewRecord.mGeometry = geometry;
	}

	/**
	 * 设置新记录指定字段的值。
	 */
	public void setFieldValue(String strName, Object value) {
		// Calling this before addNew, or after update, fails because no staged record exists then.
		mNewRecord.mValues.put(strName, value);
	}

	/**
	 * 将新记录存入数据集。
	 */
	public void update() {
		// The record goes into the dataset's list. In a full recordset that is this same list, so
		// the record becomes visible here too; an empty or query recordset does not see it.
		mDatasetVector.add(mNewRecord);
		mNewRecord = null;
	}

	/**
	 * 释放记录集。
	 */
	public void dispose() {
		// After dispose, any count or read call fails because the list reference is gone.
		mRecords = null;
		mNewRecord = null;
	}
}
