/*
 * Holds a printed flag together with the recipe id, page id and eat_use value it belongs to. The
 * constructor sets all four fields, each one can be changed afterwards through its setter, and
 * isPrinted reads the flag back.
 */
package com.ellatia.sample.adapter.entity;

public class PrintStatusEvent {
    private int recipeId;
    private int pageId;
    private int eat_use;
    private boolean isPrinted;

    public PrintStatusEvent(int recipeId, int pageId, int eat_use, boolean isPrinted) {
        this.recipeId = recipeId;
        this.pageId = pageId;
        this.eat_use = eat_use;
        this.isPrinted = isPrinted;
    }

    public int getPageId() {
        return pageId;
    }

    public void setPageId(int pageId) {
        this.pageId = pageId;
    }

    public void setRecipeId(int recipeId) {
        this.recipeId = recipeId;
    }

    public int getEat_use() {
        return eat_use;
    }

    public void setEat_use(int eat_use) {
        this.eat_use = eat_use;
    }

    public void setPrinted(boolean printed) {
        isPrinted = printed;
    }

    public int getRecipeId() {
        return recipeId;
    }

    public boolean isPrinted() {
        return isPrinted;
    }
}
