package device.itl.sspcoms;

/** The kind of validator head a device reports (Get Header Type); codes it does not name are Unknown. */
public enum SSPDeviceHeaders {
    Unknown(-1), NV9(0x00), NV10(0x01), NV200(0x02), NV11(0x03), SmartPayout(0x04);

    private final int code;

    SSPDeviceHeaders(int code) {
        this.code = code;
    }

    public static SSPDeviceHeaders convert(byte code) {
        for (SSPDeviceHeaders h : values()) {
            if (h.code == code) return h;
        }
        return Unknown;
    }
}
