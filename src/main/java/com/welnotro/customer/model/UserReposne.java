package com.welnotro.customer.model;

import com.google.gson.annotations.SerializedName;

public class UserReposne {

    @SerializedName("user")
    public User user;
}
