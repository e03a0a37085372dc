/*
 * Gson envelope for a data list of nutrition items that can total their calories.
 */
package com.welnotro.customer.offline.modelOffline;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class NutritionOffline {
    @SerializedName("data")
    ArrayList<NutritionItemOffline> nutritionItems;


    public ArrayList<NutritionItemOffline> getNutritionItems() {
        // Falls back to a new empty list when data is absent; getTotalCal depends on this to avoid
        // a null loop.
        return nutritionItems == null ? new ArrayList<>() : nutritionItems;
    }

    public void setNutritionItems(ArrayList<NutritionItemOffline> nutritionItems) {
        this.nutritionItems = nutritionItems;
    }

    public double getTotalCal(){
        // Adds calorie times quantity for each item, so 50×2 plus 30×1 gives 130, and an empty or
        // missing list gives 0.
        double calorie = 0;
        for(NutritionItemOffline nutritionItem : getNutritionItems())
            calorie += nutritionItem.getCalorie() * nutritionItem.getQuantity();
        return calorie;
    }
}
