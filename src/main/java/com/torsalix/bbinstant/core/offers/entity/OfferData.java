/*
 * Holds the offers section of a JSON response as three Gson-mapped lists: activation details,
 * payment offers and recharge offers, each bound to its JSON key by @SerializedName and included
 * through @Expose. Each list has a plain getter and setter, and paymentOffers() also groups the
 * payment offers into buckets by their payment type. The class and its nested types implement
 * Serializable, so the whole tree can go through Java serialization. @Keep stops shrinking tools
 * from renaming the fields that Gson reads by reflection.
 */
package com.torsalix.bbinstant.core.offers.entity;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@Keep
public class OfferData implements Serializable {

  /**
   * Initialised to null, so it stays null rather than empty when the key is absent from the JSON.
   * Callers of the getter must check for null.
   */
  @SerializedName("activation_offer")
  @Expose
  private List<ActivationDetail> activationDetails = null;

  /**
   * Has no initialiser, but its default is null like the others. paymentOffers() guards against
   * that case.
   */
  @SerializedName("payment_offer")
  @Expose
  private List<PaymentOffer> paymentOffers;


  @SerializedName("recharge_offer")
  @Expose
  private List<RechargeOffers> rechargeOffers = null;

  public List<ActivationDetail> getActivationDetails() {
    return activationDetails;
  }

  public List<PaymentOffer> getPaymentOffers() {
    return paymentOffers;
  }

  public List<RechargeOffers> getRechargeOffers() {
    return rechargeOffers;
  }

  /**
   * Groups the payment offers by getPaymentType() and keeps list order within each group. For
   * example, offers typed A, B, A give {A=[first, third], B=[second]}. A null or empty list yields
   * an empty map, never null. Offers with a null type share one null key, which HashMap accepts.
   * Each call builds new lists, so adding to or removing from the result leaves the stored list
   * unchanged, though the offer objects are shared.
   */
  public HashMap<String, List<PaymentOffer>> paymentOffers() {
    HashMap<String, List<PaymentOffer>> res = new HashMap<>();
    if (paymentOffers != null && paymentOffers.size() > 0) {
      for (PaymentOffer offer : paymentOffers) {
        // If the type already has a bucket, the offer is appended to it; otherwise a new
        // single-item list is started under that type.
        if (res.containsKey(offer.getPaymentType())) {
          res.get(offer.getPaymentType()).add(offer);
        } else {
          List<PaymentOffer> offers = new ArrayList<>();
          offers.add(offer);
          res.put(offer.getPaymentType(), offers);
        }
      }
    }

    return res;
  }

  public void setActivationDetails(List<ActivationDetail> activationDetails) {
    this.activationDetails = activationDetails;
  }

  public void setPaymentOffers(List<PaymentOffer> paymentOffers) {
    this.paymentOffers = paymentOffers;
  }

  public void setRechargeOffers(List<RechargeOffers> rechargeOffers) {
    this.rechargeOffers = rechargeOffers;
  }

  public class PaymentOffer implements Serializable {

    @SerializedName("mainText")
    @Expose
    private String mainText;

    /**
     * The grouping key used by paymentOffers(); offers with equal values end up in the same list.
     */
    @SerializedName("paymentType")
    @Expose
    private String paymentType;

    @SerializedName("stepsToUse")
    @Expose
    private String stepsToUse;

    @SerializedName("subText")
    @Expose
    private String subText;

    @SerializedName("termsAndCondition")
    @Expose
    private String termsAndCondition;

    public String getMainText() {
      return mainText;
    }

    public String getPaymentType() {
      return paymentType;
    }

    public String getStepsToUse() {
      return stepsToUse;
    }

    public String getSubText() {
      return subText;
    }

    public String getTermsAndCondition() {
      return termsAndCondition;
    }

    public void setMainText(String mainText) {
      this.mainText = mainText;
    }

    public void setPaymentType(String paymentType) {
      this.paymentType = paymentType;
    }

    public void setStepsToUse(String stepsToUse) {
      this.stepsToUse = stepsToUse;
    }

    public void setSubText(String subText) {
      this.subText = subText;
    }

    public void setTermsAndCondition(String termsAndCondition) {
      this.termsAndCondition = termsAndCondition;
    }
  }

  /**
   * The boxed Integer and Boolean fields stay null when their keys are missing, so unboxing a
   * getter result directly can throw NullPointerException.
   */
  public static class ActivationDetail implements Serializable {

    @SerializedName("amount")
    @Expose
    private Integer amount;

    @SerializedName("hasRedeemed")
    @Expose
    private Boolean hasRedeemed;

    /**
     * Read from the JSON key "active" but stored and accessed as isActive and getIsActive.
     */
    @SerializedName("active")
    @Expose
    private Boolean isActive;


    @SerializedName("transactionId")
    @Expose
    private Integer transactionId;

    public Integer getAmount() {
      return amount;
    }

    public Boolean getHasRedeemed() {
      return hasRedeemed;
    }

    public Boolean getIsActive() {
      return isActive;
    }

    public Integer getTransactionId() {
      return transactionId;
    }

    public void setAmount(Integer amount) {
      this.amount = amount;
    }

    public void setHasRedeemed(Boolean hasRedeemed) {
      this.hasRedeemed = hasRedeemed;
    }

    public void setIsActive(Boolean isActive) {
      this.isActive = isActive;
    }

    public void setTransactionId(Integer transactionId) {
      this.transactionId = transactionId;
    }
  }

  /**
   * All four fields are kept as strings, including value, so any numeric reading of value, guided
   * by valueType, falls to the code that uses it.
   */
  public static class RechargeOffers implements Serializable {

    @SerializedName("condition")
    @Expose
    private String condition;

    @SerializedName("mainText")
    @Expose
    private String mainText;

    @SerializedName("value")
    @Expose
    private String value;

    @SerializedName("value_type")
    @Expose
    private String valueType;

    public String getCondition() {
      return condition;
    }

    public String getMainText() {
      return mainText;
    }

    public String getValue() {
      return value;
    }

    public String getValueType() {
      return valueType;
    }

    public void setCondition(String condition) {
      this.condition = condition;
    }

    public void setMainText(String mainText) {
      this.mainText = mainText;
    }

    public void setValue(String value) {
      this.value = value;
    }

    public void setValueType(String valueType) {
      this.valueType = valueType;
    }
  }
}
