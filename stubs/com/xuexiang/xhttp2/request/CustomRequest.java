// Stand-in for XHttp2's CustomRequest (not served): creates a Retrofit service for the app's own
// interfaces and runs its observables on an IO thread with the results on the main thread.
// Requests made with accessToken(true) carry the saved token as "Authorization: Bearer <token>".
package com.xuexiang.xhttp2.request;

import com.xuexiang.xhttp2.XHttp;
import com.xuexiang.xhttp2.callback.SimpleCallBack;
import com.xuexiang.xhttp2.exception.ApiException;
import com.xuexiang.xhttp2.model.ApiResult;
import com.xuexiang.xhttp2.subsciber.CallBackSubscriber;
import com.xuexiang.xhttp2.utils.ApiUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class CustomRequest {

    public static final String HEADER_TOKEN = "Authorization";

    private boolean mAccessToken;

    public CustomRequest accessToken(boolean accessToken) {
        mAccessToken = accessToken;
        return this;
    }

    public <S> S create(Class<S> service) {
        OkHttpClient client = XHttp.getOkHttpClient();
        if (mAccessToken) {
            client = client.newBuilder().addInterceptor(chain -> {
                Request.Builder builder = chain.request().newBuilder();
                String token = XHttp.getToken();
                if (token != null && !token.isEmpty()) {
                    builder.header(HEADER_TOKEN, "Bearer " + token);
                }
                return chain.proceed(builder.build());
            }).build();
        }
        return new Retrofit.Builder()
                .baseUrl(XHttp.getBaseUrl())
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(service);
    }

    /**
     * Runs the call; the whole reply reaches the subscriber, whatever its code.
     */
    public <T> Observable<T> call(Observable<T> observable) {
        return observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Runs the call and hands on the reply's data; a reply whose code is not the success code
     * becomes an ApiException carrying the reply's msg.
     */
    public <T> Observable<T> apiCall(Observable<ApiResult<T>> observable) {
        return call(observable.map(result -> {
            if (result.getCode() != ApiUtils.getSuccessCode()) {
                throw new ApiException(result.getMsg(), result.getCode());
            }
            return result.getData();
        }));
    }

    /**
     * As {@link #apiCall(Observable)}, delivering to a callback (the data may be null here).
     */
    public <T> Disposable apiCall(Observable<ApiResult<T>> observable, SimpleCallBack<T> callBack) {
        return call(observable).subscribeWith(new CallBackSubscriber<>(callBack));
    }
}
