package com.welnotro.customer.model;

import android.content.Context;

import com.google.gson.annotations.SerializedName;
import com.welnotro.customer.util.AppUtils;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;

public class Product extends RealmObject {

    @Ignore
    public static final String ID = "id";
    @Ignore
    public static final String NAME = "name";
    @Ignore
    public static final String VENDOR_ID = "vendorId";
    @Ignore
    public static final String DESCRIPTION = "desc";

    @SerializedName("description")
    public String desc;
    public double price;
    @SerializedName("container_charges")
    public double containerCharge;
    @SerializedName("sort_order")
    public int sortOrder;
    @SerializedName("category_sort_order")
    public int categorySortOrder;
    @SerializedName("recommended")
    public int recommeded;
    public double containerPrice;
    public int quantity;
    public int type;
    @SerializedName("is_veg")
    public int isVeg;
    @SerializedName("recommendation_id")
    public long recommendationId;
    @SerializedName("recommendation_type")
    public String recommendationType;
    @SerializedName("recommendation_score")
    public double recommendationScore;

    public boolean isDescShowing() {
        return isDescShowing;
    }

    public void setDescShowing(boolean descShowing) {
        isDescShowing = descShowing;
    }

    public boolean isDescShowing;
    @SerializedName("is_free")
    public int isFree;
    @SerializedName("available_free_qty")
    public int freeQuantity;
    /**
     * The primary key comes from the JSON key "menu_id", so two objects with the same menu id
     * share one Realm row.
     */
    @PrimaryKey
    @SerializedName("menu_id")
    public long id;
    @SerializedName("category_id")
    public long categoryId;
    @SerializedName("name")
    public String name;
    @SerializedName("vendor_id")
    public long vendorId;
    @SerializedName("discounted_price")
    public double discountedPrice;
    @SerializedName("category")
    public String category;
    public String vendorName;
    @SerializedName("image")
    public String image;
    public int free;
    public boolean expressCheckout;

    @Override
    public String toString() {
        // Returns the raw name, which may be null, unlike getName, which never returns null and
        // capitalises the first letter.
        return name;
    }

    @SerializedName("nutrition")
    public Nutrition nutrition;
    @SerializedName("is_bookmarked")
    public boolean isBookmarked;
    @SerializedName("ordering_allowed")
    public boolean isOrderingAllowed;
    public boolean isTrendingItem;
    public int isMrpItem;
    @SerializedName("vendorMenuOptions")
    public MenuOptionResponse optionResponse;
    @SerializedName("calories")
    private double calories;
    @SerializedName("active")
    public int active;


    public boolean containsSubProducts() {

        if (getOptionResponse() != null && getOptionResponse().getSubProducts() != null) {

            return getOptionResponse().getSubProducts().size() == 0;

        }

        return true;
    }

    public boolean isTrendingItem() {
        return isTrendingItem;
    }

    public void setTrendingItem(boolean trendingItem) {
        isTrendingItem = trendingItem;
    }

    /**
     * Gson calls this no-argument constructor, so any JSON key left out keeps these defaults, for
     * example ordering stays allowed.
     */
    public Product() {
        expressCheckout = false;
        isOrderingAllowed = true;
        isTrendingItem = false;
        calories = 0;
        isDescShowing = false;
        isMrpItem = 0;
    }

    public void setIsMrpItem(int isMrpItem) {
        this.isMrpItem = isMrpItem;
    }

    public int getIsMrpItem() {
        return this.isMrpItem;
    }

    public boolean isActive(){
        return this.active==1;
    }

    public void setActive(int active) {
        this.active = active;
    }

    public double getCalories() {
        return calories;
    }

    public void setCalories(double calories) {
        this.calories = calories;
    }

    public double getTotalCalories() {
        // getNutrition never returns null, so this call works even when no nutrition data was set.
        if (getNutrition().getTotalCal() != 0) {
            return getNutrition().getTotalCal();
        } else {
            return 0.0;
        }
    }

    public boolean isBookmarked() {
        return isBookmarked;
    }

    public int getRecommeded() {
        return recommeded;
    }

    public long getRecommendationId() {
        return recommendationId;
    }

    public String getRecommendationType() {
        return recommendationType;
    }

    public boolean isRecommended(){
        return getRecommeded()>0;
    }

    public double getRecommendationScore() {
        return recommendationScore;
    }

    public void setRecommendationScore(double recommendationScore) {
        this.recommendationScore = recommendationScore;
    }

    public void setRecommendationType(String recommendationType) {
        this.recommendationType = recommendationType;
    }

    public void setRecommeded(int recommeded) {
        this.recommeded = recommeded;
    }

    public void setRecommendationId(long recommendationId) {
        this.recommendationId = recommendationId;
    }

    public MenuOptionResponse getOptionResponse() {
        // The empty fallback is not stored in the field, so setting values on it does not change
        // the product.
        return optionResponse == null ? new MenuOptionResponse() : optionResponse;
    }

    public void setOptionResponse(MenuOptionResponse optionResponse) {
        this.optionResponse = optionResponse;
    }

    public void setBookmarked(boolean bookmarked) {
        isBookmarked = bookmarked;
    }

    public boolean isOrderingAllowed() {
        return isOrderingAllowed;
    }

    public void setOrderingAllowed(boolean orderingAllowed) {
        isOrderingAllowed = orderingAllowed;
    }

    public int getFree() {
        return free;
    }

    public void setFree(int free) {
        this.free = free;
    }

    public int getFreeQuantity() {
        return freeQuantity;
    }

    public boolean isFree() {
        // Only the value 1 counts as free; 0, 2 or any other value does not.
        return isFree == 1;
    }

