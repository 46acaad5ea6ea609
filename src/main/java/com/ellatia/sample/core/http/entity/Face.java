/*
 * Parsed from the face list reply; id and url are read-only once parsed.
 */
package com.ellatia.sample.core.http.entity;

/**
 * A registered face photo of the logged-in account.
 */
public class Face {

    private int id;
    private String url;

    public int getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }
}
