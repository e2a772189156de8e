/*
 * Lists the value types a field can declare: floating point or 64-bit integer.
 */
package com.torrerio.data;

/**
 * 字段类型。
 */
public enum FieldType {
	DOUBLE, INT64
}
