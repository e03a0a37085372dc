package device.itl.sspcoms;

/** An event of the device: its type, the currency (or bar code text) and the value in major units. */
public class DeviceEvent {
    public DeviceEventType event;
    public String currency;
    public double value;
    /** For float events: the value the float was asked to move, in major units. */
    public double valueEx;

    public DeviceEvent(DeviceEventType event, String currency, double value) {
        this.event = event;
        this.currency = currency;
        this.value = value;
    }
}
