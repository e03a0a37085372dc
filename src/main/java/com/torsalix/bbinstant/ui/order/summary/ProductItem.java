/*
 * Converts one ordered item into display strings for a product row: name, image, MRP, unit price,
 * percent discount, line total and a "Qty: " label. Numbers go through StringUtils.trimDouble so
 * the adapter only adds the currency and percent signs.
 */
package com.torsalix.bbinstant.ui.order.summary;

import com.torsalix.bbinstant.core.StringUtils;
import com.torsalix.bbinstant.ui.order.history.entity.OrderHistory;

public class ProductItem implements SummaryItem {
    private String image;
    private String name;
    private String price;
    private String mrp;
    private String discount;
    private String qty;
    private String totalPrice;

    /**
     * Arguments take mrp before price, and end with totalPrice then qty, which differs from the
     * field order.
     */
    public ProductItem(String image, String name, String mrp, String price, String discount, String totalPrice, String qty) {
        this.image = image;
        this.name = name;
        this.mrp = mrp;
        this.price = price;
        this.qty = qty;
        this.discount = discount;
        this.totalPrice = totalPrice;
    }

    public static ProductItem from(OrderHistory.Item item) {
        // Percent by which the unit price is below the MRP, truncated toward zero by the int cast:
        // MRP 50 and unit price 40 give 20, MRP 30 and unit price 20 give 33.33 and so 33. A unit
        // price above the MRP gives a negative value.
        double discount = ((item.getMrp() - item.getUnitPrice()) / item.getMrp()) * 100;
        return new ProductItem(item.getImage(),
                item.getName(),
                StringUtils.trimDouble(item.getMrp()),
                StringUtils.trimDouble(item.getUnitPrice()),
                StringUtils.trimDouble((int) discount),
                StringUtils.trimDouble(item.getPrice()),
                "Qty: ".concat(StringUtils.trimDouble(item.getQuantity())));
    }

    public String getDiscount() {
        return discount;
    }

    public String getImage() {
        return image;
    }

    public String getMrp() {
        return mrp;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public String getQty() {
        return qty;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setMrp(String mrp) {
        this.mrp = mrp;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setQty(String qty) {
        this.qty = qty;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }
}
