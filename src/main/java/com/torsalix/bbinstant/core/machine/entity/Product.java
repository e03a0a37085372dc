/*
 * Holds one product that Gson maps from JSON and that can travel between Android components as a
 * Parcelable. writeToParcel and the Parcel constructor move the same seventeen mapped fields in
 * the same order, so adding a field means editing both in step. checkoutQty is not parcelled, so
 * any copy rebuilt through CREATOR starts with it at 0.
 */
package com.torsalix.bbinstant.core.machine.entity;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class Product implements Parcelable {

    @SerializedName("productid")
    @Expose
    private String productid;
    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("description")
    @Expose
    private String description;

    @SerializedName("image")
    @Expose
    private String image;

    @SerializedName("category")
    @Expose
    private String category;

    @SerializedName("price")
    @Expose
    private String price;

    @SerializedName("weight")
    @Expose
    private String weight;

    /**
     * The JSON key is spelled "ingridents", and the annotation value must keep that spelling to
     * match the payload.
     */
    @SerializedName("ingridents")
    @Expose
    private String ingridents;

    /**
     * A primitive, so a payload without this key leaves it at 0.
     */
    @SerializedName("discountPercentage")
    @Expose
    private long discountPercentage;

    @SerializedName("nutrients")
    @Expose
    private Nutrients nutrients;

    /**
     * A primitive boolean, so it defaults to false when the key is absent.
     */
    @SerializedName("isWeightInconsistent")
    @Expose
    private boolean isWeightInconsistent;

    @SerializedName("masterPrice")
    @Expose
    private String masterPrice;

    @SerializedName("measurement")
    @Expose
    private String measurement;

    @SerializedName("dietaryType")
    @Expose
    private String dietaryType;

    @SerializedName("temperatureType")
    @Expose
    private String temperatureType;

    @SerializedName("productSource")
    @Expose
    private String productSource;

    @SerializedName("labelImage")
    @Expose
    private String labelImage;

    private int checkoutQty;

    /**
     * Android requires this static CREATOR to rebuild Products from a Parcel. createFromParcel
     * delegates to the Parcel constructor.
     */
    public static final Creator<Product> CREATOR = new Creator<Product>() {
        @Override
        public Product createFromParcel(Parcel in) {
            return new Product(in);
        }

        @Override
        public Product[] newArray(int size) {
            return new Product[size];
        }
    };

    public Product() {
    }

    /**
     * Reads values in exactly the order writeToParcel writes them. readValue returns each value
     * with its own type tag, so null strings come back as null.
     */
    protected Product(Parcel in) {
        productid = (String) in.readValue(String.class.getClassLoader());
        name = (String) in.readValue(String.class.getClassLoader());
        description = (String) in.readValue(String.class.getClassLoader());
        image = (String) in.readValue(String.class.getClassLoader());
        category = (String) in.readValue(String.class.getClassLoader());
        price = (String) in.readValue(String.class.getClassLoader());
        weight = (String) in.readValue(String.class.getClassLoader());
        ingridents = (String) in.readValue(String.class.getClassLoader());
        // Written from a long, so the boxed Long is never null and unboxing cannot fail.
        discountPercentage = (Long) in.readValue(Long.class.getClassLoader());
        // The class loader lets readValue rebuild the Nutrients object. A null nutrients was
        // written as a null tag and reads back as null.
        nutrients = (Nutrients) in.readValue(Nutrients.class.getClassLoader());
        isWeightInconsistent = (Boolean) in.readValue(Boolean.class.getClassLoader());
        masterPrice = (String) in.readValue(String.class.getClassLoader());
        measurement = (String) in.readValue(String.class.getClassLoader());
        dietaryType = (String) in.readValue(String.class.getClassLoader());
        temperatureType = (String) in.readValue(String.class.getClassLoader());
        productSource = (String) in.readValue(String.class.getClassLoader());
        labelImage = (String) in.readValue(String.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        // 0 tells Android that the parcel holds no file descriptors.
        return 0;
    }

    /**
     * The write order must stay identical to the read order in the Parcel constructor. checkoutQty
     * is deliberately not written here.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(productid);
        dest.writeValue(name);
        dest.writeValue(description);
        dest.writeValue(image);
        dest.writeValue(category);
        dest.writeValue(price);
        dest.writeValue(weight);
        dest.writeValue(ingridents);
        dest.writeValue(discountPercentage);
        dest.writeValue(nutrients);
        dest.writeValue(isWeightInconsistent);
        dest.writeValue(masterPrice);
        dest.writeValue(measurement);
        dest.writeValue(dietaryType);
        dest.writeValue(temperatureType);
        dest.writeValue(productSource);
        dest.writeValue(labelImage);
    }

    public String getCategory() {
        return category;
    }

    public int getCheckoutQty() {
        return checkoutQty;
    }

    public String getDescription() {
        return description;
    }

    public String getDietaryType() {
        return dietaryType;
    }

    /**
     * Autoboxes the primitive, so the result is never null.
     */
    public Long getDiscountPercentage() {
        return discountPercentage;
    }

    public String getImage() {
        return image;
    }

    public String getIngridents() {
        return ingridents;
    }

    /**
     * Autoboxes the primitive flag, so the result is never null.
     */
    public Boolean getIsWeightInconsistent() {
        return isWeightInconsistent;
    }

    public String getLabelImage() {
        return labelImage;
    }

    public String getMasterPrice() {
        return masterPrice;
    }

    public String getMeasurement() {
        return measurement;
    }

    public String getName() {
        return name;
    }

    public Nutrients getNutrients() {
        return nutrients;
    }

    public String getPrice() {
        return price;
    }

    public String getProductSource() {
        return productSource;
    }

    public String getProductid() {
        return productid;
    }

    public String getTemperatureType() {
        return temperatureType;
    }

    public String getWeight() {
        return weight;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setCheckoutQty(int checkoutQty) {
        this.checkoutQty = checkoutQty;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDietaryType(String dietaryType) {
        this.dietaryType = dietaryType;
    }

    /**
     * The value is unboxed into a primitive field, so passing null throws NullPointerException.
     */
    public void setDiscountPercentage(Long discountPercentage) {
        this.discountPercentage = discountPercentage;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setIngridents(String ingridents) {
        this.ingridents = ingridents;
    }

    /**
     * The value is unboxed into a primitive field, so passing null throws NullPointerException.
     */
    public void setIsWeightInconsistent(Boolean isWeightInconsistent) {
        this.isWeightInconsistent = isWeightInconsistent;
    }

    public void setLabelImage(String labelImage) {
        this.labelImage = labelImage;
    }

    public void setMasterPrice(String masterPrice) {
        this.masterPrice = masterPrice;
    }

    public void setMeasurement(String measurement) {
        this.measurement = measurement;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNutrients(Nutrients nutrients) {
        this.nutrients = nutrients;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setProductSource(String productSource) {
        this.productSource = productSource;
    }

    public void setProductid(String productid) {
        this.productid = productid;
    }

    public void setTemperatureType(String temperatureType) {
        this.temperatureType = temperatureType;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }
}
