/*
 * Builds the wallet detail screen for one payment type and drives its top-up, delink and offer
 * flows. The abstract base takes four display blocks from the view by index, hides the offers
 * block, and builds a delink button. The static factory ofType then picks a subclass, and each
 * subclass constructor fetches its wallet from PaymentManager and calls customise to fill the
 * blocks and start loading offers. Each network call is an Rx Single that reports to a success and
 * an error callback, which reset the screen and either show a Snackbar or finish the activity. The
 * shared delinked flag decides whether closeScreen returns RESULT_OK.
 */
package com.torsalix.bbinstant.ui.payments.wallet;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.util.Pair;

import com.torsalix.bbinstant.R;
import com.torsalix.bbinstant.core.offers.OfferDetailActivity;
import com.torsalix.bbinstant.core.offers.OfferManager;
import com.torsalix.bbinstant.core.offers.entity.OfferData;
import com.torsalix.bbinstant.core.payments.model.PaymentPayload;
import com.torsalix.bbinstant.core.payments.model.PaymentResult;
import com.torsalix.bbinstant.core.payments.model.PaytmPayload;
import com.torsalix.bbinstant.core.payments.newiml.EmployerWallet;
import com.torsalix.bbinstant.core.payments.newiml.Kwik24Credit;
import com.torsalix.bbinstant.core.payments.newiml.LazyPayWallet;
import com.torsalix.bbinstant.core.payments.newiml.Payment;
import com.torsalix.bbinstant.core.payments.newiml.PaymentManager;
import com.torsalix.bbinstant.core.payments.newiml.PaytmWallet;
import com.torsalix.bbinstant.core.payments.newiml.SimplWallet;
import com.torsalix.bbinstant.core.payments.newiml.ZetaSodexoWallet;
import com.torsalix.bbinstant.core.rx.RxUtils;
import com.torsalix.bbinstant.ui.payments.offers.OfferItem;
import com.torsalix.bbinstant.ui.wallet_history.WalletHistoryActivity;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.paytm.pgsdk.PaytmOrder;
import com.paytm.pgsdk.PaytmPGService;
import com.paytm.pgsdk.PaytmPaymentTransactionCallback;

import in.dortarix.godel.PaymentActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Base for the per-type presenters. Subclasses implement type() from their wallet model, and only
 * Kwik24Credits overrides onActivityResult.
 */
public abstract class WalletPresenter implements WalletContract.Presenter {

    /**
     * Source of every block, the context, screen switching and Snackbar display. Subclasses reach
     * it as view, and inside lambdas or methods whose parameter is also called view, as this.view.
     */
    protected WalletContract.View view;
    /**
     * The four block fields are filled in the constructor, before any subclass constructor body
     * runs, so each subclass's customise can use them right away.
     */
    protected WalletActivity.AvailableBalanceBlock balanceBlock;
    protected WalletActivity.AddMoneyBlock addMoneyBlock;
    protected WalletActivity.OptionsBlock optionsBlock;
    protected WalletActivity.OffersBlock offersBlock;
    /**
     * Set after a successful delink or a confirmed transaction. closeScreen reads it to report
     * RESULT_OK to the calling activity.
     */
    protected boolean delinked;
    /**
     * Added to the options container only by the subclasses that support delinking.
     * handleDelinkResult also uses it as the anchor for its failure Snackbar, even in subclasses
     * that never add it.
     */
    protected Button delinkButton;

    /**
     * Screen 0 is set and the blocks are fetched before any subclass code runs.
     */
    public WalletPresenter(WalletContract.View view, Payment.Type type) {
        this.view = view;
        this.view.setScreen(0);
        // Block indices are fixed: 0 is balance, 1 is add money, 2 is offers and 3 is options. If
        // the view returns a block of another class, these casts throw ClassCastException.
        balanceBlock = (WalletActivity.AvailableBalanceBlock) this.view.getBlock(0);
        optionsBlock = (WalletActivity.OptionsBlock) this.view.getBlock(3);
        addMoneyBlock = (WalletActivity.AddMoneyBlock) this.view.getBlock(1);
        offersBlock = (WalletActivity.OffersBlock) this.view.getBlock(2);
        // The offers block stays hidden until onOffers adds at least one offer view. An offers
        // error also keeps it hidden.
        offersBlock.hide(true);
        // Built in code rather than inflated: it fills the width, wraps its height and shows
        // centred red text on a white background.
        delinkButton = new Button(view.getContext());
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        delinkButton.setLayoutParams(params);
        delinkButton.setTextColor(view.getContext().getResources().getColor(R.color.bb_red));
        delinkButton.setBackgroundColor(view.getContext().getResources().getColor(R.color.bb_white));
        delinkButton.setGravity(Gravity.CENTER);
        delinkButton.setText("delink wallet");
    }

    /**
     * Does nothing by default. Kwik24Credits calls this through super and then handles its own
     * request code.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    /**
     * Maps a payment type to its presenter. For example, SIMPL builds a Simpl, whose constructor
     * has already filled the screen by the time it returns. T is inferred from the caller's
     * assignment and the cast is unchecked, so assigning to a mismatched subclass throws
     * ClassCastException at the call site.
     */
    public static <T extends WalletPresenter> T ofType(WalletContract.View view, Payment.Type type) {
        switch (type) {

            case PAYTM:
                return (T) new Paytm(view);

            case KWIK24CREDIT:
                return (T) new Kwik24Credits(view);

            case SIMPL:
                return (T) new Simpl(view);

            case ZETASODEXO:
                return (T) new ZetaSodexo(view);

            case LAZYPAY:
                return (T) new LazyPay(view);

            case EMPLOYER:
                return (T) new Employer(view);

        }
        // A type not listed above, such as any value added to Payment.Type later, yields null, so
        // callers must check for it.
        return null;
    }

