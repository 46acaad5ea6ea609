// Stand-in for XHttp2's SimpleCallBack (not served): the callback of CustomRequest.apiCall, called
// on the main thread.
package com.xuexiang.xhttp2.callback;

import com.xuexiang.xhttp2.exception.ApiException;

public abstract class SimpleCallBack<T> {

    /** Called when the request starts. */
    public void onStart() {
    }

    public abstract void onSuccess(T response);

    public abstract void onError(ApiException e);

    /** Called after a successful request, once onSuccess has run. */
    public void onCompleted() {
    }
}
