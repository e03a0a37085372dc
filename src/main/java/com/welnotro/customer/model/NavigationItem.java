/*
 * A mutable drawer row filled by chained setters, each of which returns this, as in new
 * NavigationItem().setKey(k).setText(t).setNew(n). The getters read the values back.
 */
package com.welnotro.customer.model;

/**
 * One row of the navigation drawer: its key (which screen it opens), text, icon and "new" label.
 */
public class NavigationItem {

    /**
     * id has a setter but no getter in this class.
     */
    private int id;
    private String key;
    private String text;
    private String isNew;
    /**
     * An int rather than a reference, returned as-is by getLocalImage.
     */
    private int localImage;
    /**
     * tinted and tintColor are stored separately; setting a color does not set tinted, so a caller
     * must set both for a tint to be reported.
     */
    private boolean tinted;
    private int tintColor;
    private String url;

    public NavigationItem setId(int id) {
        this.id = id;
        return this;
    }

    public NavigationItem setKey(String key) {
        this.key = key;
        return this;
    }

    public NavigationItem setText(String text) {
        this.text = text;
        return this;
    }

    public NavigationItem setNew(String isNew) {
        this.isNew = isNew;
        return this;
    }

    public NavigationItem setLocalImage(int localImage) {
        this.localImage = localImage;
        return this;
    }

    public NavigationItem setTinted(boolean tinted) {
        this.tinted = tinted;
        return this;
    }

    public NavigationItem setTintColor(int tintColor) {
        this.tintColor = tintColor;
        return this;
    }

    public NavigationItem setUrl(String url) {
        this.url = url;
        return this;
    }

    public String getKey() {
        return key;
    }

    public String getText() {
        return text;
    }

    public String getUrl() {
        return url;
    }

    public int getLocalImage() {
        return localImage;
    }

    public boolean isTinted() {
        return tinted;
    }

    public int getTintColor() {
        return tintColor;
    }

    public String isNew() {
        return isNew;
    }
}
