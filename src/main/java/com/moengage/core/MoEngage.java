/*
 * Collects SDK settings in the nested Builder and, in one call to initialise, copies them into
 * ConfigurationProvider, ConfigurationCache, Logger and MoEHelper. Callers build a Builder from an
 * Application and app id, chain setters, call build() to wrap it in a MoEngage object, and pass
 * that object to initialise. initialise returns early if the builder, context or application is
 * null, or if the app id is empty without Segment integration. Otherwise it applies every setting,
 * may register lifecycle integration and Mi push, and logs a summary. The static opt-out methods
 * change stored opt-out state at runtime and report each real change to the device-add manager.
 */
package com.moengage.core;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.IntegerRes;
import androidx.annotation.NonNull;

import com.delight.pushlibrary.R;
import com.moe.pushlibrary.MoEHelper;
import com.moengage.core.mipush.MiPushManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Instances come only from Builder.build(), because the constructor is private. The object carries
 * nothing but the builder reference.
 */
public class MoEngage {
    private static final String TAG = "MoEngage";
    /**
     * Set once by the constructor and read only by initialise. initialise reads the builder's
     * private fields directly, which works because Builder is nested in this class.
     */
    private Builder mBuilder;

    /**
     * Settings are copied in a fixed order. Because of the early return for a missing app id, the
     * logging setup above that check is the only part that can take effect without the rest. For
     * icons, color and flush interval, -1 means "not set", so that step is skipped or logged.
     */
    public static void initialise(@NonNull MoEngage eng) {
        if (eng == null) {
            Logger.e("MoEngage Object instance is null cannot initialise");
            return;
        }

        final Builder builder = eng.mBuilder;
        // The context is needed for the provider lookup and for resource access below. The
        // application is needed for lifecycle auto-integration and Mi push setup.
        if (builder == null || builder.context == null || builder.application == null) {
            Logger.e("MoEngageBuilder/Context/Application is null. Cannot initialise SDK.");
            return;
        }

        final Context context = builder.context;

        ConfigurationProvider.b = false;
        ConfigurationProvider configProvider = ConfigurationProvider.getInstance(context);
        ConfigurationCache configCache = ConfigurationCache.getInstance();

        // Log settings are applied first so that the messages below follow the chosen level.
        // logStatus can only switch status on here: a false value leaves Logger's current status
        // as it is.
        Logger.setLogLevel(builder.logLevel);
        if (builder.logStatus) {
            Logger.setLogStatus(builder.logStatus);
        }
        Logger.enableDebugLog(context);
        // With Segment integration the app id is neither required nor stored. Without it, an empty
        // or null app id aborts here, after logging is configured but before any other setting is
        // written.
        if (!builder.isSegmentIntegration) {
            if (TextUtils.isEmpty(builder.appId)) {
                Logger.e("MoEngageinit() : App-id not passed. Cannot use MoEngage Platform");
                return;
            }
            configProvider.e(builder.appId);
        } else {
            Logger.v("MoEngage initialise() : Segment integration enabled will not use app id");
        }

        // -1 is the Builder default for largeIcon, smallIcon and color. A missing icon is logged,
        // but initialisation continues.
        if (builder.largeIcon != -1) {
            configProvider.c(builder.largeIcon);
        } else {
            Logger.e("MoEngageinit() : Large icon not set");
        }

        if (builder.smallIcon != -1) {
            configProvider.f(builder.smallIcon);
        } else {
            Logger.e("MoEngageinit() : Small icon not set cannot show notification");
        }

        // The sender id is written only when it is non-empty. Otherwise the provider is not called
        // for it at all.
        if (!TextUtils.isEmpty(builder.senderId)) {
            configProvider.i(builder.senderId);
        }

        // When no color resource was given, the no-argument provider call is made instead of
        // passing -1.
        if (builder.color != -1) {
            configProvider.d(builder.color);
        } else {
            configProvider.y();
        }

        // Only the last extension is removed. For example, "ding.mp3" becomes "ding", "a.b.wav"
        // becomes "a.b", and "ding" is passed unchanged.
        if (!TextUtils.isEmpty(builder.tone)) {
            String name = builder.tone;
            if (builder.tone.contains(".")) {
                name = builder.tone.substring(0, builder.tone.lastIndexOf("."));
            }
            configProvider.h(name);
        }

        // notificationType is an integer resource id, not the value itself. It is resolved here
        // through the app's resources, and Android throws Resources.NotFoundException if the id
        // does not exist.
        configProvider.e(context.getResources().getInteger(builder.notificationType));

        // Activities are stored as class-name strings. If copying fails midway, the names added so
        // far are kept, and the two tracker activities are still appended. The provider therefore
        // always receives at least those two names, even when no list was set.
        ArrayList<String> inAppOptOutList = new ArrayList<>();
        if (builder.inAppOptOutList != null) {
            try {
                for (Class activity : builder.inAppOptOutList) {
                    inAppOptOutList.add(activity.getName());
                }
            } catch (Exception e) {
                Logger.f("MoEngageinit() : Activity Opt out ", e);
            }
        }
        inAppOptOutList.add("com.moengage.pushbase.activities.PushTracker");
        inAppOptOutList.add("com.moengage.pushbase.activities.SnoozeTracker");
        configProvider.a(inAppOptOutList);

        // Unlike the in-app list, this list is passed on only when one was given. Because the
        // provider call sits inside the try, an exception while copying means nothing is passed at
        // all.
        if (builder.activityTrackingOptOutList != null) {
            try {
                ArrayList<String> activityList =
                        new ArrayList<>(builder.activityTrackingOptOutList.size());
                for (Class activity : builder.activityTrackingOptOutList) {
                    activityList.add(activity.getName());
                }
                configProvider.b(activityList);
            } catch (Exception e) {
                Logger.f("MoEngageinit() : Activity Opt out ", e);
            }
        }

        // Back-stack and extras opt-outs go to the cache, while the nav-bar opt-out goes to the
        // provider.
        configCache.setBackStackOptOut(builder.backStackBuilderOptOut);
        configProvider.setNavBarOptOut(builder.navBarOptOut);
        configCache.setExtrasOptOut(builder.moEngageExtrasOptOut);

        // Each of these calls passes the builder flag whether it is true or false. An unset
        // opt-out (default false) is therefore written as false, not skipped.
        configProvider.optOutOfAdIdCollection(builder.gaidOptOut);
        configProvider.optOutOfAndroidIdCollection(builder.androidIdOptOut);
        configProvider.optOutOfTrackLocation(builder.locationOptOut);
        configProvider.optOutOfSetGeoFence(builder.geofenceOptOut);
        configProvider.optOutOfOperatorNameCollection(builder.carrierNameOptOut);
        configProvider.optOutOfDeviceAttributesCollection(builder.deviceAttributeOptOut);

        configProvider.s(builder.isPushRegistrationEnabled);
        // The provider receives the region's integer code, which is 1003 unless
        // redirectDataToRegion was called.
        configProvider.setDataRegion(builder.redirectionRegion.getRegion());
        configProvider.n(builder.locationServices);

        // Baidu settings are written only when enableBaiduPush was called with a non-empty key.
        // The setter itself does not check the key.
        if (builder.enableBaiduPush && !TextUtils.isEmpty(builder.baiduKey)) {
            configCache.a(builder.enableBaiduPush);
            configProvider.f(builder.baiduKey);
        }
        // Lifecycle auto-integration through MoEHelper is skipped when Segment integration is on.
        if (builder.application != null && !builder.isSegmentIntegration) {
            MoEHelper.getInstance(context).autoIntegrate(builder.application);
        } else {
            Logger.v(
                    "MoEngage initialise() : Segment integration is enabled." +
                            " Will not register for lifecycle callbacks.");
        }

        // Only the -1 default is treated as unset. Any other value, including zero or a negative
        // number, is forwarded as-is.
        if (builder.flushInterval != -1) {
            MoEHelper.getInstance(context).setFlushInterval(builder.flushInterval);
        }

        MoEHelper.getInstance(context).setPeriodicFlushState(builder.isPeriodicFlushEnabled);

        configProvider.c(builder.optOutNotificationLargeIcon);
        configProvider.j(builder.isBackgroundSyncEnabled);
        configProvider.k(builder.isRealTimeTriggerBackgroundSyncEnabled);
        // The Mi push flag is always written. The key and id are stored only when it is enabled.
        // Mi push becomes the push service, and is initialised, only when the manufacturer check
        // identifies a Xiaomi device. On other devices the keys are stored but the push service is
        // left unchanged.
        configCache.b(builder.isMiPushEnabled);

        if (builder.isMiPushEnabled) {
            configCache.b(builder.miAppKey);
            configCache.a(builder.miAppId);
            if (MoEUtils.isXiaomiDevice(MoEUtils.deviceManufacturer())) {
                configCache.setPushService("MI_PUSH");
                MiPushManager.getInstance().initMiPush(builder.application);
            }
        }

        configProvider.m(builder.isInstantApp);

        configCache.setDefaultInAppOptOut(builder.optOutDefaultInAppDisplay);

        // Building the summary runs after all settings are applied. It is wrapped so that a
        // failure while building the text is logged instead of escaping initialise.
        try {
            StringBuilder initConfigBuilder = new StringBuilder("SDK Init Config: Details -> \n");
            initConfigBuilder.append("\n App id: ").append(builder.appId);
            initConfigBuilder.append("\n sender id: ").append(builder.senderId);
            initConfigBuilder.append("\n large icon: ").append(builder.largeIcon);
            initConfigBuilder.append("\n small icon: ").append(builder.smallIcon);
            initConfigBuilder.append("\n notification color: ").append(builder.color);
            initConfigBuilder.append("\n notification tone: ").append(builder.tone);
            initConfigBuilder.append("\n in-app out list");
            if (builder.inAppOptOutList != null) {
                initConfigBuilder.append(builder.inAppOptOutList.toString());
            }
            initConfigBuilder.append("\n activity tracking opt-out: ");
            if (builder.activityTrackingOptOutList != null) {
                initConfigBuilder.append(builder.activityTrackingOptOutList.toString());
            }
            initConfigBuilder.append("\n notification type: ").append(builder.notificationType);
            initConfigBuilder
                    .append("\n backStackBuilderOptOut: ")
                    .append(builder.backStackBuilderOptOut);
            initConfigBuilder.append("\n navBarOptOut: ").append(builder.navBarOptOut);
            initConfigBuilder
                    .append("\n moEngageExtrasOptOut: ")
                    .append(builder.moEngageExtrasOptOut);
            initConfigBuilder.append("\n gaidOptOut: ").append(builder.gaidOptOut);
            initConfigBuilder.append("\n androidIdOptOut: ").append(builder.androidIdOptOut);
            initConfigBuilder.append("\n locationOptOut: ").append(builder.locationOptOut);
            initConfigBuilder.append("\n geofenceOptOut: ").append(builder.geofenceOptOut);
            initConfigBuilder.append("\n carrierNameOptOut: ").append(builder.carrierNameOptOut);
            initConfigBuilder
                    .append("\n isPushRegistrationEnabled: ")
                    .append(builder.isPushRegistrationEnabled);
            initConfigBuilder
                    .append("\n redirectionRegion: ")
                    .append(builder.redirectionRegion.getRegion());

            initConfigBuilder.append("\n flushInterval: ").append(builder.flushInterval);
            initConfigBuilder
                    .append("\n isPeriodicFlushEnabled: ")
                    .append(builder.isPeriodicFlushEnabled);
            initConfigBuilder.append("\n enableBaiduPush: ").append(builder.enableBaiduPush);
            initConfigBuilder.append("\n baiduKey: ").append(builder.baiduKey);
            initConfigBuilder.append("\n logLevel: ").append(builder.logLevel);
            initConfigBuilder.append("\n logStatus: ").append(builder.logStatus);
            initConfigBuilder.append("\n locationServices: ").append(builder.locationServices);
            initConfigBuilder
                    .append("\n optOutNotificationLargeIcon: ")
                    .append(builder.optOutNotificationLargeIcon);
            initConfigBuilder
                    .append("\n isBackgroundSyncEnabled: ")
                    .append(builder.isBackgroundSyncEnabled);
            initConfigBuilder
                    .append("\n isRealTimeTriggerBackgroundSyncEnabled: ")
                    .append(builder.isRealTimeTriggerBackgroundSyncEnabled);
            initConfigBuilder
                    .append("\n isSegmentIntegration: ")
                    .append(builder.isSegmentIntegration);
            initConfigBuilder.append("\n isMiPushEnabled: ").append(builder.isMiPushEnabled);
            initConfigBuilder.append("\n Mi App key: ").append(builder.miAppKey);
            initConfigBuilder.append("\n Mi App Id: ").append(builder.miAppId);
            initConfigBuilder.append("\n isInstantAppEnabled: ").append(builder.isInstantApp);
            initConfigBuilder.append("\n isLifecycle").append(builder.optOutDefaultInAppDisplay);

            Logger.d("MoEngage initialise(): Config: " + initConfigBuilder.toString());
        } catch (Exception e) {
            Logger.e("MoEngage initialise() : ", e);
        }
    }

