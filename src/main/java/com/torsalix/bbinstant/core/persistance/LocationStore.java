/*
 * Persists two lists of Location as Gson JSON strings in shared preferences. The full list is
 * reparsed on every read. The recent list is kept most-recent-first, capped at four and cached in
 * memory. pushRecentLocation moves or inserts a location at the front, trims the list and writes
 * it back. locationFrom searches the full list for the location that holds a machine id.
 */
package com.torsalix.bbinstant.core.persistance;

import com.torsalix.bbinstant.core.location.entity.Location;
import com.torsalix.bbinstant.core.machine.entity.MachineEntity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class LocationStore {

    private static LocationStore store;
    private static final String KEY_ALL_LOCATIONS = "BBI_ALL_LOCATIONS";
    private static final String KEY_RECENT_4_LOCATION = "BBI_RECENT_4_LOCATIONS";
    private static final int MAX_RECENT_LOCATIONS = 4;
    /**
     * In-memory copy of the recent list. It starts empty, so the first getRecentLocations loads it
     * from preferences, and it becomes null after that load if nothing was stored.
     */
    private List<Location> recentLocations;
    private Gson gson = new Gson();


    private LocationStore() {
        recentLocations = new ArrayList<>();
    }

    public static LocationStore get() {
        if (store == null) {
            store = new LocationStore();
        }
        return store;
    }

    /**
     * Returns the position of the recent entry with the same id as location, or -1. Matching by id
     * lets a refreshed copy replace an older one.
     */
    private int index(Location location) {
        for (int i = 0; i < this.recentLocations.size(); i++) {
            if (location.getId().equals(recentLocations.get(i).getId()))
                return i;
        }

        return -1;
    }

    public List<Location> getAllLocations() {
        String all = PreferenceStore.get().getDefaults(KEY_ALL_LOCATIONS);
        Type type = new TypeToken<List<Location>>() {
        }.getType();
        return gson.fromJson(all, type);
    }

    public List<Location> getRecentLocations() {
        if (recentLocations == null || recentLocations.isEmpty()) {
            String recent = PreferenceStore.get().getDefaults(KEY_RECENT_4_LOCATION);
            Type type = new TypeToken<List<Location>>() {
            }.getType();
            this.recentLocations = gson.fromJson(recent, type);
        }

        return recentLocations;
    }


    /**
     * Returns null when no full list was ever saved or when no location holds a machine with this
     * id.
     */
    public Location locationFrom(String machineId) {
        List<Location> allLocations = getAllLocations();
        if (allLocations == null) return null;
        for (Location location : allLocations) {
            for (MachineEntity machine : location.getMachines()) {
                if (machineId.equals(machine.getId())) {
                    return location;
                }
            }
        }

        return null;
    }

    /**
     * Example: with [A,B,C,D], pushing C removes it from index 2 and reinserts it at the front,
     * giving [C,A,B,D]. Pushing a new E gives [E,C,A,B,D], which is trimmed to [E,C,A,B].
     */
    public void pushRecentLocation(Location location) {
        synchronized (this) {
            if (getRecentLocations() == null) recentLocations = new ArrayList<>();
            int index = index(location);
            if (index != -1) recentLocations.remove(index);
            recentLocations.add(0, location);
            if (recentLocations.size() > MAX_RECENT_LOCATIONS)
                recentLocations.subList(MAX_RECENT_LOCATIONS, recentLocations.size()).clear();
            saveRecentLocations(recentLocations);
        }
    }

    public void saveAllLocations(List<Location> locations) {
        PreferenceStore.get().setDefaults(KEY_ALL_LOCATIONS, gson.toJson(locations));
    }

    public void saveRecentLocations(List<Location> recent4Locations) {
        this.recentLocations = recent4Locations;
        PreferenceStore
                .get()
                .setDefaults(KEY_RECENT_4_LOCATION, gson.toJson(recent4Locations));
    }

    /**
     * Matches with indexOf, so replacement depends on Location.equals rather than the id
     * comparison used by index(). Fresh locations not already in the recent list are ignored.
     */
    public void updateRecentCache(List<Location> freshLocations) {
        for (Location freshLocation : freshLocations) {
            int index = getRecentLocations().indexOf(freshLocation);
            if (index != -1) getRecentLocations().set(index, freshLocation);
        }
        saveRecentLocations(getRecentLocations());
    }
}
