/*
 * Holds one reserved record as a flat set of fields: ids, recipe_name, eat_use, weight, reserved
 * and destroy times with their acters, canteens_id, status, create and update values, text fields
 * and images. Every field has a plain getter and a void setter, so unlike SearchRecord the setters
 * cannot be chained. No method derives one field from another or checks a value.
 */
package com.ellatia.sample.core.http.entity;

import java.util.List;

public class ReservedRecord {

    /**
     * Numeric ids and flags are ints, so a value that was never set reads as 0, which the class
     * cannot tell apart from a real 0.
     */
    private int id;
    private int edu_id;
    private int section_id;
    private int entity_id;
    private String recipe_name;
    private int eat_use;
    /**
     * weight stays a String, as in RecordAdd, so its text is kept unchanged.
     */
    private String weight;
    /**
     * All date and time values are strings that are never parsed here; reserved_date and
     * reserved_date_time are separate fields, and nothing keeps them consistent with each other.
     */
    private String reserved_date_time;
    private String reserved_acter;
    private String destroy_date_time;
    private String destroy_acter;
    /**
     * canteens_id is an int here while RecordAdd carries it as a String, so copying between the
     * two needs a conversion.
     */
    private int canteens_id;
    private int status;
    /**
     * create_user, create_time, update_user and update_time change only through their setters;
     * nothing here fills them in automatically.
     */
    private int create_user;
    private String create_time;
    private int update_user;
    private String update_time;
    private int mark;
    /**
     * entity_name and the _txt fields are stored apart from entity_id, eat_use and canteens_id;
     * setting one side does not update the other.
     */
    private String entity_name;
    private String eat_use_txt;
    private String canteens_txt;
    /**
     * images is null until set, and the setter keeps the given list reference without copying.
     */
    private List<String> images;
    /**
     * is_edit and mark are plain ints with no range check.
     */
    private int is_edit;
    private String reserved_date;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getEdu_id() {
        return edu_id;
    }

    public void setEdu_id(int edu_id) {
        this.edu_id = edu_id;
    }

    public int getSection_id() {
        return section_id;
    }

    public void setSection_id(int section_id) {
        this.section_id = section_id;
    }

    public int getEntity_id() {
        return entity_id;
    }

    public void setEntity_id(int entity_id) {
        this.entity_id = entity_id;
    }

    public String getRecipe_name() {
        return recipe_name;
    }

    public void setRecipe_name(String recipe_name) {
        this.recipe_name = recipe_name;
    }

    public int getEat_use() {
        return eat_use;
    }

    public void setEat_use(int eat_use) {
        this.eat_use = eat_use;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getReserved_date_time() {
        return reserved_date_time;
    }

    public void setReserved_date_time(String reserved_date_time) {
        this.reserved_date_time = reserved_date_time;
    }

    public String getReserved_acter() {
        return reserved_acter;
    }

    public void setReserved_acter(String reserved_acter) {
        this.reserved_acter = reserved_acter;
    }

    public String getDestroy_date_time() {
        return destroy_date_time;
    }

    public void setDestroy_date_time(String destroy_date_time) {
        this.destroy_date_time = destroy_date_time;
    }

    public String getDestroy_acter() {
        return destroy_acter;
    }

    public void setDestroy_acter(String destroy_acter) {
        this.destroy_acter = destroy_acter;
    }

    public int getCanteens_id() {
        return canteens_id;
    }

    public void setCanteens_id(int canteens_id) {
        this.canteens_id = canteens_id;
    }

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getCreate_user() {
        return create_user;
    }

    public void setCreate_user(int create_user) {
        this.create_user = create_user;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public int getUpdate_user() {
        return update_user;
    }

    public void setUpdate_user(int update_user) {
        this.update_user = update_user;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public int getMark() {
        return mark;
    }

    public void setMark(int mark) {
        this.mark = mark;
    }

    public String getEntity_name() {
        return entity_name;
    }

    public void setEntity_name(String entity_name) {
        this.entity_name = entity_name;
    }

    public String getEat_use_txt() {
        return eat_use_txt;
    }

    public void setEat_use_txt(String eat_use_txt) {
        this.eat_use_txt = eat_use_txt;
    }

    public String getCanteens_txt() {
        return canteens_txt;
    }

    public void setCanteens_txt(String canteens_txt) {
        this.canteens_txt = canteens_txt;
    }

    public int getIs_edit() {
        return is_edit;
    }

    public void setIs_edit(int is_edit) {
        this.is_edit = is_edit;
    }

    public String getReserved_date() {
        return reserved_date;
    }

    public void setReserved_date(String reserved_date) {
        this.reserved_date = reserved_date;
    }
}
