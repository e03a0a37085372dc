/*
 * Stand-in for the Paytm payment SDK's PaytmClientCertificate (not served).
 */
package com.paytm.pgsdk;

public class PaytmClientCertificate {
}
