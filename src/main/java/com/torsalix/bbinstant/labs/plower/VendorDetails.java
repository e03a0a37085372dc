/*
 * Holds the vendor description of an event (name, vendor, format and version) as an ordered string
 * map that BasicEvent places under "self" in its payload. The four-argument constructor fills all
 * keys in a fixed order. The getters and setters read and write single entries of that same map.
 * DefaultValues supplies the set that BasicEvent's no-argument constructor uses.
 */
package com.torsalix.bbinstant.labs.plower;

import java.util.LinkedHashMap;
import java.util.Map;

public class VendorDetails {

    /**
     * With the empty constructor the map starts empty, and each getter returns null until its
     * setter runs.
     */
    private Map<String,String> self = new LinkedHashMap<>();

    public VendorDetails(){
    }

    public VendorDetails(String nameValue , String vendorValue , String formatValue , String versionValue){
        self.put(Key.NAME,nameValue);
        self.put(Key.VENDOR,vendorValue);
        self.put(Key.FORMAT,formatValue);
        self.put(Key.VERSION,versionValue);
    }

    protected static class Key{
        public static final String NAME = "name";
        public static final String VENDOR = "vendor";
        public static final String FORMAT = "format";
        public static final String VERSION = "version";
    }

    public static class DefaultValues{
        public static final String NAME = "screen_views";
        public static final String VENDOR = "com.torsalix";
        public static final String FORMAT = "jsonschema";
        public static final String VERSION = "1-0-0";
    }

    public String getFormat() {
        return self.get(Key.FORMAT);
    }

    public String getName() {
        return self.get(Key.NAME);
    }

    /**
     * Returns the live map, so changes made through it show up in the getters.
     */
    public Map<String, String> getSelf() {
        return self;
    }

    public String getVendor() {
        return self.get(Key.VENDOR);
    }

    public String getVersion() {
        return self.get(Key.VERSION);
    }

    public void setFormat(String format) {
        self.put(Key.FORMAT,format);
    }

    public void setName(String name) {
        self.put(Key.NAME,name);
    }

    /**
     * Replaces the whole map; later setter calls write into the map passed here.
     */
    public void setSelf(Map<String, String> self) {
        this.self = self;
    }

    public void setVendor(String vendor) {
        self.put(Key.VENDOR,vendor);
    }

    public void setVersion(String version) {
        self.put(Key.VERSION,version);
    }
}
