package com.welnotro.customer.marketing;

import androidx.appcompat.app.AppCompatActivity;

/**
 * A screen the navigation drawer opens (its title is the manifest's label).
 */
public class RedeemPointsActivity extends AppCompatActivity {
}
