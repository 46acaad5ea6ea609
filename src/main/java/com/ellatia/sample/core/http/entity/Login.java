/*
 * Only a serializer reads it: the fields have no getters and are set once by the constructor.
 */
package com.ellatia.sample.core.http.entity;

/**
 * The login request body; the field names are the payload keys.
 */
public class Login {

    private String account;
    private String password;

    public Login(String account, String password) {
        this.account = account;
        this.password = password;
    }
}
