/*
 * Hosts the app's main screen. A drawer and a bottom bar both route through
 * onNavigationItemSelected, which swaps fragments into the container view, while a floating button
 * and the "scanQr" deeplink start a QR scan. A scan result flows from onActivityResult into
 * onQrResult. That method extracts a machine id, checks it against the app type, resolves its
 * Location from the local store or the repository, and opens the machine screen. Fragments call
 * back through switchFragment, loadFragment and the blockNavigation pair, whose flag stops most
 * menu navigation. isScannedFromSplash ties a deeplink-started scan to its outcome: on failure it
 * falls back to the first drawer item, and on success it also joins the machine's wifi.
 */
package com.torsalix.bbinstant.ui;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.torsalix.bbinstant.App;
import com.torsalix.bbinstant.R;
import com.torsalix.bbinstant.analytics.MoEngageHelper;
import com.torsalix.bbinstant.analytics.snowplow.PlowUtils;
import com.torsalix.bbinstant.bb_sdk_helpers.SDKFeature;
import com.torsalix.bbinstant.core.StringUtils;
import com.torsalix.bbinstant.core.io.wifi.BasicWifi;
import com.torsalix.bbinstant.core.location.entity.Location;
import com.torsalix.bbinstant.core.location.repository.LocationRepository;
import com.torsalix.bbinstant.core.machine.entity.MachineEntity;
import com.torsalix.bbinstant.core.persistance.LocationStore;
import com.torsalix.bbinstant.core.persistance.SDKParamStore;
import com.torsalix.bbinstant.core.persistance.SettingsStore;
import com.torsalix.bbinstant.core.persistance.UserStore;
import com.torsalix.bbinstant.core.rx.RxUtils;
import com.torsalix.bbinstant.core.settings.SettingEntity;
import com.torsalix.bbinstant.core.settings.repository.SettingRepository;
import com.torsalix.bbinstant.labs.plower.events.Connection;
import com.torsalix.bbinstant.labs.plower.events.ScreenView;
import com.torsalix.bbinstant.ui.aboutus.AboutUsFragment;
import com.torsalix.bbinstant.ui.common.QRScanActivity;
import com.torsalix.bbinstant.ui.feedback.NewFeedbackActivity;
import com.torsalix.bbinstant.ui.help.HelpFragment;
import com.torsalix.bbinstant.ui.machine.MachineFragment;
import com.torsalix.bbinstant.ui.offers.FragmentOffers;
import com.torsalix.bbinstant.ui.order.history.HistoryFragment;
import com.torsalix.bbinstant.ui.payments.list.PaymentFragment;
import com.torsalix.bbinstant.ui.referral.FragmentReferral;
import com.torsalix.bbinstant.ui.showcase.FragmentMachineScreen;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class BBInstantActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener,
        View.OnClickListener {

    private DrawerLayout drawer;
    private Toolbar toolbar;
    private NavigationView navigationView;
    private BottomNavigationView bottomNavigationView;
    private FloatingActionButton mScanButton;
    /**
     * Set by the first back press and cleared by a 2 second timer; a second press while it is set
     * exits the activity.
     */
    private boolean isBackPressed;
    /**
     * Set by fragments through blockNavigation. While it is true, menu items other than those
     * opening MachineFragment show a snackbar instead of navigating.
     */
    private boolean isNavigationBlocked;
    private TextView phoneText, nameText, emailText, versionText;
    /**
     * Holds the scan location lookup so that onDestroy can drop it; the other subscriptions in
     * this class are not added to it.
     */
    private CompositeDisposable disposable = new CompositeDisposable();
    /**
     * True only for a scan started by the "scanQr" deeplink. Each scan outcome reads it to decide
     * whether to fall back home or connect to wifi, then resets it.
     */
    private boolean isScannedFromSplash;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bb_activity_bbinstant);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        navigationView = findViewById(R.id.nav_view);
        bottomNavigationView = findViewById(R.id.bottom_nav);
        drawer = findViewById(R.id.drawer_layout);
        mScanButton = findViewById(R.id.fab_scan_btn);
        phoneText = navigationView.getHeaderView(0).findViewById(R.id.text_phoneno);
        nameText = navigationView.getHeaderView(0).findViewById(R.id.text_name);
        emailText = navigationView.getHeaderView(0).findViewById(R.id.text_email);
        versionText = findViewById(R.id.text_version);
        mScanButton.setOnClickListener(this);

        // The toggle ties the toolbar's menu icon to the drawer, and syncState sets the icon to
        // match the drawer's current open state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        navigationView.setNavigationItemSelectedListener(this);
        // Bottom bar taps reuse the drawer handler, so both menus must share item ids for
        // syncNavbars to check the matching entry in each.
        bottomNavigationView.setOnNavigationItemSelectedListener(this::onNavigationItemSelected);

        // updateCache refreshes settings in the background, so the setupBottomNavView call here
        // works from the settings already stored.
        setUserInfo();
        updateCache();
        setupBottomNavView();
        // Runs on the io scheduler as fire-and-forget; its result is neither kept nor observed.
        Completable.fromAction(MoEngageHelper::setMoEngageUserAttributes).subscribeOn(Schedulers.io()).subscribe();

        // On recreation nothing is forced over the fragment the fragment manager restores, and the
        // launch deeplink is handled only on first creation.
        if (savedInstanceState != null) {
            // The restored fragment stays.
        } else if (getIntent().getBundleExtra("extras") != null) {
            parseDeeplink(getIntent().getBundleExtra("extras"));
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.CUPCAKE) {
            // A fresh launch without a deeplink opens the first drawer item, which is the same
            // fallback used after a failed or cancelled scan.
            onNavigationItemSelected(navigationView.getMenu().getItem(0));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposes pending subscriptions, such as a location lookup, so that their callbacks do
        // not reach a destroyed activity.
        disposable.clear();
    }

    @Override
    public void onBackPressed() {
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            // While the drawer is open, a back press only closes it.
            drawer.closeDrawer(Gravity.START);
        } else {
            if (isBackPressed) {
                super.onBackPressed();
            } else {
                isBackPressed = true;
                Toast.makeText(App.get(), "Please click Back again to exit", Toast.LENGTH_SHORT).show();
                // Clears the flag after 2 seconds, so presses further apart than that each show
                // the toast again.
                Completable.timer(2, TimeUnit.SECONDS)
                        .subscribeOn(Schedulers.io())
                        .subscribe(this::resetBackPressed);
            }
        }
    }

    private void resetBackPressed() throws Exception {
        this.isBackPressed = false;
    }

    public Fragment getCurrentFragment() {
        return getSupportFragmentManager().findFragmentById(R.id.container);
    }

    public String getCurrentFragmentName() {
        Fragment f = this.getCurrentFragment();
        // Returns the fully qualified class name, or null when the container is empty; screen
        // tracking receives it as the previous screen.
        return f == null ? null : f.getClass().getName();
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        NavigationFragment fragment = null;
        int itemId = item.getItemId();

        if (itemId == R.id.nav_home) {
            fragment = new MachineFragment();
            // The current fragment name is read before the replace below, so it reports the screen
            // being left.
            PlowUtils.ScreenViewHelper.trackMachineScreen(this.getCurrentFragmentName(),
                    ScreenView.InPageContext.NAV_DRAWER_ITEM_CLICKED, ScreenView.ScreenState.ONLINE);
        } else if (itemId == R.id.nav_payments) {
            // For the "HB" app type, the payments item opens the machine screen instead of the
            // payment list.
            if (SDKParamStore.get().getAppType().equalsIgnoreCase("HB"))
                fragment = new MachineFragment();
            else
                fragment = new PaymentFragment();
        } else if (itemId == R.id.nav_order_history) {
            fragment = new HistoryFragment();
        } else if (itemId == R.id.nav_help) {
            fragment = new HelpFragment();
        } else if (itemId == R.id.nav_offers) {
            fragment = new FragmentOffers();
        } else if (itemId == R.id.nav_referral) {
            fragment = new FragmentReferral();
        } else if (itemId == R.id.nav_feedback) {
            // Feedback opens an activity rather than a fragment and returns early, skipping the
            // fragment swap and the menu refresh below.
            onFeedBack();
            return true;
        } else if (itemId == R.id.nav_about_us) {
            fragment = new AboutUsFragment();
        }

        // This evaluates as (fragment != null && !isNavigationBlocked) || fragment instanceof
        // MachineFragment, so MachineFragment opens even while navigation is blocked. An id
        // matched by no branch leaves fragment null and lands in the snackbar branch.
        if (fragment != null && !isNavigationBlocked || fragment instanceof MachineFragment) {
            // commitAllowingStateLoss commits even after state has been saved, at the cost of
            // losing the change if the activity is then recreated.
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.container, fragment)
                    .commitAllowingStateLoss();
            syncNavbars(item);
        } else {
            showNavigationBlockedToast();
        }

        // The drawer closes and the menus are refreshed whether or not navigation happened.
        drawer.closeDrawer(GravityCompat.START);
        setupBottomNavView();
        return true;
    }

    private void onFeedBack() {

        if (!isNavigationBlocked) {
            startActivity(new Intent(this, NewFeedbackActivity.class));
        } else {
            showNavigationBlockedToast();
        }
        drawer.closeDrawer(GravityCompat.START);
    }

    public boolean isNavigationBlocked() {
        return isNavigationBlocked;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.fab_scan_btn)
            onScan();
    }

    /**
     * Starts the ZXing capture flow with QRScanActivity as the scanner screen, limited to QR codes
     * on camera 0. The result arrives in onActivityResult under IntentIntegrator.REQUEST_CODE.
     */
    public void onScan() {
        IntentIntegrator integrator = new IntentIntegrator(this);
        integrator.setDesiredBarcodeFormats(IntentIntegrator.QR_CODE);
        integrator.setBeepEnabled(true);
        integrator.setOrientationLocked(true);
        integrator.setCameraId(0);
        integrator.setCaptureActivity(QRScanActivity.class);
        integrator.initiateScan();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results from any other request are ignored here.
        if (requestCode != IntentIntegrator.REQUEST_CODE)
            return;

        if (resultCode == RESULT_OK) {
            onQrResult(data);
        } else {
            // Cancelling a scan returns to the first drawer item, whatever started the scan.
            onNavigationItemSelected(navigationView.getMenu().getItem(0));
            isScannedFromSplash = false;
        }
    }

    private void onQrResult(Intent intent) {
        String machineId = getMachineId(intent);
        // A null id skips this check and is reported below as an invalid QR code.
        if (machineId != null && !checkForHB(machineId)) {
            // Shown when checkForHB rejects the id, before any location lookup is made.
            Toast.makeText(this, "Machine not Found for " + SDKParamStore.get().getAppType(), Toast.LENGTH_LONG).show();
            if (isScannedFromSplash) {
                onNavigationItemSelected(navigationView.getMenu().getItem(0));
                isScannedFromSplash = false;
            }
            return;
        }
        if (machineId != null) {
            // Success opens the machine screen, and any error from the lookup reports the scan as
            // failed.
            disposable.add(fetchLocation(machineId)
                    .compose(RxUtils.applySingleSchedulers())
                    .subscribe(location -> openMachineScreen(machineId, location),
                            e -> onScanFailed(e)));
        } else {
            Toast.makeText(this, R.string.bb_invalid_qr, Toast.LENGTH_SHORT).show();
            if (isScannedFromSplash) {
                onNavigationItemSelected(navigationView.getMenu().getItem(0));
                isScannedFromSplash = false;
            }
        }
    }

    /**
     * Returns false for an empty id. For the "HB" app type it accepts only an id that matches,
     * ignoring case, a machine of the most recent location; every other type accepts any id.
     * Example: with recent machines "M1" and "M2", a scanned "m2" gives true and "M3" gives false.
     */
    private boolean checkForHB(String machineId) {
        if (TextUtils.isEmpty(machineId)) {
            return false;
        } else {
            if (SDKParamStore.get().getAppType().equalsIgnoreCase("HB")) {
                Location location = LocationStore.get().getRecentLocations().get(0);
                for (int i = 0; i < location.getMachines().size(); i++) {
                    if (machineId.equalsIgnoreCase(location.getMachines().get(i).getId())) {
                        return true;
                    }
                }
                return false;
            } else {
                return true;
            }

        }
    }

    /**
     * Looks the location up in LocationStore first. On a miss it calls the repository, blocking
     * inside the Single, and appends a found location to the stored list before saving it.
     * Repository errors are printed and leave location null, which is emitted as an error. Nothing
     * is emitted once the subscriber has disposed.
     */
    private Single<Location> fetchLocation(String machineId) {
        return Single.create(emitter -> {
            Location location = LocationStore.get().locationFrom(machineId);
            if (location == null) {
                try {
                    location = new LocationRepository().getLocationDetails(machineId).blockingGet();
                    if (location != null) {
                        List<Location> locations = LocationStore.get().getAllLocations();
                        locations.add(location);
                        LocationStore.get().saveAllLocations(locations);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (!emitter.isDisposed()) {
                if (location == null)
                    emitter.onError(new Exception());
                else
                    emitter.onSuccess(location);
            }
        });
    }

    @Nullable
    private String getMachineId(Intent data) {
        // RESULT_OK is passed because onActivityResult only calls this after checking the result
        // code itself.
        IntentResult result = IntentIntegrator.parseActivityResult(RESULT_OK, data);
        if (result.getContents() == null) {
            return null;
        }
        String midPrefix = "mid=";
        String qrContents = result.getContents();
        // Takes the text after the first "mid=" up to any second one. For example, "x?mid=AB12"
        // gives "AB12" and "mid=AB12&k=v" gives "AB12&k=v". Contents without "mid=", or with
        // nothing after it, give null.
        if (qrContents.contains(midPrefix)) {
            String[] split = qrContents.split(midPrefix);
            if (split.length > 1) {
                return split[1];
            }
        }
        return null;
    }

    private void openMachineScreen(String machineId, Location location) throws Exception {
        // The scanned location is pushed onto the recent list before the machine screen opens.
        LocationStore.get().pushRecentLocation(location);
        switchFragment(MachineFragment.instance(machineId));
        PlowUtils.ScreenViewHelper.trackMachineScreen(this.getCurrentFragmentName(),
                ScreenView.InPageContext.SCAN_BUTTON_CLICK, ScreenView.ScreenState.ONLINE);
        PlowUtils.ConnectionHelper.trackScanEvent(Connection.State.SUCCESS, machineId);

        // For a deeplink-started scan, tries to join the wifi of each machine in the location
        // whose id matches, giving up after 10 seconds, and records the attempt, success or
        // failure.
        if (isScannedFromSplash) {
            List<MachineEntity> machineEntities = location.getMachines();
            for (MachineEntity entity : machineEntities) {
                if (entity.getId().equalsIgnoreCase(machineId)) {
                    PlowUtils.ConnectionHelper.trackWifiEvent(Connection.State.ATTEMPT);
                    BasicWifi.get()
                            .connect(entity.getWifiName(), entity.getWifiPassword(), entity.getWifiSecurityType())
                            .timeout(10, TimeUnit.SECONDS)
                            .subscribe(result -> trackWifiSuccess(result),
                                    error -> trackWifiFailure(error));
                }
            }
            isScannedFromSplash = false;
        }
    }

    private static void trackWifiFailure(Throwable error) throws Exception {
        PlowUtils.ConnectionHelper.trackWifiEvent(Connection.State.FAIL);
    }

    private static void trackWifiSuccess(Boolean result) throws Exception {
        PlowUtils.ConnectionHelper.trackWifiEvent(Connection.State.SUCCESS);
    }

    private void onScanFailed(Throwable error) throws Exception {
        // The message appends the app type to the not-operational string, and the scan is tracked
        // as failed with an empty machine id.
        Toast.makeText(this, getString(R.string.bb_store_not_operational) + SDKParamStore.get().getAppType(), Toast.LENGTH_SHORT).show();
        PlowUtils.ConnectionHelper.trackScanEvent(Connection.State.FAIL, "");

        if (isScannedFromSplash) {
            onNavigationItemSelected(navigationView.getMenu().getItem(0));
            isScannedFromSplash = false;
        }
    }

    /**
     * Replaces the container's fragment without a back stack entry and sets toolbar visibility
     * from the fragment's getHasToolbar.
     */
    public void switchFragment(NavigationFragment fragment) {
        showToolbar(fragment.getHasToolbar());
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.container, fragment)
                .commitAllowingStateLoss();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Deeplinks delivered to an already running activity are handled the same way as those at
        // launch.
        if (intent.getBundleExtra("extras") != null)
            parseDeeplink(intent.getBundleExtra("extras"));
    }

    public void showToolbar(boolean show) {
        toolbar.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Dispatches on the "deeplink" key. "machineFragment" with action "scanQr" starts a deeplink
     * scan, and with "showcase" it opens the showcase screen. "Offers" needs a non-empty "url" and
     * passes the whole bundle, while "help" passes only the "data" value. Unknown values and
     * missing keys do nothing.
     */
    private void parseDeeplink(Bundle bundle) {
        if (bundle == null)
            return;

        String deeplink = bundle.getString("deeplink");
        if (deeplink == null)
            return;

        if ("machineFragment".equals(deeplink)) {
            String action = bundle.getString("action");
            if (action == null)
                return;

            if ("scanQr".equals(action)) {
                isScannedFromSplash = true;
                PlowUtils.ConnectionHelper.trackScanEvent(Connection.State.ATTEMPT, "");
                onScan();
            } else if ("showcase".equals(action)) {
                switchFragment(new FragmentMachineScreen());
            }
        }

        if ("Offers".equals(deeplink)) {
            if (TextUtils.isEmpty(bundle.getString("url")))
                return;

            switchFragment(FragmentOffers.newInstance(bundle));
        }

        if ("help".equals(deeplink)) {
            Bundle bundle1 = new Bundle();
            bundle1.putString("data", bundle.getString("data"));
            switchFragment(HelpFragment.newInstance(bundle1));
        }
    }

    /**
     * Unlike switchFragment, this adds on top of the current fragment and records a back stack
     * entry, so NavigationFragment.popBackStack can return to the fragment beneath.
     */
    public void loadFragment(NavigationFragment f, String name, boolean immediate) {
        showToolbar(f.getHasToolbar());
        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.container, f)
                .addToBackStack("")
                .commitAllowingStateLoss();
    }

    public void openDrawer() {
        drawer.openDrawer(GravityCompat.START);
    }

    public void blockNavigation() {
        isNavigationBlocked = true;
    }

    public void unblockNavigation() {
        isNavigationBlocked = false;
    }

    /**
     * Name and email equal to "NA" are shown as empty text; the phone number and version are shown
     * as they are.
     */
    private void setUserInfo() {
        phoneText.setText(UserStore.get().getUser().getUser().getPhoneNo());
        versionText.setText("Version: " + StringUtils.getAppVersion(this));
        String name = UserStore.get().getUser().getUser().getFirstName();
        String email = UserStore.get().getUser().getUser().getEmail();
        nameText.setText("NA".equals(name) ? "" : name);
        emailText.setText("NA".equals(email) ? "" : email);
    }

    /**
     * Does nothing when the app type is null or empty. For "HB" it hides bottom items 1 and 3 and
     * shows 0 and 4. For every type, drawer items 1, 3, 4 and 7 follow the payment, offers,
     * referral and about-us flags of that type's SDKFeature. The indices are menu positions, so
     * reordering the menus changes which items these lines affect.
     */
    private void setupBottomNavView() {
        String type = SDKParamStore.get().getAppType();
        if (type != null && !type.isEmpty()) {
            SDKFeature prefEntity = SettingsStore.get().getSettings().getSdkFeatureClass(type);
            if (type.equalsIgnoreCase("HB")) {
                bottomNavigationView.getMenu().getItem(1).setVisible(false);
                bottomNavigationView.getMenu().getItem(3).setVisible(false);
                bottomNavigationView.getMenu().getItem(0).setVisible(true);
                bottomNavigationView.getMenu().getItem(4).setVisible(true);
            }
            Menu menu = navigationView.getMenu();
            menu.getItem(1).setVisible(prefEntity.getShowpayment());
            menu.getItem(3).setVisible(prefEntity.getShowoffers());
            menu.getItem(4).setVisible(prefEntity.getRefer());
            menu.getItem(7).setVisible(prefEntity.getAboutus());


        }
    }

    /**
     * Checks the item with the selected id in whichever menus contain it, so a drawer choice also
     * highlights the bottom bar and the other way round.
     */
    private void syncNavbars(MenuItem item) {
        MenuItem drawerItem = navigationView.getMenu().findItem(item.getItemId());
        MenuItem bottomItem = bottomNavigationView.getMenu().findItem(item.getItemId());

        if (drawerItem != null)
            drawerItem.setChecked(true);

        if (bottomItem != null)
            bottomItem.setChecked(true);

        setupBottomNavView();
    }

    private static void saveSettings(SettingEntity settings) throws Exception {
        SettingsStore.get().saveSettings(settings);
    }

    /**
     * Fetches settings on the io scheduler and stores them for later setupBottomNavView calls;
     * errors are only printed.
     */
    private void updateCache() {
        new SettingRepository()
                .getSettings()
                .subscribeOn(Schedulers.io())
                .subscribe(
                        BBInstantActivity::saveSettings,
                        Throwable::printStackTrace);
    }

    /**
     * Anchored to the navigation drawer view.
     */
    public void showNavigationBlockedToast() {
        Snackbar.make(navigationView, R.string.navigation_block_message, Snackbar.LENGTH_SHORT).show();
    }
}
