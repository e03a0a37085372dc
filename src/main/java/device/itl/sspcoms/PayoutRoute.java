package device.itl.sspcoms;

/** Where the device puts a note of a denomination: the payout store (route 0) or the cashbox (route 1). */
public enum PayoutRoute {Payout, Cashbox}
