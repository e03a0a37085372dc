/*
 * One option group stored in Realm. Gson reads its selection limits from snake_case keys and its
 * choices from "menuOptionsItems". clone makes a deep, unmanaged copy, and getMenuOptionsItems
 * never returns null.
 */
package com.welnotro.customer.model;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;

/**
 * One option group of a menu item (such as "Size"), with its choices and how many must be picked.
 */
public class SubProduct extends RealmObject {
    public long id;
    public String name;
    /**
     * The minimum and maximum counts of choices the group allows, read as plain ints.
     */
    @SerializedName("minimum_selection")
    public int minimumSelection;
    @SerializedName("maximum_selection")
    public int maximumSelection;
    @SerializedName("menuOptionsItems")
    public RealmList<OptionItem> menuOptionsItems;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getMinimumSelection() {
        return minimumSelection;
    }

    public int getMaximumSelection() {
        return maximumSelection;
    }

    public RealmList<OptionItem> getMenuOptionsItems() {
        // A missing list returns a new, empty, unmanaged list that is not stored back into the
        // field.
        return menuOptionsItems == null ? new RealmList<OptionItem>() : menuOptionsItems;
    }

    /**
     * A deep copy: a new list is created, and each choice is cloned.
     */
    public SubProduct clone() {
        SubProduct subProduct = new SubProduct();
        subProduct.id = id;
        subProduct.name = name;
        subProduct.minimumSelection = minimumSelection;
        subProduct.maximumSelection = maximumSelection;
        // The list is created even when the source has none, so the copy's field is never null.
        subProduct.menuOptionsItems = new RealmList<>();
        for (OptionItem item : getMenuOptionsItems()) {
            subProduct.menuOptionsItems.add(item.clone());
        }
        return subProduct;
    }
}