    public double getDiscountedPrice() {
        return this.discountedPrice;
    }

    public void setDiscountedPrice(double discountedPrice) {
        this.discountedPrice = discountedPrice;
    }

    public void setFreeQuantity(int freeQuantity) {
        this.freeQuantity = freeQuantity;
    }

    public double getFinalPrice() {
        // Ignores the discounted price: with isFree 1, discountedPrice 20 and price 50, this
        // returns 0, while getFinalPriceText shows "₹ 20.00".
        return isFree() ? 0 : getPrice();
    }

    /**
     * Picks one of three texts: free with no discount shows the configured company-paid text, or
     * "" when the config hides prices; free with a discount shows that discount; anything else
     * shows the base price.
     */
    public String getFinalPriceText(Context context) {
        String finalPrice = "";
        if (isFree() && getDiscountedPrice() == 0) {
            if (AppUtils.getConfig(context).isHide_price())
                finalPrice = "";
            else
                finalPrice = AppUtils.getConfig(context).getCompany_paid_text();
        } else if (isFree() && getDiscountedPrice() > 0) {
            finalPrice = "\u20B9 " + String.format("%.2f", getDiscountedPrice());
        } else {
            finalPrice = "\u20B9 " + String.format("%.2f", getPrice());
        }
        return finalPrice;
    }

    public double getContainerPrice() {
        return containerPrice;
    }

    public void setContainerPrice(double containerPrice) {
        this.containerPrice = containerPrice;
    }

    public double getContainerCharge() {
        return containerCharge;
    }

    public void setContainerCharge(double containerCharge) {
        this.containerCharge = containerCharge;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public int getCategorySortOrder() {
        return categorySortOrder;
    }

    public void setCategorySortOrder(int categorySortOrder) {
        this.categorySortOrder = categorySortOrder;
    }

    public String getDesc() {
        // Returns "" when no description is set, so callers can check length without a null check.
        return desc == null ? "" : desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getType() {
        return type;
    }

    public Nutrition getNutrition() {
        return nutrition == null ? new Nutrition() : nutrition;
    }

    public void setNutrition(Nutrition nutrition) {
        this.nutrition = nutrition;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getIsVeg() {
        return isVeg;
    }

    public void setIsVeg(int isVeg) {
        this.isVeg = isVeg;
    }

    public String getCategory() {
        return category == null ? "" : category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getVendorName() {
        return vendorName;
    }

    public void setVendorName(String vendorName) {
        this.vendorName = vendorName;
    }

    public String getName() {
        if (name == null || name.isEmpty()) return "";
        // Capitalises only the first character, so "paneer tikka" becomes "Paneer tikka"; a null
        // or empty name gives "".
        return name.substring(0, 1).toUpperCase() + name.substring(1);
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getId() {
        return id;
    }

    public void setVendorId(long vendorId) {
        this.vendorId = vendorId;
    }

    public long getVendorId() {
        return vendorId;
    }

    public boolean isProductVeg() {
        // Like isFree, only the value 1 counts as vegetarian.
        return getIsVeg() == 1;
    }

    public boolean isConfigurable() {
        return getOptionResponse().getSubProducts().size() > 0;
    }

    /**
     * The copy keeps the same id but leaves out desc, vendorId, categoryId, vendorName,
     * containerPrice, sort orders, calories, active and the description flag, which stay at their
     * defaults.
     */
    public Product clone() {
        Product product = new Product();
        product.setId(this.getId());
        // Reads the raw name field instead of getName, so the copy keeps the name's original case.
        product.setName(this.name);
        product.setType(this.getType());
        product.setPrice(this.getPrice());
        product.setCategory(this.category);
        product.setQuantity(this.getQuantity());
        product.setImage(this.getImage());
        product.setIsVeg(this.getIsVeg());
        product.setFreeQuantity(this.getFreeQuantity());
        product.setFree(this.getFree());
        product.isFree = this.isFree;
        product.setDiscountedPrice(this.getDiscountedPrice());
        product.setContainerCharge(this.getContainerCharge());
        product.setRecommeded(this.getRecommeded());
        product.setRecommendationId(this.getRecommendationId());
        product.setRecommendationScore(this.getRecommendationScore());
        product.setRecommendationType(this.getRecommendationType());
        product.expressCheckout = this.expressCheckout;
        product.setBookmarked(this.isBookmarked());
        product.setOrderingAllowed(this.isOrderingAllowed());
        product.setTrendingItem(this.isTrendingItem());
        product.setIsMrpItem(this.isMrpItem);
        // getOptionResponse never returns null, so this block runs each time, and a product with
        // no options gets an empty sub-product list.
        if (this.getOptionResponse() != null) {
            MenuOptionResponse menuOptionResponse = new MenuOptionResponse();
            RealmList<SubProduct> subProducts = new RealmList<>();
            for (SubProduct subProduct : this.getOptionResponse().getSubProducts()) {
                // Each sub-product is cloned instead of shared, so later changes to the copy's
                // options leave the source product as it was.
                subProducts.add(subProduct.clone());
            }
            product.setOptionResponse(menuOptionResponse);
            menuOptionResponse.setSubProducts(subProducts);
            product.setOptionResponse(menuOptionResponse);
        }
        // The copy gets a new Nutrition holding only cloned nutrition items; the source's other
        // nutrition values are not carried over.
        Nutrition nutrition = new Nutrition();
        product.setNutrition(nutrition);
        product.getNutrition().setNutritionItems(new RealmList<NutritionItem>());
        for (NutritionItem nutritionItem : this.getNutrition().getNutritionItems()) {
            product.getNutrition().getNutritionItems().add(nutritionItem.clone());
        }
        return product;
    }
}
