/*
 * Drives the wallet-linking screens for each payment type: ofType picks a subclass, and the view
 * reports screen loads and taps back to it. Continue taps store the contact and start a
 * type-specific request, which for LazyPay, Paytm and Employer is an OTP request whose success
 * moves the view to screen 1; ZetaSodexo starts a registration activity and Simpl asks its SDK for
 * a token. A confirmed link ends in finishWithResult, which returns RESULT_OK with the type's
 * value to the caller. Screen loads also fetch payment offers for the type and fill the offer
 * container with clickable items.
 */
package com.torsalix.bbinstant.core.payments.activity.link;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.core.app.ActivityOptionsCompat;
import androidx.core.util.Pair;
import androidx.fragment.app.Fragment;

import com.torsalix.bbinstant.R;
import com.torsalix.bbinstant.core.offers.OfferDetailActivity;
import com.torsalix.bbinstant.core.offers.OfferManager;
import com.torsalix.bbinstant.core.offers.entity.OfferData;
import com.torsalix.bbinstant.core.payments.activity.ZetaSodexoActivity;
import com.torsalix.bbinstant.core.payments.newiml.EmployerWallet;
import com.torsalix.bbinstant.core.payments.newiml.Payment;
import com.torsalix.bbinstant.core.payments.newiml.PaymentManager;
import com.torsalix.bbinstant.core.payments.repository.LazyPayRepository;
import com.torsalix.bbinstant.core.payments.repository.PaytmRepository;
import com.torsalix.bbinstant.core.payments.repository.ZetaSodexoRepository;
import com.torsalix.bbinstant.core.persistance.UserStore;
import com.torsalix.bbinstant.core.rx.RxUtils;
import com.torsalix.bbinstant.ui.payments.offers.OfferItem;
import com.google.android.material.snackbar.Snackbar;
import com.simpl.android.zeroClickSdk.SimplZeroClickTokenAuthorization;
import com.simpl.android.zeroClickSdk.SimplZeroClickTokenListener;

import java.util.List;

public abstract class LinkPresenter implements LinkPayment.Presenter {
  /**
   * The state passed to view.show and the screen index passed to setScreen are set directly by the
   * presenters here, so the base class and each subclass must use the same numbers the view
   * expects.
   */
  protected LinkPayment.View       view;
  protected Payment.Type           type;
  /**
   * Set by onContinueTap and later put into the OTP screen's bundle by onOtpScreenLoad.
   */
  protected String                 contact;
  /**
   * Taken from whichever number or email screen loaded last; onOffers does nothing while it is
   * null.
   */
  protected ViewGroup              offerContainer;
  private   View.OnClickListener   onOfferClick = view -> openOfferDetail(view);

  public LinkPresenter(LinkPayment.View view, Payment.Type type) {
    this.view = view;
    this.type = type;
    // The view is put in state 2 as soon as the presenter is built, before any screen has loaded.
    this.view.show(2);
  }

  private void openOfferDetail(View view) {
    Intent                        i       =
        new Intent(view.getContext(), OfferDetailActivity.class);
    // The tag is the PaymentOffer that onOffers attached to this item view, so only views built
    // there can open the detail screen.
    OfferData.PaymentOffer        item     = (OfferData.PaymentOffer) view.getTag();
    i.putExtra("data", item);
    // Each Pair links a child of the tapped item to a transition name for the shared-element
    // animation. The cast means the presenter's view must sit on an Activity context.
    ActivityOptionsCompat compat = ActivityOptionsCompat.makeSceneTransitionAnimation(
        (Activity) this.view.getContext(),
        new Pair<View, String>(view.findViewById(R.id.text_main), "main_text"),
        new Pair<View, String>(view.findViewById(R.id.text_description),
            "sub_text"),
        new Pair<View, String>(view.findViewById(R.id.text_tnc), "tnc"));
    this.view.startActivity(i, compat.toBundle());
  }

  private void initOffer() {
    // Errors are only printed, so a failed offer fetch leaves the container with whatever it held
    // before.
    OfferManager.get().getPaymentOffer().compose(RxUtils.applySingleSchedulers()).subscribe(
        data -> onOffers(data), Throwable::printStackTrace);
  }

  /**
   * Any payment type without a case here yields null, so callers must support only these five
   * types.
   */
  public static LinkPresenter ofType(LinkPayment.View state, Payment.Type paymentType) {
    switch (paymentType) {
      case SIMPL:
        return new Simpl(state);
      case LAZYPAY:
        return new LazyPay(state);
      case ZETASODEXO:
        return new ZetaSodexo(state);
      case EMPLOYER:
        return new Employer(state);
      case PAYTM:
        return new PaytmLinkPresenter(state);

    }
    return null;
  }

