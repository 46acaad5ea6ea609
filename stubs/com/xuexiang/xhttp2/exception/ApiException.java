// Stand-in for XHttp2's ApiException (not served): a failed request, with the server's msg for a
// refused one, or a plain description of what went wrong on the way.
package com.xuexiang.xhttp2.exception;

import com.google.gson.JsonParseException;

import java.io.IOException;
import java.net.SocketTimeoutException;

import retrofit2.HttpException;

public class ApiException extends Exception {

    /**
     * Codes for failures that did not come from the server's reply.
     */
    public static final int HTTP_ERROR = 1001;
    public static final int NETWORK_ERROR = 1002;
    public static final int TIMEOUT_ERROR = 1003;
    public static final int PARSE_ERROR = 1004;
    public static final int UNKNOWN = 1000;

    private final int mCode;

    public ApiException(String message, int code) {
        super(message);
        mCode = code;
    }

    public ApiException(String message, int code, Throwable cause) {
        super(message, cause);
        mCode = code;
    }

    public int getCode() {
        return mCode;
    }

    public static ApiException handleException(Throwable e) {
        if (e instanceof ApiException) {
            return (ApiException) e;
        }
        if (e instanceof HttpException) {
            return new ApiException("网络错误(" + ((HttpException) e).code() + ")", HTTP_ERROR, e);
        }
        if (e instanceof SocketTimeoutException) {
            return new ApiException("网络连接超时", TIMEOUT_ERROR, e);
        }
        if (e instanceof IOException) {
            return new ApiException("网络连接失败", NETWORK_ERROR, e);
        }
        if (e instanceof JsonParseException) {
            return new ApiException("数据解析错误", PARSE_ERROR, e);
        }
        return new ApiException(e.getMessage() != null ? e.getMessage() : e.toString(), UNKNOWN, e);
    }
}