    /** OPT OUT APIS */
    public static void optOutDataTracking(Context context, boolean optOut) {
        // The new value is always stored, but registerGdprOptOut runs only when it differs from
        // the stored previous value. For example, calling with true twice registers once. Opting
        // back in with false does not undo the individual collection opt-outs set in the branch
        // below.
        Logger.d("MoEngage optOutDataTracking() : Opt Out Called with value: " + optOut);
        ConfigurationProvider provider = ConfigurationProvider.getInstance(context);
        boolean isPreviousOptOutState = provider.isDataTrackingOptedOut();
        provider.a(optOut);
        if (isPreviousOptOutState != optOut) {
            MoEDispatcher.getInstance(context).getDeviceAddManager().registerGdprOptOut(context);
        }
        // Opting out also switches on every per-attribute opt-out. It passes false to the same
        // provider setter that initialise fills from locationServices.
        if (optOut) {
            provider.optOutOfAdIdCollection(true);
            provider.optOutOfAndroidIdCollection(true);
            provider.optOutOfTrackLocation(true);
            provider.optOutOfSetGeoFence(true);
            provider.optOutOfDeviceAttributesCollection(true);
            provider.n(false);
            // A new DataTrackingOptOutTask is queued on the dispatcher on every call with true,
            // including repeated calls.
            MoEDispatcher.getInstance(context)
                    .addTaskToQueue(new DataTrackingOptOutTask(context));
        }
    }

