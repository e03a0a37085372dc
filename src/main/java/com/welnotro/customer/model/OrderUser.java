/*
 * Gson-mapped, Serializable user attached to an order, with an id, name, email and username.
 */
package com.welnotro.customer.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class OrderUser implements Serializable {
    static final long serialVersionUID = 1;
    @SerializedName("email")
    public String email;
    public long id;
    @SerializedName("name")
    public String name;
    @SerializedName("username")
    public String userName;

    /**
     * Stores an empty string in place of a null email, so later reads return that same value.
     */
    public String getEmail() {
        if (this.email == null) {
            this.email = "";
        }
        return this.email;
    }

    public long getId() {
        return this.id;
    }

    /**
     * Unlike email and username, a null name is returned as an empty string without being stored.
     */
    public String getName() {
        String name = this.name;
        return name == null ? "" : name;
    }

    /**
     * Like getEmail, replaces a null username with an empty string and keeps it.
     */
    public String getUserName() {
        if (this.userName == null) {
            this.userName = "";
        }
        return this.userName;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
