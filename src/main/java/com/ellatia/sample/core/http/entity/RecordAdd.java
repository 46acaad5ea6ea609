/*
 * Carries the values for one record: recipe id and name, eat_use, reserved and destroy times and
 * acters, weight, canteens_id, an image list and an is_edit flag. Every field is a plain property
 * with a getter and setter, and no method checks or converts the values. toString returns a
 * one-line text dump of most fields.
 */
package com.ellatia.sample.core.http.entity;

import java.util.List;

public class RecordAdd {

    /**
     * Dates and times are held as strings, so their format is whatever the caller sets; nothing
     * here parses them.
     */
    private String recipe_name;
    private int eat_use;
    private String reserved_date_time;
    private String reserved_acter;
    private String destroy_acter;
    /**
     * weight is a String rather than a number, so whatever text is set is kept unchanged.
     */
    private String weight;
    /**
     * canteens_id is a String here, while ReservedRecord holds a field of the same name as an int.
     */
    private String canteens_id;
    private String destroy_date_time;

    private List<String> images;
    /**
     * is_edit and recipe_id are ints, so unset values read as 0.
     */
    private int is_edit;
    private int recipe_id;

    public int getRecipe_id() {
        return recipe_id;
    }

    public void setRecipe_id(int recipe_id) {
        this.recipe_id = recipe_id;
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

    public String getDestroy_acter() {
        return destroy_acter;
    }

    public void setDestroy_acter(String destroy_acter) {
        this.destroy_acter = destroy_acter;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getCanteens_id() {
        return canteens_id;
    }

    public void setCanteens_id(String canteens_id) {
        this.canteens_id = canteens_id;
    }

    public String getDestroy_date_time() {
        return destroy_date_time;
    }

    public void setDestroy_date_time(String destroy_date_time) {
        this.destroy_date_time = destroy_date_time;
    }

    public List<String> getImages() {
        return images;
    }

    /**
     * Keeps the caller's list reference without copying, so later changes to that list show here.
     */
    public void setImages(List<String> images) {
        this.images = images;
    }

    public int getIs_edit() {
        return is_edit;
    }

    public void setIs_edit(int is_edit) {
        this.is_edit = is_edit;
    }

    @Override
    public String toString() {
        // String fields are quoted in the output except canteens_id, and a null field prints as
        // the word null.
        return "RecordAdd{" +
                "recipe_name='" + recipe_name + '\'' +
                ", eat_use=" + eat_use +
                ", reserved_date_time='" + reserved_date_time + '\'' +
                ", reserved_acter='" + reserved_acter + '\'' +
                ", destroy_acter='" + destroy_acter + '\'' +
                ", weight='" + weight + '\'' +
                ", canteens_id=" + canteens_id +
                ", destroy_date_time='" + destroy_date_time + '\'' +
                ", images=" + images +
                ", is_edit=" + is_edit +
                '}';
    }
}
