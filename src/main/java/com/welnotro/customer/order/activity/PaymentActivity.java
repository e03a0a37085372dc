package com.welnotro.customer.order.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.welnotro.customer.R;

/**
 * The checkout screen: shows PaymentFragment for the order handed in the intent's extras.
 */
public class PaymentActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.payment_container, PaymentFragment.newInstance(getIntent().getExtras()))
                    .commit();
        }
    }
}
