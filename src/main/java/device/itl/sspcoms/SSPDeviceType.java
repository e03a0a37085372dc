/*
 * Names the three kinds of SSP device: bill validator, note float and smart payout.
 */
package device.itl.sspcoms;

public enum SSPDeviceType {BillValidator, NoteFloat, SmartPayout}
