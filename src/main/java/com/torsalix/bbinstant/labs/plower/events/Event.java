/*
 * The contract Plower.track relies on: attach the AppContext, then build the Snowplow event;
 * payload exposes the underlying TrackerPayload.
 */
package com.torsalix.bbinstant.labs.plower.events;

import com.torsalix.bbinstant.labs.plower.AppContext;
import com.snowplowanalytics.snowplow.tracker.events.AbstractEvent;
import com.snowplowanalytics.snowplow.tracker.payload.TrackerPayload;

public interface Event {
    AbstractEvent build();

    TrackerPayload payload();

    Event addContext(AppContext context);
}
