/*
 * A menu item stored by Realm and filled from JSON by Gson, each annotated field taking the named
 * key and the rest taking their own field names. Getters replace a null string with an empty one
 * and a null nutrition or option response with a new, unsaved object, and they read the int flags
 * as booleans. Price text is chosen from the free flag, the discounted price and the app config.
 * copy() turns the item into a Product, cloning its sub products and nutrition items so the two
 * share no list entries.
 */
package com.welnotro.customer.model;

import android.content.Context;

import com.google.gson.annotations.SerializedName;
import com.welnotro.customer.util.AppUtils;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;

public class TrendingMenuItem extends RealmObject {
    @Ignore
    public static final String ID="id";
    @PrimaryKey
    @SerializedName("menu_id")
    public long id;
    @SerializedName("name")
    public String name;
    @SerializedName("active")
    public int active;
    @SerializedName("description")
    public String desc;

    /**
     * A plain field with no JSON key of its own, so it stays false unless the code sets it.
     */
    public boolean isTrendingItem = false;

    @SerializedName("category_sort_order")
    public int categorySortOrder;

    public int type;
    public double price;
    public String category;
    public int quantity;
    @SerializedName("image")
    public String image;
    @SerializedName("is_veg")
    public int isVeg;
    public int free;

    @SerializedName("is_free")
    public int isFree;

    @SerializedName("available_free_qty")
    public int freeQuantity;

    @SerializedName("discounted_price")
    public double discountedPrice;

    /**
     * Any value above zero counts as recommended in isRecommended().
     */
    @SerializedName("recommended")
    public int recommeded;

    @SerializedName("recommendation_id")
    public long recommendationId;

    @SerializedName("recommendation_score")
    public double recommendationScore;

    @SerializedName("recommendation_type")
    public String recommendationType;

    public String menuType;

    public boolean expressCheckout = false;

    public String vendorName;

    @SerializedName("is_bookmarked")
    public boolean isBookmarked;

    @SerializedName("vendor_id")
    public long vendorId;

    public double containerPrice;

    @SerializedName("container_charges")
    public double containerCharge;

    @SerializedName("ordering_allowed")
    public boolean isOrderingAllowed;

    /**
     * Realm needs a public no-argument constructor, and this one sets the two flags to the same
     * values their initialisers already give.
     */
    public TrendingMenuItem(){
        this.expressCheckout=false;
        this.isTrendingItem = false;
    }


    /**
     * Returns true when the option response has a null or empty sub product list and false when it
     * has at least one entry; the null check on getOptionResponse() always passes, because that
     * getter never returns null.
     */
    public boolean containsSubProducts() {
        return !(getOptionResponse() != null && getOptionResponse().getSubProducts() != null && getOptionResponse().getSubProducts().size() != 0);
    }

    // Copies the raw field values into a new Product, cloning sub products and nutrition items
    public Product copy(){
        // containerPrice, menuType and sortOrder are not carried over to the Product.
        Product product=new Product();
        product.id = this.id;
        product.name = this.name;
        product.vendorId = this.vendorId;
        product.active = this.active;
        product.desc = this.desc;
        product.categorySortOrder = this.categorySortOrder;
        product.type = this.type;
        product.price = this.price;
        product.category = this.category;
        product.quantity = this.quantity;
        product.image = this.image;
        product.isVeg = this.isVeg;
        product.freeQuantity = this.freeQuantity;
        product.free = this.free;
        product.isFree = this.isFree;
        product.discountedPrice = this.discountedPrice;
        product.containerCharge = this.containerCharge;
        product.recommeded = this.recommeded;
        product.recommendationId = this.recommendationId;
        product.recommendationScore = this.recommendationScore;
        product.recommendationType = this.recommendationType;
        product.expressCheckout = this.expressCheckout;
        product.vendorName = this.vendorName;
        product.isBookmarked = this.isBookmarked;
        product.isOrderingAllowed = this.isOrderingAllowed;
        product.isTrendingItem = this.isTrendingItem;
        MenuOptionResponse optionResponse = null;
        // getOptionResponse() substitutes an empty response for null, so this branch runs for
        // every item and the Product always gets a new option response.
        if (this.getOptionResponse() != null) {
            optionResponse = new MenuOptionResponse();
            RealmList<SubProduct> subProductList = new RealmList<>();
            for (SubProduct su : this.getOptionResponse().getSubProducts()) {
                // Each sub product is cloned, so later edits to the Product's options leave this
                // item's list unchanged.
                subProductList.add(su.clone());
            }
            product.setOptionResponse(optionResponse);
            optionResponse.setSubProducts(subProductList);
            product.setOptionResponse(optionResponse);
        }

        // Nutrition comes from getNutrition(), so an item with no nutrition still gives the
        // Product a new Nutrition and an empty item list.
        product.nutrition = new Nutrition();
        product.nutrition.setNutritionItems(new RealmList<NutritionItem>());
        for (NutritionItem nu : this.getNutrition().getNutritionItems()) {
            product.nutrition.nutritionItems.add(nu.clone());
        }

        return product;
    }

    public String getCategory() {
        return category == null ? "" : category;
    }

    public int getCategorySortOrder() {
        return categorySortOrder;
    }

    public double getContainerCharge() {
        return containerCharge;
    }

    public double getContainerPrice() {
        return containerPrice;
    }

    public String getDesc() {
        return desc == null ? "" : desc;
    }

    public double getDiscountedPrice() {
        return discountedPrice;
    }

    /**
     * A free item costs 0 here even when it has a discounted price; getFinalPriceText shows that
     * discounted price instead.
     */
    public double getFinalPrice() {
        if (isFree()) {
            return 0f;
        } else {
            return getPrice();
        }
    }