    /**
     * Requires the view's context to be an Activity. Without a delink or confirmed payment, no
     * result is set, so the caller receives Android's default RESULT_CANCELED.
     */
    protected void closeScreen() {
        if (delinked) {
            ((Activity) view.getContext()).setResult(Activity.RESULT_OK, null);
        }
        ((Activity) view.getContext()).finish();
    }


    /**
     * On success, marks the change and closes the screen. On failure, the screen stays open and
     * the message names the wallet through type.displayName(). The Snackbar is handed to
     * view.toast rather than shown here.
     */
    protected void handleDelinkResult(Payment.Type type, boolean status) {
        if (status) {
            delinked = true;
            closeScreen();
        } else {
            Snackbar snackbar = Snackbar.make(delinkButton, "Could'nt delink ".concat(type.displayName()) + " wallet", BaseTransientBottomBar.LENGTH_SHORT);
            view.toast(snackbar);
        }
    }

    /**
     * Top-up wallet. Shows balance, add money, a history row and recharge offers, with no delink
     * button. Payment runs through the Dortarix PaymentActivity and is confirmed by
     * acknowledgeTransaction.
     */
    protected static class Kwik24Credits extends WalletPresenter {

        /**
         * Request code passed to startActivityForResult in initPayment. onActivityResult acts only
         * on this code.
         */
        private static final int RQ_INIT_PAYMENT = 123;
        private static final String STATUS_SUCCESS = "success";
        private static final String STATUS_CANCEL = "cancel";
        private static final String STATUS_UNDEFINED = "Undefined";

        /**
         * One listener serves both the add-money button and the history row, and onWalletClick
         * tells them apart by view id.
         */
        private View.OnClickListener listener = view -> onWalletClick(view);

        /**
         * Fetched in the constructor before customise, which reads its balance. The cast fails if
         * PaymentManager returns another wallet class for this type.
         */
        private Kwik24Credit wallet;
        /**
         * Remembered by initPayment so that getResult can still report this order id when the
         * payment activity returns no usable result.
         */
        private PaymentPayload payload;

        public Kwik24Credits(WalletContract.View view) {
            super(view, Payment.Type.KWIK24CREDIT);
            wallet = (Kwik24Credit) PaymentManager.get().getWallet(Payment.Type.KWIK24CREDIT);
            customise();
        }

        /**
         * The history branch runs only if the inflated row's root carries the id
         * wallet_option_item. Clicks on any other id are ignored.
         */
        private void onWalletClick(View view) {
            switch (view.getId()) {
                case R.id.wallet_option_item:
                    this.view.startActivity(new Intent(this.view.getContext(), WalletHistoryActivity.class));
                    break;

                case R.id.btn_addmoney:
                    onAddMoney();
                    break;

            }
        }

        /**
         * Runs when addMoney succeeds. It leaves screen 1 and launches the payment activity with
         * the server-issued payload.
         */
        private void onPaymentPayload(PaymentPayload payload) throws Exception {
            view.setScreen(0);
            initPayment(payload);
        }

        /**
         * Whatever the acknowledgement says, the screen resets, a message is shown and the
         * activity finishes. Only true also sets delinked, so the caller gets RESULT_OK.
         */
        private void onPaymentAcknowledged(Boolean status) throws Exception {
            if (status) {
                view.setScreen(0);
                view.toast(Snackbar.make(addMoneyBlock.view, "Success", BaseTransientBottomBar.LENGTH_SHORT));
                delinked = true;
            } else {
                view.setScreen(0);
                view.toast(Snackbar.make(addMoneyBlock.view, "Something went wrong", BaseTransientBottomBar.LENGTH_SHORT));
            }
            closeScreen();
        }

        /**
         * Hides the block so a failed load leaves no empty offers section.
         */
        private void onOffersError(Throwable throwable) throws Exception {
            offersBlock.hide(true);
        }

        /**
         * Loads recharge offers, unlike the other subclasses, which load payment offers keyed by
         * wallet type.
         */
        private void attachOffers() {

            OfferManager.get().getRechargeOffers()
                    .compose(RxUtils.applySingleSchedulers())
                    .subscribe(this::onOffers, this::onOffersError);
        }

        /**
         * The screen stays open with the entered amount, so the user can try again.
         */
        private void onAddMoneyError(Throwable throwable) throws Exception {
            Snackbar snackbar = Snackbar.make(addMoneyBlock.view, "Something went wrong.", BaseTransientBottomBar.LENGTH_SHORT);
            view.toast(snackbar);
            view.setScreen(0);
        }

        /**
         * Unlike a failed addMoney, a failed acknowledgement closes the screen. delinked is left
         * as it was, so no RESULT_OK is set here.
         */
        private void onPaymentError(Throwable throwable) throws Exception {
            view.setScreen(0);
            view.toast(Snackbar.make(addMoneyBlock.view, "Something went wrong", BaseTransientBottomBar.LENGTH_SHORT));
            closeScreen();
        }

        /**
         * Shows the rupee symbol, a space and the balance floored at zero. A balance of 150.0
         * shows as 150.0 and one of -20.0 shows as 0.0. It then wires the shared listener, appends
         * a history row and requests offers. No delink button is added for this wallet.
         */
        private void customise() {
            balanceBlock.getBalanceText().setText(view.getContext().getString(R.string.rupee_symbol).concat(" ").concat(String.valueOf(Math.max(wallet.model().balance(), 0.0))));
            addMoneyBlock.getAddMoneyBtn().setOnClickListener(listener);

            // Inflated with a null parent, so any layout params from the row's root are dropped
            // and the options container supplies defaults in addView.
            View historyOption = LayoutInflater.from(view.getContext()).inflate(R.layout.bb_wallet_option_history_item, null);
            historyOption.setOnClickListener(listener);

            optionsBlock.getContainer().addView(historyOption);
            attachOffers();
        }

