/*
 * Shows the splash screen and passes the SDK login parameters from the launching intent to a
 * SplashPresenter. It then asks the presenter to route onward, using the device location read at
 * start. From there the presenter drives the flow. It picks the next screen and, while a slow
 * refresh is running, asks this view to reveal the scan button together with its slow-network
 * text.
 */
package com.torsalix.bbinstant.ui.landing;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.torsalix.bbinstant.R;
import com.torsalix.bbinstant.bb_sdk_interfaces.BBSDKParam;
import com.torsalix.bbinstant.core.LocationHandler;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class SplashActivity extends AppCompatActivity implements SplashContract.View {

    private SplashContract.Presenter mPresenter;

    private View mScanButton;
    private View mSlowNetworkText;
    /**
     * Shared click handler that acts only on the scan button's id, so attaching it to any other
     * view does nothing.
     */
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.btn_scan) {
                mPresenter.onScanClick(view);
            }
        }
    };


    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bb_activity_splash);

        mScanButton = findViewById(R.id.btn_scan);
        mSlowNetworkText = findViewById(R.id.textView);

        mScanButton.setOnClickListener(listener);

        // Null when the launching intent has no such extra; the presenter treats null as having no
        // SDK parameters to compare.
        BBSDKParam bbsdkParam = (BBSDKParam) getIntent()
                .getSerializableExtra("sdk_login_params");
        // The presenter's constructor hides the scan button at once, so both views must already be
        // looked up before this line.
        mPresenter = new SplashPresenter(this);
        mPresenter.setSDKLoginParam(bbsdkParam);

        // Read on the main thread before the background work starts; if it is null, the presenter
        // refreshes without coordinates.
        Location location = new LocationHandler(SplashActivity.this).getLocation();

        // Runs the presenter's routing and refresh start on an io thread and reports completion on
        // the main thread; errors are only printed.
        Completable
                .fromAction(() -> loadLocation(location))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        () -> onSplashDone(),
                        Throwable::printStackTrace
                );

    }

    private static void onSplashDone() throws Exception {

    }

    private void loadLocation(Location location) throws Exception {
        mPresenter.onLoad(location);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.onDestroy();
    }

    @Override
    public void showScanButton(boolean isShow) {
        // Text and button are switched together, so they always share one visibility.
        mSlowNetworkText.setVisibility(isShow ? View.VISIBLE : View.GONE);
        mScanButton.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }
}
