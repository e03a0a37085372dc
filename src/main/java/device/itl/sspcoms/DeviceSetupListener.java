/*
 * Told when an SSPDevice is set up and when it disconnects.
 */
package device.itl.sspcoms;

public interface DeviceSetupListener {
    void OnNewDeviceSetup(SSPDevice device);

    void OnDeviceDisconnect(SSPDevice device);
}