    public static void optOutInAppNotification(Context context, boolean optOut) {
        // Only the stored flag and the change notification are touched. As with the other
        // opt-outs, notification happens only when the value actually flips.
        Logger.d("MoEngage optOutInAppNotification() : Opt out called with value: " + optOut);
        ConfigurationProvider provider = ConfigurationProvider.getInstance(context);
        boolean isPreviousOptOutState = provider.isInAppOptedOut();
        provider.b(optOut);
        if (isPreviousOptOutState != optOut) {
            MoEDispatcher.getInstance(context).getDeviceAddManager().registerGdprOptOut(context);
        }
    }

    public static void optOutPushNotification(Context context, boolean optOut) {
        Logger.d("MoEngageoptOutPushNotification: Opt Out Called with value: " + optOut);
        ConfigurationProvider provider = ConfigurationProvider.getInstance(context);
        boolean isPreviousOptOutState = provider.isPushNotificationOptedOut();
        provider.d(optOut);
        // The extra provider call runs on every opt-out call, even when push was already opted
        // out. Opting back in makes no matching call.
        if (optOut) {
            provider.a();
        }
        if (isPreviousOptOutState != optOut) {
            MoEDispatcher.getInstance(context).getDeviceAddManager().registerGdprOptOut(context);
        }
    }

