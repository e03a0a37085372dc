/*
 * Plain Gson holder for one redeemable product: its name string, price, product id and vendor
 * details. Fields without annotations, product and price, are read from JSON keys of the same
 * name.
 */
package com.welnotro.customer.model;

import com.google.gson.annotations.SerializedName;

public class RedeemProduct {
    String product;
    double price;
    @SerializedName("product_id")
    long productId;
    @SerializedName("vendor_id")
    long vendorId;
    @SerializedName("vendor_name")
    String vendorName;
    /**
     * The JSON key "image" fills vendorImage, so the image read here is exposed through
     * getVendorImage.
     */
    @SerializedName("image")
    String vendorImage;

    public String getProduct() {
        return product;
    }

    public double getPrice() {
        return price;
    }

    public long getProductId() {
        return productId;
    }

    public long getVendorId() {
        return vendorId;
    }

    public String getVendorName() {
        return vendorName;
    }

    public String getVendorImage() {
        return vendorImage;
    }

    public void setProduct(String product) {
        this.product = product;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setProductId(long productId) {
        this.productId = productId;
    }

    public void setVendorId(long vendorId) {
        this.vendorId = vendorId;
    }

    public void setVendorName(String vendorName) {
        this.vendorName = vendorName;
    }

    public void setVendorImage(String vendorImage) {
        this.vendorImage = vendorImage;
    }
}
