/*
 * Hosts a full-screen barcode scanner built on the zxing-android-embedded CaptureManager and
 * DecoratedBarcodeView. onCreate sets the layout, finds the scanner view, then builds the
 * CaptureManager on it, and that order is required because the manager needs the view. Each later
 * lifecycle callback forwards to the manager after calling super.
 */
package com.torsalix.bbinstant.ui.common;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.KeyEvent;

import com.torsalix.bbinstant.R;
import com.journeyapps.barcodescanner.CaptureManager;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

public class QRScanActivity extends Activity {

    private CaptureManager capture;
    private DecoratedBarcodeView barcodeScannerView;

    /**
     * Asks the package manager whether the device reports a camera flash.
     */
    private boolean hasFlash() {
        return getApplicationContext().getPackageManager()
                .hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
    }

    private void initUI() {
        barcodeScannerView = findViewById(R.id.zxing_barcode_scanner);
    }

    private void setupCaptureManager(Bundle savedInstanceState) {
        capture = new CaptureManager(this, barcodeScannerView);
        // Reads scan settings from the launching intent and restores any saved scanner state from
        // the bundle.
        capture.initializeFromIntent(getIntent(), savedInstanceState);
        // Starts decoding at once, so scanning begins as soon as the activity is created.
        capture.decode();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bb_qrscanner_layout);

        initUI();
        setupCaptureManager(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        capture.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The scanner view gets each key first, and default Activity handling runs only if the
        // view does not consume it.
        return barcodeScannerView.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        capture.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        capture.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets the capture manager store its own state next to the activity's, for
        // initializeFromIntent to restore.
        capture.onSaveInstanceState(outState);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
