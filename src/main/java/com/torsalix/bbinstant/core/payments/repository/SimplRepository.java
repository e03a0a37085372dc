/*
 * Checks the logged-in user's Simpl approval through the Simpl zero-click SDK. It also hands
 * balance sync, default selection and unlinking to PaymentRepository with the SIMPL type.
 * isEligible reads the phone number and email from UserStore when subscribed, not when the
 * repository is built.
 */
package com.torsalix.bbinstant.core.payments.repository;

import android.util.Pair;

import com.torsalix.bbinstant.core.payments.entity.PaymentEntity;
import com.torsalix.bbinstant.core.payments.exceptions.SyncError;
import com.torsalix.bbinstant.core.payments.newiml.Payment;
import com.torsalix.bbinstant.core.persistance.UserStore;
import com.simpl.android.zeroClickSdk.Simpl;
import com.simpl.android.zeroClickSdk.SimplUser;
import com.simpl.android.zeroClickSdk.SimplUserApprovalListenerV2;

import io.reactivex.Single;

public class SimplRepository{

    private PaymentRepository repository;

    public SimplRepository() {
        repository = new PaymentRepository();
    }

    public Single<Pair<Payment.Type, Boolean>> isEligible(){
        return Single.create(singleEmitter -> {
            // Read inside create, so each subscription uses the currently stored user. A number
            // shorter than three characters makes substring throw, which Single.create reports as
            // an error.
            final String phoneNo = UserStore.get().getUser().getUser().getPhoneNo();
            final String phoneNoFinal;
            // Drops a leading +91, e.g. +911234567890 becomes 1234567890; other numbers pass
            // through unchanged.
            if (phoneNo.substring(0, 3).equals("+91")){
                phoneNoFinal = phoneNo.substring(3);
            } else {
                phoneNoFinal = phoneNo;
            }

            final String email = UserStore.get().getUser().getUser().getEmail();
            final SimplUser simplUser = new SimplUser(email, phoneNoFinal);
            Simpl.getInstance().isUserApproved(simplUser)
                                    .execute(new SimplUserApprovalListenerV2() {
                                        @Override
                                        public void onError(Throwable throwable) {
                                            if (!singleEmitter.isDisposed()){
                                                // Any SDK error is replaced by a SyncError tagged
                                                // SIMPL, so subscribers never see the SDK's own
                                                // throwable.
                                                singleEmitter.onError(new SyncError(Payment.Type.SIMPL));
                                            }
                                        }

                                        @Override
                                        public void onSuccess(boolean b, String s, boolean b1) {
                                            if (!singleEmitter.isDisposed()){
                                                // Only the first boolean is passed on, paired with
                                                // SIMPL; the string and second boolean are ignored.
                                                singleEmitter.onSuccess(new Pair<>(Payment.Type.SIMPL, b));
                                            }
                                        }
            });
        });
    }

    public Single<PaymentEntity> syncBalance(){
        return repository.syncBalance(Payment.Type.SIMPL);
    }

    public Single<Boolean> setDefault(){
        return repository.setDefaultPayment(Payment.Type.SIMPL);
    }

    public Single<Boolean> unlink(){
        return repository.unlink(Payment.Type.SIMPL);
    }

}
