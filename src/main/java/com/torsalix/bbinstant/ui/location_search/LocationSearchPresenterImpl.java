/*
 * Loads locations from LocationRepository for the search screen and checks a chosen location's
 * machines before the view connects to it. fetchLocationList and onLocationSelected each show the
 * loader and subscribe to a Single composed with RxUtils.applySingleSchedulers. Both the success
 * and the error handler dismiss the loader. A successful fetch gives the view the full list plus a
 * display list: a recent-search section followed by up to four nearby locations. A selection is
 * stored in LocationStore's recents, then its machines are fetched; success is reported only if at
 * least one machine is Active.
 */
package com.torsalix.bbinstant.ui.location_search;

import android.content.Context;
import android.location.Location;

import com.torsalix.bbinstant.R;
import com.torsalix.bbinstant.core.location.repository.LocationRepository;
import com.torsalix.bbinstant.core.machine.entity.MachineEntity;
import com.torsalix.bbinstant.core.persistance.LocationStore;
import com.torsalix.bbinstant.core.rx.RxUtils;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;

public class LocationSearchPresenterImpl implements LocationSearchContract.Presenter {

    private final String TAG = LocationSearchPresenterImpl.class.getSimpleName();

    private Context mContext;
    private LocationSearchContract.View mView;

    /**
     * Both messages are resolved once from resources in the constructor.
     */
    private String errorMessage;
    private String errorMachineUnavailable;
    private Location currentLatLng;

    private LocationRepository repository = new LocationRepository();
    /**
     * Read when the machine details arrive and handed back to the view with them.
     */
    private LocationAbstractModel selectedLocation;

    public LocationSearchPresenterImpl(Context mContext, LocationSearchContract.View view) {
        this.mContext = mContext;
        this.mView = view;

        errorMessage = (mContext.getResources().getString(R.string.network_error_message));
        errorMachineUnavailable = mContext.getString(R.string.selected_machine_unavailable);
    }

    @Override
    public void fetchLocationList(Location currentLatLng) {

        displayLoader();

        this.currentLatLng = currentLatLng;

        Single single;

        // A null position falls back to the repository call without coordinates.
        if(currentLatLng != null)
            single = repository.getLocations(currentLatLng.getLatitude(), currentLatLng.getLongitude()).compose(RxUtils.applySingleSchedulers());
        else
            single = repository.getLocations().compose(RxUtils.applySingleSchedulers());


        single.subscribe(locations -> onLocationFetchSuccess((List) locations), throwable -> onLocationFetchError((Throwable) throwable));
    }

    private void onLocationFetchError(Throwable e) throws Exception {

        dismissLoader();

        // dispatch the error message back to view
        mView.onLocationFetchFailed(errorMessage);
    }

    private void onLocationFetchSuccess(List locations) throws Exception {

        dismissLoader();

        ArrayList<com.torsalix.bbinstant.core.location.entity.Location> locationList = new ArrayList<>(locations);
        // Two lists with the same items, one typed as Location entities and one as
        // LocationAbstractModel; the second also feeds the display list.
        ArrayList<LocationAbstractModel> filterCopyList = new ArrayList<>(locations);

        // Example: 6 locations and 2 stored recents give 8 rows: "RECENT SEARCH", the 2 recents,
        // "LOCATIONS NEAR BY", then the first 4 locations.
        mView.onLocationFetchSuccess(locationList, filterCopyList, getNearByAndRecentSearchList(filterCopyList));
    }

    @Override
    public void onLocationSelected(LocationAbstractModel model) {

        selectedLocation = model;

        // display mView loader
        displayLoader();

        com.torsalix.bbinstant.core.location.entity.Location location = (com.torsalix.bbinstant.core.location.entity.Location) model;

        // push the selected location to recent searches
        LocationStore.get().pushRecentLocation(location);

        // dispatch call to the repository to get the machine details
        repository.getMachineDetails(location.getId())
                .compose(RxUtils.applySingleSchedulers())
                .subscribe(machineEntities -> onLocationDetailReceived((List<MachineEntity>) machineEntities), throwable -> onLocationDetailError((Throwable) throwable));

    }

