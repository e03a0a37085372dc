package com.welnotro.customer.booking;

import androidx.appcompat.app.AppCompatActivity;

/**
 * A screen the navigation drawer opens (its title is the manifest's label).
 */
public class MeetingBaseActivty extends AppCompatActivity {
}
