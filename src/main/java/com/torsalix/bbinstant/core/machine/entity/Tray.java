/*
 * Plain data record for one tray of a machine, with a name, container fields, lock code, quantity,
 * product and product source. Gson fills it from JSON using the keys in the SerializedName
 * annotations, and Android passes it between components through Parcelable. writeToParcel and the
 * Parcel constructor must handle the fields in the same fixed order, which differs from the
 * declaration order. Keep stops the class from being stripped or renamed by code shrinking, since
 * Gson fills it by reflection.
 */
package com.torsalix.bbinstant.core.machine.entity;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * SerializedName sets the JSON key for each field, and Expose only matters when Gson is built to
 * skip fields that lack it.
 */
@Keep
public class Tray implements Parcelable {

    @SerializedName("containerId")
    @Expose
    private String containerId;
    @SerializedName("containerStatus")
    @Expose
    private String containerStatus;
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("lockcode")
    @Expose
    private String lockcode;
    @SerializedName("minBaseQuantity")
    @Expose
    private Long minBaseQuantity;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("product")
    @Expose
    private Product product;
    @SerializedName("productSource")
    @Expose
    private String productSource;
    /**
     * quantity is kept as a String while minBaseQuantity is a Long, so callers parse it
     * themselves.
     */
    @SerializedName("quantity")
    @Expose
    private String quantity;


    /**
     * Reads the fields in exactly the order writeToParcel writes them: id, name, containerId,
     * lockcode, quantity, product, containerStatus, minBaseQuantity, productSource. readValue
     * reads a type tag first, so null values come back as null. Reordering either side alone would
     * shift every later field into the wrong variable and fail the casts.
     */
    protected Tray(Parcel in) {
        id = (String) in.readValue(String.class.getClassLoader());
        name = (String) in.readValue(String.class.getClassLoader());
        containerId = (String) in.readValue(String.class.getClassLoader());
        lockcode = (String) in.readValue(String.class.getClassLoader());
        quantity = (String) in.readValue(String.class.getClassLoader());
        // product is read with Product's class loader, so Product must be a type that
        // Parcel.writeValue can write.
        product = (Product) in.readValue(Product.class.getClassLoader());
        containerStatus = (String) in.readValue(String.class.getClassLoader());
        minBaseQuantity = (Long) in.readValue(Long.class.getClassLoader());
        productSource = (String) in.readValue(String.class.getClassLoader());
    }

    public Tray() {
    }

    public String getContainerId() {
        return containerId;
    }

    public void setContainerId(String containerId) {
        this.containerId = containerId;
    }

    public String getContainerStatus() {
        return containerStatus;
    }

    public void setContainerStatus(String containerStatus) {
        this.containerStatus = containerStatus;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLockcode() {
        return lockcode;
    }

    public void setLockcode(String lockcode) {
        this.lockcode = lockcode;
    }

    public Long getMinBaseQuantity() {
        return minBaseQuantity;
    }

    public void setMinBaseQuantity(Long minBaseQuantity) {
        this.minBaseQuantity = minBaseQuantity;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Product getProduct() {
        return product;
    }

    public void setProduct(Product product) {
        this.product = product;
    }

    public String getProductSource() {
        return productSource;
    }

    public void setProductSource(String productSource) {
        this.productSource = productSource;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeValue(name);
        dest.writeValue(containerId);
        dest.writeValue(lockcode);
        dest.writeValue(quantity);
        dest.writeValue(product);
        dest.writeValue(containerStatus);
        dest.writeValue(minBaseQuantity);
        dest.writeValue(productSource);
    }

    /**
     * Android looks up this public static CREATOR field by reflection when unparceling, which is
     * why it is marked unused but must stay.
     */
    @SuppressWarnings("unused")
    public static final Parcelable.Creator<Tray> CREATOR = new Parcelable.Creator<Tray>() {
        @Override
        public Tray createFromParcel(Parcel in) {
            return new Tray(in);
        }

        @Override
        public Tray[] newArray(int size) {
            return new Tray[size];
        }
    };
}
