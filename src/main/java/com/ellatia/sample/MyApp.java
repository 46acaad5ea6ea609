/*
 * Sets up the shared HTTP, utility, storage, token and UMengInit services when the process starts.
 * It also holds the two configuration objects that MainActivity fills, which stay null until those
 * requests succeed.
 */
package com.ellatia.sample;

import android.app.Application;

import com.ellatia.sample.core.http.entity.Cfg;
import com.ellatia.sample.core.http.entity.Common;
import com.xuexiang.xhttp2.XHttp;
import com.ellatia.sample.utils.MMKVUtils;
import com.ellatia.sample.utils.TokenUtils;
import com.ellatia.sample.utils.sdkinit.UMengInit;
import com.xuexiang.xutil.XUtil;

/**
 * The application: holds the configuration the pages read once it is loaded from the server.
 */
public class MyApp extends Application {
    public Cfg mcfg;
    public Common mCommon;

    @Override
    public void onCreate() {
        super.onCreate();
        // Setting the base URL first means every later XHttp request resolves its relative
        // ApiService path against it.
        XHttp.setBaseUrl(getString(R.string.api_base_url));
        XUtil.init(this);
        MMKVUtils.init(this);
        TokenUtils.init();
        UMengInit.init();
    }
}
