/*
 * Maps a tray response into its "trays" list and its "count". count is a double, so a JSON count
 * of 12 is held as 12.0. It is read separately and is never checked against trays.size(). The
 * constructor takes count first and trays second.
 */
package com.torsalix.bbinstant.core.machine.entity;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

@Keep
public class MachineTrays {
    @SerializedName("trays")
    @Expose
    private List<Tray> trays;

    @SerializedName("count")
    @Expose
    private double count;

    public MachineTrays() {
    }

    public MachineTrays(double count, List<Tray> trays) {
        this.count = count;
        this.trays = trays;
    }

    public double getCount() {
        return count;
    }

    public List<Tray> getTrays() {
        return trays;
    }

    public void setCount(double count) {
        this.count = count;
    }

    public void setTrays(List<Tray> trays) {
        this.trays = trays;
    }
}