    public String getFinalPriceText(Context context) {
        // For example, a free item with a discounted price of 0 shows the config's company-paid
        // text, or "" when prices are hidden. A free item with a discounted price of 25 shows "₹
        // 25.00", and a paid item at 40.5 shows "₹ 40.50". String.format uses the default locale,
        // so the decimal separator follows the device.
        if (isFree() && getDiscountedPrice() == 0) {
            if (AppUtils.getConfig(context).isHide_price()) {
                return "";
            } else {
                return AppUtils.getConfig(context).getCompany_paid_text();
            }
        } else if (isFree() && getDiscountedPrice() > 0f) {
            return String.format("₹ %.2f", getDiscountedPrice());
        } else {
            return String.format("₹ %.2f", getPrice());
        }
    }

    public int getFree() {
        return free;
    }

    public int getFreeQuantity() {
        return freeQuantity;
    }

    public long getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public int getIsVeg() {
        return isVeg;
    }

    public String getMenuType() {
        return menuType;
    }

    // Name with its first letter in upper case
    public String getName() {
        // For example, "pizza" becomes "Pizza", and a null or empty name gives "" rather than
        // failing in substring.
        if (name == null || name.isEmpty()) {
            return "";
        }
        return name.substring(0, 1).toUpperCase() + name.substring(1);
    }

    public Nutrition getNutrition() {
        // The fallback Nutrition is not saved to the field, so changes made to it are lost.
        return nutrition == null ? new Nutrition() : nutrition;
    }

    public MenuOptionResponse getOptionResponse() {
        // As with nutrition, the fallback response is returned but never assigned.
        return optionResponse == null ? new MenuOptionResponse() : optionResponse;
    }

    public double getPrice() {
        return price;
    }

    public int getQuantity() {
        return quantity;
    }

    public int getRecommeded() {
        return recommeded;
    }

    public long getRecommendationId() {
        return recommendationId;
    }

    public double getRecommendationScore() {
        return recommendationScore;
    }

    public String getRecommendationType() {
        return recommendationType;
    }

    /**
     * Reads sort_order, which is separate from categorySortOrder.
     */
    public int getSortOrder() {
        return sortOrder;
    }

    public double getTotalCalories() {
        // Totals come from the nutrition object, or from an empty fallback when nutrition is null.
        return getNutrition().getTotalCal();
    }

    public int getType() {
        return type;
    }

    public long getVendorId() {
        return vendorId;
    }

    public String getVendorName() {
        return vendorName;
    }

    public boolean isActive() {
        // Only the value 1 counts as active; 0, 2 or any other value reads as inactive.
        return active == 1;
    }

    public boolean isBookmarked() {
        return isBookmarked;
    }

    public boolean isConfigurable() {
        return getOptionResponse().getSubProducts().size() > 0;
    }

    public boolean isFree() {
        // Reads the isFree int field (1 means free), not the plain free field.
        return isFree == 1;
    }

    public boolean isOrderingAllowed() {
        return isOrderingAllowed;
    }

    public boolean isProductVeg() {
        return getIsVeg() == 1;
    }

    public boolean isRecommended() {
        // Unlike the other flags, this compares with > 0, so 2 also counts as recommended.
        return recommeded > 0;
    }

    public void setActive(int active) {
        this.active = active;
    }

    public void setBookmarked(boolean bookmarked) {
        isBookmarked = bookmarked;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setCategorySortOrder(int categorySortOrder) {
        this.categorySortOrder = categorySortOrder;
    }

    public void setContainerCharge(double containerCharge) {
        this.containerCharge = containerCharge;
    }

    public void setContainerPrice(double containerPrice) {
        this.containerPrice = containerPrice;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setDiscountedPrice(double discountedPrice) {
        this.discountedPrice = discountedPrice;
    }

    public void setFree(int free) {
        this.free = free;
    }

    public void setFreeQuantity(int freeQuantity) {
        this.freeQuantity = freeQuantity;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setIsVeg(int isVeg) {
        this.isVeg = isVeg;
    }

    public void setMenuType(String menuType) {
        this.menuType = menuType;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNutrition(Nutrition nutrition) {
        this.nutrition = nutrition;
    }

    public void setOptionResponse(MenuOptionResponse optionResponse) {
        this.optionResponse = optionResponse;
    }

    public void setOrderingAllowed(boolean orderingAllowed) {
        isOrderingAllowed = orderingAllowed;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public void setRecommeded(int recommeded) {
        this.recommeded = recommeded;
    }

    public void setRecommendationId(long recommendationId) {
        this.recommendationId = recommendationId;
    }

    public void setRecommendationScore(double recommendationScore) {
        this.recommendationScore = recommendationScore;
    }

    public void setRecommendationType(String recommendationType) {
        this.recommendationType = recommendationType;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setVendorId(long vendorId) {
        this.vendorId = vendorId;
    }

    public void setVendorName(String vendorName) {
        this.vendorName = vendorName;
    }

    public boolean isTrendingItem() {
        return isTrendingItem;
    }

    public void setTrendingItem(boolean trendingItem) {
        isTrendingItem = trendingItem;
    }


    /**
     * This field and the two below sit after the methods, but like the others they are read by
     * Gson and stored by Realm.
     */
    @SerializedName("sort_order")
    public int sortOrder;

    @SerializedName("nutrition")
    public Nutrition nutrition;

    @SerializedName("vendorMenuOptions")
    public MenuOptionResponse optionResponse;

    @Override
    public String toString() {
        // Returns the raw name, which may be null, without the capitalisation that getName()
        // applies.
        return name;
    }
}
