// Stand-in for XUtil's DensityUtils (com.xuexiang:xutil-core, not served): dp to pixels with the
// display density of the given context.
package com.xuexiang.xutil.display;

import android.content.Context;

public final class DensityUtils {

    private DensityUtils() {
    }

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
