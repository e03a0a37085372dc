package com.welnotro.customer.offline.activityOffline;

import androidx.appcompat.app.AppCompatActivity;

/**
 * A screen the navigation drawer opens (its title is the manifest's label).
 */
public class HistoryActivityOffline extends AppCompatActivity {
}
