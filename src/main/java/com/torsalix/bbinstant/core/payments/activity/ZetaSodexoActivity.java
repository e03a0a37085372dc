/*
 * Runs a Sodexo meal-card flow inside a WebView in one of two modes, chosen by the
 * ZETA_SDXO_PAYLOAD_TYPE extra: registration for a mobile number, or a TPIN-confirmed debit of a
 * price. In either mode, onCreate asks ZetaSodexoRepository for a start page and loads it in the
 * WebView. The WebViewClient then watches navigation. A URL starting with the success prefix hands
 * its q query value to the repository, which verifies the registration or acknowledges the
 * transaction. A URL containing a failure word ends the activity as cancelled. The repository's
 * answer sets RESULT_OK or RESULT_CANCELED and finishes, so callers read the outcome in
 * onActivityResult under the request code used by the static start methods.
 */
package com.torsalix.bbinstant.core.payments.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.torsalix.bbinstant.R;
import com.torsalix.bbinstant.core.payments.repository.ZetaSodexoRepository;
import com.torsalix.bbinstant.core.rx.RxUtils;
import com.google.gson.JsonObject;

public class ZetaSodexoActivity extends AppCompatActivity {

	public static final String ZETA_SDXO_MOBILE_NUMBER = "ZETA_SDXO_MOBILE_NUMBER";
	public static final String ZETA_SDXO_PRICE_TO_DEBIT = "ZETA_SDXO_PRICE_TO_DEBIT";
	public static final String ZETA_SDXO_PAYLOAD_TYPE = "ZETA_SDXO_PAYLOAD_TYPE";
	public static final String ZETA_SDXO_PAYLOAD_TYPE_REG = "ZETA_SDXO_PAYLOAD_TYPE_REG";
	public static final String ZETA_SDXO_PAYLOAD_TYPE_TPIN = "ZETA_SDXO_PAYLOAD_TYPE_TPIN";
	public static final String REG_SUCCESS_URL_PREFIX = "http://api.checkout.example/success?";
	public static final String REG_FAILURE_URL_PREFIX = "http://api.checkout.example/failure?";
	public static final String ZETA_SDXO_TPIN_SUCCESS_TXT = "success";
	public static final String ZETA_SDXO_TPIN_FAILURE_TXT = "failure";
	public static final String ZETA_SDXO_REGISTRATION_SUCCESS_TXT = "SUCCESS";
	public static final String ZETA_SDXO_REGISTRATION_FAILURE_TXT = "FAILURE";
	/**
	 * Separate request codes let the launching activity tell the two flows apart in
	 * onActivityResult.
	 */
	public static final int ZETA_SDXO_TPIN_REQ_CODE = 2646;
	public static final int ZETA_SDXO_REG_REQ_CODE = 2645;
	private WebView zetaSodexoWebView;
	private String payloadType;
	private double price;
	private ProgressDialog dialog;
	private ZetaSodexoRepository repository = new ZetaSodexoRepository();
	private WebViewClient mWebViewClient;

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bb_activity_sodexo);
		setTitle("Sodexo Meal Card");
		initializeViews();

		dialog = new ProgressDialog(this);
		dialog.setMessage("Please wait..");

		// Starts empty so the equals checks below cannot hit null. With a missing or unknown type,
		// neither flow starts and nothing is loaded.
		payloadType = "";
		if (getIntent() != null) {
			if (getIntent().getExtras() != null) {
				if (getIntent().getExtras().getString(ZETA_SDXO_PAYLOAD_TYPE) != null)
					payloadType = getIntent().getExtras().getString(ZETA_SDXO_PAYLOAD_TYPE);
			}
		}

		if (getIntent() != null) {
			if (getIntent().getExtras() != null) {
				// getDouble returns 0 for a missing key, so price keeps its default of 0 unless a
				// non-zero value was passed.
				if (getIntent().getExtras().getDouble(ZETA_SDXO_PRICE_TO_DEBIT) != 0) {
					price = getIntent().getExtras().getDouble(ZETA_SDXO_PRICE_TO_DEBIT);
				}
			}
		}

		if (payloadType.equals(ZETA_SDXO_PAYLOAD_TYPE_REG)) {
			makeRegistration();
		} else if (payloadType.equals(ZETA_SDXO_PAYLOAD_TYPE_TPIN)) {
			makeTpinValidation();
		}
	}

	private void dismissProgDialog() {
		// Skipped once the activity is finishing. Any exception from dismiss is swallowed, so a
		// page-finished callback cannot crash the activity.
		if (!isFinishing()) {
			try {
				dialog.dismiss();
			} catch (Exception e) {
			}
		}
	}

	private void initializeViews() {

		mWebViewClient = new WebViewClient() {
			// Guards makeApiRequest so the q value is sent only once per activity, even if the
			// success URL is loaded again.
			boolean requestSent = false;

			@Override public void onPageFinished(WebView view, String url) {
				dismissProgDialog();
			}

			@SuppressWarnings("deprecation")
			@Override public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// The success check runs first, so a success-prefixed URL is never treated as a
				// failure, even if its query holds a failure word.
				if (isSuccessUrl(url)) {
					Uri uri = Uri.parse(url);
					// getQueryParameter already decodes the value, and gives null when it is absent.
					String source = uri.getQueryParameter("q");

					if (source != null) {
						if (!requestSent) {
							requestSent = true;
							makeApiRequest(source);
						}

						// Returning true stops the WebView from loading the success URL itself. A
						// success URL without q falls through to return false below and loads
						// normally.
						return true;
					}
				} else if (isFailureUrl(url)) {
					// The cancelled result and finish happen without any repository call.
					setResult(RESULT_CANCELED);
					finish();
					return false;
				}

				return false;
			}
		};
		zetaSodexoWebView = findViewById(R.id.sodexo_webview);
		zetaSodexoWebView.getSettings().setJavaScriptEnabled(true);
		zetaSodexoWebView.setWebViewClient(mWebViewClient);
	}

	/**
	 * In every mode, a URL counts as failed when it contains "FAILURE" or "failure". contains is
	 * case-sensitive, so a mixed form such as "Failure" does not match.
	 */
	private boolean isFailureUrl(String url) {
		if (payloadType.equals(ZETA_SDXO_PAYLOAD_TYPE_REG)) {
			return url.contains(ZETA_SDXO_REGISTRATION_FAILURE_TXT) || url
					.contains(ZETA_SDXO_TPIN_FAILURE_TXT);
		}
		return url.contains(ZETA_SDXO_REGISTRATION_FAILURE_TXT) || url
				.contains(ZETA_SDXO_TPIN_FAILURE_TXT);
	}

	private boolean isSuccessUrl(String url) {
		// Case-insensitive prefix match against REG_SUCCESS_URL_PREFIX, used for both modes; a
		// null URL is never a success.
		return url != null && url.regionMatches(true, 0, REG_SUCCESS_URL_PREFIX, 0,
				REG_SUCCESS_URL_PREFIX.length());
	}

	private void loadWebView(String redirectUrl) {
		zetaSodexoWebView.loadUrl(redirectUrl);
	}

	private void makeApiRequest(String url) {
		// The q value is passed on as a source id for registration and as a transaction id for
		// TPIN.
		if (payloadType.equals(ZETA_SDXO_PAYLOAD_TYPE_REG)) {
			sendRegistrationSuccessSourceId(url);
		} else if (payloadType.equals(ZETA_SDXO_PAYLOAD_TYPE_TPIN)) {
			sendTpinSuccessTransId(url);
		}
	}

	private void makeRegistration() {
		// Expects the extras set by startRegistrationPage to be present.
		String mobileNumber = getIntent().getExtras().getString(ZETA_SDXO_MOBILE_NUMBER);
		repository.getPayloadForRegistration(mobileNumber).compose(RxUtils.applySingleSchedulers())
				.subscribe(this::handleRedirectResponse, this::onPayloadError);
		dialog.show();
	}

	private void makeTpinValidation() {
		repository.getDebitPayload(price).compose(RxUtils.applySingleSchedulers())
				.subscribe(this::loadPayloadUrl, this::onDebitPayloadError);
		dialog.show();
	}

	/**
	 * Only loads a page when the response has a redirectUserTo member. Otherwise the dialog is
	 * dismissed and nothing is loaded, with no result set.
	 */
	private void handleRedirectResponse(JsonObject jsonObject) throws Exception {
		dialog.dismiss();
		if (jsonObject != null) {
			if (jsonObject.has("redirectUserTo")) {
				if (jsonObject.get("redirectUserTo") != null) {
					loadWebView(jsonObject.get("redirectUserTo").getAsString());
				}
			}
		}
	}

	private void loadPayloadUrl(String url) throws Exception {
		dialog.dismiss();
		// An empty or null URL from the repository leaves nothing loaded.
		if (!TextUtils.isEmpty(url)) {
			loadWebView(url);
		}
	}

	/**
	 * Errors only close the dialog. The activity stays open, and backing out returns the default
	 * RESULT_CANCELED.
	 */
	private void onDebitPayloadError(Throwable error) throws Exception {
		dialog.dismiss();
	}

	private void onPayloadError(Throwable error) throws Exception {
		dialog.dismiss();
	}

	private void sendRegistrationSuccessSourceId(String sourceId) {
		repository.verifyOtp(sourceId).compose(RxUtils.applySingleSchedulers())
				.subscribe(this::onRegistrationVerified, this::onRegistrationVerifyError);
	}

	private void onRegistrationVerified(Boolean verificationSuccess) throws Exception {
		// A false verification is reported the same way as an error, as RESULT_CANCELED.
		setResult(verificationSuccess ? RESULT_OK : RESULT_CANCELED);
		finish();
	}

	private void onRegistrationVerifyError(Throwable error) throws Exception {
		setResult(RESULT_CANCELED);
		finish();
	}

	private void sendTpinSuccessTransId(String transId) {
		// retry(2) resubscribes up to twice after an error, so the acknowledgement is tried at
		// most three times before onTpinAckError runs.
		repository.ackTransaction(transId).retry(2).compose(RxUtils.applySingleSchedulers())
				.subscribe(this::onTpinAcknowledged, this::onTpinAckError);
	}

	private void onTpinAcknowledged(Boolean ackSuccess) throws Exception {
		setResult(ackSuccess ? RESULT_OK : RESULT_CANCELED);
		finish();
	}

	private void onTpinAckError(Throwable error) throws Exception {
		setResult(RESULT_CANCELED);
		finish();
	}

	/**
	 * Starts registration for the given number; the result arrives under ZETA_SDXO_REG_REQ_CODE.
	 */
	public static void startRegistrationPage(Activity activity, String mobNum) {
		Intent intent = new Intent(activity, ZetaSodexoActivity.class);
		intent.putExtra(ZETA_SDXO_PAYLOAD_TYPE, ZETA_SDXO_PAYLOAD_TYPE_REG);
		intent.putExtra(ZETA_SDXO_MOBILE_NUMBER, mobNum);
		activity.startActivityForResult(intent, ZETA_SDXO_REG_REQ_CODE);
	}

	/**
	 * CheckoutDialogActivity calls this with the outstanding total. A price of 0 is not stored by
	 * onCreate, so the debit payload is then requested with the default 0.
	 */
	public static void startTPINPage(Activity activity, double price) {
		Intent intent = new Intent(activity, ZetaSodexoActivity.class);
		intent.putExtra(ZETA_SDXO_PAYLOAD_TYPE, ZETA_SDXO_PAYLOAD_TYPE_TPIN);
		intent.putExtra(ZETA_SDXO_PRICE_TO_DEBIT, price);
		activity.startActivityForResult(intent, ZETA_SDXO_TPIN_REQ_CODE);
	}

}
