/*
 * One-time copy of a legacy preferences file into the newer stores. migrate opens the legacy file
 * through App.get(), so App.initApp must have run first, and it proceeds only while
 * PreferenceStore lacks the migrated flag. It copies auth, then the user, then recent locations,
 * sets the flag and finally clears the legacy file. If any copy throws, the flag stays unset and
 * the next call starts again.
 */
package com.torsalix.bbinstant;

import android.content.Context;
import android.content.SharedPreferences;

import com.torsalix.bbinstant.core.location.entity.Location;
import com.torsalix.bbinstant.core.persistance.AuthStore;
import com.torsalix.bbinstant.core.persistance.LocationStore;
import com.torsalix.bbinstant.core.persistance.PreferenceStore;
import com.torsalix.bbinstant.core.persistance.UserStore;
import com.torsalix.bbinstant.ui.login.repository.entity.UserEntity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class AppMigrator {

    public static final String PREFERENCE_NAME_MAIN = "com.app.kwik";

    /**
     * These keys live inside the legacy file and are each read with "" as the default, so a
     * missing key is saved to the new store as an empty string.
     */
    private static final String KWCID = "kw_id";
    private static final String KWPHONE = "kwphone";
    private static final String KWCS = "kwi_cs";
    private static final String KWACTOKEN = "kw_token";
    private static final String KWEMAIL = "kw_email";
    private static final String KWFNAME = "kw_fname";
    private static final String KWLNAME = "kw_lname";
    private static final String KWREFERALCODE = "kw_referal_code";
    /**
     * This flag is stored in PreferenceStore, not in the legacy file, so clearing the legacy file
     * at the end does not reset it.
     */
    private static final String IS_MIGRATED = "isMigrated";


    //locations
    private static final String KW_LOCATION_PREF_NAME = "search_history_preference";
    /**
     * This key holds a JSON array of Location objects in its own preferences file, which migrate
     * does not clear.
     */
    private static final String KW_LOCATION_PREF_KEY = "last_four_locations";

    /**
     * Assigned anew by every migrate call; the private getters read it, so they depend on migrate
     * having set it first.
     */
    private static SharedPreferences mainPreference;


    private static String allLocations() {
        return PreferenceStore.get().getDefaults("");
    }


    private static String clientAuthSecrete() {
        return mainPreference.getString(KWCS, "");
    }

    private static String clientAuthToken() {
        return mainPreference.getString(KWACTOKEN, "");
    }

    private static String clientEmail() {
        return mainPreference.getString(KWEMAIL, "");
    }

    private static String clientFirstName() {
        return mainPreference.getString(KWFNAME, "");
    }

    private static String clientId() {
        return mainPreference.getString(KWCID, "");
    }

    private static String clientLastName() {
        return mainPreference.getString(KWLNAME, "");
    }

    private static String clientPhoneNumber() {
        return mainPreference.getString(KWPHONE, "");
    }

    private static String clientReferralCode() {
        return mainPreference.getString(KWREFERALCODE, "");
    }

    private static boolean isMigrationRequired() {
        return !PreferenceStore.get().getDefaultsBoolean(IS_MIGRATED) && mainPreference != null;
    }

    public static void migrate() {
        mainPreference = App.get().getSharedPreferences(PREFERENCE_NAME_MAIN, Context.MODE_PRIVATE);

        if (isMigrationRequired()) {

            if(mainPreference == null){
                return ;
            }

            migrateAuth();

            migrateUser();

            migrateLocations();

            // The flag is written before the legacy data is cleared, so an exception in any copy
            // above leaves the flag unset and the legacy file intact for a retry.
            PreferenceStore.get().setDefaultsBoolean(IS_MIGRATED, true);

            mainPreference.edit().clear().apply();

        }
    }

    private static void migrateAuth() {
        AuthStore.get().setClientSecret(clientAuthSecrete());
        AuthStore.get().setClientToken(clientAuthToken());
    }

    private static void migrateLocations() {

        List<Location> locations = recentLocation();

        LocationStore.get().saveAllLocations(locations);
        // The one parsed list becomes both the full location list and the recent location list.
        LocationStore.get().saveRecentLocations(locations);

    }

    private static void migrateUser() {

        UserEntity user = new UserEntity();
        UserEntity.User userDetail = new UserEntity.User();

        userDetail.setClientId(clientId());
        // The same legacy client secret also goes to AuthStore in migrateAuth.
        userDetail.setClientSecret(clientAuthSecrete());
        userDetail.setPhoneNo(clientPhoneNumber());
        userDetail.setEmail(clientEmail());
        userDetail.setFirstName(clientFirstName());
        userDetail.setLastName(clientLastName());
        userDetail.setReferalCode(clientReferralCode());

        user.setUser(userDetail);

        UserStore.get().saveUser(user);

    }

    private static List<Location> recentLocation(){
        List<Location> locations = new ArrayList<>();

        SharedPreferences sharedPreferences = App.get().getSharedPreferences(KW_LOCATION_PREF_NAME,Context.MODE_PRIVATE);

        if(sharedPreferences != null) {
            String allLocations = sharedPreferences.getString(KW_LOCATION_PREF_KEY, "[]");
            Type locationTypes = new TypeToken<List<Location>>() {}.getType();
            // An absent key parses the default "[]" into an empty list, while text that is not
            // valid JSON makes Gson throw, which aborts migrate before the flag is set.
            locations = new Gson().fromJson(allLocations, locationTypes);
        }
        return locations;
    }
}
