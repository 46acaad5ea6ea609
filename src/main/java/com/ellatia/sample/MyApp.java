package com.ellatia.sample;

import android.app.Application;

import com.ellatia.sample.core.http.entity.Cfg;
import com.ellatia.sample.core.http.entity.Common;

/**
 * The application: holds the configuration the pages read once it is loaded from the server.
 */
public class MyApp extends Application {
    public Cfg mcfg;
    public Common mCommon;

    @Override
    public void onCreate() {
        super.onCreate();
    }
}