  private void onOffers(OfferData data) {
    if (offerContainer == null) {
      return;
    }
    // Cleared before the null checks, so each reload, and each load with no offers, starts from an
    // empty container rather than adding to old items.
    offerContainer.removeAllViews();
    if (data == null || data.paymentOffers() == null) {
      return;
    }
    // The offers map is keyed by the payment type's value. The raw cast assumes the entries are
    // lists of PaymentOffer.
    List<OfferData.PaymentOffer> offers = (List) data.paymentOffers().get(type.value());
    if (offers == null) {
      return;
    }
    for (OfferData.PaymentOffer offer : offers) {
      OfferItem.Basic  payment = new OfferItem.Payment(view.getContext(), -1, offer);
      payment.view().setBackgroundResource(R.drawable.bb_offer_border_background);
      payment.view().setTag(offer);
      payment.view().setOnClickListener(onOfferClick);
      offerContainer.addView(payment.view());
      // Checked after addView because the container can supply layout params when the item has
      // none. For a margin-aware container, an item with a top margin of 0 ends up with 10.
      if (payment.view().getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
        ((ViewGroup.MarginLayoutParams) payment.view().getLayoutParams()).topMargin += 10;
      }
    }
  }

  protected String getContact() {
    return contact;
  }

  /**
   * Screen 0 is the intro text built with the type's display name, and screen 1 is the OTP-sent
   * text. Any other index gives null.
   */
  protected String getDescription(int screen) {
    switch (screen) {
      case 0:
        return view.getContext().getString(R.string.link_payment_description, type.displayName());
      case 1:
        return view.getContext().getResources().getString(R.string.an_otp_has_been_sent_to_your_mobile_number_to_link_your_wallet);
    }
    return null;
  }

  /**
   * Maps the pager position to a screen id: 0 and 1 map to themselves and anything else gives -1.
   * Employer overrides position 0.
   */
  @Override public int getScreen(int screen) {
    switch (screen) {
      case 0:
        return 0;
      case 1:
        return 1;
    }
    return -1;
  }

  @Override public int getTotalScreens() {
    return 2;
  }

  /**
   * Called once an OTP request succeeds; it moves the pager to the OTP screen and resets the view
   * state.
   */
  protected void showOtpScreen() {
    view.setScreen(1);
    view.show(2);
  }

  protected void onRequestOtpFailed() {
    view.toast(Snackbar.make(view.getViewPager(), "Failed to request OTP", -1));
    view.show(2);
  }

  /**
   * The result carries the payment type's value under "data" so the calling activity can tell
   * which wallet was linked.
   */
  protected void finishWithResult() {
    Intent i = new Intent();
    i.putExtra("data", type.value());
    ((Activity) view.getContext()).setResult(Activity.RESULT_OK, i);
    ((Activity) view.getContext()).finish();
  }

  /**
   * Subclasses call this first so getContact returns the new value when the OTP screen is later
   * filled.
   */
  @Override public void onContinueTap(String value) {
    contact = value;
  }

  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {

  }

  protected void onInvalidOtp() {
    view.toast(Snackbar.make(view.getViewPager(), "Invalid OTP, Please try again.", -1));
    view.show(2);
  }

  @Override public void onEmailScreenLoad(View view) {
    offerContainer = view.findViewById(R.id.offer_container);
    initOffer();
  }

  @Override public void onOtpScreenLoad(View view) {
    // The keys "contact" and "description" are the ones OtpFragment.update reads.
    Bundle data = new Bundle();
    data.putString("contact", getContact());
    data.putString("description", getDescription(1));
    // Position 1 must hold an OtpFragment. Otherwise nothing is updated.
    Fragment fragment = this.view.getAdapter().getScreen(1);
    if (fragment instanceof OtpFragment) {
      ((OtpFragment) fragment).update(data);
    }
  }

  @Override public void onNumberScreenLoad(View view) {
    offerContainer = view.findViewById(R.id.offer_container);
    initOffer();
  }

  /**
   * Links an employer wallet by email. Its first screen is the email screen (id 2), which is
   * filled with employer details before OTP is requested.
   */
  public static class Employer extends LinkPresenter {
    public EmployerWallet wallet = (EmployerWallet) PaymentManager.get().getWallet(Payment.Type.EMPLOYER);
    /**
     * Both lines of the last continue value are kept so onResendOtp can repeat the same request
     * without new input.
     */
    private String[] values;

    public Employer(LinkPayment.View state) {
      super(state, Payment.Type.EMPLOYER);
    }

    @Override protected String getDescription(int screen) {
      switch (screen) {
        case 1:
          return view.getContext().getResources().getString(R.string.an_otp_has_been_sent_to_your_email_address_to_link_your_wallet);
      }
      return super.getDescription(screen);
    }