    private void onLocationDetailError(Throwable throwable) throws Exception {
        // display message back to mView
        dispatchLocationDetailError(errorMessage);
        // dismiss loader when method is done working
        dismissLoader();
    }

    private void onLocationDetailReceived(List<MachineEntity> machineEntities) throws Exception {
        // check if all machines in the location are not in active state or not

        if(checkFlavour() || (!getSelectedLocationAllMachinesStatus(new ArrayList<MachineEntity>(machineEntities)))){
            // connect to the selected location's machine and dispatch machines available to mView
            dispatchLocationDetailSuccess(new ArrayList<MachineEntity>(machineEntities));
        }else{
            // error connecting to this location as none of the machines are active
            dispatchLocationDetailError(errorMachineUnavailable);
        }

        dismissLoader();
    }

    private void dismissLoader() {
        if(mView != null)
            mView.dismissLoader();
    }

    private void dispatchLocationDetailError(String errorMessage) {
        if(mView != null)
            mView.errorConnectingToSelectedLocation(errorMessage);
    }

    /**
     * Constant false, so it never bypasses the machine check.
     */
    private boolean checkFlavour(){
        return false;
    }

    private void dispatchLocationDetailSuccess(ArrayList<MachineEntity> machineList) {
        if(mView != null)
            mView.connectToSelectedLocation(selectedLocation, machineList);
    }

    private void displayLoader() {
        if(mView != null)
            mView.displayLoader();
    }

    /**
     * The recent section always comes first, the nearby section second.
     */
    private ArrayList<LocationAbstractModel> getNearByAndRecentSearchList(ArrayList<LocationAbstractModel> nearByLocations){

        ArrayList<LocationAbstractModel> adapterList = new ArrayList<>();
        adapterList.addAll(prepareRecentSearchesList());
        adapterList.addAll(prepareNearByLocationsList(nearByLocations));

        return adapterList;
    }

    /**
     * Returns true when no machine has state "Active" in any letter case, including an empty list;
     * the loop stops at the first active one.
     */
    private boolean getSelectedLocationAllMachinesStatus(ArrayList<MachineEntity> machineList){

        boolean locationDisabled = true;

        // a single active machine keeps the whole location enabled
        for(MachineEntity entity : machineList){
            if(entity.getState().equalsIgnoreCase("Active")){
                locationDisabled = false;
                break;
            }

        }

        return locationDisabled;
    }

    private ArrayList<LocationAbstractModel> prepareNearByLocationsList(ArrayList<LocationAbstractModel> locationList) {

        ArrayList<LocationAbstractModel> retList = new ArrayList<>();

        // prepare the section title for nearby locations
        LocationSearchHeaderModel headerModel = new LocationSearchHeaderModel();
        headerModel.setSectionTitle("LOCATIONS NEAR BY");

        retList.add(headerModel);


        // default 4 items in the nearby list
        if(locationList.size() >= 4) {
            final int COUNT = 4;
            retList.addAll(locationList.subList(0, COUNT));
        }else{
            // if there are less than COUNT locations present add all of them
            retList.addAll(locationList);
        }

        return retList;
    }

    private ArrayList<LocationAbstractModel> prepareRecentSearchesList() {

        ArrayList<LocationAbstractModel> retList =  new ArrayList<>();
        ArrayList<LocationAbstractModel> list;

        try {

            list = new ArrayList<>(LocationStore.get().getRecentLocations());

            // prepare the section title for recent search
            LocationSearchHeaderModel headerModel = new LocationSearchHeaderModel();
            headerModel.setSectionTitle("RECENT SEARCH");

            retList.add(headerModel);

            // Adds every stored entry. An empty store drops the whole recent section, header included.
            retList.addAll(list);
            if(list.isEmpty())
                retList.clear();
        } catch (Exception e) {
            retList.clear();
        }

        return retList;
    }

}
