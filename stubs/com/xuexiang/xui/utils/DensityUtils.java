// Stand-in for XUI's DensityUtils (com.xuexiang:xui, not served): dp to pixels, as XUtil's does, with
// the given context or, in the no-Context form, the application context kept by XUtil.init.
package com.xuexiang.xui.utils;

import android.content.Context;

import com.xuexiang.xutil.XUtil;

public final class DensityUtils {

    private DensityUtils() {
    }

    public static int dp2px(Context context, float dp) {
        return com.xuexiang.xutil.display.DensityUtils.dip2px(context, dp);
    }

    public static int dp2px(float dp) {
        return dp2px(XUtil.getContext(), dp);
    }
}
