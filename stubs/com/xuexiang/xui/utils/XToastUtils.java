// Stand-in for XUI's XToastUtils (com.xuexiang:xui, not served): a Toast with the application
// context; a call from a background thread (the OSS upload) is posted to the main thread.
package com.xuexiang.xui.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.xuexiang.xutil.XUtil;

public final class XToastUtils {

    private XToastUtils() {
    }

    public static void toast(String msg) {
        show(msg, Toast.LENGTH_SHORT);
    }

    public static void success(String msg) {
        show(msg, Toast.LENGTH_SHORT);
    }

    public static void warning(String msg) {
        show(msg, Toast.LENGTH_SHORT);
    }

    public static void error(String msg) {
        show(msg, Toast.LENGTH_SHORT);
    }

    public static void error(String msg, int duration) {
        show(msg, duration);
    }

    public static void error(Throwable e) {
        show(e.getMessage(), Toast.LENGTH_SHORT);
    }

    private static void show(String msg, int duration) {
        Runnable show = () -> Toast.makeText(XUtil.getContext(), msg, duration).show();
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            new Handler(Looper.getMainLooper()).post(show);
        }
    }
}
