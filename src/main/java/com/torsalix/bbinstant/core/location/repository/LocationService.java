/*
 * GET calls that take the full URL and Authorization header on each call through @Url, so one
 * interface serves any endpoint that returns a location, a location list or a machine list.
 */
package com.torsalix.bbinstant.core.location.repository;

import com.torsalix.bbinstant.core.location.entity.Location;
import com.torsalix.bbinstant.core.machine.entity.MachineEntity;

import java.util.List;

import io.reactivex.Single;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Url;

public interface LocationService {
    @GET
    Single<Location> getLocationDetails(@Url String url, @Header("Authorization") String authHeader);

    @GET
    Single<List<Location>> getLocations(@Url String url, @Header("Authorization") String authHeader);

    @GET
    Single<List<MachineEntity>> getMachineDetails(@Url String url, @Header("Authorization") String authHeader);
}