    private MoEngage(Builder builder) {
        // The builder is kept by reference, not copied. Setter calls made on it after build()
        // still affect a later initialise.
        mBuilder = builder;
    }

    /** Builder to create configuration for the MoEngage SDK. */
    public static class Builder {
        private static final String TAG = "MoEngage.Builder";
        private String appId;
        private String senderId;
        /**
         * -1 marks the icon as unset, so initialise logs an error instead of passing it on.
         */
        private int largeIcon = -1;
        private int smallIcon = -1;
        private int color = -1;
        private String tone;
        /**
         * Holds a resource id that initialise resolves to an integer. It defaults to the
         * single-notification resource.
         */
        private int notificationType = R.integer.notification_type_single;

        private boolean backStackBuilderOptOut;
        private boolean navBarOptOut;
        private boolean moEngageExtrasOptOut;

        private Application application;
        private boolean gaidOptOut;
        private boolean androidIdOptOut;
        private boolean locationOptOut;
        private boolean geofenceOptOut;
        private boolean carrierNameOptOut;
        private boolean deviceAttributeOptOut;

        private List<Class> inAppOptOutList;
        private List<Class> activityTrackingOptOutList;
        /**
         * Token registration is on by default and is turned off only by optOutTokenRegistration.
         */
        private boolean isPushRegistrationEnabled = true;

