package com.welnotro.customer.pockets;

import androidx.appcompat.app.AppCompatActivity;

/**
 * A screen the navigation drawer opens (its title is the manifest's label).
 * An empty placeholder: the first commit names it only as a drawer target, not the screen itself.
 */
public class PocketsBaseActivity extends AppCompatActivity {
}
