// Stand-in for XHttp2's ProgressLoadingCallBack (not served): a SimpleCallBack that shows a loader
// while the request runs.
package com.xuexiang.xhttp2.callback;

import com.xuexiang.xhttp2.exception.ApiException;
import com.xuexiang.xhttp2.subsciber.impl.IProgressLoader;

public abstract class ProgressLoadingCallBack<T> extends SimpleCallBack<T> {

    private final IProgressLoader mProgressLoader;

    public ProgressLoadingCallBack(IProgressLoader progressLoader) {
        mProgressLoader = progressLoader;
    }

    @Override
    public void onStart() {
        mProgressLoader.showLoading();
    }

    @Override
    public void onError(ApiException e) {
        mProgressLoader.dismissLoading();
    }

    @Override
    public void onCompleted() {
        mProgressLoader.dismissLoading();
    }
}
