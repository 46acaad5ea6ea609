// Stand-in for XHttp2's IProgressLoader (not served; the package is spelled "subsciber" as the app
// imports it): a loading dialog the pages show while they wait.
package com.xuexiang.xhttp2.subsciber.impl;

public interface IProgressLoader {

    void showLoading();

    void dismissLoading();

    void updateMessage(String msg);
}
