/*
 * Callers implement only onSuccess. Every failure takes the same path, a toast then a log entry,
 * with no retry or other cleanup unless a subclass overrides onError.
 */
package com.ellatia.sample.core.http.subscriber;

import com.xuexiang.xhttp2.exception.ApiException;
import com.xuexiang.xhttp2.subsciber.BaseSubscriber;
import com.xuexiang.xui.utils.XToastUtils;
import com.xuexiang.xutil.common.logger.Logger;

/**
 * 带错误提示的网络请求订阅者
 */
public abstract class TipRequestSubscriber<T> extends BaseSubscriber<T> {

    @Override
    protected abstract void onSuccess(T t);

    /**
     * Shows the error as a toast, then logs it.
     */
    @Override
    public void onError(ApiException e) {
        XToastUtils.error(e);
        Logger.e(e);
    }
}
