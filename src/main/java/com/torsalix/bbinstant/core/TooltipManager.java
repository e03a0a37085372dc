/*
 * Process-wide registry of Rusk tooltips keyed by tag strings, through which screens show and
 * dismiss them. show skips a key whose tooltip is still showing, can first dismiss every
 * registered tooltip, and suppresses the disconnected tooltip once the scan tooltip has been
 * marked dismissed; the removeAll methods dismiss and forget entries.
 */
package com.torsalix.bbinstant.core;

import com.torsalix.bbinstant.lab.rusk.Rusk;

import java.util.HashMap;

public class TooltipManager {
    private static TooltipManager manager;
    private HashMap<String, Rusk> rusks;
    private boolean isScanTooltipDismissed = false;

    private TooltipManager() {
        rusks = new HashMap<>();
    }

    private boolean isRedundant(String tag) {
        Rusk rusk = rusks.get(tag);
        if (rusk != null) {
            return rusk.isShowing();
        }
        return false;
    }

    public static synchronized TooltipManager get() {
        if (manager == null)
            manager = new TooltipManager();
        return manager;
    }

    public boolean canShowConnectionTooltip(boolean isCartScreen, boolean isDisconnected) {
        return !isCartScreen && isDisconnected;
    }

    public HashMap<String, Rusk> getRusks() {
        return rusks;
    }

    /**
     * Dismisses the entry whether or not it is showing, then drops it; an unknown tag does
     * nothing.
     */
    public void removeAll(String tag) {
        Rusk rusk = rusks.get(tag);
        if (rusk != null) {
            rusk.dismiss();
        }
        rusks.remove(tag);
    }

    /**
     * Returns true only if at least one tooltip was actually visible; hidden entries are cleared
     * without being dismissed.
     */
    public boolean removeAll() {
        boolean dismissed = false;
        for (String key : rusks.keySet()) {
            Rusk rusk = rusks.get(key);
            if (rusk != null && rusk.isShowing()) {
                rusk.dismiss();
                dismissed = true;
            }
        }
        rusks.clear();
        return dismissed;
    }

    public void setScanTooltipDismissed(boolean scanTooltipDismissed) {
        isScanTooltipDismissed = scanTooltipDismissed;
    }

    public void show(String key, Rusk rusk) {
        show(key, rusk, false);
    }

    public void show(String key, Rusk rusk, boolean isImpactable) {
        if (isRedundant(key)) {
            return;
        }

        // Runs before the disconnected check below, so an impactable disconnected request still
        // clears other tooltips even when it is itself suppressed.
        if (isImpactable) {
            removeAll();
        }

        if (isScanTooltipDismissed && TAG.DISCONNECTED.equals(key)) {
            return;
        }
        rusks.put(key, rusk);
        rusk.show();
    }

    public static class TAG {
        public static final String DISCONNECTED = "disconnected";
        public static final String CONNECTED = "connected";
        public static final String ORDER_INFO = "order_info";
    }
}
