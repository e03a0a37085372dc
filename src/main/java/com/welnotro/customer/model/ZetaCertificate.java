package com.welnotro.customer.model;

/**
 * The meal-card (Zeta) certificate kept with an order's payment step data; nothing reads it yet.
 */
public class ZetaCertificate {
}
