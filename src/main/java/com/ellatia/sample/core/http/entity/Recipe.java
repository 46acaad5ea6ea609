/*
 * One row of the recipe list reply, filled by JSON parsing and read-only afterwards. The times and
 * the creator's name stay as the server's strings, not parsed dates.
 */
package com.ellatia.sample.core.http.entity;

/**
 * A dish in the recipe list.
 */
public class Recipe {

    private int id;
    private String name;
    private String use_name;
    private String cate_name;
    /**
     * 0 for non-infants, 1 for infants.
     */
    private int type;
    private String create_time;
    private String update_time;
    private String create_user_name;
    private String picture;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getUse_name() {
        return use_name;
    }

    public String getCate_name() {
        return cate_name;
    }

    public int getType() {
        return type;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public String getCreate_user_name() {
        return create_user_name;
    }

    public String getPicture() {
        return picture;
    }
}