        private Context context;
        /**
         * Region defaults to REGION_DEFAULT (code 1003) unless redirectDataToRegion replaces it.
         */
        private DATA_REGION redirectionRegion = DATA_REGION.REGION_DEFAULT;

        /**
         * -1 means initialise leaves MoEHelper's flush interval unchanged. Periodic flush itself
         * defaults to enabled.
         */
        private long flushInterval = -1;
        private boolean isPeriodicFlushEnabled = true;

        private boolean enableBaiduPush;
        private String baiduKey;
        /**
         * Passed unchanged to Logger.setLogLevel during initialise.
         */
        private int logLevel = 2;
        private boolean logStatus;

        // Geo-Location Opt In status
        private boolean locationServices;

        private boolean optOutNotificationLargeIcon;
        /**
         * Sets no field and returns the same builder, so it has no effect on initialisation.
         */
        @Deprecated
        public Builder optInIMEICollection() {
            return this;
        }

        /**
         * Both sync flags default to true and are cleared only by their matching opt-out methods.
         */
        private boolean isBackgroundSyncEnabled = true;
        private boolean isRealTimeTriggerBackgroundSyncEnabled = true;

        // segment enabled
        private boolean isSegmentIntegration = false;

        /**
         * These three fields are set together by initialiseMiPush, and only when both the id and
         * the key are non-empty.
         */
        private String miAppKey = null;
        private String miAppId = null;
        private boolean isMiPushEnabled = false;
        private boolean isInstantApp = false;

        /* if set to true, in-apps are not displayed by default */
        private boolean optOutDefaultInAppDisplay;

        /**
         * Initializes a new {@link Builder} with the specified {@code Application} and app id.
         *
         * @param application the {@link Application} starting the process
         * @param appId the MoEngage app id
         */
        public Builder(@NonNull Application application, @NonNull String appId) {
            // Only the application context is kept, taken from the Application, alongside the
            // Application itself.
            this.application = application;
            this.context = application.getApplicationContext();
            this.appId = appId;
        }

        /** Build the {@link MoEngage} instance. */
        public MoEngage build() {
            // No validation happens here. The null, app-id and icon checks all run later in
            // initialise.
            return new MoEngage(this);
        }

