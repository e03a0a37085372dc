/*
 * Plain holder pairing a country code with a real value and an integer value.
 */
package device.itl.sspcoms;

public class ItlCurrencyValue {
    public String country;
    public double realValue;
    public int value;

    public ItlCurrencyValue() {
    }
}
