// Stand-in for XUtil's XUtil (com.xuexiang:xutil-core, not served): keeps the application context the
// no-Context helpers of the stand-ins use, and the activity tracker; MyApp calls init(this).
package com.xuexiang.xutil;

import android.app.Application;
import android.content.Context;

import com.xuexiang.xutil.app.ActivityLifecycleHelper;

public final class XUtil {

    private static Context sContext;
    private static ActivityLifecycleHelper sActivityLifecycleHelper;

    private XUtil() {
    }

    public static void init(Application application) {
        sContext = application.getApplicationContext();
        sActivityLifecycleHelper = new ActivityLifecycleHelper();
        application.registerActivityLifecycleCallbacks(sActivityLifecycleHelper);
    }

    public static Context getContext() {
        return sContext;
    }

    public static ActivityLifecycleHelper getActivityLifecycleHelper() {
        return sActivityLifecycleHelper;
    }
}
