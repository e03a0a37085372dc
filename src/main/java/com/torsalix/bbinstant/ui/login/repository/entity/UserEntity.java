/*
 * Gson model of the user envelope {"user": {...}}. The outer class only wraps User, whose fields
 * are bound to JSON keys by @SerializedName, so the Java fields can be renamed but the annotation
 * strings must match the server's keys exactly.
 */
package com.torsalix.bbinstant.ui.login.repository.entity;

import com.google.gson.annotations.SerializedName;

/**
 * The registered user, as POST auth/v2/users answers it ({"user": {...}}) and as UserStore keeps it.
 */
public class UserEntity {

    @SerializedName("user")
    private User user;

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    /**
     * Fields missing from the JSON stay null, and isReturningUser stays false.
     */
    public static class User {
        @SerializedName("clientId")
        private String clientId;

        @SerializedName("clientSecret")
        private String clientSecret;

        @SerializedName("phoneNo")
        private String phoneNo;

        @SerializedName("email")
        private String email;

        @SerializedName("firstName")
        private String firstName;

        @SerializedName("lastName")
        private String lastName;

        /**
         * name has no setter and is filled only by deserialization, while lastName has a setter
         * but no getter.
         */
        @SerializedName("name")
        private String name;

        /**
         * The key must stay "referalCode" as written; any other string no longer binds the value.
         */
        @SerializedName("referalCode")
        private String referalCode;

        @SerializedName("isReturningUser")
        private boolean isReturningUser;

        /**
         * The no-argument constructor lets Gson create the object before it fills the fields.
         */
        public User() {
        }

        public String getClientId() {
            return clientId;
        }

        public void setClientId(String clientId) {
            this.clientId = clientId;
        }

        public String getClientSecret() {
            return clientSecret;
        }

        public void setClientSecret(String clientSecret) {
            this.clientSecret = clientSecret;
        }

        public String getPhoneNo() {
            return phoneNo;
        }

        public void setPhoneNo(String phoneNo) {
            this.phoneNo = phoneNo;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getFirstName() {
            return firstName;
        }

        public void setFirstName(String firstName) {
            this.firstName = firstName;
        }

        public void setLastName(String lastName) {
            this.lastName = lastName;
        }

        public String getName() {
            return name;
        }

        public String getReferalCode() {
            return referalCode;
        }

        public void setReferalCode(String referalCode) {
            this.referalCode = referalCode;
        }

        /**
         * Gson reads the field directly, so the getter's name has no effect on the JSON.
         */
        public boolean getIsReturningUser() {
            return isReturningUser;
        }

        public void setIsReturningUser(boolean isReturningUser) {
            this.isReturningUser = isReturningUser;
        }
    }
}
