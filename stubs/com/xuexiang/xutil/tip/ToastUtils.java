// Stand-in for XUtil's ToastUtils (com.xuexiang:xutil-core, not served): a short Toast with the
// application context (its one caller is on the UI thread).
package com.xuexiang.xutil.tip;

import android.widget.Toast;

import com.xuexiang.xutil.XUtil;

public final class ToastUtils {

    private ToastUtils() {
    }

    public static void toast(String msg) {
        Toast.makeText(XUtil.getContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
