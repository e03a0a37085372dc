/*
 * Sends analytics events through Plower: each nested helper builds one event object from the app's
 * Machine, Tray or screen state and passes it to Plower.get().track. from maps a screen class name
 * to a ScreenView screen, so callers can report the current fragment by its class name. Connection
 * helpers cover Wi-Fi, socket, proximity and QR-scan states. Product helpers carry the tray's
 * product id, name, prices and tray name. Machine helpers tag door and low-balance events with the
 * machine's mode.
 */
package com.torsalix.bbinstant.analytics.snowplow;

import com.torsalix.bbinstant.core.machine.Machine;
import com.torsalix.bbinstant.core.machine.entity.Tray;
import com.torsalix.bbinstant.labs.plower.Plower;
import com.torsalix.bbinstant.labs.plower.events.Connection;
import com.torsalix.bbinstant.labs.plower.events.MachineInteraction;
import com.torsalix.bbinstant.labs.plower.events.ProductInteraction;
import com.torsalix.bbinstant.labs.plower.events.ScreenView;
import com.torsalix.bbinstant.ui.aboutus.AboutUsFragment;
import com.torsalix.bbinstant.ui.help.HelpFragment;
import com.torsalix.bbinstant.ui.invoice.OrderSummaryFragment;
import com.torsalix.bbinstant.ui.login.LoginActivity;
import com.torsalix.bbinstant.ui.machine.MachineFragment;
import com.torsalix.bbinstant.ui.order.history.HistoryFragment;
import com.torsalix.bbinstant.ui.payments.list.PaymentFragment;
import com.torsalix.bbinstant.ui.referral.FragmentReferral;

public class PlowUtils {

    /**
     * Compares full class names, case-insensitively for all but LoginActivity, which needs an
     * exact match. An unknown or null name falls back to PRODUCT_LIST, the same result
     * MachineFragment gets.
     */
    public static ScreenView.Screens from(String activityName) {
        ScreenView.Screens screen = ScreenView.Screens.PRODUCT_LIST;
        if (HistoryFragment.class.getName().equalsIgnoreCase(activityName)) {
            screen = ScreenView.Screens.ORDER_HISTORY;
        } else if (PaymentFragment.class.getName().equalsIgnoreCase(activityName)) {
            screen = ScreenView.Screens.PAYMENT_SCREEN;
        } else if (MachineFragment.class.getName().equalsIgnoreCase(activityName)) {
            screen = ScreenView.Screens.PRODUCT_LIST;
        } else if (HelpFragment.class.getName().equalsIgnoreCase(activityName)) {
            screen = ScreenView.Screens.HELP_SCREEN;
        } else if (OrderSummaryFragment.class.getName().equalsIgnoreCase(activityName)) {
            screen = ScreenView.Screens.THANK_YOU_SCREEN;
        } else if (FragmentReferral.class.getName().equalsIgnoreCase(activityName)) {
            screen = ScreenView.Screens.REFERRAL_SCREEN;
        } else if (AboutUsFragment.class.getName().equalsIgnoreCase(activityName)) {
            screen = ScreenView.Screens.ABOUT_US;
        }else if(LoginActivity.class.getName().equals(activityName)) {
            screen = ScreenView.Screens.LOGIN_SCREEN;
        }
        return screen;
    }


    public static class ConnectionHelper {
        public static void trackWifiEvent(Connection.State state) {
            // The state argument is passed through unchanged; the event goes to the one shared
            // Plower instance.
            Plower.get().track(new Connection.WifiConnection(state));
        }

        public static void trackSocketEvent(Machine machine, Connection.State state) {
            // The event records the URL of the machine's transactor, so machine must be non-null
            // and have a transactor.
            Plower.get().track(new Connection.SocketConnection(state, machine.transactor().getUrl()));
        }

        public static void trackProximity(Connection.State state) {
            Plower.get().track(new Connection.Proximity(state));
        }

        public static void trackScanEvent(Connection.State state, String message) {
            Plower.get().track(new Connection.QrScan(state, message));
        }
    }

