/*
 * Holds a title and an int val with getters only; with no constructor or setters, a new instance
 * keeps null and 0.
 */
package com.ellatia.sample.core.http.entity;

public class TagPaper {
    private String title;
    private int val;

    public int getVal() {
        return val;
    }

    public String getTitle() {
        return title;
    }
}
