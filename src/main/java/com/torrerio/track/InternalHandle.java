/*
 * Maps objects to positive long handles and back. Lookup is by identity rather than equals, and
 * the tables are static and shared across the whole process.
 */
package com.torrerio.track;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * 内部句柄类，为对象分配句柄，并可由句柄取回该对象。
 */
public class InternalHandle {
	private static Map<Object, Long> mHandles = new IdentityHashMap<Object, Long>();
	private static List<Object> mObjects = new ArrayList<Object>();

	/**
	 * 返回对象的句柄，同一对象总是得到同一句柄。
	 */
	public static long getHandle(Object object) {
		Long handle = mHandles.get(object);
		if (handle == null) {
			mObjects.add(object);
			// Handles are 1-based list positions: the first new object gets 1 and the next gets 2.
			handle = (long) mObjects.size();
			mHandles.put(object, handle);
		}
		return handle;
	}

	// 句柄对应的对象，未知句柄返回 null
	static Object getObject(long handle) {
		// Zero, negative values and handles beyond the list are rejected, so 0 never names an
		// object.
		if (handle < 1 || handle > mObjects.size()) {
			return null;
		}
		return mObjects.get((int) handle - 1);
	}
}
