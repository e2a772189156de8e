/*
 * Distinguishes point datasets from line datasets; the value is set once when a dataset is
 * created.
 */
package com.torrerio.data;

/**
 * 数据集类型。
 */
public enum DatasetType {
	POINT, LINE
}
