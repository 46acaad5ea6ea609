/*
 * Handles a failed request by showing the error as a toast and then logging it, with the url in
 * the log entry when one was given. The class is abstract, so subclasses supply the rest.
 */
package com.ellatia.sample.core.http.callback;

import com.xuexiang.xhttp2.callback.SimpleCallBack;
import com.xuexiang.xhttp2.exception.ApiException;
import com.xuexiang.xhttp2.model.XHttpRequest;
import com.xuexiang.xui.utils.XToastUtils;
import com.xuexiang.xutil.common.StringUtils;
import com.xuexiang.xutil.common.logger.Logger;

/**
 * 带提示的SimpleCallBack
 */
public abstract class TipCallBack<T> extends SimpleCallBack<T> {

    private String mUrl;

    /**
     * With no url, the error is logged without one.
     */
    public TipCallBack() {
    }

    public TipCallBack(XHttpRequest request) {
        this(request.getUrl());
    }

    public TipCallBack(String url) {
        mUrl = url;
    }

    @Override
    public void onError(ApiException e) {
        XToastUtils.error(e);
        if (!StringUtils.isEmpty(mUrl)) {
            Logger.e("网络请求的url:" + mUrl, e);
        } else {
            Logger.e(e);
        }
    }
}
