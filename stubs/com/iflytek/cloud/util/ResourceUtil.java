// Stand-in for iFlytek's speech SDK (com.iflytek.cloud, not served; recognition is not rebuilt, a
// plain stand-in): the offline engine's resource paths, built as strings only.
package com.iflytek.cloud.util;

import android.content.Context;

public final class ResourceUtil {

    public enum RESOURCE_TYPE {
        assets
    }

    private ResourceUtil() {
    }

    /** The engine's path string for a resource file in the app's assets. */
    public static String generateResourcePath(Context context, RESOURCE_TYPE type, String path) {
        return "file:///android_asset/" + path;
    }
}
