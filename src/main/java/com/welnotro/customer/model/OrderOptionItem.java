/*
 * Holds one selected option inside an ordered product line. It is mapped to and from JSON by Gson
 * through the SerializedName keys and is Java-serializable. copy fills it from a catalog
 * OptionItem, and OrderProduct reads its name and price to build option text and price totals.
 */
package com.welnotro.customer.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class OrderOptionItem implements Serializable {
    static final long serialVersionUID = 1;
    @SerializedName("description")
    String desc;
    @SerializedName("display_number")
    int displayNumber;
    /**
     * With no SerializedName, Gson maps this field under the key "id".
     */
    long id;
    @SerializedName("vendor_menu_option_id")
    long menuOptionId;
    @SerializedName("name")
    String name;
    @SerializedName("price")
    double price;

    /**
     * Takes the id, menu option id, name, description and price from the catalog option.
     * displayNumber is not touched, so it stays zero on a new object. Returns this so creating and
     * filling can be chained.
     */
    public OrderOptionItem copy(OptionItem optionItem) {
        this.id = optionItem.getId();
        this.menuOptionId = optionItem.getMenuOptionId();
        this.name = optionItem.getName();
        this.desc = optionItem.getDesc();
        this.price = optionItem.getPrice();
        return this;
    }

    public String getDesc() {
        return this.desc;
    }

    public int getDisplayNumber() {
        return this.displayNumber;
    }

    public long getId() {
        return this.id;
    }

    public long getMenuOptionId() {
        return this.menuOptionId;
    }

    public String getName() {
        return this.name;
    }

    public double getPrice() {
        return this.price;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setDisplayNumber(int displayNumber) {
        this.displayNumber = displayNumber;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setMenuOptionId(long menuOptionId) {
        this.menuOptionId = menuOptionId;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Takes an int, so a fractional price such as 12.5 can only arrive through JSON or copy, not
     * through this setter.
     */
    public void setPrice(int price) {
        this.price = (double) price;
    }
}
