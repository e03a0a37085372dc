/*
 * Represents one line of an order: a product with its quantity, prices, recommendation data and
 * chosen option groups, mapped to JSON by Gson. copy builds a line from a catalog Product.
 * createDefaultFrom does the same and also pre-selects the required minimum of each option group.
 * Totals multiply a unit amount by quantity: getTotalPrice adds option prices unless the line is
 * free, while getTotalServerPrice uses the base price only. getSubProducts creates the list on
 * first use, so the summing and formatting methods work even when the JSON held no options.
 */
package com.welnotro.customer.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

public class OrderProduct implements Serializable {
    static final long serialVersionUID = 1;
    @SerializedName("container_charge")
    public double conatinerCharge;
    @SerializedName("description")
    public String description;
    @SerializedName("discounted_price")
    public double discountedPrice;
    @SerializedName("product_id")
    public long id;
    @SerializedName("logo")
    public String image;
    /**
     * Stored as an int from JSON; isFree treats any value of 1 or more as free.
     */
    @SerializedName("is_free")
    public int isFree;
    @SerializedName("is_veg")
    public boolean isVeg;
    @SerializedName("product_name")
    public String name;
    @SerializedName("nutrition")
    public Nutrition nutrition;
    /**
     * Private but not transient and not annotated, so Gson maps it under the key "orderId".
     */
    private String orderId;
    @SerializedName("order_item_id")
    public long orderItemId;
    @SerializedName("price")
    public double price;
    /**
     * transient keeps the source Product out of serialization; only setProduct assigns it.
     */
    private transient Product product;
    @SerializedName("qty")
    public int quantity;
    @SerializedName("recommended")
    public int recommeded;
    @SerializedName("recommendation_id")
    public long recommendationId;
    @SerializedName("recommendation_score")
    public double recommendationScore;
    @SerializedName("recommendation_type")
    public String recommendationType;
    public double serviceTax;
    @SerializedName("status")
    private String status;
    @SerializedName("options")
    public ArrayList<OrderSubProduct> subProducts;
    public double tax;
    @SerializedName("type")
    public int type;

    /**
     * Not annotated, so Gson uses the key "expressCheckout"; copy takes its value from the
     * Product.
     */
    public boolean expressCheckout = false;

    public void addQuantity() {
        this.quantity++;
    }

    /**
     * Fills this line from a catalog product with quantity 1. For a free product whose discounted
     * price is zero or more, the discounted price becomes the unit price. For example, a free
     * product with discounted price 0.0 gets price 0.0, while a paid product at 120 keeps 120.
     */
    public OrderProduct copy(Product product) {
        this.id = product.getId();
        // Uses the current time in milliseconds as a local line id, so two lines copied in the
        // same millisecond get the same id.
        this.orderItemId = new Date().getTime();
        this.name = product.getName();
        this.description = product.getDesc();
        if (product.isFree() && product.getDiscountedPrice() >= 0.0d) {
            this.price = product.getDiscountedPrice();
        } else {
            this.price = product.getPrice();
        }
        // getIsVeg returns an int, and only 1 counts as veg.
        this.isVeg = product.getIsVeg() == 1;
        this.quantity = 1;
        this.isFree = product.isFree() ? 1 : 0;
        this.conatinerCharge = product.getContainerCharge();
        this.recommeded = product.getRecommeded();
        this.recommendationId = product.getRecommendationId();
        this.recommendationScore = product.getRecommendationScore();
        this.recommendationType = product.getRecommendationType();
        this.expressCheckout = product.expressCheckout;
        this.discountedPrice = product.getDiscountedPrice();
        return this;
    }

    /**
     * Calls copy first. Then, for each option group whose minimum selection is above zero, it adds
     * an order group holding the first N items, where N is that minimum. Groups with no minimum
     * are skipped. New groups are appended to any existing subProducts rather than replacing them.
     */
    public void createDefaultFrom(Product product) {
        copy(product);
        for (SubProduct subProduct : product.getOptionResponse().getSubProducts()) {
            if (subProduct.getMinimumSelection() > 0) {
                OrderSubProduct orderSubProduct = new OrderSubProduct();
                orderSubProduct.copy(subProduct);
                for (int i = 0; i < subProduct.getMinimumSelection(); i++) {
                    // Guards against a minimum larger than the item list. For example, a group
                    // needing 2 with only 1 item gets just that one.
                    if (subProduct.getMenuOptionsItems().size() > i) {
                        OrderOptionItem orderOptionItem = new OrderOptionItem();
                        orderOptionItem.copy(subProduct.getMenuOptionsItems().get(i));
                        orderSubProduct.getOrderOptionItems().add(orderOptionItem);
                    }
                }
                getSubProducts().add(orderSubProduct);
            }
        }
    }

    public double getConatinerCharge() {
        return this.conatinerCharge;
    }

    public String getDescription() {
        return this.description;
    }

    public double getDiscountedPrice() {
        return this.discountedPrice;
    }

    public long getId() {
        return this.id;
    }

    public String getImage() {
        return this.image;
    }

