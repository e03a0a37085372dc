/*
 * Declares the two sides of the location search screen. The Presenter takes the device position
 * and the user's chosen location. It answers through View calls that toggle a loader, deliver the
 * fetched locations or an error message, and pass on the chosen location with its machines or an
 * error.
 */
package com.torsalix.bbinstant.ui.location_search;

import android.location.Location;

import com.torsalix.bbinstant.core.machine.entity.MachineEntity;

import java.util.ArrayList;

public interface LocationSearchContract {

    interface View{

        void displayLoader();

        void dismissLoader();

        void onLocationFetchSuccess(ArrayList<com.torsalix.bbinstant.core.location.entity.Location> locationList, ArrayList<LocationAbstractModel> filterCopyList, ArrayList<LocationAbstractModel> recentSearchLocationList);

        void onLocationFetchFailed(String errorMessage);

        void connectToSelectedLocation(LocationAbstractModel locationSelected, ArrayList<MachineEntity> machines);

        void errorConnectingToSelectedLocation(String errorMessage);
    }

    interface Presenter{

        void fetchLocationList(Location currentLatLng);

        void onLocationSelected(LocationAbstractModel model);

    }
}
