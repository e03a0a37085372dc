/*
 * One drawer entry as Gson reads it from the navigation layout JSON, with four string fields each
 * read back by a getter.
 */
package com.welnotro.customer.model;

import com.google.gson.annotations.SerializedName;

/**
 * One drawer entry of the company's navigation layout.
 */
public class NavItemModel {

    @SerializedName("key")
    private String key;
    @SerializedName("name")
    private String name;
    /**
     * Kept as the raw string from "is_new"; isNew() returns it unparsed, so callers compare the
     * text themselves.
     */
    @SerializedName("is_new")
    private String isNew;
    @SerializedName("url")
    private String url;

    public String getKey() {
        return key;
    }

    public String getName() {
        return name;
    }

    public String isNew() {
        return isNew;
    }

    public String getUrl() {
        return url;
    }
}
