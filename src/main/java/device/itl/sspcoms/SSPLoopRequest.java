/*
 * Lists the kinds of request for the SSP device: enabling, floating, emptying, paying out,
 * routing, bill handling and barcode setup.
 */
package device.itl.sspcoms;

public enum SSPLoopRequest {
    EnableBillValidator, DisableBillValidator, NewFloatInitialiseRequest, NewFloatProcessRequest, NewEmptyRequest,
    NewPayoutInitialiseRequest, NewPayoutProcessRequest, NewPayoutRoute, PayoutNextBill, StackNextBill, BillPayAction,
    BillStoredEventAction, SetBarCodeConfiguration
}
