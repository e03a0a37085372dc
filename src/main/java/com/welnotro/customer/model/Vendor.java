/*
 * Holds a vendor's details and two menu links, and turns raw fields into display text and flags.
 * The int flags active, isBuffetAvailable and deskOrderingEnabled count as on only when they equal
 * 1. getDesc and getImageSrc return "" in place of null.
 */
package com.welnotro.customer.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A food vendor of the home feed, stored in Realm and keyed by id. The JSON keys are the field names.
 */
public class Vendor extends RealmObject implements Cloneable {
    public ProductResponse menu;
    public ProductResponse newMenu;
    public int sortOrder;
    /**
     * Realm keeps at most one stored Vendor per id.
     */
    @PrimaryKey
    public long id;
    public String vendorName;
    public String desc;
    public long avgOrderTime;
    public int isBuffetAvailable;
    public double serviceTax;
    public double tax;
    public double cgst;
    public double sgst;
    public double deliveryCharge;
    /**
     * The JSON key is "conatainerCharge", spelled as it stands, because there is no
     * SerializedName.
     */
    public double conatainerCharge;
    public String type;
    public boolean isRestaurant;
    /**
     * An int amount that getMinimumOrderAmountStr puts after the rupee sign, e.g. 150 becomes
     * "Min. order ₹150".
     */
    public int minimumOrderAmount;
    public int active;
    public String logoImageSrc;
    public String imageSrc;
    public String displayTime;
    public String startTime;
    public String endTime;
    public int queuedOrders;
    public boolean isPlaceOrderEnabled;
    public String vendorPhone;
    public float rating;
    public double customerGst;
    public int deskOrderingEnabled;
    public String badgeType;
    public String sdkType;

    public long getId() {
        return id;
    }

    public String getVendorName() {
        return vendorName;
    }

    public String getDesc() {
        return desc == null ? "" : desc;
    }

    public ProductResponse getMenu() {
        return menu;
    }

    public void setMenu(ProductResponse menu) {
        this.menu = menu;
    }

    public String getImageSrc() {
        return imageSrc == null ? "" : imageSrc;
    }

    public String getLogoImageSrc() {
        return logoImageSrc;
    }

    public int getQueuedOrders() {
        return queuedOrders;
    }

    public float getRating() {
        return rating;
    }

    /** One decimal, e.g. 4.5 becomes "4.5". */
    public String getRatingText() {
        // Formats with the default locale, so a locale that uses a decimal comma gives "4,5".
        return String.format("%.1f", rating);
    }

    public boolean isBuffetAvailable() {
        return isBuffetAvailable == 1;
    }

    public boolean isRestaurant() {
        return isRestaurant;
    }

    public String getAvgOrderTimeText() {
        // For example, avgOrderTime 20 becomes "Avg. time 20 mins".
        return "Avg. time " + avgOrderTime + " mins";
    }

    public int getMinimumOrderAmount() {
        return minimumOrderAmount;
    }

    public String getMinimumOrderAmountStr() {
        return "Min. order \u20B9" + minimumOrderAmount;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    /** An active vendor (active 1) with ordering switched on. */
    public boolean isVendorTakingOrder() {
        return active == 1 && isPlaceOrderEnabled;
    }

    public String getSdkType() {
        return sdkType;
    }

    public boolean isCoronaSafe() {
        // A case-insensitive compare; a null badgeType gives false.
        return "corona_safe".equalsIgnoreCase(badgeType);
    }

    /** Desk delivery needs it enabled both for the location (non-zero) and for this vendor (1). */
    public String getDeliveryType(int isLocationDeskOrderingEnable) {
        // For example, location 1 with vendor 1 gives "Desk delivery", while location 1 with
        // vendor 2, or location 0, gives "Self pickup".
        return isLocationDeskOrderingEnable != 0 && deskOrderingEnabled == 1 ? "Desk delivery" : "Self pickup";
    }

    /** An unmanaged copy; the menu links are shared. */
    @Override
    public Vendor clone() {
        try {
            return (Vendor) super.clone();
        } catch (CloneNotSupportedException e) {
            // The class implements Cloneable, so this branch is not reached; the AssertionError
            // marks it as impossible.
            throw new AssertionError(e);
        }
    }
}
