/*
 * Maps SSP poll event codes to named events. Each constant carries one code, no two codes are the
 * same, and convert turns a received code back into its constant.
 */
package device.itl.sspcoms;

/** SSP poll event codes. */
public enum SSPEventType {
    /**
     * -1 lies outside 0x00–0xFF, so a masked event byte can never match Unknown. Unknown is
     * reached only as the fallback.
     */
    Unknown(-1),
    RefillBillCredit(0x9E),
    SmartEmptying(0xB3),
    SmartEmptied(0xB4),
    ChannelDisable(0xB5),
    BillInStoreAtReset(0xC7),
    BillInStackerAtReset(0xC8),
    BillTransferedToStacker(0xC9),
    Stacking(0xCC),
    BillDispensedAtReset(0xCD),
    BillHeldInBezel(0xCE),
    BarcodeTicketAck(0xD1),
    Dispensed(0xD2),
    PayoutJammed(0xD5),
    Halted(0xD6),
    Floating(0xD7),
    Floated(0xD8),
    Dispensing(0xDA),
    BillStoredInPayout(0xDB),
    NotePathOpen(0xE0),
    CashboxReomoved(0xE3),
    CashboxReplaced(0xE4),
    BarCodeTicketValidated(0xE5),
    Fraud(0xE6),
    StackerFull(0xE7),
    Disabled(0xE8),
    UnsafeJam(0xE9),
    SafeJam(0xEA),
    Stacked(0xEB),
    Rejected(0xEC),
    Rejecting(0xED),
    Credit(0xEE),
    Read(0xEF);

    private final int code;

    SSPEventType(int code) {
        this.code = code;
    }

    /** The event of a code; Unknown for a code this library does not handle (never null). */
    public static SSPEventType convert(int code) {
        // This is a linear scan over values(). Because the codes are distinct, the order of the
        // constants does not affect the result.
        for (SSPEventType t : values()) {
            // The comparison is on int, so callers must pass the unsigned byte value. For example,
            // 0xEE read as a signed byte is -18, which matches nothing and yields Unknown instead
            // of Credit.
            if (t.code == code) return t;
        }
        return Unknown;
    }
}
