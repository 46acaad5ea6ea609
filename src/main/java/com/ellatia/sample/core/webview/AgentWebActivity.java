/*
 * goWeb puts the URL into an intent extra, and onCreate reads it back and loads it into a
 * LollipopFixedWebView with JavaScript on. The chrome client copies each page title to the
 * activity title, and the view is destroyed along with the activity.
 */
package com.ellatia.sample.core.webview;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The in-app browser: shows one web page, titled with the page's title.
 */
public class AgentWebActivity extends AppCompatActivity {

    /**
     * The extra key shared by goWeb and onCreate; both must use this constant.
     */
    private static final String KEY_URL = "com.ellatia.sample.core.webview.KEY_URL";

    private LollipopFixedWebView mWebView;

    /**
     * Opens the browser on url.
     */
    public static void goWeb(Context context, String url) {
        Intent intent = new Intent(context, AgentWebActivity.class);
        intent.putExtra(KEY_URL, url);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mWebView = new LollipopFixedWebView(this);
        mWebView.getSettings().setJavaScriptEnabled(true);
        // Links open in this page rather than in another browser.
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                setTitle(title);
            }
        });
        setContentView(mWebView);
        mWebView.loadUrl(getIntent().getStringExtra(KEY_URL));
    }

    @Override
    protected void onDestroy() {
        // Destroyed before super.onDestroy, so the WebView is released while the activity is still
        // alive.
        mWebView.destroy();
        super.onDestroy();
    }
}
