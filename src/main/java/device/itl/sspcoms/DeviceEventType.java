/*
 * Kinds of event a DeviceEvent carries: note handling, payout and float progress, cashbox changes,
 * bar code tickets and faults.
 */
package device.itl.sspcoms;

public enum DeviceEventType {
    SoftwareError, Ready, SmartEmptied, SmartEmptying, BillTransferedToStacker, BillEscrow, BillRead, BillCredit,
    Floated, Floating, PayoutJammed, PayoutHalted, Dispensing, Dispensed, BillStoredInPayout, BillStacked, BillReject,
    BillFraud, BillJammed, Disabled, Full, AllDisabled, CashboxRemoved, CashboxReplaced, BarCodeTicketStacked,
    BarCodeTicketEscrow, NotePathOpen
}
