package com.torsalix.bbinstant.labs.plower;

/**
 * Defaults read by Plower.init(Context, ContextHelper) and by Plower.track() for the collector
 * endpoint.
 */
public class Config {

    public static final String EMITTER_URI = "events-endpoint.example";

    public static final String APP_ID = "YOUR_APP_ID";

    public static final String NAME_SPACE = "ExampleMart";

    public static final String SCHEMA = "iglu:com.snowplowanalytics.self-desc/schema/jsonschema/1-0-0";
}