    /**
     * Builds one line per group that has selections, in the form "Group : A,B". For example, Size
     * with Large and Extras with Cheese and Olive give "Size : Large\nExtras : Cheese,Olive".
     */
    public String getMultiLineOrderOptionText() {
        StringBuffer stringBuffer = new StringBuffer();
        for (OrderSubProduct orderSubProduct : getSubProducts()) {
            if (orderSubProduct.getOrderOptionItems().size() > 0) {
                stringBuffer.append(orderSubProduct.getName() + " : ");
                for (int i = 0; i < orderSubProduct.getOrderOptionItems().size(); i++) {
                    stringBuffer.append(orderSubProduct.getOrderOptionItems().get(i).getName());
                    if (i < orderSubProduct.getOrderOptionItems().size() - 1) {
                        stringBuffer.append(',');
                    }
                }
                stringBuffer.append('\n');
            }
        }
        // Removes the trailing newline. A non-empty result always holds " : " plus a newline, so
        // it is longer than two characters; an empty buffer is left as it is.
        if (stringBuffer.length() > 2) {
            stringBuffer.deleteCharAt(stringBuffer.length() - 1);
        }
        return stringBuffer.toString();
    }

    public String getName() {
        return this.name;
    }

    /**
     * Returns a new empty Nutrition when none is set, without storing it, so callers need no null
     * check on the Nutrition itself.
     */
    public Nutrition getNutrition() {
        Nutrition nutrition = this.nutrition;
        return nutrition == null ? new Nutrition() : nutrition;
    }

    public String getOrderId() {
        return this.orderId;
    }

    public long getOrderItemId() {
        return this.orderItemId;
    }

    public double getPrice() {
        return this.price;
    }

    /**
     * Formats the unit price with a rupee sign and two decimals in the default locale, e.g. 45.5
     * becomes "₹ 45.50".
     */
    public String getPriceString() {
        return String.format("₹ %.2f", new Object[]{Double.valueOf(this.price)});
    }

    public Product getProduct() {
        return this.product;
    }

    public int getQuantity() {
        return this.quantity;
    }

    public int getRecommeded() {
        return this.recommeded;
    }

    public long getRecommendationId() {
        return this.recommendationId;
    }

    public double getRecommendationScore() {
        return this.recommendationScore;
    }

    public String getRecommendationType() {
        return this.recommendationType;
    }

    /**
     * Maps a missing status to an empty string without storing it.
     */
    public String getStatus() {
        String status = this.status;
        return status == null ? "" : status;
    }

    public ArrayList<OrderSubProduct> getSubProducts() {
        if (this.subProducts == null) {
            this.subProducts = new ArrayList<>();
        }
        return this.subProducts;
    }

    /**
     * Adds up each nutrition item's calories; the quantity is not applied.
     */
    public double getTotalCalories() {
        double total = 0.0d;
        for (NutritionItem item : getNutrition().getNutritionItems()) {
            total += item.getCalorie();
        }
        return total;
    }

    /**
     * Computes the unit price plus every selected option price, times quantity; option prices are
     * ignored for free lines. For example, price 100 with options 20 and 10 at quantity 2 gives
     * 260, or 200 if the line is free.
     */
    public double getTotalPrice() {
        double total = this.price;
        if (!isFree()) {
            for (OrderSubProduct subProduct : getSubProducts()) {
                for (OrderOptionItem item : subProduct.getOrderOptionItems()) {
                    total += item.getPrice();
                }
            }
        }
        double quantity = (double) this.quantity;
        Double.isNaN(quantity);
        return total * quantity;
    }

    public String getTotalPriceString() {
        return String.format("₹ %.2f", new Object[]{Double.valueOf(getTotalPrice())});
    }

    /**
     * Computes the base price times quantity, without options and whatever the free flag is, e.g.
     * 100 at quantity 2 gives 200.
     */
    public double getTotalServerPrice() {
        double total = this.price;
        double quantity = (double) this.quantity;
        Double.isNaN(quantity);
        return total * quantity;
    }

    public int getType() {
        return this.type;
    }

    public boolean isExpressCheckout() {
        return this.expressCheckout;
    }

    public boolean isFree() {
        return this.isFree >= 1;
    }

    /**
     * True only for a free line whose discounted price is exactly 0.0.
     */
    public boolean isPriceZero() {
        return isFree() && getDiscountedPrice() == 0.0d;
    }

    public boolean isVeg() {
        return this.isVeg;
    }

    public void setConatinerCharge(double conatinerCharge) {
        this.conatinerCharge = conatinerCharge;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDiscountedPrice(double discountedPrice) {
        this.discountedPrice = discountedPrice;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    /**
     * Stores the flag as 1 or 0 to match the int form used in JSON.
     */
    public void setIsFree(boolean isFree) {
        this.isFree = isFree ? 1 : 0;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNutrition(Nutrition nutrition) {
        this.nutrition = nutrition;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setOrderItemId(long orderItemId) {
        this.orderItemId = orderItemId;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setProduct(Product product) {
        this.product = product;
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

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Accepts null; getSubProducts then creates a new empty list on its next call.
     */
    public void setSubProducts(ArrayList<OrderSubProduct> subProducts) {
        this.subProducts = subProducts;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setVeg(boolean isVeg) {
        this.isVeg = isVeg;
    }

    /**
     * Shows the quantity, the name and the unit price times quantity, without options. For
     * example, unit price 20 at quantity 2 gives "2X Tea: 40.00".
     */
    public String toString() {
        return String.format("%dX %s: %.2f", new Object[]{Integer.valueOf(getQuantity()), getName(), Double.valueOf(getPrice() * ((double) getQuantity()))});
    }
}
