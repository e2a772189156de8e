/*
 * Abstract base holding a dataset's name and geometry type, both fixed at construction and read
 * only through getters.
 */
package com.torrerio.data;

/**
 * 数据集的基类。
 */
public abstract class Dataset {
	private String mName;
	private DatasetType mType;

	Dataset(String strName, DatasetType type) {
		mName = strName;
		mType = type;
	}

	public String getName() {
		return mName;
	}

	public DatasetType getType() {
		return mType;
	}
}