        /**
         * Enable Baidu push
         *
         * @param baiduKey The baidu key to be used
         */
        public Builder enableBaiduPush(@NonNull String baiduKey) {
            // The key is not checked here. initialise ignores Baidu push when the key is empty.
            this.enableBaiduPush = true;
            this.baiduKey = baiduKey;
            return this;
        }

        /** Enables the location services. */
        public Builder enableLocationServices() {
            this.locationServices = true;
            return this;
        }

        /** Enable Logs for Signed Builds. */
        public Builder enableLogsForSignedBuild() {
            logStatus = true;
            return this;
        }

        /**
         * Segment Integration code
         *
         * <p>enableSegmentIntegration the flag to manage integration with segment library.
         */
        public Builder enableSegmentIntegration() {
            // With this flag, initialise accepts an empty app id and skips lifecycle
            // auto-integration.
            isSegmentIntegration = true;
            return this;
        }

        public Builder initialiseMiPush(String appId, String appKey) {
            // Both values are required. If either is null or empty, nothing changes and any
            // earlier Mi settings stay as they were.
            if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(appKey)) {
                Logger.e(TAG + " initialiseMiPush() : Cannot enable Mi Push App-Id or App Key is null");
                return this;
            }

            isMiPushEnabled = true;
            miAppId = appId;
            miAppKey = appKey;
            return this;
        }

        /** Disables the recording of android id attribute */
        public Builder optOutAndroidIdCollection() {
            this.androidIdOptOut = true;
            return this;
        }

        /** Disables the back stack builder */
        public Builder optOutBackStackBuilder() {
            this.backStackBuilderOptOut = true;
            return this;
        }

        /** Disables Data sync in background */
        public Builder optOutBackgroundSync() {
            isBackgroundSyncEnabled = false;
            return this;
        }

        /** Disables the recording of carrier information */
        public Builder optOutCarrierNameCollection() {
            this.carrierNameOptOut = true;
            return this;
        }

        /** Disables the recording of device attributes */
        public Builder optOutDeviceAttributeCollection() {
            this.deviceAttributeOptOut = true;
            return this;
        }

        /** Disables the recording of Google Advertising Id */
        public Builder optOutGAIDCollection() {
            this.gaidOptOut = true;
            return this;
        }

        /** Disables the set up geofence feature */
        public Builder optOutGeoFence() {
            this.geofenceOptOut = true;
            return this;
        }

        /** Disables the recording of geo-location */
        public Builder optOutLocationTracking() {
            this.locationOptOut = true;
            return this;
        }

        /** Opts out of MoEngage extras */
        public Builder optOutMoEngageExtras() {
            this.moEngageExtrasOptOut = true;
            return this;
        }

        /** Opts out of the nav bar */
        public Builder optOutNavBar() {
            this.navBarOptOut = true;
            return this;
        }

        /** Disables the large icon for notifications */
        public Builder optOutNotificationLargeIcon() {
            optOutNotificationLargeIcon = true;
            return this;
        }

        /** Disables periodic flush of data */
        public Builder optOutPeriodicFlush() {
            isPeriodicFlushEnabled = false;
            return this;
        }

        /** Disable real time trigger background sync */
        public Builder optOutRealTimeTriggerBackgroundSync() {
            isRealTimeTriggerBackgroundSyncEnabled = false;
            return this;
        }

        /** Disables push token registration */
        public Builder optOutTokenRegistration() {
            isPushRegistrationEnabled = false;
            return this;
        }

        /**
         * Redirect data to the specified REGION
         *
         * <p>Default set to REGION_DEFAULT
         *
         * @param redirectionRegion the region to redirect data to
         */
        public Builder redirectDataToRegion(DATA_REGION redirectionRegion) {
            // Replaces the default region. initialise sends the chosen region's integer code to
            // the provider.
            this.redirectionRegion = redirectionRegion;
            return this;
        }

        /**
         * Sets the periodic flush interval of data sync
         *
         * @param flushInterval timer interval after which sync will take place
         */
        public Builder setFlushInterval(long flushInterval) {
            // Only -1 is treated as "not set" by initialise. Every other value reaches
            // MoEHelper.setFlushInterval.
            this.flushInterval = flushInterval;
            return this;
        }

