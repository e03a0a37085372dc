/*
 * Resolves the collector endpoint from a system property each time it is asked, and holds fixed
 * tracker names and the event schema. emitterUri and requestSecurity both derive from the same
 * URL, which lets Plower reapply them on every track.
 */
package com.torsalix.bbinstant.labs.plower;

import com.snowplowanalytics.snowplow.tracker.emitter.RequestSecurity;

public class Config {

    public static final String EMITTER_URI = "events-endpoint.example";

    /**
     * The collector is a setting: the system property "plower.collector.url" (a URL such as
     * "http://host:port/"), by default https://EMITTER_URI.
     */
    public static final String COLLECTOR_URL_PROPERTY = "plower.collector.url";

    private static String collectorUrl() {
        return System.getProperty(COLLECTOR_URL_PROPERTY, "https://" + EMITTER_URI);
    }

    public static String emitterUri() {
        return collectorUrl().replaceFirst("^[a-zA-Z]+://", "").replaceAll("/+$", "");
    }

    public static RequestSecurity requestSecurity() {
        return collectorUrl().startsWith("http://") ? RequestSecurity.HTTP : RequestSecurity.HTTPS;
    }

    public static final String APP_ID = "YOUR_APP_ID";

    public static final String NAME_SPACE = "ExampleMart";

    public static final String SCHEMA = "iglu:com.snowplowanalytics.self-desc/schema/jsonschema/1-0-0";
}
