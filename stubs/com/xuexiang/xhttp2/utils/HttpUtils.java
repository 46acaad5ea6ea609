// Stand-in for XHttp2's HttpUtils (not served): turns an object into a JSON request body, with
// Gson's field names as the keys.
package com.xuexiang.xhttp2.utils;

import com.xuexiang.xutil.net.JsonUtil;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public final class HttpUtils {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private HttpUtils() {
    }

    public static RequestBody getJsonRequestBody(Object obj) {
        return RequestBody.create(JSON, JsonUtil.toJson(obj));
    }
}
