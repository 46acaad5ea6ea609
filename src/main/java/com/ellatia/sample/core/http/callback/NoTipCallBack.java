/*
 * Handles a failed request by writing it to the log only, with nothing shown to the user; the
 * class is abstract, so subclasses supply the rest. When a url was given, it is put in front of
 * the log entry.
 */
package com.ellatia.sample.core.http.callback;

import com.xuexiang.xhttp2.callback.SimpleCallBack;
import com.xuexiang.xhttp2.exception.ApiException;
import com.xuexiang.xhttp2.model.XHttpRequest;
import com.xuexiang.xutil.common.StringUtils;
import com.xuexiang.xutil.common.logger.Logger;

/**
 * 不带提示的SimpleCallBack
 */
public abstract class NoTipCallBack<T> extends SimpleCallBack<T> {

    private String mUrl;

    public NoTipCallBack() {
    }

    /**
     * Reads the url from the request when the callback is built, so a null request throws here.
     */
    public NoTipCallBack(XHttpRequest request) {
        this(request.getUrl());
    }

    public NoTipCallBack(String url) {
        mUrl = url;
    }

    @Override
    public void onError(ApiException e) {
        if (!StringUtils.isEmpty(mUrl)) {
            Logger.e("网络请求的url:" + mUrl, e);
        } else {
            Logger.e(e);
        }
    }
}
