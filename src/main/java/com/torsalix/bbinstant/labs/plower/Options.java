/*
 * Bundles the namespace, app id, emitter URI and context helper for Plower.init. An instance is
 * built through the fluent Builder and can be changed afterwards through the setters. build()
 * copies the builder's four fields into the private constructor, so each Options is a snapshot of
 * the builder at that moment. No field is checked, so any field left unset stays null.
 */
package com.torsalix.bbinstant.labs.plower;

public class Options {

    private String nameSpace;
    private String appId;
    private String emitterUri;
    private ContextHelper helper;

    public String getNameSpace(){
        return nameSpace;
    }

    public String getAppId(){
        return appId;
    }

    public String getEmitterUri(){
        return emitterUri;
    }

    public ContextHelper getHelper(){
        return helper;
    }

    public void setNameSpace(String nameSpace) {
        this.nameSpace = nameSpace;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setEmitterUri(String emitterUri) {
        this.emitterUri = emitterUri;
    }

    public void setHelper(ContextHelper helper) {
        this.helper = helper;
    }

    /**
     * Private, so Builder.build is the only way to create an instance.
     */
    private Options (Builder builder){
        this.nameSpace = builder.nameSpace;
        this.appId = builder.appId;
        this.emitterUri = builder.emitterUri;
        this.helper = builder.contextHelper;
    }

    public static class Builder {

        private String nameSpace;
        private String appId;
        private String emitterUri;
        private ContextHelper contextHelper;

        public Builder nameSpace(String nameSpace){
            this.nameSpace = nameSpace;
            // Returning the builder lets calls chain, as in new
            // Builder().nameSpace("n").appId("a").build().
            return Builder.this;
        }

        public Builder appId(String appId){
            this.appId = appId;
            return Builder.this;
        }

        public Builder emitterUri(String emitterUri){
            this.emitterUri = emitterUri;
            return Builder.this;
        }

        public Builder contextHelper(ContextHelper helper){
            this.contextHelper = helper;
            return Builder.this;
        }

        /**
         * Can be called repeatedly; each call returns a separate Options holding the builder's
         * current values.
         */
        public Options build(){
            return new Options(this);
        }
    }
}
