/*
 * A mutable payout report made of the event kind, integer and real values with their requested
 * counterparts, and a country string. All fields are public, and the empty constructor leaves them
 * null or zero.
 */
package device.itl.sspcoms;

public class SSPPayoutEvent {
    public PayoutEvent event;
    public int value;
    public int valueRequested;
    public double realvalue;
    public double realvalueRequested;
    public String country;

    public SSPPayoutEvent() {
    }

    public enum PayoutEvent {
        RouteChanged, CashLevelsChanged, PayoutAmountInvalid, PayoutStarted, PayoutRequestFail, FloatRequestFail,
        FloatStarted, InsufficientValueInDevice, PayoutDeviceDisabled, PayoutDeviceNotConnected, PayoutDeviceEmpty,
        EmptyStarted, EmptyEnded, PayStackerBillStarted, PayStackerBillEnded, PayinStarted, PayinEnded, FloatEnded,
        PayoutJammed, Halted, CashPaidOut, PayoutEnded
    }
}
