/*
 * Holds the app settings returned by the settings endpoint. Gson fills the fields from the JSON
 * keys named in @SerializedName, and the same values move between Android components through the
 * Parcelable methods. The parcel constructor and writeToParcel carry every field except sdkFeature
 * and sdkFeatureClass, in one fixed order. Most getters return the raw strings. getFreeWifiName
 * substitutes a built-in name when the value is empty, and getSdkFeatureClass parses the
 * sdkFeature JSON on each call and looks up one feature by key.
 */
package com.torsalix.bbinstant.core.settings;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.torsalix.bbinstant.bb_sdk_helpers.SDKFeature;
import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

/**
 * Model class for System settings.
 */

@Keep
public class SettingEntity implements Parcelable {

    /**
     * Rebuilds instances from a parcel through the protected constructor; newArray only allocates
     * an array of nulls for the framework.
     */
    public final static Creator<SettingEntity> CREATOR = new Creator<SettingEntity>() {


        @SuppressWarnings({
                "unchecked"
        })
        public SettingEntity createFromParcel(Parcel in) {
            return new SettingEntity(in);
        }

        public SettingEntity[] newArray(int size) {
            return (new SettingEntity[size]);
        }

    };
    /**
     * Every setting is kept as a String, including numeric ones such as the timeout, port, price
     * difference and credit amounts, so callers must parse them and handle null when a key is
     * absent from the response.
     */
    @Expose
    @SerializedName("picklist.tolerance")
    private String picklistTolerance;

    @Expose
    @SerializedName("offers.url")
    private String offersUrl;

    @Expose
    @SerializedName("socketacktimeoutinseconds")
    private String socketacktimeoutinseconds;

    @Expose
    @SerializedName("help.kapchat.enabled")
    private String helpKapchatEnabled;

    @Expose
    @SerializedName("maxallowedpricediffbetweentrays")
    private String maxallowedpricediffbetweentrays;

    @Expose
    @SerializedName("priceparitycheck.feature")
    private String priceparitycheckFeature;

    @Expose
    @SerializedName("sodexo.tpin.endpoint")
    private String sodexoTpinEndpoint;

    @Expose
    @SerializedName("mqtt.client.qos")
    private String mqttClientQos;

    @Expose
    @SerializedName("va.upgrade.check.enabled")
    private String vaUpgradeCheckEnabled;

    @Expose
    @SerializedName("sodexo.registration.endpoint")
    private String sodexoRegistrationEndpoint;

    @Expose
    @SerializedName("websocketserveripaddress")
    private String websocketserveripaddress;

    @Expose
    @SerializedName("websocketserverport")
    private String websocketserverport;

    @Expose
    @SerializedName("mqtt.server.endpoint")
    private String mqttServerEndpoint;

    @Expose
    @SerializedName("avail.paytm.offers")
    private String availPaytmOffers;

    @Expose
    @SerializedName("help.phone.no")
    private String helpPhoneNo;

    @Expose
    @SerializedName("referralcredit")
    private String referralcredit;

    @Expose
    @SerializedName("referral.min.txn.for.credit")
    private String referralMinTxnForCredit;


    @Expose
    @SerializedName("signupcreditamount")
    private String signupcreditamount;

    @Expose
    @SerializedName("va.upgrade.latest.apk.link")
    private String vaUpgradeLatestApkLink;
    @Expose
    @SerializedName("picklist.feature")
    private String picklistFeature;
    @Expose
    @SerializedName("offline.connect.retry")
    private String offlineConnectRetry;
    @Expose
    @SerializedName("offline.enabled")
    private String offlineEnabled;
    @Expose
    @SerializedName("qosUrl")
    private String qosUrl;
    /**
     * The field name differs from its JSON key, so the field can be renamed freely but the key
     * must stay machine.wifi.freewifi; an absent or empty value is replaced in getFreeWifiName.
     */
    @Expose
    @SerializedName("machine.wifi.freewifi")
    private String freeWifiName;
    @SerializedName("sdk.features")
    private String sdkFeature;
    /**
     * Cache of the parsed sdkFeature map; it carries no serialized name and is overwritten by
     * every getSdkFeatureClass call.
     */
    private Map<String, SDKFeature> sdkFeatureClass;

