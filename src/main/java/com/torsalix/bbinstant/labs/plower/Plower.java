/*
 * Wraps the Snowplow tracker singleton: init builds an emitter and a tracker and registers them,
 * and track sends one of this library's events through them. init must run before get() or
 * track(), because get() throws until then and track uses the helper stored during init. On each
 * track the emitter is pointed again at the configured collector. The helper's AppContext is then
 * attached to the event, and the event is turned into a Snowplow self-describing event.
 */
package com.torsalix.bbinstant.labs.plower;

import android.content.Context;

import com.torsalix.bbinstant.labs.plower.events.Event;
import com.snowplowanalytics.snowplow.tracker.DevicePlatforms;
import com.snowplowanalytics.snowplow.tracker.Emitter;
import com.snowplowanalytics.snowplow.tracker.Subject;
import com.snowplowanalytics.snowplow.tracker.Tracker;
import com.snowplowanalytics.snowplow.tracker.emitter.HttpMethod;
import com.snowplowanalytics.snowplow.tracker.emitter.RequestCallback;
import com.snowplowanalytics.snowplow.tracker.emitter.RequestSecurity;
import com.snowplowanalytics.snowplow.tracker.utils.LogLevel;

import java.util.List;

public class Plower {

    /**
     * Static and set only by init, so after the first init it stays true for the life of the
     * process.
     */
    private static boolean isInitialised = false;

    private List<RequestCallback> callbacks;
    private ContextHelper contextHelper;
    /**
     * Created lazily by get() and then reused, so a later init replaces only the helper, not this
     * object.
     */
    private static Plower plower = null;

    public static void init(Context context, ContextHelper helper){
        // Uses the Config namespace and app id.
        init(context,Config.NAME_SPACE,Config.APP_ID,helper);
    }

    public static void init(Context context, Options options){
        init(context,options.getNameSpace(),options.getAppId(),options.getHelper());
    }

    public static void init(Context context, String nameSpace, String appId, ContextHelper helper) {
        // Closes any tracker left from an earlier init before the new one is built and registered
        // in its place.
        Tracker.close();
        // The emitter starts sending (lifecycle and session events) before the first track(), and
        // while it runs it ignores setEmitterUri, so the endpoint is given here as well.
        Emitter.EmitterBuilder emitterBuilder = new Emitter.EmitterBuilder(Config.emitterUri(), context.getApplicationContext());
        Emitter emitter = emitterBuilder
                .security(Config.requestSecurity())
                .method(HttpMethod.POST)
                .callback(new Callback())
                .build();
        Subject s = new Subject.SubjectBuilder().context(context.getApplicationContext()).build();
        Tracker.TrackerBuilder tb = new Tracker.TrackerBuilder(
                emitter,nameSpace,appId,context.getApplicationContext()
        );
        tb.level(LogLevel.VERBOSE);
        tb.base64(false);
        tb.platform(DevicePlatforms.Mobile);
        tb.subject(s);
        tb.threadCount(20);
        Tracker tracker = tb
                .sessionContext(true)
                .mobileContext(true)
                .geoLocationContext(true)
                .applicationCrash(true)
                .lifecycleEvents(true)
                .foregroundTimeout(60L)
                .backgroundTimeout(30L)
                .build();
        Tracker.init(tracker);
        // Must be set before the get() call below, which would otherwise throw
        // IllegalStateException.
        isInitialised = true;
        get().contextHelper = helper;
    }

    public Plower setEmitterUri(){
        return this;
    }

    /**
     * Throws until init has run; after that it returns the same instance on every call.
     */
    public static Plower get() {
        if (!isInitialised) {
            throw new IllegalStateException("call init() before calling get()");
        }
        if (null == plower) {
            plower = new Plower();
        }
        return plower;
    }


    public void track(Event event) {
        Emitter emitter = Tracker.instance().getEmitter();
        // Config reads the system property on each call, so these lines apply a changed collector
        // URL to events sent from now on.
        emitter.setEmitterUri(Config.emitterUri());
        emitter.setRequestSecurity(Config.requestSecurity());
        emitter.setHttpMethod(HttpMethod.POST);
        // If init was given a null helper, this throws NullPointerException before anything is
        // tracked.
        AppContext appContext = contextHelper.prepare();
        // For BasicEvent subclasses, addContext changes this event's payload in place and returns
        // the same object, so tracking one event twice sends the newer context.
        Event eventObject = event.addContext(appContext);
        Tracker.instance().track(eventObject.build());
        event.payload().toString();
    }

    private static class Callback implements RequestCallback {
        @Override
        public void onSuccess(int successCount) {
            String msg = "Emitter Send Success:\n" + " - Events sent: " + successCount + "\n";

        }

        @Override
        public void onFailure(int successCount, int failureCount) {
            String msg = "Emitter Send Failure:\n" + " - Events sent: " + successCount + "\n" + " - Events failed: " + failureCount + "\n";

        }
    }
}
