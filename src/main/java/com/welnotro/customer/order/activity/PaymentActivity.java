package com.welnotro.customer.order.activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Minimal form, only so that the home feed compiles: the host's payment screen (which starts the
 * vending SDK) is written in its own issue and replaces this file.
 */
public class PaymentActivity extends AppCompatActivity {
}
