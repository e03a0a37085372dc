package com.welnotro.customer.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The user's bookmarked menu items, under "data".
 */
public class UserBookmarks {
    @SerializedName("data")
    public ArrayList<BookMarkMenu> bookmarks;
}
