package com.torsalix.bbinstant.ui.location_search;

/**
 * A section title row of the location search list.
 */
public class LocationSearchHeaderModel implements LocationAbstractModel {

    private String sectionTitle;

    public String getSectionTitle() {
        return sectionTitle;
    }

    public void setSectionTitle(String sectionTitle) {
        this.sectionTitle = sectionTitle;
    }
}
