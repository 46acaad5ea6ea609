/*
 * Request callback whose parent class drives a progress loader; on failure it adds a toast and a
 * log entry, naming the url when it is known. The loader comes either from the caller or from a
 * BaseFragment.
 */
package com.ellatia.sample.core.http.callback;

import com.ellatia.sample.core.BaseFragment;
import com.xuexiang.xhttp2.callback.ProgressLoadingCallBack;
import com.xuexiang.xhttp2.exception.ApiException;
import com.xuexiang.xhttp2.model.XHttpRequest;
import com.xuexiang.xhttp2.subsciber.impl.IProgressLoader;
import com.xuexiang.xui.utils.XToastUtils;
import com.xuexiang.xutil.common.StringUtils;
import com.xuexiang.xutil.common.logger.Logger;

/**
 * 带提示和加载框的ProgressLoadingCallBack
 */
public abstract class TipProgressLoadingCallBack<T> extends ProgressLoadingCallBack<T> {

    private String mUrl;

    /**
     * Takes the fragment's loader; this path sets no url, so errors are logged without one.
     */
    public TipProgressLoadingCallBack(BaseFragment fragment) {
        super(fragment.getProgressLoader());
    }

    public TipProgressLoadingCallBack(IProgressLoader progressLoader) {
        super(progressLoader);
    }

    public TipProgressLoadingCallBack(XHttpRequest request, IProgressLoader progressLoader) {
        this(request.getUrl(), progressLoader);
    }

    public TipProgressLoadingCallBack(String url, IProgressLoader progressLoader) {
        super(progressLoader);
        mUrl = url;
    }

    @Override
    public void onError(ApiException e) {
        // The parent's error handling runs first, before the toast and the log entry.
        super.onError(e);
        XToastUtils.error(e);
        if (!StringUtils.isEmpty(mUrl)) {
            Logger.e("网络请求的url:" + mUrl, e);
        } else {
            Logger.e(e);
        }
    }
}