        /**
         * Parses the field as a whole int. "500" gives 500, while "", "10.5", "abc" or a number
         * past the int range is caught and gives -1, which isValidAmount rejects.
         */
        private int getAmount() {
            String value = addMoneyBlock.getAmountEditText().getText().toString();
            try {
                return Integer.parseInt(value);
            } catch (Exception e) {
                e.printStackTrace();
                return -1;
            }
        }

        /**
         * Expects a "payload" extra holding JSON for PaymentResult, and accepts it only if it
         * parses with a non-empty order id. No data, no extras (the NullPointerException is
         * caught), bad JSON or a blank order id all fall back to a result built from "Undefined",
         * the saved order id (or an empty string when no payload was stored) and an empty string.
         */
        private PaymentResult getResult(@Nullable Intent data) {
            if (data != null) {
                try {
                    PaymentResult result = new Gson().fromJson(data.getExtras().getString("payload"), PaymentResult.class);
                    if (result != null && result.getOrder_id() != null && !result.getOrder_id().isEmpty()) {
                        return result;
                    }
                } catch (Exception ignore) {
                    ignore.printStackTrace();
                }
            }
            return new PaymentResult("Undefined", payload != null ? String.valueOf(payload.getOrderId()) : "", "");
        }

        /**
         * Saves the payload first so getResult can fall back to it. Every extra is passed as a
         * string: client_id is the merchant id plus "_android" (merchant "M1" gives "M1_android"),
         * and the Amex flag becomes "true" or "false". The single end URL is wrapped in a
         * one-element list.
         */
        private void initPayment(PaymentPayload payload) {
            this.payload = payload;
            Bundle bundle = new Bundle();
            bundle.putString("merchant_id", payload.getMerchantID());
            bundle.putString("customer_id", payload.getCustomerId());
            bundle.putString("client_id", payload.getMerchantID() + "_android");
            bundle.putString("amount", payload.getAmount());
            bundle.putString("order_id", payload.getOrderId());
            bundle.putString("session_token", payload.getSessionToken());
            bundle.putString("customer_phone_number", payload.getPhone());
            bundle.putString("service", "in.dortarix.hyperpay");
            bundle.putString("itemCount", payload.getItemCount());
            bundle.putString("udf_title", "Payments");
            bundle.putString("environment", "prod");
            ArrayList<String> endUrls = new ArrayList<>();
            endUrls.add(payload.getEndUrls());
            bundle.putStringArrayList("endUrls", endUrls);
            bundle.putString("UDF_AMEX_ONLY", String.valueOf(payload.isAmexLocation()));
            Intent intent = new Intent(view.getContext(), PaymentActivity.class);
            intent.putExtras(bundle);

            // Started for a result so that onActivityResult can route the outcome back under
            // RQ_INIT_PAYMENT.
            view.startActivityForResult(intent, RQ_INIT_PAYMENT);
        }

        /**
         * @param amount ,Must be in range specified in @return
         * @return true if amount is valid
         */

        private boolean isValidAmount(int amount) {
            // Accepts 1 through 9999 inclusive. For example, 0, 10000 and the -1 returned for
            // unparsable input all fail.
            return (amount > 0 && amount < 10000);
        }

        /**
         * Adds one view per recharge offer and reveals the block when the first view is added. A
         * null offer data or null list adds nothing and leaves the block hidden. The extra 10 on
         * the top margin is in pixels, since layout params hold pixel values, and it applies only
         * when the container's params support margins.
         */
        private void onOffers(OfferData offerData) {
            if (offerData != null) {
                List<OfferData.RechargeOffers> offers = offerData.getRechargeOffers();
                if (offers != null) {
                    for (OfferData.RechargeOffers offer : offers) {
                        View v = new OfferItem.Recharge(view.getContext(), -1, offer).view();
                        offersBlock.getContainer().addView(v);
                        offersBlock.hide(false);
                        if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                            ((ViewGroup.MarginLayoutParams) v.getLayoutParams()).topMargin += 10;
                        }
                    }
                }
            }
        }

        /**
         * resultCode is not checked: a cancelled payment also goes through getResult and is
         * acknowledged, typically with the "Undefined" fallback.
         */
        private void onPaymentResult(Intent data) {
            PaymentResult result = getResult(data);
            // Screen 1 stays up while the acknowledgement runs, and both of its callbacks switch
            // back to 0.
            view.setScreen(1);
            wallet.acknowledgeTransaction(result.getOrder_id(), result.getStatus())
                    .compose(RxUtils.applySingleSchedulers())
                    .subscribe(this::onPaymentAcknowledged, this::onPaymentError);
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            // Any request code other than RQ_INIT_PAYMENT is ignored here.
            switch (requestCode) {
                case RQ_INIT_PAYMENT: {
                    onPaymentResult(data);
                }
                break;

            }
        }

        /**
         * For example, "500" passes validation, switches to screen 1 and requests a payload for
         * 500, which onPaymentPayload passes to initPayment. "0" or "abc" only sets an error on
         * the amount field.
         */
        public void onAddMoney() {
            int amount = getAmount();
            if (isValidAmount(amount)) {
                view.setScreen(1);
                wallet.addMoney(amount)
                        .compose(RxUtils.applySingleSchedulers())
                        .subscribe(this::onPaymentPayload, this::onAddMoneyError);
            } else {
                addMoneyBlock.getAmountEditText().setError("Please enter amount between 1 - 10000");
            }
        }

