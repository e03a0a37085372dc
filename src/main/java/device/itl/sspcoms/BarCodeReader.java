package device.itl.sspcoms;

/** The bar code reader set-up of a device, as read from it or as the host asks to set it. */
public class BarCodeReader {
    public SSPDevice.BarCodeStatus hardWareConfig = SSPDevice.BarCodeStatus.None;
    public int numberOfCharacters;
    public boolean billReadEnabled = true;
    public boolean barcodeReadEnabled;
    public String lastBarCodeValue = "";

    public BarCodeReader() {
    }
}
