/*
 * Stores a dataset's field definitions in the order they are added and finds them by exact,
 * case-sensitive name.
 */
package com.torrerio.data;

import java.util.ArrayList;
import java.util.List;

/**
 * 字段信息集合类。
 */
public class FieldInfos {
	private List<FieldInfo> mFieldInfos = new ArrayList<FieldInfo>();

	/**
	 * 添加一个字段，保存的是 fieldInfo 的副本。
	 */
	public void add(FieldInfo fieldInfo) {
		// Copying lets a caller reuse one FieldInfo for several fields: renaming it after add
		// leaves the stored copy unchanged.
		FieldInfo fieldInfoCopy = new FieldInfo();
		fieldInfoCopy.mType = fieldInfo.mType;
		fieldInfoCopy.mName = fieldInfo.mName;
		fieldInfoCopy.mCaption = fieldInfo.mCaption;
		fieldInfoCopy.mDefaultValue = fieldInfo.mDefaultValue;
		mFieldInfos.add(fieldInfoCopy);
	}

	/**
	 * 返回指定名称字段的索引，不存在时返回 -1。
	 */
	public int indexOf(String strName) {
		for (int i = 0; i < mFieldInfos.size(); i++) {
			// The first match is returned, so with duplicate names the earlier index wins.
			if (mFieldInfos.get(i).mName.equals(strName)) {
				return i;
			}
		}
		return -1;
	}
}