    public static class ProductInteractionHelper {
        /**
         * The tray name's first character is sent as its own field beside the full name, for
         * example tray "A3" gives "A" and "A3"; the tray name must be non-empty, since
         * substring(0, 1) throws otherwise.
         */
        public static void trackBuyNow(Machine machine, Tray tray) {
            Plower.get().track(new ProductInteraction.BuyNowClick(machine.model().getId(), ProductInteraction.InPageContext.PRODUCT_LIST,
                    tray.getProduct().getProductid(), tray.getProduct().getName(), tray.getName().substring(0, 1),
                    tray.getName(), tray.getProduct().getMasterPrice(), tray.getProduct().getPrice()));
        }

        /**
         * Same fields as trackBuyNow, but sent as a ProductInfoClick with PRODUCT_INFO context.
         */
        public static void trackProductDetailBuyNow(Machine machine, Tray tray) {
            Plower.get().track(new ProductInteraction.ProductInfoClick(machine.model().getId(), ProductInteraction.InPageContext.PRODUCT_INFO,
                    tray.getProduct().getProductid(), tray.getProduct().getName(), tray.getName().substring(0, 1),
                    tray.getName(), tray.getProduct().getMasterPrice(), tray.getProduct().getPrice()));
        }

        /**
         * Product-level low-balance event, separate from the machine-level one in
         * MachineInteractionHelper, and with the same non-empty tray-name requirement.
         */
        public static void trackLowBalance(Machine machine, Tray tray) {
            Plower.get().track(new ProductInteraction.LowBalanceDetected(machine.model().getId(),
                    tray.getProduct().getProductid(), tray.getProduct().getName(), tray.getName().substring(0, 1),
                    tray.getName(), tray.getProduct().getMasterPrice(), tray.getProduct().getPrice()));
        }

    }

    public static class ScreenViewHelper {
        public static void trackScanEvent(ScreenView.Screens currentScreen) {
            Plower.get().track(new ScreenView.QrScan(currentScreen, ScreenView.InPageContext.SCAN_BUTTON_CLICK));
        }

        public static void trackMachineScreen(String currentScreen, ScreenView.InPageContext inPageContext, ScreenView.ScreenState screenState) {
            // The screen comes from the class name through from, so an unrecognised name is
            // reported as PRODUCT_LIST.
            Plower.get().track(new ScreenView.ProductListScreen(from(currentScreen), inPageContext, screenState));
        }

        public static void trackProductItemClick() {
            Plower.get().track(new ScreenView.ProductInfoScreen(ScreenView.Screens.PRODUCT_LIST, ScreenView.InPageContext.LIST_ITEM_CLICKED));
        }

        public static void trackSplashEvent() {
            Plower.get().track(new ScreenView.Splash(ScreenView.Screens.SPLASH, ScreenView.InPageContext.LAUNCHER));
        }

        public static void trackThankyouPage() {
            // Sends a ThankYouScreen event whose screen field is PRODUCT_LIST and whose context is
            // LAUNCHER.
            Plower.get().track(new ScreenView.ThankYouScreen(ScreenView.Screens.PRODUCT_LIST, ScreenView.InPageContext.LAUNCHER));
        }
    }

    public static class MachineInteractionHelper {
        public static void trackDoorEvent(Machine machine, MachineInteraction.Status status) {
            // The mode is OFFLINE only when the machine type is offline; a sudo-online machine
            // reports ONLINE here, whereas getAppMode in PlowContextHelper counts it as offline.
            Plower.get().track(new MachineInteraction.DoorEvent(machine.model().getId(),
                    status, machine.type().isOffline() ? MachineInteraction.Mode.OFFLINE : MachineInteraction.Mode.ONLINE));
        }

        /**
         * Reuses the DoorEvent type with status LOW_BALANCE instead of a separate event class, so
         * receivers tell it apart by its status.
         */
        public static void trackLowBalance(Machine machine) {
            Plower.get().track(new MachineInteraction.DoorEvent(machine.model().getId(),
                    MachineInteraction.Status.LOW_BALANCE, machine.type().isOffline() ? MachineInteraction.Mode.OFFLINE : MachineInteraction.Mode.ONLINE));
        }
    }
}
