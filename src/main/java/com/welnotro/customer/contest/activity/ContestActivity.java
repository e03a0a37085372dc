package com.welnotro.customer.contest.activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * A screen the navigation drawer opens (its title is the manifest's label).
 */
public class ContestActivity extends AppCompatActivity {
}
