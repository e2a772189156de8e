/*
 * Carries the name and type that Datasets.create reads directly from these package fields.
 */
package com.torrerio.data;

/**
 * 矢量数据集信息类，用于创建矢量数据集。
 */
public class DatasetVectorInfo {
	DatasetType mType;
	String mName;

	public void setType(DatasetType type) {
		mType = type;
	}

	public void setName(String strName) {
		mName = strName;
	}
}
