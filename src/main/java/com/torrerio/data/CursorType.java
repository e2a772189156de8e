/*
 * Lists the two cursor kinds callers pass when opening or querying a recordset.
 */
package com.torrerio.data;

/**
 * 游标类型。
 */
public enum CursorType {
	DYNAMIC, STATIC
}
