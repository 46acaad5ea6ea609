// Stand-in for XHttp2's ApiUtils (not served): the code a successful reply carries.
package com.xuexiang.xhttp2.utils;

public final class ApiUtils {

    private ApiUtils() {
    }

    public static int getSuccessCode() {
        return 0;
    }
}
