package com.torsalix.bbinstant.ui.help;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The app guide. No guide video ships with the app, so the guide is shown as text.
 */
public class VideoInstructionActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView guide = new TextView(this);
        guide.setText("Scan the QR code on a machine, pick a product and take it; you pay from your wallet when the door closes.");
        setContentView(guide);
    }
}
