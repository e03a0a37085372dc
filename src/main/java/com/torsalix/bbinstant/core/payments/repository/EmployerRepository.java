/*
 * Calls the employer wallet endpoints: listing employers, requesting an OTP for an employer and
 * employee id, and verifying that OTP. Each public method wraps a Retrofit call from
 * EmployerService in Single.create, so no request goes out until subscription. The inner
 * Disposable is registered as the emitter's cancellable, so disposing the outer Single cancels the
 * request. Every request carries the AuthStore client token as a Bearer header, read at
 * subscription time. The emit helpers check isDisposed first, so a late response does not signal a
 * subscriber that has already gone.
 */
package com.torsalix.bbinstant.core.payments.repository;

import com.torsalix.bbinstant.core.Cloud;
import com.torsalix.bbinstant.core.payments.entity.Employer;
import com.torsalix.bbinstant.core.persistance.AuthStore;
import com.google.gson.JsonObject;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.disposables.Disposable;

import java.util.List;

import retrofit2.Response;

public class EmployerRepository extends PaymentRepository {

    private EmployerService service;

    public EmployerRepository() {
        this.service = Cloud.get().bbinstant().create(EmployerService.class);
    }

    /**
     * The whole returned list is wrapped into one Employer value rather than emitted entry by
     * entry.
     */
    private void fetchEmployers(SingleEmitter<Employer> emitter) throws Exception {
        Disposable disposable = service.employerList(
                "kwik24/v2/employer",
                "Bearer " + AuthStore.get().getClientToken())
                .subscribe(lists -> emitEmployers(emitter, lists), throwable -> emitEmployersFailure(emitter, throwable));
        emitter.setCancellable(disposable::dispose);
    }

    private static void emitEmployersFailure(SingleEmitter<Employer> emitter, Throwable throwable) throws Exception {
        if (!emitter.isDisposed()) {
            emitter.onError(throwable);
        }
    }

    private static void emitEmployers(SingleEmitter<Employer> emitter, List<Employer.List> lists) throws Exception {
        Employer employer = new Employer(lists);
        if (!emitter.isDisposed()) {
            emitter.onSuccess(employer);
        }
    }

    /**
     * Emits true when the server answers with a 2xx status, whatever the body says; network and
     * conversion errors arrive through onError instead.
     */
    private void sendOtpRequest(String employerId, String employeeId, SingleEmitter<Boolean> emitter) throws Exception {
        Disposable disposable = service.requestOtp(
                "kwik24/v2/payment/employerwallet",
                "Bearer " + AuthStore.get().getClientToken(),
                getUserObject(employerId, employeeId))
                .subscribe(stringResponse -> emitSetDefaultStatus(emitter, stringResponse), throwable -> emitUnlinkFailure(emitter, throwable));
        emitter.setCancellable(disposable::dispose);
    }

    /**
     * The employee id is sent under the mail_id field, next to employer_id.
     */
    private JsonObject getUserObject(String employerId, String employeeId) {
        JsonObject object = new JsonObject();
        {
            object.addProperty("employer_id", employerId);
            object.addProperty("mail_id", employeeId);
        }
        return object;
    }

    public Single<Employer> getEmployersList() {
        return Single.create(this::fetchEmployers);
    }

    public Single<Boolean> requestOTP(String employerId, String employeeId) {
        return Single.create(emitter -> sendOtpRequest(employerId, employeeId, emitter));
    }

    /**
     * The otp travels as a query parameter on a PUT with no body, and the emitted Boolean is the
     * 2xx check of the response.
     */
    private void submitOtp(String otp, SingleEmitter<Boolean> emitter) throws Exception {
        Disposable disposable = service.verifyOtp(
                "kwik24/v2/payment/employerwallet/activate?otp=" + otp,
                "Bearer " + AuthStore.get().getClientToken())
                .subscribe(stringResponse -> emitUnlinkStatus(emitter, stringResponse), throwable -> emitVerifyFailure(emitter, throwable));
        emitter.setCancellable(disposable::dispose);
    }

    private static void emitVerifyFailure(SingleEmitter<Boolean> emitter, Throwable throwable) throws Exception {
        if (!emitter.isDisposed()) {
            emitter.onError(throwable);
        }
    }

    private static void emitUnlinkStatus(SingleEmitter<Boolean> emitter, Response<String> stringResponse) throws Exception {
        if (!emitter.isDisposed()) {
            emitter.onSuccess(stringResponse.isSuccessful());
        }
    }

    public Single<Boolean> verifyOTP(String otp) {
        return Single.create(emitter -> submitOtp(otp, emitter));
    }

    private static void emitUnlinkFailure(SingleEmitter<Boolean> emitter, Throwable throwable) throws Exception {
        if (!emitter.isDisposed()) {
            emitter.onError(throwable);
        }
    }

    private static void emitSetDefaultStatus(SingleEmitter<Boolean> emitter, Response<String> stringResponse) throws Exception {
        if (!emitter.isDisposed()) {
            emitter.onSuccess(stringResponse.isSuccessful());
        }
    }
}