    /**
     * No-arg constructor used when Gson creates the object before filling its fields.
     */
    public SettingEntity() {
    }

    /**
     * Reads the 24 values in exactly the order writeToParcel writes them; a field added to one
     * method must go at the same position in the other, or each later value lands in the wrong
     * field. sdkFeature is not read, so it is null after unparcelling.
     */
    protected SettingEntity(Parcel in) {
        this.picklistTolerance = (String) in.readValue(String.class.getClassLoader());
        this.offersUrl = (String) in.readValue(String.class.getClassLoader());
        this.socketacktimeoutinseconds = (String) in.readValue(String.class.getClassLoader());
        this.helpKapchatEnabled = (String) in.readValue(String.class.getClassLoader());
        this.maxallowedpricediffbetweentrays = (String) in.readValue(String.class.getClassLoader());
        this.priceparitycheckFeature = (String) in.readValue(String.class.getClassLoader());
        this.sodexoTpinEndpoint = (String) in.readValue(String.class.getClassLoader());
        this.mqttClientQos = (String) in.readValue(String.class.getClassLoader());
        this.vaUpgradeCheckEnabled = (String) in.readValue(String.class.getClassLoader());
        this.sodexoRegistrationEndpoint = (String) in.readValue(String.class.getClassLoader());
        this.websocketserveripaddress = (String) in.readValue(String.class.getClassLoader());
        this.websocketserverport = (String) in.readValue(String.class.getClassLoader());
        this.mqttServerEndpoint = (String) in.readValue(String.class.getClassLoader());
        this.availPaytmOffers = (String) in.readValue(String.class.getClassLoader());
        this.helpPhoneNo = (String) in.readValue(String.class.getClassLoader());
        this.referralcredit = (String) in.readValue(String.class.getClassLoader());
        this.referralMinTxnForCredit = (String) in.readValue(String.class.getClassLoader());
        this.signupcreditamount = (String) in.readValue(String.class.getClassLoader());
        this.vaUpgradeLatestApkLink = (String) in.readValue(String.class.getClassLoader());
        this.picklistFeature = (String) in.readValue(String.class.getClassLoader());
        this.offlineConnectRetry = (String) in.readValue(String.class.getClassLoader());
        this.offlineEnabled = (String) in.readValue(String.class.getClassLoader());
        this.qosUrl = (String) in.readValue(String.class.getClassLoader());
        this.freeWifiName = (String) in.readValue(String.class.getClassLoader());
    }

    /**
     * writeValue records a type tag with each value, so null fields round-trip as null and
     * readValue restores them without a separate presence flag.
     */
    public void writeToParcel(android.os.Parcel out, int flags) {
        out.writeValue(picklistTolerance);
        out.writeValue(offersUrl);
        out.writeValue(socketacktimeoutinseconds);
        out.writeValue(helpKapchatEnabled);
        out.writeValue(maxallowedpricediffbetweentrays);
        out.writeValue(priceparitycheckFeature);
        out.writeValue(sodexoTpinEndpoint);
        out.writeValue(mqttClientQos);
        out.writeValue(vaUpgradeCheckEnabled);
        out.writeValue(sodexoRegistrationEndpoint);
        out.writeValue(websocketserveripaddress);
        out.writeValue(websocketserverport);
        out.writeValue(mqttServerEndpoint);
        out.writeValue(availPaytmOffers);
        out.writeValue(helpPhoneNo);
        out.writeValue(referralcredit);
        out.writeValue(referralMinTxnForCredit);
        out.writeValue(signupcreditamount);
        out.writeValue(vaUpgradeLatestApkLink);
        out.writeValue(picklistFeature);
        out.writeValue(offlineConnectRetry);
        out.writeValue(offlineEnabled);
        out.writeValue(qosUrl);
        out.writeValue(freeWifiName);
    }

