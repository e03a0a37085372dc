/*
 * Base for this library's events: it builds a TrackerPayload holding the vendor details under
 * "self" and a fixed description. Subclasses add their fields under "data", and addContext adds
 * the AppContext under "appContext". build() wraps the whole payload in a SelfDescribingJson with
 * the Config schema and returns a Snowplow self-describing event. addContext must therefore be
 * called before build for the context to be included.
 */
package com.torsalix.bbinstant.labs.plower.events;

import com.torsalix.bbinstant.labs.plower.AppContext;
import com.torsalix.bbinstant.labs.plower.Config;
import com.torsalix.bbinstant.labs.plower.VendorDetails;
import com.snowplowanalytics.snowplow.tracker.events.AbstractEvent;
import com.snowplowanalytics.snowplow.tracker.events.SelfDescribing;
import com.snowplowanalytics.snowplow.tracker.payload.SelfDescribingJson;
import com.snowplowanalytics.snowplow.tracker.payload.TrackerPayload;

public class BasicEvent implements Event{

    protected TrackerPayload trackerPayload = new TrackerPayload();
    /**
     * Holds a context with every key empty until addContext replaces it; build reads the payload,
     * not this field.
     */
    protected AppContext appContext = new AppContext();

    protected class Key{
        public static final String DESCRIPTION = "description";
        public static final String SELF = "self";
        public static final String APP_CONTEXT = "appContext";
        public static final String DATA = "data";
    }

    protected BasicEvent(){
        // Uses DefaultValues, so the vendor name is "screen_views" whichever subclass is built.
        VendorDetails details = new VendorDetails(
                VendorDetails.DefaultValues.NAME,
                VendorDetails.DefaultValues.VENDOR,
                VendorDetails.DefaultValues.FORMAT,
                VendorDetails.DefaultValues.VERSION
        );
        trackerPayload.add(Key.SELF,details.getSelf());
        trackerPayload.add(Key.DESCRIPTION, "examplemart screen view events");
    }

    /**
     * A null details argument throws NullPointerException here.
     */
    protected BasicEvent(VendorDetails details){
        trackerPayload.add(Key.SELF,details.getSelf());
        trackerPayload.add(Key.DESCRIPTION, "examplemart screen view events");
    }


    public AppContext getContext(){
        return appContext;
    }

    @Override
    public TrackerPayload payload() {
        return this.trackerPayload;
    }

    @Override
    public AbstractEvent build() {

        String schema = Config.SCHEMA;
        SelfDescribingJson selfDescribingJson = new SelfDescribingJson(schema,trackerPayload);
        return SelfDescribing.builder()
                .eventData(selfDescribingJson)
                .build();
    }

    @Override
    public BasicEvent addContext(AppContext context){
        // Calling this again replaces both the field and the "appContext" entry with the newer
        // context.
        this.appContext = context;
        trackerPayload.add(Key.APP_CONTEXT, this.appContext.getContext());
        return this;
    }

}
