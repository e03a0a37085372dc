/*
 * Gson-mapped category record with an id, a name and a sort order; the id and name setters return
 * this so calls can be chained.
 */
package com.welnotro.customer.offline.modelOffline;

import com.google.gson.annotations.SerializedName;

public class CategoryOffline {
    public long id;
    public String name;
    @SerializedName("category_sort_order")
    public int categorySortOrder;

    public long getId() {
        return id;
    }

    public CategoryOffline setId(long id) {
        this.id = id;
        return this;
    }

    public String getName() {
        return name;
    }

    public CategoryOffline setName(String name) {
        this.name = name;
        return this;
    }

    /**
     * Exposed as getSortOrder and setSortOrder although the field is categorySortOrder, which Gson
     * fills from category_sort_order; this setter returns void and cannot be chained.
     */
    public int getSortOrder() {
        return  categorySortOrder;
    }

    public void setSortOrder(int sortOrder) {
        this.categorySortOrder =  sortOrder;
    }
}
