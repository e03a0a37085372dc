/*
 * Receives the status of a file update as an SSPUpdate.
 */
package device.itl.sspcoms;

public interface DeviceFileUpdateListener {
    void OnFileUpdateStatus(SSPUpdate update);
}
