// Stand-in for XHttp2's XHttpRequest (not served): a request the app could describe; the callbacks
// only read its URL (no request of this kind is made in the app).
package com.xuexiang.xhttp2.model;

public abstract class XHttpRequest {

    public abstract String getUrl();
}
