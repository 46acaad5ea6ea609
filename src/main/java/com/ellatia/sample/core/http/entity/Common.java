/*
 * Groups two int settings with two lists of entries that each hold id, name and dict_id, one list
 * per nested type. Every value is a plain field with a getter and setter, and nothing here
 * validates or fills them, so the lists stay null until set.
 */
package com.ellatia.sample.core.http.entity;

import java.util.List;

public class Common {

    /**
     * Kept as an int, so a value that was never set reads as 0 and cannot be told apart from an
     * explicit 0.
     */
    private int is_self_edit_recipe;
    private int min_weight;
    private List<RecipeTypeDTO> recipe_type;
    private List<RecipeUseDTO> recipe_use;

    public int getIs_self_edit_recipe() {
        return is_self_edit_recipe;
    }

    public void setIs_self_edit_recipe(int is_self_edit_recipe) {
        this.is_self_edit_recipe = is_self_edit_recipe;
    }

    public int getMin_weight() {
        return min_weight;
    }

    public void setMin_weight(int min_weight) {
        this.min_weight = min_weight;
    }

    public List<RecipeTypeDTO> getRecipe_type() {
        return recipe_type;
    }

    /**
     * Stores the given list reference itself, so later changes the caller makes to that list show
     * through getRecipe_type.
     */
    public void setRecipe_type(List<RecipeTypeDTO> recipe_type) {
        this.recipe_type = recipe_type;
    }

    public List<RecipeUseDTO> getRecipe_use() {
        return recipe_use;
    }

    public void setRecipe_use(List<RecipeUseDTO> recipe_use) {
        this.recipe_use = recipe_use;
    }

    /**
     * Static nested, so instances need no enclosing Common; RecipeUseDTO has the same three fields
     * but is kept as a separate type.
     */
    public  static class RecipeTypeDTO {

        private int id;
        private String name;
        private int dict_id;

        public int getDict_id() {
            return dict_id;
        }

        public void setDict_id(int dict_id) {
            this.dict_id = dict_id;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    public  static class RecipeUseDTO {

        private int id;
        private String name;
        private int dict_id;

        public int getDict_id() {
            return dict_id;
        }

        public void setDict_id(int dict_id) {
            this.dict_id = dict_id;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
