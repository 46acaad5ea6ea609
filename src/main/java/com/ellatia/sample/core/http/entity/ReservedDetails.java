/*
 * Parses the detail reply for one record. It has flat text fields for the canteen, names, weight,
 * and the people and times of keeping and destroying, plus image URLs. It also holds the linked
 * recipe and the list of products taken out of stock. Every value, weight and dates included,
 * stays a string as sent, so any arithmetic or date comparison needs parsing first. The recipe's
 * ingredient rows reuse the set meal's ProductDTO through a subclass, so both screens read grams
 * with the same getters.
 */
package com.ellatia.sample.core.http.entity;

import java.util.List;

/**
 * A record with its recipe and the outbound products it was made from. The field names are kept
 * in snake_case to match the payload keys.
 */
public class ReservedDetails {

    private String canteens_txt;
    private String entity_name;
    private String recipe_name;
    private String eat_use_txt;
    private String weight;
    private String reserved_acter;
    private String destroy_acter;
    private String reserved_date_time;
    private String destroy_date_time;
    private String create_time;
    private List<String> images;
    /**
     * Null for a hand-typed dish.
     */
    private RecipeDTO recipe;
    /**
     * These outbound rows are not linked to the recipe's ingredients by any field here.
     */
    private List<OutProductDTO> out_product;

    public String getCanteens_txt() {
        return canteens_txt;
    }

    public String getEntity_name() {
        return entity_name;
    }

    public String getRecipe_name() {
        return recipe_name;
    }

    public String getEat_use_txt() {
        return eat_use_txt;
    }

    public String getWeight() {
        return weight;
    }

    public String getReserved_acter() {
        return reserved_acter;
    }

    public String getDestroy_acter() {
        return destroy_acter;
    }

    public String getReserved_date_time() {
        return reserved_date_time;
    }

    public String getDestroy_date_time() {
        return destroy_date_time;
    }

    public String getCreate_time() {
        return create_time;
    }

    public List<String> getImages() {
        return images;
    }

    public RecipeDTO getRecipe() {
        return recipe;
    }

    public List<OutProductDTO> getOut_product() {
        return out_product;
    }

    public static class RecipeDTO {

        private String name;
        private String cate_name;
        private String do_method;
        private String feature;
        private String picture;
        private List<ProductDTO> product;

        public String getName() {
            return name;
        }

        public String getCate_name() {
            return cate_name;
        }

        public String getDo_method() {
            return do_method;
        }

        public String getFeature() {
            return feature;
        }

        public String getPicture() {
            return picture;
        }

        public List<ProductDTO> getProduct() {
            return product;
        }

        /**
         * An ingredient with its grams per eater group, as in the set meal.
         */
        public static class ProductDTO extends Meal.MealDTO.RecipeDTO.ProductDTO {
        }
    }

    /**
     * A product taken out of stock for the dish.
     */
    public static class OutProductDTO {

        private String product_name;
        private String merchant_name;
        private String order_code;
        /**
         * num is text paired with unit, so values like "2.5" and "kg" stay as given and fractional
         * amounts survive, unlike the int grams of ProductDTO.
         */
        private String num;
        private String unit;
        private String cate_name;
        /**
         * The production date, batch number and expiry date are kept as the server's strings; no
         * format is enforced here.
         */
        private String produced_date;
        private String batch_num;
        private String expire_date;
        private String picture;

        public String getProduct_name() {
            return product_name;
        }

        public String getMerchant_name() {
            return merchant_name;
        }

        public String getOrder_code() {
            return order_code;
        }

        public String getNum() {
            return num;
        }

        public String getUnit() {
            return unit;
        }

        public String getCate_name() {
            return cate_name;
        }

        public String getProduced_date() {
            return produced_date;
        }

        public String getBatch_num() {
            return batch_num;
        }

        public String getExpire_date() {
            return expire_date;
        }

        public String getPicture() {
            return picture;
        }
    }
}
