/*
 * Wraps the context passed to either constructor. Only on API 21 and 22 is it swapped for a
 * configuration context; elsewhere the WebView gets it unchanged.
 */
package com.ellatia.sample.core.webview;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * A WebView that can be made on Android 5.0/5.1 (API 21, 22) under AppCompat: there the WebView
 * gets a context with a fresh configuration, which avoids the crash on its missing resources.
 */
public class LollipopFixedWebView extends WebView {

    public LollipopFixedWebView(Context context) {
        super(getFixedContext(context));
    }

    public LollipopFixedWebView(Context context, AttributeSet attrs) {
        super(getFixedContext(context), attrs);
    }

    private static Context getFixedContext(Context context) {
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP || Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP_MR1) {
            // A context built from an empty Configuration replaces the given one, so the WebView
            // does not use the AppCompat-wrapped configuration.
            return context.createConfigurationContext(new Configuration());
        }
        return context;
    }
}
