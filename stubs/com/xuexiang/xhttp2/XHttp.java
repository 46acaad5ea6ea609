// Stand-in for XHttp2's XHttp (com.github.xuexiangjys:XHttp2, not served): holds the base URL the app
// reads from its resources and the token TokenUtils saved, and starts CustomRequests.
package com.xuexiang.xhttp2;

import com.xuexiang.xhttp2.request.CustomRequest;

public final class XHttp {

    private static volatile String sBaseUrl;
    private static volatile String sToken;

    private XHttp() {
    }

    /** The base URL every request is resolved against (it must end with '/'). */
    public static void setBaseUrl(String baseUrl) {
        sBaseUrl = baseUrl;
    }

    public static String getBaseUrl() {
        return sBaseUrl;
    }

    /** The token sent by requests made with {@code accessToken(true)}; null when logged out. */
    public static void setToken(String token) {
        sToken = token;
    }

    public static String getToken() {
        return sToken;
    }

    public static CustomRequest custom() {
        return new CustomRequest();
    }
}
