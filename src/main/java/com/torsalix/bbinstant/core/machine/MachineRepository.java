/*
 * Builds endpoint URLs for machine status, a location's trays and the payment preflight, and
 * delegates each one to a MachineService created once in the constructor. The bearer token is read
 * from AuthStore on every call. Machine status comes in two forms: an Rx Single, or a raw Retrofit
 * Call that the caller executes or enqueues itself.
 */
package com.torsalix.bbinstant.core.machine;

import com.torsalix.bbinstant.App;
import com.torsalix.bbinstant.core.Cloud;
import com.torsalix.bbinstant.core.StringUtils;
import com.torsalix.bbinstant.core.machine.entity.MachineTrays;
import com.torsalix.bbinstant.core.persistance.AuthStore;

import io.reactivex.Single;

import retrofit2.Call;
import retrofit2.Response;

public class MachineRepository {

    private MachineService service;

    public MachineRepository() {

        this.service = Cloud.get().bbinstant().create(MachineService.class);

    }

    public Single<Response<String>> getMachineStatus(String machineId) {
        String url = "kwiksocket/v1/analytics/machine/" + machineId;
        String authHeader = "Bearer " + AuthStore.get().getClientToken();
        return service.getMachineStatus(url, authHeader);
    }

    /**
     * Uses the same URL and header as getMachineStatus, but returns an unstarted Call instead of a
     * Single.
     */
    public Call<String> getMachineStatusCall(String machineId) {
        String url = "kwiksocket/v1/analytics/machine/" + machineId;
        String authHeader = "Bearer " + AuthStore.get().getClientToken();
        return service.getMachineStatusCall(url, authHeader);
    }

    public Single<MachineTrays> getProducts(String locationId) {
        // The location id fills the machine path segment, and details=true is always requested.
        // The response body is mapped onto MachineTrays.
        String url = "kwik24/v2/machine/" + locationId + "/trays?details=true";
        String authHeader = "Bearer " + AuthStore.get().getClientToken();
        return service.getProducts(url, authHeader);
    }


    public Single<Response<String>> preFlight() {
        // Reports the platform as Android and appends the version from StringUtils without
        // encoding it. The service sends this request as a PUT with no body.
        String url = "kwik24/v2/payment/preflight?uatype=Android&uaversion=" + StringUtils.getAppVersion(App.get());
        String authHeader = "Bearer " + AuthStore.get().getClientToken();
        return service.preFlight(url, authHeader);
    }

}
