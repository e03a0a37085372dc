/*
 * A non-cancelable dialog that asks for a referral code, verifies it through ReferralRepository
 * and limits failed server checks to MAX_RETRIES. A successful check or the cancel button each
 * call updateUser, which marks the stored user as returning and dismisses the dialog. onDismiss
 * then notifies the optional CloseListener. The repository is created in onViewCreated, so the
 * submit path relies on the view having been created first.
 */
package com.torsalix.bbinstant.ui.referral;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.torsalix.bbinstant.App;
import com.torsalix.bbinstant.R;
import com.torsalix.bbinstant.core.persistance.UserStore;
import com.torsalix.bbinstant.core.rx.RxUtils;
import com.torsalix.bbinstant.ui.login.repository.entity.UserEntity;

import retrofit2.Response;

public class ReferralVerificationDialog extends DialogFragment {

    private CloseListener dismissCallback;
    private EditText mCodeEditText;
    private Button mSubmitBtn;
    private Button mCancelBtn;
    private ReferralRepository repository;
    /**
     * Counts only unsuccessful server responses. Empty input and network or other errors leave it
     * unchanged.
     */
    private int invalidEntryCounter;
    private int MAX_RETRIES = 3;

    public ReferralVerificationDialog() {
    }

    private void onCancelClick(View view) {
        updateUser();
        dismissAllowingStateLoss();
    }

    private void onSubmitClick(View view) {
        verifyReferralCode();
    }

    private void verifyReferralCode() {
        String code = mCodeEditText.getText().toString();
        if (TextUtils.isEmpty(code)) {
            mCodeEditText.setError("Enter a valid code");
            return;
        }
        // Once the counter reaches MAX_RETRIES, each submit shows the support message without
        // contacting the server. From then on only cancel closes the dialog.
        if (this.invalidEntryCounter >= MAX_RETRIES) {
            Toast.makeText(App.get(), "3 attempts failed. Kindly consult the support team to enter the referral code.", Toast.LENGTH_LONG).show();
            return;
        }

        // Any HTTP response, successful or not, goes to onVerifyResponse. Errors raised by the
        // Single go to onVerifyError.
        this.repository.verifyReferralCode(code)
                .compose(RxUtils.applySingleSchedulers())
                .subscribe(this::onVerifyResponse, ReferralVerificationDialog::onVerifyError);
    }

    private void onVerifyResponse(Response response) throws Exception {
        if (response.isSuccessful()) {
            Toast.makeText(App.get(), "Referral code activated.", Toast.LENGTH_SHORT).show();
            updateUser();
        } else {
            // With MAX_RETRIES 3, the first failure sets the counter to 1 and the toast says "2
            // more attempts". The second says "1 more attempts". The third reaches 3 and shows the
            // support message instead.
            this.invalidEntryCounter++;
            if (this.invalidEntryCounter < MAX_RETRIES) {
                Toast.makeText(App.get(), "Invalid code, " + (MAX_RETRIES - invalidEntryCounter) + " more attempts are allowed!", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(App.get(), "3 attempts failed. Kindly consult the support team to enter the referral code.", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Being static, this handler cannot touch the dialog's state, so the retry counter stays as it
     * was and the user can submit again.
     */
    private static void onVerifyError(Throwable e) throws Exception {
        Toast.makeText(App.get(), "Something went wrong, please try again.", Toast.LENGTH_SHORT).show();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.bb_dilaog_referal_layout, container, false);
    }

    /**
     * Runs for every dismissal, including cancel and successful verification, so the callback
     * fires once per close.
     */
    @Override
    public void onDismiss(@NonNull DialogInterface dialogInterface) {
        super.onDismiss(dialogInterface);
        if (this.dismissCallback != null) {
            this.dismissCallback.onClose();
        }

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mCodeEditText = view.findViewById(R.id.referal_et);
        mCancelBtn = view.findViewById(R.id.btn_cancel);
        mSubmitBtn = view.findViewById(R.id.btn_submit);
        // Back presses and outside taps no longer dismiss the dialog, so only cancel or a
        // successful code closes it.
        setCancelable(false);
        mCancelBtn.setOnClickListener(view1 -> {
            onCancelClick(view1);
        });

        mSubmitBtn.setOnClickListener(view12 -> {
            onSubmitClick(view12);
        });

        repository = new ReferralRepository();
    }

    public void setDismissCallback(CloseListener dismissCallback) {
        this.dismissCallback = dismissCallback;
    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        ft.commitAllowingStateLoss();
    }

    public interface CloseListener {
        void onClose();
    }

    /**
     * Sets isReturningUser to true and saves the user. FragmentMachineScreen checks that flag
     * before offering this dialog. Dismissing here triggers onDismiss and therefore the close
     * callback.
     */
    public void updateUser() {
        UserEntity user = UserStore.get().getUser();
        user.getUser().setIsReturningUser(true);
        UserStore.get().saveUser(user);
        this.dismissAllowingStateLoss();
    }
}
