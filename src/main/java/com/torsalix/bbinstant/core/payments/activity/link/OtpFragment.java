/*
 * Shows the OTP entry page of the link flow and forwards its buttons to the host
 * LinkPaymentActivity. Submit checks the input length before asking the host to verify, resend
 * sends the shown contact text, and change triggers back navigation. The page reports itself to
 * the host when its view is created and each time it becomes visible. update fills the description
 * and contact once the views exist.
 */
package com.torsalix.bbinstant.core.payments.activity.link;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.torsalix.bbinstant.R;

public class OtpFragment extends Fragment {
  protected LinkPaymentActivity activity;
  protected Button              changeButton;
  protected Button              submitButton;
  protected Button              resendButton;
  protected TextView            descriptionText;
  protected TextView            phoneText;
  protected EditText            otpInput;
  protected ImageView           logo;
  protected View                rootView;
  /**
   * One listener serves all three buttons and dispatches on the view id.
   */
  private   View.OnClickListener listener = view -> onButtonClick(view);

  private void onButtonClick(View view) {
    int id = view.getId();
    if (id == R.id.btn_submit) {
      if (verify()) {
        activity.verifyOtp(otpInput.getText().toString());
      } else {
        otpInput.setError("Invalid OTP");
      }
    } else if (id == R.id.btn_resend) {
      // Resends to whatever phoneText shows, which update sets from the "contact" entry of its
      // bundle.
      activity.resendOtp(phoneText.getText().toString());
    } else if (id == R.id.btn_change) {
      activity.onBackPressed();
    }
  }

  private boolean verify() {
    // Accepts 4 to 6 characters inclusive with no check on the characters themselves: "12345"
    // passes and "123" or "1234567" fails.
    return otpInput.getText().toString().length() >= 4 && otpInput.getText().toString().length() <= 6;
  }

  @Override public void onAttach(@NonNull Context context) {
    super.onAttach(context);
    // Set here and again in onCreateView. Either way the host must be a LinkPaymentActivity or the
    // cast throws.
    activity = (LinkPaymentActivity) getActivity();
  }

  @Nullable @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                           @Nullable Bundle savedInstanceState) {
    rootView = inflater.inflate(R.layout.bb_fragment_verify_otp, container, false);
    activity = (LinkPaymentActivity) getActivity();
    submitButton = rootView.findViewById(R.id.btn_submit);
    resendButton = rootView.findViewById(R.id.btn_resend);
    phoneText = rootView.findViewById(R.id.text_phone);
    otpInput = rootView.findViewById(R.id.et_otp);
    descriptionText = rootView.findViewById(R.id.text_description);
    logo = rootView.findViewById(R.id.logo);
    changeButton = rootView.findViewById(R.id.btn_change);

    changeButton.setOnClickListener(listener);
    submitButton.setOnClickListener(listener);
    resendButton.setOnClickListener(listener);
    // The header logo comes from the host's payment type.
    logo.setImageResource(activity.paymentType.logo());
    activity.showOtpScreen(rootView);
    return rootView;
  }

  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);

    // The visibility hint can arrive before attachment, so the host is told only once activity is
    // set.
    if (isVisibleToUser && activity != null) {
      activity.showOtpScreen(rootView);
    }
  }

  public void update(Bundle bundle) {
    // A bundle sent before onCreateView has run is dropped, not stored for later.
    if (descriptionText == null || phoneText == null) {
      return;
    }
    descriptionText.setText(bundle.getString("description"));
    phoneText.setText(bundle.getString("contact"));
  }
}
