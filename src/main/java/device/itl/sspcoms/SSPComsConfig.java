package device.itl.sspcoms;

/** The serial settings the host's port must use; configUpdate asks the host to apply a change. */
public class SSPComsConfig {
    public int baud;
    public int dataBits;
    public int stopBits;
    public int parity;
    public int flowControl;
    public volatile ComsConfigChangeState configUpdate = ComsConfigChangeState.ccIdle;

    public SSPComsConfig() {
    }

    public enum ComsConfigChangeState {ccIdle, ccNewConfig, ccUpdated}
}
