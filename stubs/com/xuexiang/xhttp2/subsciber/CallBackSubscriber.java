// Stand-in for XHttp2's callback subscriber (not served): delivers an ApiResult to a SimpleCallBack,
// the data on success, an ApiException with the server's msg when the code is not the success code.
package com.xuexiang.xhttp2.subsciber;

import com.xuexiang.xhttp2.callback.SimpleCallBack;
import com.xuexiang.xhttp2.exception.ApiException;
import com.xuexiang.xhttp2.model.ApiResult;
import com.xuexiang.xhttp2.utils.ApiUtils;

public class CallBackSubscriber<T> extends BaseSubscriber<ApiResult<T>> {

    private final SimpleCallBack<T> mCallBack;

    public CallBackSubscriber(SimpleCallBack<T> callBack) {
        mCallBack = callBack;
    }

    @Override
    protected void onStart() {
        mCallBack.onStart();
    }

    @Override
    protected void onSuccess(ApiResult<T> result) {
        if (result.getCode() != ApiUtils.getSuccessCode()) {
            mCallBack.onError(new ApiException(result.getMsg(), result.getCode()));
            return;
        }
        mCallBack.onSuccess(result.getData());
        mCallBack.onCompleted();
    }

    @Override
    public void onError(ApiException e) {
        mCallBack.onError(e);
    }
}
