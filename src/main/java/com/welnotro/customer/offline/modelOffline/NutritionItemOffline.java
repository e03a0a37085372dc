/*
 * Gson-mapped nutrition entry for one item, keyed to a menu id and a nutrition id. It holds a
 * name, a measure unit, a quantity, and calorie, protein, carbs, fats and fibre values. Each field
 * has a plain getter and setter, and clone copies them all into a new instance.
 */
package com.welnotro.customer.offline.modelOffline;

import com.google.gson.annotations.SerializedName;

public class NutritionItemOffline {
    /**
     * Fields are package-private, so code outside this package must use the accessors.
     */
    @SerializedName("name")
    String name;

    /**
     * Calorie counts per unit of quantity: NutritionOffline.getTotalCal multiplies it by quantity,
     * so 120 with quantity 2 adds 240.
     */
    @SerializedName("calorie")
    double calorie;

    @SerializedName("protein")
    double protein;

    @SerializedName("carbs")
    double carbs;

    @SerializedName("fats")
    double fats;

    @SerializedName("measure_unit")
    String measurUnit;

    @SerializedName("quantity")
    double quantity;

    @SerializedName("fibre")
    double fibre;

    @SerializedName("menu_id")
    long menuId;

    @SerializedName("nutrition_id")
    long nutritionId;

    public double getCalorie() {
        return calorie;
    }

    public double getCarbs() {
        return carbs;
    }

    public double getFats() {
        return fats;
    }

    public double getFibre() {
        return fibre;
    }

    public String getMeasurUnit() {
        return measurUnit;
    }

    public long getMenuId() {
        return menuId;
    }

    public String getName() {
        return name;
    }

    public long getNutritionId() {
        return nutritionId;
    }

    public double getProtein() {
        return protein;
    }

    public double getQuantity() {
        return quantity;
    }

    public void setCalorie(double calorie) {
        this.calorie = calorie;
    }

    public void setCarbs(double carbs) {
        this.carbs = carbs;
    }

    public void setFats(double fats) {
        this.fats = fats;
    }

    public void setFibre(double fibre) {
        this.fibre = fibre;
    }

    public void setMeasurUnit(String measurUnit) {
        this.measurUnit = measurUnit;
    }

    public void setMenuId(long menuId) {
        this.menuId = menuId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNutritionId(long nutritionId) {
        this.nutritionId = nutritionId;
    }

    public void setProtein(double protein) {
        this.protein = protein;
    }

    public void setQuantity(double quantity) {
        this.quantity = quantity;
    }

    @Override
    protected NutritionItemOffline clone() {
        // All ten fields are copied one by one, so a newly added field must be copied here as well
        // or clones will lose it.
        NutritionItemOffline x = new NutritionItemOffline();
        x.quantity = quantity;
        x.menuId = menuId;
        x.nutritionId = nutritionId;
        x.name = name;
        x.calorie = calorie;
        x.protein = protein;
        x.carbs = carbs;
        x.fats = fats;
        x.fibre = fibre;
        x.measurUnit = measurUnit;
        return x;
    }
}
