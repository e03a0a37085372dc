/*
 * Receives each SSPPayoutEvent through OnNewPayoutEvent.
 */
package device.itl.sspcoms;

public interface DevicePayoutEventListener {
    void OnNewPayoutEvent(SSPPayoutEvent event);
}