        /**
         * Set a list of {@link Class} of activity where you do not want InApps to be shown
         *
         * @param inAppOptOutList the {@link List} of {@link Class}
         */
        public Builder setInAppOptOut(List<Class> inAppOptOutList) {
            // The list is kept by reference. Class names are read from it only when initialise
            // runs.
            this.inAppOptOutList = inAppOptOutList;
            return this;
        }

        /**
         * Set the maximum allowed loglevel.
         *
         * <p>Default value is 2.
         *
         * @param logLevel the loglevel to set
         */
        public Builder setLogLevel(int logLevel) {
            this.logLevel = logLevel;
            return this;
        }

        /**
         * Set the color that is used to tint the small icon and the notification background
         *
         * @param color the color to tint the small icon and notification background
         */
        public Builder setNotificationColor(@ColorRes int color) {
            // This is a color resource id. Leaving it unset (-1) makes initialise use the
            // provider's no-argument color call.
            this.color = color;
            return this;
        }

        /**
         * Set the largeIcon shown in the notification panel.
         *
         * @param largeIcon the drawable to be used as the large icon
         */
        public Builder setNotificationLargeIcon(@DrawableRes int largeIcon) {
            // A drawable resource id. When it stays at -1, initialise logs that the large icon is
            // not set.
            this.largeIcon = largeIcon;
            return this;
        }

        /**
         * Set the smallIcon shown in the status bar.
         *
         * @param smallIcon the drawable to be used as the small icon
         */
        public Builder setNotificationSmallIcon(@DrawableRes int smallIcon) {
            // When it stays at -1, initialise logs that notifications cannot be shown, but still
            // continues.
            this.smallIcon = smallIcon;
            return this;
        }

        /**
         * Set the name of the notification tone
         *
         * @param tone the name of notification tone
         */
        public Builder setNotificationTone(
                String tone) { // an extension, if present, is stripped during initialise
            this.tone = tone;
            return this;
        }

        /**
         * Set the content of the notification shown
         *
         * <p>Set content of the notification for single or multiple push notifications
         *
         * @param notificationType the type of push notification to be shown
         */
        public Builder setNotificationType(@IntegerRes int notificationType) {
            // Must be an integer resource id, because initialise reads it with getInteger.
            this.notificationType = notificationType;
            return this;
        }

        /**
         * Set the push sender id.
         *
         * @param senderId the push sender id
         */
        public Builder setSenderId(@NonNull String senderId) {
            // Stored as given. initialise forwards it only when it is non-empty.
            this.senderId = senderId;
            return this;
        }

        /**
         * Set a list of {@link Class} of activity for which you do not want to track data
         *
         * @param activityTrackingOptOutList the {@link List} of {@link Class}
         */
        public Builder setTrackingOptOut(List<Class> activityTrackingOptOutList) {
            // Kept by reference. If it is null, initialise passes no tracking opt-out list to the
            // provider.
            this.activityTrackingOptOutList = activityTrackingOptOutList;
            return this;
        }

        public Builder enableInstantApp() {
            // Forwarded to the provider as a boolean during initialise.
            isInstantApp = true;
            return this;
        }

        public Builder optOutDefaultInAppDisplay() {
            // Only sets the flag. initialise passes it to
            // ConfigurationCache.setDefaultInAppOptOut.
            optOutDefaultInAppDisplay = true;
            return this;
        }

    }

    /** Enum to hold the values of different regions. */
    public enum DATA_REGION {
        /**
         * Each region carries a fixed integer code, from 1001 to 1003. initialise uses getRegion
         * to pass that code, not the enum, to ConfigurationProvider.setDataRegion.
         */
        REGION_INDIA(1001),
        REGION_EU(1002),
        REGION_DEFAULT(1003);

        private final int region;

        DATA_REGION(int region) {
            this.region = region;
        }

        public int getRegion() {
            return region;
        }
    }
}
