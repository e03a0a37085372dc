package device.itl.sspcoms;

/** One denomination (a channel) of the device, its value in minor units (cents). */
public class ItlCurrency {
    public int value;
    public String country = "";
    public double realvalue;
    public boolean enabled;
    public PayoutRoute route = PayoutRoute.Payout;
    /** Notes of this denomination held in the payout store (Get All Levels). */
    public int level;

    public ItlCurrency() {
    }
}
