package com.welnotro.customer.health;

import androidx.appcompat.app.AppCompatActivity;

/**
 * A screen the navigation drawer opens (its title is the manifest's label).
 */
public class HealthHomeActivity extends AppCompatActivity {
}
