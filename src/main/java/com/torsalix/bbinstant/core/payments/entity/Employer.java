package com.torsalix.bbinstant.core.payments.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The employers a user may link an employer wallet with (GET kwik24/v2/employer), each with the
 * email domain that identifies it.
 */
public class Employer {

    private java.util.List<List> list;

    public Employer(java.util.List<List> list) {
        this.list = list;
    }

    public java.util.List<List> getList() {
        return list;
    }

    /**
     * One employer of the list.
     */
    public static class List {
        @Expose
        @SerializedName("id")
        private String id;

        @Expose
        @SerializedName("domain")
        private String domain;

        public String getId() {
            return id;
        }

        public String getDomain() {
            return domain;
        }
    }
}
