/*
 * Receives each DeviceEvent: its type, currency or bar code text, and value.
 */
package device.itl.sspcoms;

public interface DeviceEventListener {
    void OnDeviceEvent(DeviceEvent event);
}
