// Stand-in for XUtil's ObjectUtils (com.xuexiang:xutil-core, not served): the callers test beans,
// so an object is empty when it is null.
package com.xuexiang.xutil.common;

public final class ObjectUtils {

    private ObjectUtils() {
    }

    public static boolean isEmpty(Object o) {
        // Only null counts as empty here; XUtil's ObjectUtils also treats empty strings, arrays,
        // collections and maps as empty.
        return o == null;
    }

    public static boolean isNotEmpty(Object o) {
        return !isEmpty(o);
    }
}