    @Override public int getScreen(int screen) {
      if (screen == 0) {
        return 2;
      }
      return super.getScreen(screen);
    }

    @Override public void onContinueTap(String value) {
      values = value.split("\n");
      super.onContinueTap(values[0]);
      requestOTP(values[1], values[0]);
    }

    @Override public void onEmailScreenLoad(View view) {
      super.onEmailScreenLoad(view);
      this.view.show(3);
      // The email screen is filled only when employer details arrive. An error shows a snackbar
      // and resets the view state.
      wallet.getEmployer().compose(RxUtils.applySingleSchedulers()).subscribe(
          this::onEmployerLoaded, this::onEmployerError);
    }

    @Override public void onOtpScreenLoad(View view) {
      super.onOtpScreenLoad(view);
    }

    @Override public void onResendOtp(String value) {
      requestOTP(values[1], values[0]);
    }

    @Override public void onVerifyTap(String value) {

      view.show(3);
      wallet.verifyOTP(value).compose(RxUtils.applySingleSchedulers()).subscribe(
          this::onVerifyResult, this::onVerifyError);
    }

    private void onEmployerLoaded(com.torsalix.bbinstant.core.payments.entity.Employer
        employer) throws Exception {
      view.show(2);
      ((GetEmailFragment) view.getAdapter().getScreen(2)).update(employer);
    }

    private void onVerifyResult(Boolean result) throws Exception {
      if (result) {
        this.finishWithResult();
      } else {
        this.onInvalidOtp();
      }
    }

    private void onEmployerError(Throwable error) throws Exception {
      view.toast(Snackbar.make(view.getViewPager(), "Failed to get employers details", -1));
      view.show(2);
    }

    private void onOtpRequestResult(Boolean aBoolean) throws Exception {
      if (aBoolean) {
        this.showOtpScreen();
      } else {
        this.onRequestOtpFailed();
      }
    }

    private void onVerifyError(Throwable throwable) throws Exception {
      this.onInvalidOtp();
    }

    private void onOtpRequestError(Throwable throwable) throws Exception {
      this.onRequestOtpFailed();
    }

    /**
     * The view is put in state 3 before the call. Both the result and the error handler move it on
     * again.
     */
    private void requestOTP(String value, String email) {
      view.show(3);
      wallet.requestOTP(value, email).compose(RxUtils.applySingleSchedulers()).subscribe(
          this::onOtpRequestResult, this::onOtpRequestError);
    }
  }

  /**
   * Links LazyPay with an OTP sent to the user's stored phone number.
   */
  public static class LazyPay extends LinkPresenter {
    private LazyPayRepository lazyPayRepository = new LazyPayRepository();

    public LazyPay(LinkPayment.View state) {
      super(state, Payment.Type.LAZYPAY);
    }

    @Override public void onContinueTap(String value) {
      super.onContinueTap(value);
      requestOTP(value);
    }

    @Override public void onNumberScreenLoad(View view) {
      super.onNumberScreenLoad(view);
      // The number comes from the stored user and the field is locked, so the continue value is
      // always that number unless it is changed elsewhere.
      view.findViewById(R.id.et_phone).setEnabled(false);
      ((EditText) view.findViewById(R.id.et_phone)).setText(UserStore.get().getUser().getUser().getPhoneNo());
    }

    @Override public void onResendOtp(String value) {
      requestOTP(value);
    }

    @Override public void onVerifyTap(String value) {
      view.show(3);
      // A false result and an error are handled the same way, as an invalid OTP.
      lazyPayRepository.verifyOTP(value).compose(RxUtils.applySingleSchedulers()).subscribe(
          this::onVerifyResult, this::onVerifyError);
    }

    private void onVerifyResult(Boolean result) throws Exception {
      if (result) {
        this.finishWithResult();
      } else {
        this.onInvalidOtp();
      }
    }

    private void onVerifyError(Throwable throwable) throws Exception {
      this.onInvalidOtp();
    }

    private void onOtpRequestResult(Boolean aBoolean) throws Exception {
      if (aBoolean) {
        this.showOtpScreen();
      } else {
        this.onRequestOtpFailed();
      }
    }

    private void onOtpRequestError(Throwable throwable) throws Exception {
      this.onRequestOtpFailed();
    }

    private void requestOTP(String contact) {
      view.show(3);
      lazyPayRepository.requestOTP(contact).compose(RxUtils.applySingleSchedulers()).subscribe(
          this::onOtpRequestResult, this::onOtpRequestError);
    }

  }

