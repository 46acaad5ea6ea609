// Stand-in for iFlytek's speech SDK (com.iflytek.cloud, not served). Speech recognition is not
// rebuilt: the offline engine's resource paths are only built as strings and kept by the dialog.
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
