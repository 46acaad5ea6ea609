/*
 * Models the getMeal reply as nested objects. Meal wraps one MealDTO, whose recipe list holds one
 * RecipeDTO per weekday. Each RecipeDTO has breakfast, lunch and dinner dish lists, and each dish
 * has its ingredients. JSON parsing fills everything through the snake_case fields, and the only
 * setter writes DishDTO.printed.
 */
package com.ellatia.sample.core.http.entity;

import java.util.List;

/**
 * The account's set meal for the week: one RecipeDTO per weekday.
 */
public class Meal {

    private MealDTO meal;

    public MealDTO getMeal() {
        return meal;
    }

    public static class MealDTO {

        private List<RecipeDTO> recipe;

        public List<RecipeDTO> getRecipe() {
            return recipe;
        }

        public static class RecipeDTO {

            private int id;
            /**
             * Both weekday fields are strings, so parse week_date before comparing it with
             * Calendar.get(Calendar.DAY_OF_WEEK): Tuesday gives 3, which must equal
             * Integer.parseInt(week_date).
             */
            private String week_day;
            /**
             * The weekday as java.util.Calendar numbers it: 1 = Sunday to 7 = Saturday.
             */
            private String week_date;
            /**
             * Each list entry is its own parsed object, so the same recipe on two days is two
             * DishDTOs, and each keeps its own printed flag.
             */
            private List<DishDTO> breakfast_list;
            private List<DishDTO> lunch_list;
            private List<DishDTO> dinner_list;

            public int getId() {
                return id;
            }

            public String getWeek_day() {
                return week_day;
            }

            public String getWeek_date() {
                return week_date;
            }

            public List<DishDTO> getBreakfast_list() {
                return breakfast_list;
            }

            public List<DishDTO> getLunch_list() {
                return lunch_list;
            }

            public List<DishDTO> getDinner_list() {
                return dinner_list;
            }

            /**
             * A dish of the set meal; its id is the recipe's id. printed is kept by the app.
             */
            public static class DishDTO {

                private int id;
                private String name;
                private String picture;
                private List<ProductDTO> product;
                /**
                 * False unless the reply sets it, so a fresh fetch brings new objects without the
                 * marks made on earlier ones.
                 */
                private boolean printed;

                public int getId() {
                    return id;
                }

                public String getName() {
                    return name;
                }

                public String getPicture() {
                    return picture;
                }

                public List<ProductDTO> getProduct() {
                    return product;
                }

                public boolean isPrinted() {
                    return printed;
                }

                /**
                 * Changing this flag affects only this dish object.
                 */
                public void setPrinted(boolean printed) {
                    this.printed = printed;
                }
            }

            /**
             * An ingredient with its grams per eater group.
             */
            public static class ProductDTO {

                private String product_name;
                /**
                 * Whole grams only, since the fields are int.
                 */
                private int child_num;
                private int primary_num;
                private int junior_num;
                private int senior_num;
                private int adult_num;

                public String getProduct_name() {
                    return product_name;
                }

                public int getChild_num() {
                    return child_num;
                }

                public int getPrimary_num() {
                    return primary_num;
                }

                public int getJunior_num() {
                    return junior_num;
                }

                public int getSenior_num() {
                    return senior_num;
                }

                public int getAdult_num() {
                    return adult_num;
                }
            }
        }
    }
}
