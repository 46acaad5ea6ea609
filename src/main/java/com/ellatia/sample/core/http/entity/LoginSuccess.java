/*
 * Parsed from both login replies; it carries just the access token.
 */
package com.ellatia.sample.core.http.entity;

/**
 * The reply to a password or face login.
 */
public class LoginSuccess {

    private String access_token;

    public String getAccess_token() {
        return access_token;
    }
}
