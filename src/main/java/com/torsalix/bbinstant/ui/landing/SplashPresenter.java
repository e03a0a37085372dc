/*
 * Decides where the app goes after the splash screen. onLoad sends the user to login in three
 * cases: there is no client token, the SDK parameters passed in differ from the stored ones, or no
 * recent locations are cached. Otherwise it refreshes the cached locations, with coordinates if a
 * device location was given, stores the result and opens the main activity. A 3-second timer
 * reveals the scan button if the refresh is still running by then. Every exit goes through
 * finish(), which closes the activity and disposes the pending subscriptions.
 */
package com.torsalix.bbinstant.ui.landing;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.torsalix.bbinstant.AppMigrator;
import com.torsalix.bbinstant.analytics.snowplow.PlowUtils;
import com.torsalix.bbinstant.bb_sdk_interfaces.BBSDKParam;
import com.torsalix.bbinstant.core.location.repository.LocationRepository;
import com.torsalix.bbinstant.core.persistance.AuthStore;
import com.torsalix.bbinstant.core.persistance.LocationStore;
import com.torsalix.bbinstant.core.persistance.PreferenceStore;
import com.torsalix.bbinstant.core.persistance.SDKParamStore;
import com.torsalix.bbinstant.core.rx.RxUtils;
import com.torsalix.bbinstant.labs.plower.events.Connection;
import com.torsalix.bbinstant.labs.plower.events.ScreenView;
import com.torsalix.bbinstant.ui.BBInstantActivity;
import com.torsalix.bbinstant.ui.login.LoginActivity;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class SplashPresenter implements SplashContract.Presenter {
    /**
     * Holds the refresh and timer subscriptions; after finish() or onDestroy() disposes it,
     * anything added later is disposed immediately.
     */
    private CompositeDisposable disposable = new CompositeDisposable();
    private LocationRepository locationRepository = new LocationRepository();
    private SplashContract.View mView;
    private BBSDKParam bbsdkParam;

    /**
     * Hides the scan button right away, so it can only appear through the 3-second timer started
     * in onLoad.
     */
    protected SplashPresenter(SplashContract.View view) {
        mView = view;
        mView.showScanButton(false);
        PreferenceStore.get().setDefaultsBoolean(
                "shouldShowOfflineHeadsUp",
                true
        );
    }

    private void showScanButton() throws Exception {
        mView.showScanButton(true);
    }

    /**
     * A failed refresh still takes the user to the main activity; the recent-location cache is
     * simply left as it was.
     */
    private void onRefreshError(Throwable throwable) throws Exception {
        mView.startActivity(new Intent(mView.getContext(), BBInstantActivity.class));
        finish();
    }

    /**
     * The refreshed list replaces the recent cache before the main activity opens, so that screen
     * sees the fresh entries.
     */
    private void onRefreshedLocations(List locations) throws Exception {
        LocationStore.get().updateRecentCache(locations);
        mView.startActivity(new Intent(mView.getContext(), BBInstantActivity.class));
        finish();
    }

    /**
     * Failure of the coordinate-based refresh, handled the same way as onRefreshError.
     */
    private void onRefreshErrorNoLocation(Throwable throwable) throws Exception {
        mView.startActivity(new Intent(mView.getContext(), BBInstantActivity.class));
        finish();
    }

    private void onRefreshedLocationsAt(List locations) throws Exception {
        LocationStore.get().updateRecentCache(locations);
        mView.startActivity(new Intent(mView.getContext(), BBInstantActivity.class));
        finish();
    }

    /**
     * Both steps matter. Finishing removes the splash screen, and disposing cancels the timer, so
     * a refresh that completes in 1 s never shows the scan button. This relies on getContext()
     * returning an Activity, as SplashActivity does.
     */
    private void finish() {
        ((Activity) mView.getContext()).finish();
        disposable.dispose();
    }

    /**
     * TextUtils.isEmpty treats both a null token and an empty token as no session.
     */
    private boolean isSessionAvailable() {
        return !TextUtils.isEmpty(AuthStore.get().getClientToken());
    }

    /**
     * Returns false only when parameters were passed in, a stored set exists, and the two do not
     * match; a missing value on either side counts as a match.
     */
    private boolean sdkParamSession() {
        if (bbsdkParam == null) {
            return true;
        } else if (!SDKParamStore.get().hasValue()) {
            return true;
        }
        return SDKParamStore.get().matchParams(bbsdkParam);
    }

    @Override
    public void onDestroy() {
        disposable.dispose();
    }

    /**
     * Must be called after setSDKLoginParam, because the parameter check and all three login
     * branches read bbsdkParam.
     */
    @Override
    public void onLoad(Location loc) {
        PlowUtils.ScreenViewHelper.trackSplashEvent();
        AppMigrator.migrate();

        // Each login branch forwards the SDK parameters under the same key SplashActivity reads
        // from its own intent. It returns right after finish, so no refresh or timer is started.
        if (!isSessionAvailable()) {
            Intent intent = new Intent(mView.getContext(), LoginActivity.class);
            intent.putExtra("sdk_login_params", bbsdkParam);
            mView.startActivity(intent);
            finish();
            return;
        } else if (isSessionAvailable() && !sdkParamSession()) {
            Intent intent = new Intent(mView.getContext(), LoginActivity.class);
            intent.putExtra("sdk_login_params", bbsdkParam);
            mView.startActivity(intent);
            finish();
            return;
        } else if (LocationStore.get().getRecentLocations() == null || LocationStore.get().getRecentLocations().size() == 0) {
            Intent intent = new Intent(mView.getContext(), LoginActivity.class);
            intent.putExtra("sdk_login_params", bbsdkParam);
            mView.startActivity(intent);
            finish();
            return;
        }

        Single searchLocationsSingle;
        Consumer<List> onSuccess;
        Consumer<Throwable> onError;

        // A null location selects the refresh by recent locations alone; otherwise latitude and
        // longitude are passed too, and the At callbacks handle the outcome.
        if (loc == null) {
            searchLocationsSingle = locationRepository.refreshLocations(
                    LocationStore.get().getRecentLocations()
            ).compose(RxUtils.applySingleSchedulers());

            onSuccess = this::onRefreshedLocations;
            onError = this::onRefreshError;

        } else {

            searchLocationsSingle = locationRepository.refreshLocations(
                    LocationStore.get().getRecentLocations(), loc.getLatitude(), loc.getLongitude()
            ).compose(RxUtils.applySingleSchedulers());

            onSuccess = this::onRefreshedLocationsAt;
            onError = this::onRefreshErrorNoLocation;
        }
        // Both the refresh and the timer are kept in the composite, so finish() or onDestroy() can
        // cancel them.
        Disposable disposable1 = searchLocationsSingle.subscribe(onSuccess, onError);
        disposable.add(disposable1);
        // Example: a refresh that takes 5 s leaves the button visible from 3 s until the success
        // callback finishes the activity. A refresh that takes 1 s disposes the timer first, so
        // the button never shows.
        disposable.add(
                Completable.timer(3000, TimeUnit.MILLISECONDS)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                this::showScanButton,
                                Throwable::printStackTrace
                        )
        );
    }


    @Override
    public void onScanClick(View view) {
        // Opens the main activity with a bundle under "extras" that asks it to deep link to the
        // machine screen and start a QR scan.
        Intent intent = new Intent(view.getContext(), BBInstantActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("deeplink", "machineFragment");
        bundle.putString("action", "scanQr");
        intent.putExtra("extras", bundle);
        mView.startActivity(intent);
        // finish() only closes the activity and disposes subscriptions, so the tracking calls
        // below still run.
        finish();

        // Records a scan connection attempt with an empty detail string, plus a scan event
        // attributed to the splash screen.
        PlowUtils.ConnectionHelper.trackScanEvent(Connection.State.ATTEMPT, "");
        PlowUtils.ScreenViewHelper.trackScanEvent(ScreenView.Screens.SPLASH);
    }

    @Override
    public void setSDKLoginParam(BBSDKParam bbsdkParam) {
        this.bbsdkParam = bbsdkParam;
    }
}
