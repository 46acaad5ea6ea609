/*
 * Holds one android value and up to four code values, set only through its constructors; the class
 * has no getters or setters.
 */
package com.ellatia.sample.core.http.entity;

public class Active {

    private String android;
    private String code_1;
    private String code_2;
    private String code_3;
    private String code_4;

    public Active(String android, String code_1, String code_2, String code_3, String code_4) {
        this.android = android;
        this.code_1 = code_1;
        this.code_2 = code_2;
        this.code_3 = code_3;
        this.code_4 = code_4;
    }

    /**
     * The four code fields stay null with this constructor.
     */
    public Active(String android) {
        this.android = android;
    }

}
