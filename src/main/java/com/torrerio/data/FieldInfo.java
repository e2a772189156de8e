/*
 * Describes one field by type, name, caption and default value; the setters only store values, and
 * FieldInfos copies them when a field is added.
 */
package com.torrerio.data;

/**
 * 字段信息类。
 */
public class FieldInfo {
	FieldType mType;
	String mName;
	String mCaption;
	String mDefaultValue;

	public void setType(FieldType type) {
		mType = type;
	}

	public void setName(String strName) {
		mName = strName;
	}

	public void setCaption(String strCaption) {
		mCaption = strCaption;
	}

	public void setDefaultValue(String strDefaultValue) {
		mDefaultValue = strDefaultValue;
	}
}
