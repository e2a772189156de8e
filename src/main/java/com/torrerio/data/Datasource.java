/*
 * Owns a single Datasets collection for its whole lifetime; nothing is written out.
 */
package com.torrerio.data;

/**
 * 内存中的数据源类，其数据集不写入文件。
 */
public class Datasource {
	private Datasets mDatasets = new Datasets();

	public Datasets getDatasets() {
		return mDatasets;
	}
}
