/*
 * Stand-in for the checkout SDK's environment settings (in.dortarix.ec.sdk, not served): the
 * environment name and merchant id a host sets before it builds a payment.
 */
package in.dortarix.ec.sdk.api;

public class Environment {

    public static String ENVIRONMENT;
    public static String MERCHANT_ID;

    private Environment() {
    }
}
