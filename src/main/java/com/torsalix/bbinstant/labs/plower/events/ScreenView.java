/*
 * Builds screen-view events from enum values. Each public nested screen class extends the private
 * Base, whose constructor fills the shared, insertion-ordered eventData map with the screen type,
 * the referrer screen, the referrer in-page context, an empty referrer URL and two empty
 * additional-info maps. The screen constructor then sets screenName, may add or rewrite entries,
 * and finishes with buildEventData. That call appends event_name and event_group and attaches the
 * whole map to the inherited trackerPayload under "data". Values from the enums declared here are
 * written as their lower-cased names, so PRODUCT_LIST becomes "product_list".
 */
package com.torsalix.bbinstant.labs.plower.events;

import com.torsalix.bbinstant.labs.plower.enums.EventGroup;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class ScreenView extends BasicEvent {
    /**
     * Insertion-ordered, so keys come out in the order of their first put; a later put of an
     * existing key replaces the value but keeps its slot. It is initialised before any constructor
     * body runs, which is why Base.init can write to it right after super().
     */
    protected Map<String, Object> eventData = new LinkedHashMap<>();
    /**
     * Becomes the event_name value, so it must be assigned before buildEventData runs or
     * event_name is stored as null.
     */
    protected  String screenName;

    /**
     * Called last by each screen constructor. For a Splash the map ends as screen_type,
     * referrer_inpage_context, referrer_screen_type, referrer_url, additional_info_1,
     * additional_info_2, event_name, event_group, and only then is it added to trackerPayload.
     */
    protected void buildEventData() {
        eventData.put(Key.EVENT_NAME, screenName);
        eventData.put(Key.EVENT_GROUP, EventGroup.SCREEN_VIEW.toString().toLowerCase());
        trackerPayload.add(Key.DATA, eventData);
    }

    /**
     * Private, so only the nested classes here can extend ScreenView; callers get events through
     * the public screen classes.
     */
    private ScreenView() {
    }

    /**
     * Stored lower-cased under referrer_inpage_context, e.g. LIST_ITEM_CLICKED as
     * "list_item_clicked".
     */
    public enum InPageContext {
        NAV_DRAWER_ITEM_CLICKED,
        BOTTOM_NAV_ITEM_CLICKED,
        LAUNCHER,
        LIST_ITEM_CLICKED,
        BUY_NOW_CLICKED,
        SCAN_BUTTON_CLICK,
        NEW_LOCATION_SELECTED,
        NEW_MACHINE_SELECTED,
        SKIP_BTN_CLICKED,
        CONTINUE_BTN_CLICKED,
        DEMO_OK_CLICKED,
        DEMO_GOTIT_CLICKED
    }

    /**
     * Feeds both the screen's own screen_type and the referrer_screen_type entry.
     */
    public enum Screens {
        PRODUCT_LIST,
        PAYMENT_SCREEN,
        THANK_YOU_SCREEN,
        REFERRAL_SCREEN,
        ABOUT_US,
        HELP_SCREEN,
        FEEDBACK_SCREEN,
        SCAN_CONNECT,
        WALLET_RECHARGE_SCREEN,
        SPLASH,
        ORDER_HISTORY,
        LOGIN_SCREEN,
        LOCATION_SEARCH,
        PRODUCT_INFO,
        QR_SCAN,
        ON_BOARDING,
        LOGIN,
        DEMO_SCREEN,
        ERROR_SCREEN
    }

    /**
     * Used only by ProductListScreen, stored under screen_state as "online" or "offline".
     */
    public enum ScreenState {
        ONLINE,
        OFFLINE
    }

    /**
     * Payload key names as compile-time constants, shared by every screen class in this file.
     */
    protected class Key {
        public static final String EVENT_NAME = "event_name";
        public static final String EVENT_GROUP = "event_group";
        public static final String DATA = "data";
        public static final String SCREEN_TYPE = "screen_type";
        public static final String REFERRER_URL = "referrer_url";
        public static final String REFERRER_SCREEN_TYPE = "referrer_screen_type";
        public static final String REFERRER_INPAGE_CONTEXT = "referrer_inpage_context";
        public static final String SCREEN_STATE = "screen_state";
        public static final String ADDITIONAL_INFO_1 = "additional_info_1";
        public static final String ADDITIONAL_INFO_2 = "additional_info_2";
    }

    /**
     * Reports screen_type "qr_scan" and event_name "qr_scan", the same pair QrScan produces. The
     * two referrer puts store the values Base.init already wrote, so their map positions do not
     * move.
     */
    public static class ScanAndConnectScreen extends ScreenView.Base {
        public ScanAndConnectScreen(Screens referrerScreen, InPageContext context) {
            super(Screens.QR_SCAN, referrerScreen, context);
            screenName = Screens.QR_SCAN.toString().toLowerCase();
            eventData.put(Key.REFERRER_SCREEN_TYPE, referrerScreen.toString().toLowerCase());
            eventData.put(Key.REFERRER_INPAGE_CONTEXT, context.toString().toLowerCase());
            buildEventData();
        }
    }

    public static class Login extends ScreenView.Base {
        public Login(Screens referrerScreen, InPageContext context) {
            super(Screens.LOGIN, referrerScreen, context);
            screenName = Screens.LOGIN.toString().toLowerCase();
            eventData.put(Key.REFERRER_SCREEN_TYPE, referrerScreen.toString().toLowerCase());
            eventData.put(Key.REFERRER_INPAGE_CONTEXT, context.toString().toLowerCase());
            buildEventData();
        }
    }

    /**
     * The literal "on_boarding" equals ON_BOARDING lower-cased, so the output matches the
     * enum-derived names of the other screens.
     */
    public static class OnBoardingScreen extends ScreenView.Base {
        public OnBoardingScreen(Screens referrerScreen, InPageContext context) {
            super(Screens.ON_BOARDING, referrerScreen, context);
            screenName = "on_boarding";
            eventData.put(Key.REFERRER_SCREEN_TYPE, referrerScreen.toString().toLowerCase());
            eventData.put(Key.REFERRER_INPAGE_CONTEXT, context.toString().toLowerCase());
            buildEventData();
        }
    }

    /**
     * Same referrer entries as Base.init, rewritten in place, then the event is finished.
     */
    public static class QrScan extends ScreenView.Base {
        public QrScan(Screens referrerScreen, InPageContext context) {
            super(Screens.QR_SCAN, referrerScreen, context);
            screenName = "qr_scan";
            eventData.put(Key.REFERRER_SCREEN_TYPE, referrerScreen.toString().toLowerCase());
            eventData.put(Key.REFERRER_INPAGE_CONTEXT, context.toString().toLowerCase());
            buildEventData();
        }
    }

    /**
     * Keeps Base's entries unchanged and goes straight to buildEventData.
     */
    public static class ProductInfoScreen extends ScreenView.Base {
        public ProductInfoScreen(Screens referrerScreen, InPageContext context) {
            super(Screens.PRODUCT_INFO, referrerScreen, context);
            this.screenName = Screens.PRODUCT_INFO.toString().toLowerCase();
            buildEventData();
        }
    }

    public static class Splash extends ScreenView.Base {
        public Splash(Screens referrerScreen, InPageContext context) {
            super(Screens.SPLASH, referrerScreen, context);
            this.screenName = Screens.SPLASH.toString().toLowerCase();
            buildEventData();
        }
    }

    public static class ThankYouScreen extends ScreenView.Base {
        public ThankYouScreen(Screens referrerScreen, InPageContext context) {
            super(Screens.THANK_YOU_SCREEN, referrerScreen, context);
            this.screenName = Screens.THANK_YOU_SCREEN.toString().toLowerCase();
            buildEventData();
        }
    }

    /**
     * screen_state is added after the six Base entries, so it sits just before event_name; a null
     * state throws NullPointerException.
     */
    public static class ProductListScreen extends ScreenView.Base {
        public ProductListScreen(Screens referrerScreen, InPageContext context, ScreenState state) {
            super(Screens.PRODUCT_LIST, referrerScreen, context);
            this.screenName = Screens.PRODUCT_LIST.toString().toLowerCase();
            eventData.put(Key.SCREEN_STATE, state.toString().toLowerCase());
            this.screenName = Screens.PRODUCT_LIST.toString().toLowerCase();
            buildEventData();
        }
    }

    /**
     * Shared first step of every screen event: super() runs with eventData still empty, then init
     * writes the six common entries.
     */
    private static class Base extends ScreenView {
        public Base(Screens screenType, Screens referrerScreen, InPageContext context) {
            super();
            init(screenType, referrerScreen, context);
        }

        /**
         * referrer_url is always the empty string, and each additional_info entry is a new empty
         * HashMap, so no two events share those maps. A null screenType, referrerScreen or context
         * fails here with a NullPointerException from toString, before the subclass body runs.
         */
        private void init(Screens screenType, Screens referrerScreen, InPageContext context) {
            eventData.put(Key.SCREEN_TYPE, screenType.toString().toLowerCase());
            eventData.put(Key.REFERRER_INPAGE_CONTEXT, context.toString().toLowerCase());
            eventData.put(Key.REFERRER_SCREEN_TYPE, referrerScreen.toString().toLowerCase());
            eventData.put(Key.REFERRER_URL, "");
            eventData.put(Key.ADDITIONAL_INFO_1, new HashMap<>());
            eventData.put(Key.ADDITIONAL_INFO_2, new HashMap<>());
        }
    }
}
