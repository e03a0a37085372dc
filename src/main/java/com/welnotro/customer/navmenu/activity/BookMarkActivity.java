package com.welnotro.customer.navmenu.activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * A screen the navigation drawer opens (its title is the manifest's label).
 */
public class BookMarkActivity extends AppCompatActivity {
}
