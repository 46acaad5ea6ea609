// Stand-in for UMeng's UMConfigure (com.umeng.umsdk:common, not served), a plain stand-in for the
// analytics service, not rebuilt: init only records that it ran (isInit) and logs it.
package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

public final class UMConfigure {

    private static boolean sInit;

    private UMConfigure() {
    }

    /**
     * UMeng's own init also takes an app key and a channel and starts reporting; this one takes
     * only the context and sends nothing.
     */
    public static void init(Context context) {
        sInit = true;
        Log.i("UMConfigure", "analytics started for " + context.getPackageName());
    }

    public static boolean isInit() {
        return sInit;
    }
}
