package com.welnotro.customer.pockets;

import androidx.appcompat.app.AppCompatActivity;

/**
 * A screen the navigation drawer opens (its title is the manifest's label).
 */
public class PocketsBaseActivity extends AppCompatActivity {
}