        /**
         * Reported from the wallet model rather than the constant passed to super.
         */
        @Override
        public Payment.Type type() {
            return wallet.model().type();
        }
    }

    /**
     * Shows balance, add money, a delink button and payment offers. Payment runs inside the
     * activity through the PaytmPGService callback instead of onActivityResult, and the gateway's
     * response bundle is then acknowledged to the server.
     */
    protected static class Paytm extends WalletPresenter {


        protected PaytmWallet wallet;

        /**
         * Reads the offer from the clicked view's tag, which onOffers sets on each offer view.
         */
        private View.OnClickListener onOfferClick = view -> openOfferDetail(view);

        public Paytm(WalletContract.View view) {
            super(view, Payment.Type.PAYTM);
            wallet = (PaytmWallet) PaymentManager.get().getWallet(Payment.Type.PAYTM);
            customise();
        }

        private void onOffersLoaded(OfferData offerData) throws Exception {
            onOffers(offerData);
        }

        /**
         * Runs when addMoney returns a payload. It resets the screen before the payment UI opens.
         */
        private void startPaytmPayment(PaytmPayload payload) throws Exception {
            view.setScreen(0);
            initPayment(payload);
        }

        /**
         * A false status is handled like an error: the screen stays open and a failure Snackbar is
         * shown.
         */
        private void onDelinkSuccess(Boolean status) throws Exception {
            view.setScreen(0);
            handleDelinkResult(type(), status);
        }

        /**
         * status is the gateway's STATUS string and status1 is the server's acknowledgement. Only
         * an acknowledged TXN_SUCCESS sets delinked, so an acknowledged TXN_FAILURE closes the
         * screen without RESULT_OK. An unacknowledged result keeps the screen open. status cannot
         * be null, because initPayment reads it with a non-null default.
         */
        private void onAckResult(String status, Boolean status1) throws Exception {
            if (status1) {
                view.setScreen(0);
                if (status.equals("TXN_SUCCESS")) {
                    delinked = true;
                }
                closeScreen();

            } else {
                view.setScreen(0);
                view.toast(Snackbar.make(addMoneyBlock.view, "Something went wrong.", BaseTransientBottomBar.LENGTH_SHORT));
            }
        }

        private void onOffersError(Throwable throwable) throws Exception {
            offersBlock.hide(true);
        }

        /**
         * The same button instance from the base constructor is added once, during customise.
         */
        private void addDelink() {
            optionsBlock.getContainer().addView(delinkButton);
            delinkButton.setOnClickListener(view -> showDelinkDialog(view));
        }

        /**
         * Loads the payment offers map. onOffers picks this wallet's list from it.
         */
        private void attachOffers() {
            OfferManager.get().getPaymentOffer()
                    .compose(RxUtils.applySingleSchedulers())
                    .subscribe(this::onOffersLoaded, this::onOffersError);
        }

        private void onAddMoneyClick(View view) {
            onAddMoney();
        }

        /**
         * The cancel and delink listeners are attached after show, using the same dialog, so each
         * button dismisses that dialog. Only the delink button goes on to unlink.
         */
        private void showDelinkDialog(View view) {
            DelinkDialogView dialogView = new DelinkDialogView(view.getContext(), type());
            BottomSheetDialog dialog = new BottomSheetDialog(this.view.getContext());
            dialog.setContentView(dialogView.getView());
            dialog.show();
            dialogView.getCancel().setOnClickListener(view1 -> dismissDialog(dialog, view1));
            dialogView.getDelink().setOnClickListener(view1 -> delinkConfirmed(dialog, view1));
        }

        /**
         * Static because it needs only the dialog. The view argument just matches the click
         * listener's signature.
         */
        private static void dismissDialog(BottomSheetDialog dialog, View view) {
            dialog.dismiss();
        }

        private void delinkConfirmed(BottomSheetDialog dialog, View view) {
            dialog.dismiss();
            onDelink();
        }

        private void onAddMoneyError(Throwable throwable) throws Exception {
            view.setScreen(0);
            Snackbar snackbar = Snackbar.make(addMoneyBlock.view, "Something went wrong.", BaseTransientBottomBar.LENGTH_SHORT);
            view.toast(snackbar);
        }

        /**
         * The tag must be the OfferData.PaymentOffer set in onOffers, or the cast throws. The
         * three child views are paired with the transition names main_text, sub_text and tnc,
         * which the detail screen must use for the shared-element animation to connect.
         */
        private void openOfferDetail(View view) {
            Intent intent = new Intent(view.getContext(), OfferDetailActivity.class);
            intent.putExtra("data", (OfferData.PaymentOffer) view.getTag());
            ActivityOptionsCompat compat = ActivityOptionsCompat.makeSceneTransitionAnimation((Activity) this.view.getContext(),
                    Pair.create(view.findViewById(R.id.text_main), "main_text"),
                    Pair.create(view.findViewById(R.id.text_description), "sub_text"),
                    Pair.create(view.findViewById(R.id.text_tnc), "tnc")
            );
            this.view.startActivity(intent, compat.toBundle());
        }

        /**
         * Any error in the unlink call is reported the same way as an unlink that returned false.
         */
        private void onDelinkError(Throwable throwable) throws Exception {
            view.setScreen(0);
            handleDelinkResult(type(), false);
        }

        /**
         * Same floored balance format as Kwik24Credits, followed by the add-money listener, the
         * delink button and the offers request.
         */
        private void customise() {
            balanceBlock.getBalanceText().setText(view.getContext().getString(R.string.rupee_symbol).concat(" ").concat(String.valueOf(Math.max(wallet.model().balance(), 0.0))));
            addMoneyBlock.getAddMoneyBtn().setOnClickListener(this::onAddMoneyClick);
            addDelink();
            attachOffers();
        }

        /**
         * The screen stays open and the acknowledgement is not retried.
         */
        private void onAckError(Throwable throwable) throws Exception {
            view.setScreen(0);
            view.toast(Snackbar.make(addMoneyBlock.view, "Something went wrong.", BaseTransientBottomBar.LENGTH_SHORT));
        }

        private int getAmount() {
            String value = addMoneyBlock.getAmountEditText().getText().toString();
            try {
                return Integer.parseInt(value);
            } catch (Exception e) {
                e.printStackTrace();
                return -1;
            }
        }

        /**
         * Builds the order from the server's payload map and starts a transaction on the
         * production service.
         */
        private void initPayment(PaytmPayload payload) {
            PaytmOrder paytmOrder = new PaytmOrder(payload.getPayloadMap());
            PaytmPGService service = PaytmPGService.getProductionService();
            service.initialize(paytmOrder, null);
            service.startPaymentTransaction(this.view.getContext(), true, true, new PaytmPaymentTransactionCallback() {
                @Override
                public void onTransactionResponse(Bundle bundle) {
                    // A missing or null STATUS becomes TXN_FAILURE, so onAckResult never sees a
                    // null. A missing amount, transaction id or order id becomes an empty string.
                    String status = bundle.getString("STATUS", "TXN_FAILURE");
                    String amount = bundle.getString("TXNAMOUNT", "");
                    String txid = bundle.getString("TXNID", "");
                    String orderid = bundle.getString("ORDERID", "");
                    sendAck(amount, orderid, txid, status);
                }

                @Override
                public void networkNotAvailable() {

                }

                @Override
                public void clientAuthenticationFailed(String s) {

                }

                @Override
                public void someUIErrorOccurred(String s) {

                }

                @Override
                public void onErrorLoadingWebPage(int i, String s, String s1) {

                }

                @Override
                public void onBackPressedCancelTransaction() {

                }

                @Override
                public void onTransactionCancel(String s, Bundle bundle) {

                }
            });
        }


        /**
         * @param amount ,Must be in range specified in @return
         * @return true if amount is valid
         */

        private boolean isValidAmount(int amount) {
            // Accepts 1 through 9999 inclusive, the same range as Kwik24Credits.
            return (amount > 0 && amount < 10000);
        }

        /**
         * Screen 1 stays up until onDelinkSuccess or onDelinkError switches back to 0.
         */
        private void onDelink() {
            view.setScreen(1);
            wallet.unlink()
                    .compose(RxUtils.applySingleSchedulers())
                    .subscribe(this::onDelinkSuccess, this::onDelinkError);
        }

        /**
         * The offers map is keyed by this wallet type's value(), so only this wallet's offers are
         * shown. A missing key gives null and adds nothing. Each view carries its offer as a tag
         * for openOfferDetail, and the margin step works as in Kwik24Credits.
         */
        private void onOffers(OfferData offerData) {
            if (offerData != null && offerData.paymentOffers() != null) {
                List<OfferData.PaymentOffer> offers = offerData.paymentOffers().get(wallet.model().type().value());
                if (offers != null) {
                    for (OfferData.PaymentOffer offer : offers) {
                        View v = new OfferItem.Payment(view.getContext(), -1, offer).view();
                        v.setTag(offer);
                        v.setOnClickListener(onOfferClick);
                        offersBlock.getContainer().addView(v);
                        offersBlock.hide(false);
                        if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                            ((ViewGroup.MarginLayoutParams) v.getLayoutParams()).topMargin += 10;
                        }
                    }
                }
            }
        }

        /**
         * The gateway status is captured in the lambda, so onAckResult can weigh it against the
         * server's boolean reply.
         */
        private void sendAck(String amount, String orderId, String txId, String status) {
            view.setScreen(1);
            wallet.acknowledgeTransaction(amount, orderId, txId, status)
                    .compose(RxUtils.applySingleSchedulers())
                    .subscribe(status1 -> onAckResult(status, status1), this::onAckError);
        }

        /**
         * For example, "250" passes validation, switches to screen 1 and requests a payload, which
         * startPaytmPayment then hands to the payment SDK. Out-of-range or unparsable input only
         * sets an error on the field.
         */
        public void onAddMoney() {
            int amount = getAmount();
            if (isValidAmount(amount)) {
                view.setScreen(1);
                wallet.addMoney(amount)
                        .compose(RxUtils.applySingleSchedulers())
                        .subscribe(this::startPaytmPayment, this::onAddMoneyError);
            } else {
                addMoneyBlock.getAmountEditText().setError("Please enter amount between 1 - 10000");
            }
        }

        @Override
        public Payment.Type type() {
            return wallet.model().type();
        }
    }

    /**
     * Shows balance, a delink button and payment offers, with no way to add money. Delinking works
     * as in Paytm.
     */
    protected static class Simpl extends WalletPresenter {

        protected SimplWallet wallet;
        /**
         * Depends on onOffers storing each offer as the view's tag.
         */
        private View.OnClickListener onOfferClick = view -> openOfferDetail(view);

        public Simpl(WalletContract.View view) {
            super(view, Payment.Type.SIMPL);
            wallet = (SimplWallet) PaymentManager.get().getWallet(Payment.Type.SIMPL);
            customise();
        }

        private void onOffersLoaded(OfferData offerData) throws Exception {
            onOffers(offerData);
        }

        /**
         * Resets screen 1, set in onDelink, before handing the outcome to the shared handler.
         */
        private void onDelinkSuccess(Boolean status) throws Exception {
            view.setScreen(0);
            handleDelinkResult(type(), status);
        }

        private void onOffersError(Throwable throwable) throws Exception {
            offersBlock.hide(true);
        }

        private void addDelink() {
            optionsBlock.getContainer().addView(delinkButton);
            delinkButton.setOnClickListener(view -> showDelinkDialog(view));
        }

        /**
         * Loads the shared payment-offer map. onOffers keeps only this wallet's entry.
         */
        private void attachOffers() {
            OfferManager.get().getPaymentOffer()
                    .compose(RxUtils.applySingleSchedulers())
                    .subscribe(this::onOffersLoaded, this::onOffersError);
        }

        /**
         * Both buttons dismiss the dialog, and only the delink button then calls onDelink.
         */
        private void showDelinkDialog(View view) {
            DelinkDialogView dialogView = new DelinkDialogView(view.getContext(), type());
            BottomSheetDialog dialog = new BottomSheetDialog(this.view.getContext());
            dialog.setContentView(dialogView.getView());
            dialog.show();
            dialogView.getCancel().setOnClickListener(view1 -> dismissDialog(dialog, view1));
            dialogView.getDelink().setOnClickListener(view1 -> delinkConfirmed(dialog, view1));
        }

        private static void dismissDialog(BottomSheetDialog dialog, View view) {
            dialog.dismiss();
        }

        private void openOfferDetail(View view) {
            Intent intent = new Intent(view.getContext(), OfferDetailActivity.class);
            intent.putExtra("data", (OfferData.PaymentOffer) view.getTag());
            ActivityOptionsCompat compat = ActivityOptionsCompat.makeSceneTransitionAnimation((Activity) this.view.getContext(),
                    Pair.create(view.findViewById(R.id.text_main), "main_text"),
                    Pair.create(view.findViewById(R.id.text_description), "sub_text"),
                    Pair.create(view.findViewById(R.id.text_tnc), "tnc")
            );
            this.view.startActivity(intent, compat.toBundle());
        }

        private void onDelinkError(Throwable throwable) throws Exception {
            view.setScreen(0);
            handleDelinkResult(type(), false);
        }

        /**
         * Hides the add-money block and then adds the delink button and requests offers. The
         * balance is floored at zero as in the other subclasses.
         */
        private void customise() {
            balanceBlock.getBalanceText().setText(view.getContext().getString(R.string.rupee_symbol).concat(" ").concat(String.valueOf(Math.max(wallet.model().balance(), 0.0))));
            addMoneyBlock.hide(true);
            addDelink();
            attachOffers();
        }

        /**
         * Unlinks the wallet. Both callbacks reset the screen and defer to handleDelinkResult,
         * which closes the activity with RESULT_OK on success.
         */
        private void onDelink() {
            view.setScreen(1);
            wallet.unlink()
                    .compose(RxUtils.applySingleSchedulers())
                    .subscribe(this::onDelinkSuccess, this::onDelinkError);
        }

        private void delinkConfirmed(BottomSheetDialog dialog, View view) {
            dialog.dismiss();
            onDelink();
        }

        /**
         * Keeps only the offers stored under this wallet type's value(). A null map or missing key
         * leaves the offers block hidden.
         */
        private void onOffers(OfferData offerData) {
            if (offerData != null && offerData.paymentOffers() != null) {
                List<OfferData.PaymentOffer> offers = offerData.paymentOffers().get(wallet.model().type().value());
                if (offers != null) {
                    for (OfferData.PaymentOffer offer : offers) {
                        View v = new OfferItem.Payment(view.getContext(), -1, offer).view();
                        v.setTag(offer);
                        v.setOnClickListener(onOfferClick);
                        offersBlock.getContainer().addView(v);
                        offersBlock.hide(false);
                        if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                            ((ViewGroup.MarginLayoutParams) v.getLayoutParams()).topMargin += 10;
                        }
                    }
                }
            }
        }

        @Override
        public Payment.Type type() {
            return wallet.model().type();
        }
    }

    /**
     * Same layout and delink flow as Simpl: balance, delink button and payment offers, with add
     * money hidden.
     */
    protected static class ZetaSodexo extends WalletPresenter {

        protected ZetaSodexoWallet wallet;
        private View.OnClickListener onOfferClick = view -> openOfferDetail(view);


        public ZetaSodexo(WalletContract.View view) {
            super(view, Payment.Type.ZETASODEXO);
            wallet = (ZetaSodexoWallet) PaymentManager.get().getWallet(Payment.Type.ZETASODEXO);
            customise();
        }

        private void onOffersLoaded(OfferData offerData) throws Exception {
            onOffers(offerData);
        }

        private void onDelinkSuccess(Boolean status) throws Exception {
            view.setScreen(0);
            handleDelinkResult(type(), status);
        }

        private void onOffersError(Throwable throwable) throws Exception {
            offersBlock.hide(true);
        }

        private void addDelink() {
            optionsBlock.getContainer().addView(delinkButton);
            delinkButton.setOnClickListener(view -> showDelinkDialog(view));
        }

        /**
         * Requests the shared payment-offer map, and both outcomes go to the callbacks below.
         */
        private void attachOffers() {
            OfferManager.get().getPaymentOffer()
                    .compose(RxUtils.applySingleSchedulers())
                    .compose(RxUtils.applySingleSchedulers())
                    .subscribe(this::onOffersLoaded, this::onOffersError);
        }

        /**
         * The dialog's delink button is the only path to onDelink in this class.
         */
        private void showDelinkDialog(View view) {
            DelinkDialogView dialogView = new DelinkDialogView(view.getContext(), type());
            BottomSheetDialog dialog = new BottomSheetDialog(this.view.getContext());
            dialog.setContentView(dialogView.getView());
            dialog.show();
            dialogView.getCancel().setOnClickListener(view1 -> dismissDialog(dialog, view1));
            dialogView.getDelink().setOnClickListener(view1 -> delinkConfirmed(dialog, view1));
        }

        private static void dismissDialog(BottomSheetDialog dialog, View view) {
            dialog.dismiss();
        }

        private void openOfferDetail(View view) {
            Intent intent = new Intent(view.getContext(), OfferDetailActivity.class);
            intent.putExtra("data", (OfferData.PaymentOffer) view.getTag());
            ActivityOptionsCompat compat = ActivityOptionsCompat.makeSceneTransitionAnimation((Activity) this.view.getContext(),
                    Pair.create(view.findViewById(R.id.text_main), "main_text"),
                    Pair.create(view.findViewById(R.id.text_description), "sub_text"),
                    Pair.create(view.findViewById(R.id.text_tnc), "tnc")
            );
            this.view.startActivity(intent, compat.toBundle());
        }


        private void delinkConfirmed(BottomSheetDialog dialog, View view) {
            dialog.dismiss();
            onDelink();
        }

        private void onDelinkError(Throwable throwable) throws Exception {
            view.setScreen(0);
            handleDelinkResult(type(), false);
        }

        /**
         * Hides add money before filling the balance. Both blocks are set before the offers
         * request starts.
         */
        private void customise() {
            addMoneyBlock.hide(true);
            balanceBlock.getBalanceText().setText(view.getContext().getString(R.string.rupee_symbol).concat(" ").concat(String.valueOf(Math.max(wallet.model().balance(), 0.0))));
            addDelink();
            attachOffers();
        }

        private void onDelink() {
            view.setScreen(1);
            wallet.unlink()
                    .compose(RxUtils.applySingleSchedulers())
                    .subscribe(this::onDelinkSuccess, this::onDelinkError);
        }


        /**
         * Adds an offer view per entry under this wallet's type key and reveals the block on the
         * first one.
         */
        private void onOffers(OfferData offerData) {
            if (offerData != null && offerData.paymentOffers() != null) {
                List<OfferData.PaymentOffer> offers = offerData.paymentOffers().get(wallet.model().type().value());
                if (offers != null) {
                    for (OfferData.PaymentOffer offer : offers) {
                        View v = new OfferItem.Payment(view.getContext(), -1, offer).view();
                        v.setTag(offer);
                        v.setOnClickListener(onOfferClick);
                        offersBlock.getContainer().addView(v);
                        offersBlock.hide(false);
                        if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                            ((ViewGroup.MarginLayoutParams) v.getLayoutParams()).topMargin += 10;
                        }
                    }
                }
            }
        }

        @Override
        public Payment.Type type() {
            return wallet.model().type();
        }
    }

    /**
     * Public, unlike the other subclasses, so code outside this package and class hierarchy can
     * name it. Its behaviour matches Simpl: balance, delink button and payment offers, with add
     * money hidden.
     */
    public static class Employer extends WalletPresenter {

        protected EmployerWallet wallet;
        private View.OnClickListener onOfferClick = view -> openOfferDetail(view);


        public Employer(WalletContract.View view) {
            super(view, Payment.Type.EMPLOYER);
            wallet = (EmployerWallet) PaymentManager.get().getWallet(Payment.Type.EMPLOYER);
            customise();
        }

        private void onOffersLoaded(OfferData offerData) throws Exception {
            onOffers(offerData);
        }

        private void onDelinkSuccess(Boolean status) throws Exception {
            view.setScreen(0);
            handleDelinkResult(type(), status);
        }

        private void onOffersError(Throwable throwable) throws Exception {
            offersBlock.hide(true);
        }

        private void addDelink() {
            optionsBlock.getContainer().addView(delinkButton);
            delinkButton.setOnClickListener(view -> showDelinkDialog(view));
        }

        /**
         * Offers arrive asynchronously, after the constructor has returned.
         */
        private void attachOffers() {
            OfferManager.get().getPaymentOffer()
                    .compose(RxUtils.applySingleSchedulers())
                    .compose(RxUtils.applySingleSchedulers())
                    .subscribe(this::onOffersLoaded, this::onOffersError);
        }

        /**
         * The bottom sheet is built on the presenter's context, while the dialog view uses the
         * clicked button's context.
         */
        private void showDelinkDialog(View view) {
            DelinkDialogView dialogView = new DelinkDialogView(view.getContext(), type());
            BottomSheetDialog dialog = new BottomSheetDialog(this.view.getContext());
            dialog.setContentView(dialogView.getView());
            dialog.show();
            dialogView.getCancel().setOnClickListener(view1 -> dismissDialog(dialog, view1));
            dialogView.getDelink().setOnClickListener(view1 -> delinkConfirmed(dialog, view1));
        }

        private static void dismissDialog(BottomSheetDialog dialog, View view) {
            dialog.dismiss();
        }

        private void openOfferDetail(View view) {
            Intent intent = new Intent(view.getContext(), OfferDetailActivity.class);
            intent.putExtra("data", (OfferData.PaymentOffer) view.getTag());
            ActivityOptionsCompat compat = ActivityOptionsCompat.makeSceneTransitionAnimation((Activity) this.view.getContext(),
                    Pair.create(view.findViewById(R.id.text_main), "main_text"),
                    Pair.create(view.findViewById(R.id.text_description), "sub_text"),
                    Pair.create(view.findViewById(R.id.text_tnc), "tnc")
            );
            this.view.startActivity(intent, compat.toBundle());
        }


        private void delinkConfirmed(BottomSheetDialog dialog, View view) {
            dialog.dismiss();
            onDelink();
        }

        private void onDelinkError(Throwable throwable) throws Exception {
            view.setScreen(0);
            handleDelinkResult(type(), false);
        }

        /**
         * Floored balance, hidden add money, then the delink button and the offers request, in
         * that order.
         */
        private void customise() {
            balanceBlock.getBalanceText().setText(view.getContext().getString(R.string.rupee_symbol).concat(" ").concat(String.valueOf(Math.max(wallet.model().balance(), 0.0))));
            addMoneyBlock.hide(true);
            addDelink();
            attachOffers();
        }

        /**
         * A false reply or an error both leave the screen open with the failure Snackbar from
         * handleDelinkResult.
         */
        private void onDelink() {
            view.setScreen(1);
            wallet.unlink()
                    .compose(RxUtils.applySingleSchedulers())
                    .subscribe(this::onDelinkSuccess, this::onDelinkError);
        }


        /**
         * Offer views are keyed to this wallet by type().value(), tagged with their offer for the
         * detail screen, and spaced 10 pixels apart where margins apply.
         */
        private void onOffers(OfferData offerData) {
            if (offerData != null && offerData.paymentOffers() != null) {
                List<OfferData.PaymentOffer> offers = offerData.paymentOffers().get(wallet.model().type().value());
                if (offers != null) {
                    for (OfferData.PaymentOffer offer : offers) {
                        View v = new OfferItem.Payment(view.getContext(), -1, offer).view();
                        v.setTag(offer);
                        v.setOnClickListener(onOfferClick);
                        offersBlock.getContainer().addView(v);
                        offersBlock.hide(false);
                        if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                            ((ViewGroup.MarginLayoutParams) v.getLayoutParams()).topMargin += 10;
                        }
                    }
                }
            }
        }

        @Override
        public Payment.Type type() {
            return wallet.model().type();
        }
    }

    /**
     * Shows only the delink button and payment offers: both the balance and add-money blocks are
     * hidden.
     */
    protected static class LazyPay extends WalletPresenter {

        protected LazyPayWallet wallet;
        private View.OnClickListener onOfferClick = view -> openOfferDetail(view);


        public LazyPay(WalletContract.View view) {
            super(view, Payment.Type.LAZYPAY);
            wallet = (LazyPayWallet) PaymentManager.get().getWallet(Payment.Type.LAZYPAY);
            customise();
        }

        private void onOffersLoaded(OfferData offerData) throws Exception {
            onOffers(offerData);
        }

        private void onDelinkSuccess(Boolean status) throws Exception {
            view.setScreen(0);
            handleDelinkResult(type(), status);
        }

        private void onOffersError(Throwable throwable) throws Exception {
            offersBlock.hide(true);
        }

        private void addDelink() {
            optionsBlock.getContainer().addView(delinkButton);
            delinkButton.setOnClickListener(view -> showDelinkDialog(view));
        }

        private void attachOffers() {
            OfferManager.get().getPaymentOffer()
                    .compose(RxUtils.applySingleSchedulers())
                    .subscribe(this::onOffersLoaded, this::onOffersError);
        }

        private void showDelinkDialog(View view) {
            DelinkDialogView dialogView = new DelinkDialogView(view.getContext(), type());
            BottomSheetDialog dialog = new BottomSheetDialog(this.view.getContext());
            dialog.setContentView(dialogView.getView());
            dialog.show();
            dialogView.getCancel().setOnClickListener(view1 -> dismissDialog(dialog, view1));
            dialogView.getDelink().setOnClickListener(view1 -> delinkConfirmed(dialog, view1));
        }

        private static void dismissDialog(BottomSheetDialog dialog, View view) {
            dialog.dismiss();
        }

        private void openOfferDetail(View view) {
            Intent intent = new Intent(view.getContext(), OfferDetailActivity.class);
            intent.putExtra("data", (OfferData.PaymentOffer) view.getTag());
            ActivityOptionsCompat compat = ActivityOptionsCompat.makeSceneTransitionAnimation((Activity) this.view.getContext(),
                    Pair.create(view.findViewById(R.id.text_main), "main_text"),
                    Pair.create(view.findViewById(R.id.text_description), "sub_text"),
                    Pair.create(view.findViewById(R.id.text_tnc), "tnc")
            );
            this.view.startActivity(intent, compat.toBundle());
        }


        private void delinkConfirmed(BottomSheetDialog dialog, View view) {
            dialog.dismiss();
            onDelink();
        }

        private void onDelinkError(Throwable throwable) throws Exception {
            view.setScreen(0);
            handleDelinkResult(type(), false);
        }

        /**
         * The balance text is still set before balanceBlock is hidden, so it is filled but never
         * seen.
         */
        private void customise() {
            balanceBlock.getBalanceText().setText(view.getContext().getString(R.string.rupee_symbol).concat(" ").concat(String.valueOf(Math.max(wallet.model().balance(), 0.0))));
            addMoneyBlock.hide(true);
            balanceBlock.hide(true);
            addDelink();
            attachOffers();
        }

        /**
         * Unlinks and then closes the screen with RESULT_OK through handleDelinkResult, or shows
         * the failure Snackbar.
         */
        private void onDelink() {
            view.setScreen(1);
            wallet.unlink()
                    .compose(RxUtils.applySingleSchedulers())
                    .subscribe(this::onDelinkSuccess, this::onDelinkError);
        }


        /**
         * Shows only the offers stored under this wallet's type value(). The block stays hidden
         * when there are none.
         */
        private void onOffers(OfferData offerData) {
            if (offerData != null && offerData.paymentOffers() != null) {
                List<OfferData.PaymentOffer> offers = offerData.paymentOffers().get(wallet.model().type().value());
                if (offers != null) {
                    for (OfferData.PaymentOffer offer : offers) {
                        View v = new OfferItem.Payment(view.getContext(), -1, offer).view();
                        v.setTag(offer);
                        v.setOnClickListener(onOfferClick);
                        offersBlock.getContainer().addView(v);
                        offersBlock.hide(false);
                        if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                            ((ViewGroup.MarginLayoutParams) v.getLayoutParams()).topMargin += 10;
                        }
                    }
                }
            }
        }

        /**
         * Taken from the wallet model, like the other subclasses.
         */
        @Override
        public Payment.Type type() {
            return wallet.model().type();
        }
    }
}
