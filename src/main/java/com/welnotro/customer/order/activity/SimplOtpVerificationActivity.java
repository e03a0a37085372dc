package com.welnotro.customer.order.activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * A screen the navigation drawer opens (its title is the manifest's label).
 */
public class SimplOtpVerificationActivity extends AppCompatActivity {
}
