package device.itl.sspcoms;

/** SSP command codes (the first data byte of a command packet). */
public enum SSPCommand {
    cmdSetInhibits(0x02),
    cmdSetupRequest(0x05),
    cmdProtocolVersion(0x06),
    cmdPOLL(0x07),
    cmdRejectBill(0x08),
    cmdDisable(0x09),
    cmdEnable(0x0A),
    cmdStartProgramming(0x0B),
    cmdGetSerialNumber(0x0C),
    cmdSYNC(0x11),
    cmdBillHold(0x18),
    cmdFirmwareVersion(0x20),
    cmdDatasetVersion(0x21),
    cmdGetAllLevels(0x22),
    cmdGetBarCodeReaderConfig(0x23),
    cmdSetBarCodeReaderConfig(0x24),
    cmdGetBarCodeInhibit(0x25),
    cmdSetBarCodeInhibit(0x26),
    cmdGetBarCodeData(0x27),
    /** Expansion commands: sent as [0x05, sub-command]. */
    cmdExpansion(0x30),
    cmdPayoutAmount(0x33),
    cmdSetDenominationRoute(0x3B),
    cmdGetDemoninationRoute(0x3C),
    cmdFloatAmount(0x3D),
    cmdGetBillPositions(0x41),
    cmdPayBill(0x42),
    cmdStackBill(0x43),
    cmdSetValueReportType(0x45),
    /** 0x49 ('I'): also the first byte of a download file header, which is sent as this command. */
    cmdCoinMechInhibit(0x49),
    cmdSetGenerator(0x4A),
    cmdSetModulus(0x4B),
    cdmKeyExchange(0x4C),
    cmdSmartEmpty(0x52),
    cmdEnablePayoutDevice(0x5C),
    /** Expansion sub-command: the validator head type. */
    cmdGetHeaderType(0x1E);

    private final int value;

    SSPCommand(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
