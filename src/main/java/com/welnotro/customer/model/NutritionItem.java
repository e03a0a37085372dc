/*
 * One nutrition line stored in Realm and filled by Gson from snake_case JSON keys. clone produces
 * a plain, unmanaged copy of every field, detached from any Realm instance.
 */
package com.welnotro.customer.model;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

/**
 * One nutrition line of a menu item; calorie counts per unit of quantity.
 */
public class NutritionItem extends RealmObject {
    @SerializedName("name")
    public String name;
    @SerializedName("calorie")
    public double calorie;
    @SerializedName("protein")
    public double protein;
    @SerializedName("carbs")
    public double carbs;
    @SerializedName("fats")
    public double fats;
    /**
     * The JSON key "measure_unit" maps to the field measurUnit, spelled as it stands.
     */
    @SerializedName("measure_unit")
    public String measurUnit;
    @SerializedName("quantity")
    public double quantity;
    @SerializedName("fibre")
    public double fibre;
    @SerializedName("menu_id")
    public long menuId;
    @SerializedName("nutrition_id")
    public long nutritionId;

    public String getName() {
        return name;
    }

    /**
     * Nutrition.getTotalCal multiplies this value by getQuantity; for example, 52 at quantity 2
     * adds 104.
     */
    public double getCalorie() {
        return calorie;
    }

    public double getQuantity() {
        return quantity;
    }

    public String getMeasurUnit() {
        return measurUnit;
    }

    /**
     * Builds a new object with new rather than calling super.clone, so the copy is unmanaged, and
     * later edits to it do not reach the stored item.
     */
    public NutritionItem clone() {
        NutritionItem item = new NutritionItem();
        item.name = name;
        item.calorie = calorie;
        item.protein = protein;
        item.carbs = carbs;
        item.fats = fats;
        item.measurUnit = measurUnit;
        item.quantity = quantity;
        item.fibre = fibre;
        item.menuId = menuId;
        item.nutritionId = nutritionId;
        return item;
    }
}
