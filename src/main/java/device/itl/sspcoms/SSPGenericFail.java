package device.itl.sspcoms;

/** The last generic reply: the command it answered and what it means. */
public class SSPGenericFail {
    public byte failCode;
    public String failDescription = "";

    public SSPGenericFail() {
    }
}
