package com.torsalix.bbinstant.core.location.entity;

import com.google.gson.annotations.SerializedName;
import com.torsalix.bbinstant.core.machine.entity.MachineEntity;
import com.torsalix.bbinstant.ui.location_search.LocationAbstractModel;

import java.io.Serializable;
import java.util.List;

/**
 * A store location with its machines, as the kwik24/v3/location API and the saved location lists
 * hold it. Two locations are the same location when their ids match.
 */
public class Location implements LocationAbstractModel, Serializable {

    @SerializedName("id")
    private String id;

    @SerializedName("name")
    private String name;

    @SerializedName("segment")
    private String segment;

    /**
     * Distance from the device in km, as text.
     */
    @SerializedName("distance")
    private String distance;

    @SerializedName("machines")
    private List<MachineEntity> machines;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getSegment() {
        return segment;
    }

    public String getDistance() {
        return distance;
    }

    public List<MachineEntity> getMachines() {
        return machines;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Location)) return false;
        return id != null && id.equals(((Location) o).id);
    }

    @Override
    public int hashCode() {
        return id == null ? 0 : id.hashCode();
    }
}
