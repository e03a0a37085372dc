/*
 * Lets the user pick a location from a fetched list and returns it to the caller. On start it
 * checks three things in order: a GPS provider, the fine-location permission and the system
 * location settings. Only when all three pass does it hide the current-location row and ask
 * LocationSearchPresenterImpl for locations near the device's position. Results arrive through
 * onLocationFetchSuccess and feed LocationSearchAdapter; typed text filters that adapter, and an
 * empty query restores the nearby and recent list. A tapped item goes to the presenter, and
 * connectToSelectedLocation ends the screen with the location and its machines as the result.
 */
package com.torsalix.bbinstant.ui.location_search;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torsalix.bbinstant.R;
import com.torsalix.bbinstant.core.KeyboardUtils;
import com.torsalix.bbinstant.core.LocationHandler;
import com.torsalix.bbinstant.core.NetworkUtils;
import com.torsalix.bbinstant.core.location.entity.Location;
import com.torsalix.bbinstant.core.machine.entity.MachineEntity;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * A screen where the user can search & select his bb_shop location
 */

public class LocationSearchActivity extends AppCompatActivity implements LocationSearchContract.View, EmptySearchResultsCallback, OnItemClickCallback {

    private final String TAG = LocationSearchActivity.class.getSimpleName();
    /**
     * Request code matched in onRequestPermissionsResult; the 200 code below is matched in
     * onActivityResult for the location-settings dialog.
     */
    private final int LOCATION_PERMISSION_REQUEST = 100;
    private final int LOCATION_SERVICES_REQUEST = 200;
    private RecyclerView rvSearchResults;
    private EditText etSearch;
    private ProgressBar progressBar;
    private LinearLayout llCurrentLocation;
    private RelativeLayout rlEmptyResults;
    private RelativeLayout rlLastSearchedLocations;
    private Button btnRetry;
    private RelativeLayout rlNetworkError;
    private LocationSearchPresenterImpl locationSearchPresenter;
    private LocationSearchAdapter locationSearchAdapter;
    /**
     * Lists kept from the last successful fetch; an empty abstractAllLocationsList marks that no
     * load has been kept yet.
     */
    private ArrayList<Location> concreteLocationList;
    private ArrayList<LocationAbstractModel> abstractAllLocationsList, nearByAndRecentSearchList;
    private LocationHandler locationHandler;
    private GoogleApiClient googleApiClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bb_activity_location_search);
        locationHandler = new LocationHandler(this);
        // The order matters. init creates the adapter that initViews attaches to the RecyclerView,
        // and initListeners needs the views found by initViews.
        init();
        initViews();
        initListeners();
        // Without a GPS provider, only a message is shown and nothing is fetched automatically;
        // the current-location row stays visible.
        if (hasGPSDevice(this)) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED) {

                // The answer comes back in onRequestPermissionsResult with request code 100.
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                        LOCATION_PERMISSION_REQUEST);
            } else {
                // Permission has already been granted

                checkLocationSettingsAndFetchLocations();
            }
        } else {
            Snackbar.make(rvSearchResults, getString(R.string.GPS_not_supported), Snackbar.LENGTH_SHORT).show();
        }
    }

    private void checkLocationSettingsAndFetchLocations() {
        googleApiClient = new GoogleApiClient.Builder(this)
                .addApi(LocationServices.API)
                .build();

        // Asks whether the device's location settings satisfy a high-accuracy location request.
        LocationRequest locationRequest = LocationRequest.create();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
        builder.addLocationRequest(locationRequest);
        builder.setAlwaysShow(true);
        SettingsClient client = LocationServices.getSettingsClient(this);
        Task<LocationSettingsResponse> locationResponse = client.checkLocationSettings(builder.build());

        locationResponse.addOnSuccessListener(this, new OnSuccessListener<LocationSettingsResponse>() {
            @Override
            public void onSuccess(LocationSettingsResponse locationSettingsResponse) {
                hideCurrentLocationBtnAndFetchLocations();
            }
        });

        locationResponse.addOnFailureListener(this, new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                // Only resolvable failures are handled: the system dialog is started, and its
                // answer comes back to onActivityResult with code 200. Any other failure leaves
                // the screen without a fetch.
                if (e instanceof ResolvableApiException) {
                    try {
                        ResolvableApiException resolvable = (ResolvableApiException) e;
                        resolvable.startResolutionForResult(LocationSearchActivity.this, LOCATION_SERVICES_REQUEST);
                    } catch (IntentSender.SendIntentException sendEx) {
                        // Logs the message of the original settings exception, not the one from
                        // sending the intent.
                        Log.e(TAG, e.getMessage());
                    }
                }
            }
        });
    }

    /**
     * Without a network, only the error panel is shown, and Retry calls this again. With a
     * network, the panel is hidden and the device location is handed to the presenter.
     */
    private void fetchLocationList() {
        if (NetworkUtils.isNetworkEnabled()) {
            rlNetworkError.setVisibility(View.GONE);
            locationSearchPresenter.fetchLocationList(locationHandler.getLocation());
        } else {
            rlNetworkError.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns true only when a location manager exists and lists the GPS provider; a missing
     * manager or provider list counts as no GPS.
     */
    private boolean hasGPSDevice(Context context) {
        final LocationManager mgr = (LocationManager) context
                .getSystemService(Context.LOCATION_SERVICE);
        if (mgr == null)
            return false;
        final List<String> providers = mgr.getAllProviders();
        if (providers == null)
            return false;
        return providers.contains(LocationManager.GPS_PROVIDER);
    }

    /**
     * The row is hidden because the permission and settings it would ask for are already in place.
     */
    private void hideCurrentLocationBtnAndFetchLocations() {
        llCurrentLocation.setVisibility(View.GONE);
        fetchLocationList();
    }

    /**
     * The adapter reports empty results and item clicks back to this activity.
     */
    private void init() {
        concreteLocationList = new ArrayList<>();
        abstractAllLocationsList = new ArrayList<>();
        nearByAndRecentSearchList = new ArrayList<>();
        locationSearchPresenter = new LocationSearchPresenterImpl(this, this);
        locationSearchAdapter = new LocationSearchAdapter(this);
        locationSearchAdapter.setOnEmptySearchResultsCallback(this);
        locationSearchAdapter.setOnItemClickCallback(this);
    }

    private void initListeners() {

        // Tapping the row reruns the same permission-then-settings check as onCreate.
        llCurrentLocation.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (ContextCompat.checkSelfPermission(LocationSearchActivity.this,
                        Manifest.permission.ACCESS_FINE_LOCATION)
                        != PackageManager.PERMISSION_GRANTED) {

                    ActivityCompat.requestPermissions(LocationSearchActivity.this,
                            new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                            LOCATION_PERMISSION_REQUEST);
                } else {
                    // Permission has already been granted

                    checkLocationSettingsAndFetchLocations();

                }
            }
        });

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Whitespace-only input counts as empty: the empty-results message is hidden and
                // the nearby and recent list is restored.
                if (charSequence.toString().trim().length() == 0) {
                    onHideEmptySearchResults();
                    locationSearchAdapter.setData(nearByAndRecentSearchList);
                } else {
                    rlLastSearchedLocations.setVisibility(View.GONE);
                    // Example: "  Main St " becomes "main st" before filtering, and the
                    // last-searched header is hidden while a query is active.
                    locationSearchAdapter.filter(charSequence.toString().trim().toLowerCase());
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // Retry only refetches; it does not check the permission or the settings again.
        btnRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fetchLocationList();
            }
        });

    }


    private void initViews() {

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolBar);
        setSupportActionBar(toolbar);
        // Shows the toolbar's up arrow without a title; taps on it reach onSupportNavigateUp.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

        rvSearchResults = (RecyclerView) findViewById(R.id.rvSearchResults);
        rvSearchResults.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rvSearchResults.setAdapter(locationSearchAdapter);

        etSearch = (EditText) findViewById(R.id.etSearch);

        progressBar = (ProgressBar) findViewById(R.id.progressBar);

        llCurrentLocation = (LinearLayout) findViewById(R.id.llCurrentLocation);

        rlEmptyResults = (RelativeLayout) findViewById(R.id.rlEmptyResults);

        rlLastSearchedLocations = (RelativeLayout) findViewById(R.id.rlLastSearchedLocations);

        btnRetry = (Button) findViewById(R.id.btnRetry);

        // The network-error panel is found as the retry button's grandparent, so the layout must
        // keep that nesting.
        rlNetworkError = (RelativeLayout) btnRetry.getParent().getParent();

        KeyboardUtils.hideKeyboard(this);
    }

    @Override
    public void connectToSelectedLocation(LocationAbstractModel location, ArrayList<MachineEntity> machineEntityList) {
        Intent intent = new Intent();
        // The model is cast to the core Location entity, so only such models may reach this call.
        // The caller receives "location" and "machines" with RESULT_OK.
        intent.putExtra("location", (Location) location);
        intent.putExtra("machines", machineEntityList);
        setResult(RESULT_OK, intent);
        finish();

    }

    @Override
    public void displayLoader() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void dismissLoader() {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void errorConnectingToSelectedLocation(String error) {
        // A failed connection only shows a short message; the screen stays open for another
        // choice.
        Snackbar.make(rvSearchResults, error, Snackbar.LENGTH_SHORT).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results from the location-settings dialog are handled. Accepting it fetches as if
        // the settings check had passed, and cancelling shows the enable-location message.
        switch (requestCode) {
            case LOCATION_SERVICES_REQUEST:
                switch (resultCode) {
                    case Activity.RESULT_OK:
                        hideCurrentLocationBtnAndFetchLocations();
                        break;
                    case Activity.RESULT_CANCELED:
                        showEnableLocationMessage();
                        break;
                    default:
                        break;
                }

        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onShowEmptySearchResults() {
        rlEmptyResults.setVisibility(View.VISIBLE);
    }

    @Override
    public void onHideEmptySearchResults() {
        rlEmptyResults.setVisibility(View.GONE);
    }

    @Override
    public void onLocationFetchSuccess(ArrayList<Location> concreteLocationList, ArrayList<LocationAbstractModel> allLocationsList, ArrayList<LocationAbstractModel> nearByAndRecentSearchList) {

        // The first success stores all three lists and shows nearby and recent locations. Later
        // successes replace the stored lists and show nearby and recent locations again. If the
        // first all-locations list was empty, the next success is again treated as the first.
        if (abstractAllLocationsList.size() == 0) {
            this.concreteLocationList.addAll(concreteLocationList);
            this.abstractAllLocationsList.addAll(allLocationsList);
            locationSearchAdapter.setAllLocationsList(this.abstractAllLocationsList);

            this.nearByAndRecentSearchList.addAll(nearByAndRecentSearchList);
            this.locationSearchAdapter.setData(this.nearByAndRecentSearchList);
            // Only the first kept load focuses the search field and raises the keyboard.
            etSearch.setCursorVisible(true);
            KeyboardUtils.show(this, etSearch);
        } else {
            // New lists, not cleared ones, since a running filter may still be reading the old list.
            this.concreteLocationList = concreteLocationList;
            this.abstractAllLocationsList = allLocationsList;
            locationSearchAdapter.setAllLocationsList(this.abstractAllLocationsList);
            this.nearByAndRecentSearchList = nearByAndRecentSearchList;
            this.locationSearchAdapter.setData(this.nearByAndRecentSearchList);
        }
    }

    @Override
    public void onLocationFetchFailed(String errorMSG) {
        // A failed fetch only shows a message; any list already shown stays in place.
        Snackbar.make(rvSearchResults, errorMSG, Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case LOCATION_PERMISSION_REQUEST: {
                // An empty result, as from a cancelled request, does nothing. A denial shows the
                // message only when the system says a rationale should be shown; otherwise it
                // stays silent.
                if (grantResults.length > 0) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        checkLocationSettingsAndFetchLocations();
                    } else if (ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0])) {
                        showEnableLocationMessage();
                    }
                }
            }
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void onItemClick(View view, LocationAbstractModel locationAbstractModel) {
        // The selection is forwarded to the presenter; this screen closes only in
        // connectToSelectedLocation.
        locationSearchPresenter.onLocationSelected(locationAbstractModel);
    }

    private void showEnableLocationMessage() {
        Snackbar.make(rvSearchResults, getString(R.string.rationale_enable_location_permission),
                Snackbar.LENGTH_SHORT).show();
    }
}
