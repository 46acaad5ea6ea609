/*
 * Keeps one login token in MMKV and mirrors it into XHttp's global token, so stored state and the
 * network layer agree after init, login and logout. An empty string is treated as no token
 * everywhere.
 */
package com.ellatia.sample.utils;

import com.ellatia.sample.activity.LoginActivity;
import com.xuexiang.xhttp2.XHttp;
import com.xuexiang.xutil.app.ActivityUtils;
import com.xuexiang.xutil.common.StringUtils;

/**
 * The login token: saved in MMKV and handed to the network layer, which sends it on requests made
 * with accessToken(true).
 */
public final class TokenUtils {

    private static final String KEY_TOKEN = "com.ellatia.sample.utils.KEY_TOKEN";

    private TokenUtils() {
    }

    /**
     * Hands the saved token (null when there is none) to the network layer. Runs once, from MyApp.
     */
    public static void init() {
        // A missing key and a stored empty string both read as "" and give the network layer null.
        String token = MMKVUtils.getString(KEY_TOKEN, "");
        XHttp.setToken(StringUtils.isEmpty(token) ? null : token);
    }

    public static boolean hasToken() {
        return !StringUtils.isEmpty(MMKVUtils.getString(KEY_TOKEN, ""));
    }

    /**
     * Saves a non-empty token and hands it to the network layer.
     *
     * @return whether the token was taken
     */
    public static boolean handleLoginSuccess(String token) {
        if (StringUtils.isEmpty(token)) {
            // Null or empty tokens are refused and leave both the stored token and the network
            // token as they were.
            return false;
        }
        MMKVUtils.put(KEY_TOKEN, token);
        XHttp.setToken(token);
        return true;
    }

    /**
     * Clears the token and opens the login page.
     */
    public static void handleLogoutSuccess() {
        // Both places are cleared before the login page starts, so that page already sees
        // hasToken() as false.
        MMKVUtils.remove(KEY_TOKEN);
        XHttp.setToken(null);
        ActivityUtils.startActivity(LoginActivity.class);
    }
}
