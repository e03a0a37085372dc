/*
 * Three actions on a bill: end the sequence, pay the bill, or stack it.
 */
package device.itl.sspcoms;

public enum SSPPayBillAction {EndSequence, PayBill, StackBill}
