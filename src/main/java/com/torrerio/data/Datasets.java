/*
 * Keeps one datasource's datasets in creation order, creates empty vector datasets from an info
 * object and proposes names that are not yet taken.
 */
package com.torrerio.data;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据集集合类。
 */
public class Datasets {
	private List<Dataset> mDatasets = new ArrayList<Dataset>();

	public int getCount() {
		return mDatasets.size();
	}

	public Dataset get(int index) {
		return mDatasets.get(index);
	}

	/**
	 * 按 info 创建一个空的矢量数据集。
	 */
	public DatasetVector create(DatasetVectorInfo info) {
		// No uniqueness check is made here, so two datasets can share a name unless the caller
		// picks one with getAvailableDatasetName.
		DatasetVector datasetVector = new DatasetVector(info.mName, info.mType);
		mDatasets.add(datasetVector);
		return datasetVector;
	}

	/**
	 * 返回一个未被使用的数据集名称：strName 未被使用时即为 strName，否则在其后加序号。
	 */
	public String getAvailableDatasetName(String strName) {
		String strAvailableName = strName;
		// Tries strName, then strName_1, strName_2 and so on: with track and track_1 taken it
		// checks both and returns track_2.
		for (int i = 1; contains(strAvailableName); i++) {
			strAvailableName = strName + "_" + i;
		}
		return strAvailableName;
	}

	private boolean contains(String strName) {
		for (Dataset dataset : mDatasets) {
			if (dataset.getName().equals(strName)) {
				return true;
			}
		}
		return false;
	}
}
