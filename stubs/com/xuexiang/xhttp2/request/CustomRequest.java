// Stand-in for XHttp2's CustomRequest (not served): a Retrofit 2 service (OkHttp, RxJava 2, Gson)
// run on an IO thread, results on the main thread; accessToken(true) sends "Bearer <token>".
package com.xuexiang.xhttp2.request;

import com.xuexiang.xhttp2.XHttp;
import com.xuexiang.xhttp2.callback.SimpleCallBack;
import com.xuexiang.xhttp2.exception.ApiException;
import com.xuexiang.xhttp2.model.ApiResult;
import com.xuexiang.xhttp2.subsciber.BaseSubscriber;
import com.xuexiang.xhttp2.utils.ApiUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class CustomRequest {

    private static final OkHttpClient CLIENT = new OkHttpClient();

    private boolean mAccessToken;

    public CustomRequest accessToken(boolean accessToken) {
        mAccessToken = accessToken;
        return this;
    }

    public <S> S create(Class<S> service) {
        OkHttpClient client = !mAccessToken ? CLIENT : CLIENT.newBuilder().addInterceptor(chain -> {
            String token = XHttp.getToken();
            return chain.proceed(token == null ? chain.request()
                    : chain.request().newBuilder().header("Authorization", "Bearer " + token).build());
        }).build();
        return new Retrofit.Builder()
                .baseUrl(XHttp.getBaseUrl())
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(service);
    }

    /** Runs the call; the whole reply reaches the subscriber, whatever its code. */
    public <T> Observable<T> call(Observable<T> observable) {
        return observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /** Runs the call and hands on the reply's data; a failure code becomes an ApiException with msg. */
    public <T> Observable<T> apiCall(Observable<ApiResult<T>> observable) {
        return call(observable.map(result -> {
            if (result.getCode() != ApiUtils.getSuccessCode()) {
                throw new ApiException(result.getMsg());
            }
            return result.getData();
        }));
    }

    /** As {@link #apiCall(Observable)}, delivering to a callback (the data may be null here). */
    public <T> Disposable apiCall(Observable<ApiResult<T>> observable, SimpleCallBack<T> callBack) {
        return call(observable).subscribeWith(new BaseSubscriber<ApiResult<T>>() {
            @Override
            protected void onStart() {
                callBack.onStart();
            }

            @Override
            protected void onSuccess(ApiResult<T> result) {
                if (result.getCode() != ApiUtils.getSuccessCode()) {
                    callBack.onError(new ApiException(result.getMsg()));
                } else {
                    callBack.onSuccess(result.getData());
                    callBack.onCompleted();
                }
            }

            @Override
            public void onError(ApiException e) {
                callBack.onError(e);
            }
        });
    }
}
