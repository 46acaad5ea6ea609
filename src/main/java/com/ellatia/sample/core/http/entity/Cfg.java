/*
 * Holds the configuration that MainActivity fetches into MyApp.mcfg. JSON parsing fills the
 * canteen id and title pairs through the snake_case fields, which have no setters.
 */
package com.ellatia.sample.core.http.entity;

import java.util.List;

/**
 * The app's configuration from the server.
 */
public class Cfg {

    /**
     * The school's canteens; empty when the school has none.
     */
    private List<CanteensListDTO> canteens_list;

    public List<CanteensListDTO> getCanteens_list() {
        return canteens_list;
    }

    public static class CanteensListDTO {

        private int id;
        private String title;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }
    }
}
