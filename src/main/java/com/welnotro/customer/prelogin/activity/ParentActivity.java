package com.welnotro.customer.prelogin.activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The base of the app's account screens.
 */
public class ParentActivity extends AppCompatActivity {
}
