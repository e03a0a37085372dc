package com.welnotro.customer.model;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;

/**
 * Nutrition facts of a menu item, one NutritionItem per ingredient line, under "data".
 */
public class Nutrition extends RealmObject {
    @SerializedName("data")
    public RealmList<NutritionItem> nutritionItems;

    public RealmList<NutritionItem> getNutritionItems() {
        return nutritionItems == null ? new RealmList<NutritionItem>() : nutritionItems;
    }

    public void setNutritionItems(RealmList<NutritionItem> nutritionItems) {
        this.nutritionItems = nutritionItems;
    }

    /**
     * Sums calorie times quantity for each item.
     */
    public double getTotalCal() {
        double calorie = 0;
        for (NutritionItem nutritionItem : getNutritionItems())
            calorie += nutritionItem.getCalorie() * nutritionItem.getQuantity();
        return calorie;
    }
}