    /**
     * Returns 0 because the parcel holds only strings, no file descriptors.
     */
    public int describeContents() {
        return 0;
    }

    public String getAvailPaytmOffers() {
        return availPaytmOffers;
    }

    public void setAvailPaytmOffers(String availPaytmOffers) {
        this.availPaytmOffers = availPaytmOffers;
    }

    /**
     * TextUtils.isEmpty covers both null and the empty string, so a missing key or an empty value
     * yields Fallbacks.FREE_WIFI_NAME; the field itself keeps the raw value, and that raw value is
     * what gets parcelled.
     */
    public String getFreeWifiName() {
        if(TextUtils.isEmpty(freeWifiName)){
            return Fallbacks.FREE_WIFI_NAME;
        }
        return freeWifiName;
    }

    public void setFreeWifiName(String freeWifiName) {
        this.freeWifiName = freeWifiName;
    }

    /**
     * Flags like this one are returned as the raw string with no default, so an absent key gives
     * null rather than a false value.
     */
    public String getHelpKapchatEnabled() {
        return helpKapchatEnabled;
    }

    public void setHelpKapchatEnabled(String helpKapchatEnabled) {
        this.helpKapchatEnabled = helpKapchatEnabled;
    }

    public String getHelpPhoneNo() {
        return helpPhoneNo;
    }

    public void setHelpPhoneNo(String helpPhoneNo) {
        this.helpPhoneNo = helpPhoneNo;
    }

    public String getMaxallowedpricediffbetweentrays() {
        return maxallowedpricediffbetweentrays;
    }

    public void setMaxallowedpricediffbetweentrays(String maxallowedpricediffbetweentrays) {
        this.maxallowedpricediffbetweentrays = maxallowedpricediffbetweentrays;
    }

    public String getMqttClientQos() {
        return mqttClientQos;
    }

    public void setMqttClientQos(String mqttClientQos) {
        this.mqttClientQos = mqttClientQos;
    }

    public String getMqttServerEndpoint() {
        return mqttServerEndpoint;
    }

    public void setMqttServerEndpoint(String mqttServerEndpoint) {
        this.mqttServerEndpoint = mqttServerEndpoint;
    }

    public String getOffersUrl() {
        return offersUrl;
    }

    public void setOffersUrl(String offersUrl) {
        this.offersUrl = offersUrl;
    }

    /**
     * The retry setting is a string too; a caller that parses it with Integer.parseInt gets a
     * NumberFormatException on null or non-numeric input.
     */
    public String getOfflineConnectRetry() {
        return offlineConnectRetry;
    }

    public void setOfflineConnectRetry(String offlineConnectRetry) {
        this.offlineConnectRetry = offlineConnectRetry;
    }

    public String getOfflineEnabled() {
        return offlineEnabled;
    }

    public void setOfflineEnabled(String offlineEnabled) {
        this.offlineEnabled = offlineEnabled;
    }

    public String getPicklistFeature() {
        return picklistFeature;
    }

    public void setPicklistFeature(String picklistFeature) {
        this.picklistFeature = picklistFeature;
    }

    public String getPicklistTolerance() {
        return picklistTolerance;
    }

    public void setPicklistTolerance(String picklistTolerance) {
        this.picklistTolerance = picklistTolerance;
    }

    public String getPriceparitycheckFeature() {
        return priceparitycheckFeature;
    }

    public void setPriceparitycheckFeature(String priceparitycheckFeature) {
        this.priceparitycheckFeature = priceparitycheckFeature;
    }

    public String getQosUrl() {
        return qosUrl;
    }

    public void setQosUrl(String qosUrl) {
        this.qosUrl = qosUrl;
    }

    public String getReferralMinTxnForCredit() {
        return referralMinTxnForCredit;
    }

    public void setReferralMinTxnForCredit(String referralMinTxnForCredit) {
        this.referralMinTxnForCredit = referralMinTxnForCredit;
    }