  /**
   * ZetaSodexo has no OTP step. Continue opens the registration activity, and the result returns
   * through onActivityResult.
   */
  public static class ZetaSodexo extends LinkPresenter {
    /**
     * The request code used to recognise the registration result in onActivityResult. Other codes
     * are ignored.
     */
    public static final int               ZETA_SDXO_REG_REQ_CODE = 2645;
    private             ZetaSodexoRepository zetaSodexoRepository  = new ZetaSodexoRepository();

    public ZetaSodexo(LinkPayment.View state) {
      super(state, Payment.Type.ZETASODEXO);
    }

    /**
     * Overridden to show a generic message and leave the view state unchanged, since this type is
     * not verifying an OTP.
     */
    @Override protected void onInvalidOtp() {
      view.toast(Snackbar.make(view.getViewPager(), "Something went wrong.", -1));
    }

    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
      if (requestCode == ZETA_SDXO_REG_REQ_CODE) {
        if (resultCode == Activity.RESULT_OK) {
          this.finishWithResult();
        } else {
          // Any result other than RESULT_OK for this request, including a cancelled registration,
          // is reported through onInvalidOtp.
          this.onInvalidOtp();
        }
      }

    }

    @Override public void onContinueTap(String value) {
      super.onContinueTap(value);
      ZetaSodexoActivity.startRegistrationPage((Activity) view.getContext(), value);
    }

    @Override public void onResendOtp(String value) {

    }

    @Override public void onVerifyTap(String value) {

    }
  }

  /**
   * Simpl links through its SDK's zero-click token with no OTP step.
   */
  public static class Simpl extends LinkPresenter {
    public Simpl(LinkPayment.View state) {
      super(state, Payment.Type.SIMPL);
    }

    /**
     * Used as the failure path for token generation, so the message is generic and the view state
     * is not reset.
     */
    @Override protected void onInvalidOtp() {
      view.toast(Snackbar.make(view.getViewPager(), "Something went wrong.", -1));
    }

    @Override public void onContinueTap(String value) {
      super.onContinueTap(value);
      com.simpl.android.zeroClickSdk.Simpl.getInstance().generateZeroClickToken(
          new SimplZeroClickTokenListener() {
            @Override public void onFailure(Throwable throwable) {
              onInvalidOtp();
            }

            @Override public void onSuccess(SimplZeroClickTokenAuthorization
                tokenAuthorization) {
              view.show(3);
              // After a successful token the view is put in state 3, and the result is posted 3000
              // ms later. The Handler is created on the thread running this callback.
              new Handler().postDelayed(this::finishAfterDelay, 3000);
            }

            private void finishAfterDelay() {
              finishWithResult();
            }
          });
    }

    @Override public void onNumberScreenLoad(View view) {
      super.onNumberScreenLoad(view);
      view.findViewById(R.id.et_phone).setEnabled(false);
      ((EditText) view.findViewById(R.id.et_phone)).setText(UserStore.get().getUser().getUser().getPhoneNo());
    }

    @Override public void onResendOtp(String value) {

    }

    @Override public void onVerifyTap(String value) {

    }
  }

  /**
   * Paytm's OTP request returns a URL that the verify call needs, so verification depends on a
   * prior successful request.
   */
  public static class PaytmLinkPresenter extends LinkPresenter {
    private PaytmRepository repository  = new PaytmRepository();
    /**
     * Null until an OTP request succeeds, and reset to null when a request fails, so an old URL is
     * never reused after a failure.
     */
    private String          redirectUrl = null;

    public PaytmLinkPresenter(LinkPayment.View state) {
      super(state, Payment.Type.PAYTM);
    }

    @Override public void onContinueTap(String value) {
      super.onContinueTap(value);
      requestOTP(value);
    }

    @Override public void onResendOtp(String value) {
      requestOTP(value);
    }

    @Override public void onVerifyTap(String value) {
      // A verify tap with no URL is ignored silently, with no view change.
      if (redirectUrl != null) {
        view.show(3);
        repository.verifyOtp(redirectUrl, value).compose(RxUtils.applySingleSchedulers())
            .subscribe(this::onVerifySuccess, this::onVerifyError);
      }
    }

    /**
     * Only successful emission matters; the returned string is not used.
     */
    private void onVerifySuccess(String success) throws Exception {
      finishWithResult();
    }

    private void onVerifyError(Throwable error) throws Exception {
      onInvalidOtp();
    }

    public void requestOTP(String contact) {
      view.show(3);
      repository.requestOtp(contact).compose(RxUtils.applySingleSchedulers()).subscribe(
          this::onRedirectUrl,
          this::onRedirectError);
    }

    private void onRedirectUrl(String url) throws Exception {
      this.redirectUrl = url;
      this.showOtpScreen();
    }

    private void onRedirectError(Throwable error) throws Exception {
      this.redirectUrl = null;
      this.onRequestOtpFailed();
    }
  }
}
