// Stand-in for XHttp2's ApiException (not served): a failed request, with the server's msg for a
// refused one, or what went wrong on the way.
package com.xuexiang.xhttp2.exception;

import java.io.IOException;

/**
 * This stub keeps only a message; XHttp2's ApiException also carries an error code.
 */
public class ApiException extends Exception {

    public ApiException(String message) {
        super(message);
    }

    private ApiException(String message, Throwable cause) {
        super(message, cause);
    }

    public static ApiException handleException(Throwable e) {
        if (e instanceof ApiException) {
            return (ApiException) e;
        }
        String message = e instanceof IOException ? "网络连接失败" : e.getMessage();
        return new ApiException(message != null ? message : e.toString(), e);
    }
}