    public String getReferralcredit() {
        return referralcredit;
    }

    public void setReferralcredit(String referralcredit) {
        this.referralcredit = referralcredit;
    }

    /**
     * Returns the unparsed JSON string; use getSdkFeatureClass to get a single decoded feature.
     */
    public String getSdkFeature() {
        return sdkFeature;
    }

    public void setSdkFeature(String sdkFeature) {
        this.sdkFeature = sdkFeature;
    }

    /**
     * Parses sdkFeature into a map on every call, stores it through setSdkFeatureClass and returns
     * the entry for key. For sdkFeature {"a":{...}} and key "a" the parsed SDKFeature is returned,
     * and an unknown key gives null. When sdkFeature is null, Gson returns null, so the result is
     * null too. Malformed JSON makes Gson throw JsonSyntaxException. Any map set earlier through
     * setSdkFeatureClass is replaced before the lookup.
     */
    public SDKFeature getSdkFeatureClass(String key) {
        setSdkFeatureClass(new Gson().fromJson(sdkFeature, new TypeToken<Map<String, SDKFeature>>() {
        }.getType()));
        return sdkFeatureClass==null?null:sdkFeatureClass.get(key);
    }

    /**
     * The value set here lasts only until the next getSdkFeatureClass call, which reassigns it
     * from sdkFeature.
     */
    public void setSdkFeatureClass(Map<String, SDKFeature> sdkFeatureClass) {
        this.sdkFeatureClass = sdkFeatureClass;
    }

    public String getSignupcreditamount() {
        return signupcreditamount;
    }

    public void setSignupcreditamount(String signupcreditamount) {
        this.signupcreditamount = signupcreditamount;
    }

    public String getSocketacktimeoutinseconds() {
        return socketacktimeoutinseconds;
    }

    public void setSocketacktimeoutinseconds(String socketacktimeoutinseconds) {
        this.socketacktimeoutinseconds = socketacktimeoutinseconds;
    }

    public String getSodexoRegistrationEndpoint() {
        return sodexoRegistrationEndpoint;
    }

    public void setSodexoRegistrationEndpoint(String sodexoRegistrationEndpoint) {
        this.sodexoRegistrationEndpoint = sodexoRegistrationEndpoint;
    }

    public String getSodexoTpinEndpoint() {
        return sodexoTpinEndpoint;
    }

    public void setSodexoTpinEndpoint(String sodexoTpinEndpoint) {
        this.sodexoTpinEndpoint = sodexoTpinEndpoint;
    }

    public String getVaUpgradeCheckEnabled() {
        return vaUpgradeCheckEnabled;
    }

    public void setVaUpgradeCheckEnabled(String vaUpgradeCheckEnabled) {
        this.vaUpgradeCheckEnabled = vaUpgradeCheckEnabled;
    }

    public String getVaUpgradeLatestApkLink() {
        return vaUpgradeLatestApkLink;
    }

    public void setVaUpgradeLatestApkLink(String vaUpgradeLatestApkLink) {
        this.vaUpgradeLatestApkLink = vaUpgradeLatestApkLink;
    }

    /**
     * Like the port, the address is stored exactly as received; no validation is done here.
     */
    public String getWebsocketserveripaddress() {
        return websocketserveripaddress;
    }

    public void setWebsocketserveripaddress(String websocketserveripaddress) {
        this.websocketserveripaddress = websocketserveripaddress;
    }

    /**
     * The port comes back as a string and must be converted before it is used in a socket address.
     */
    public String getWebsocketserverport() {
        return websocketserverport;
    }

    public void setWebsocketserverport(String websocketserverport) {
        this.websocketserverport = websocketserverport;
    }

    /**
     * Defaults applied by getters when the settings response leaves a value empty; only the free
     * Wi-Fi name has one.
     */
    private static class Fallbacks {
        public static final String FREE_WIFI_NAME = "Store_Free_Wifi";
    }
}
