package com.welnotro.customer.model;

/**
 * A category heading row in a menu list.
 */
public class MenuHeader {
    private final String category;

    public MenuHeader(String category) {
        this.category = category;
    }

    public CharSequence getCategory() {
        return category;
    }
}
