/*
 * Holds the shared request state for an Express Checkout payment and starts the payment flow. Each
 * instance keeps a string map of API fields, seeded from class-wide defaults and filled by fluent
 * setters. Subclasses add their payment type and their required keys. startPayment checks that
 * end-URL regexes are set, then passes this instance to
 * ExpressCheckoutService.initializeTransaction with a PaymentInitiator. That listener relays
 * callbacks to the caller's listener and, once the init response arrives, opens the browser
 * through GodelAdapter. End-URL regexes live in a static field of DortarixSafeBrowser, so every
 * payment shares them.
 */
package in.dortarix.ec.sdk.api.core;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.Size;
import androidx.annotation.StringDef;
import androidx.annotation.WorkerThread;
import androidx.collection.ArrayMap;

import in.dortarix.ec.sdk.api.Environment;
import in.dortarix.ec.sdk.api.ExpressCheckoutService;
import in.dortarix.ec.sdk.checkout.GodelAdapter;
import in.dortarix.ec.sdk.exceptions.DortarixMissingFieldException;
import in.dortarix.juspaysafe.BrowserCallback;
import in.dortarix.juspaysafe.BrowserParams;
import in.dortarix.juspaysafe.DortarixSafeBrowser;

import java.io.IOException;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class AbstractPayment {
    public static final String AUTH_USING_GET = "GET";
    public static final String AUTH_USING_POST = "POST";

    /**
     * Per-instance API fields sent with the request. Keys are API parameter names and values are
     * strings, which can be null when a setter is given null.
     */
    protected Map<String, String> apiRequestFields;
    private final ExpressCheckoutService expressCheckoutService;
    /**
     * Keys every payment type must carry; validateBasic checks these before any subclass keys are
     * added.
     */
    private static final String[] basicRequiredKeys = {"order_id", "merchant_id", "payment_method_type"};

    /**
     * Built once when the class is initialized. Environment.MERCHANT_ID is read only at that
     * moment, so a merchant id configured later reaches a request only through setMerchantId.
     */
    private static final Map<String, String> defaults = new ArrayMap<>(); static {
        defaults.put("redirect_after_payment", "true");
        defaults.put("format", "json");
        defaults.put("authentication_method", AUTH_USING_GET);

        if (Environment.MERCHANT_ID != null) {
            defaults.put("merchant_id", Environment.MERCHANT_ID);
        }
    }

    public AbstractPayment() {
        // Fails before any field is set, so no payment object exists without a configured
        // environment.
        if (Environment.ENVIRONMENT == null) {
            throw new RuntimeException("The Environment is not configured correctly");
        }

        // A fresh map per instance, copied from the shared defaults, so setters and subclass
        // constructors never alter the defaults seen by other payments.
        this.apiRequestFields = new HashMap<>();
        this.apiRequestFields.putAll(defaults);

        expressCheckoutService = new ExpressCheckoutService();
    }

    /**
     * @return The current merchant defined order id
     */
    public String getOrderId() {
        return apiRequestFields.get("order_id");
    }

    /**
     * The Express Checkout API request fields.
     */
    public final Map<String, String> getProperties() {
        // Returns the live map rather than a copy, so changes the caller makes go straight into
        // the request fields.
        return apiRequestFields;
    }

    /**
     * Source-retained, so the GET/POST restriction is checked only by lint; at runtime any string
     * passed in is stored.
     */
    @Retention(RetentionPolicy.SOURCE)
    @StringDef({AUTH_USING_GET, AUTH_USING_POST})
    public @interface AuthMethod { }

    /**
     * @param authMethod "GET" ({@link #AUTH_USING_GET}) or "POST" ({@link #AUTH_USING_POST}) depending on method used for ACS
     */
    public AbstractPayment setAuthMethod(@AuthMethod @NonNull String authMethod) {
        this.apiRequestFields.put("authentication_method", authMethod);
        return this;
    }

    /**
     * @param endUrls URLs (regular expressions) that signify termination of the transaction
     */
    public AbstractPayment setEndUrlRegexes(@NonNull @Size(min = 1) String[] endUrls) {
        // Writes a static field, so the last call wins for every payment instance and the value
        // outlives this object.
        DortarixSafeBrowser.endUrlRegexes = endUrls;
        return this;
    }

    /**
     * @param merchantId merchantId which was used during <b>onboarding</b>
     */
    public AbstractPayment setMerchantId(@NonNull String merchantId) {
        this.apiRequestFields.put("merchant_id", merchantId);
        return this;
    }

    /**
     * @param orderId Merchant-defined Order Identifier (Unique)
     */
    public AbstractPayment setOrderId(@NonNull String orderId) {
        this.apiRequestFields.put("order_id", orderId);
        return this;
    }

    /**
     * @param option Redirect User back after payment or not
     */
    @Deprecated
    public AbstractPayment setRedirect(boolean option) {
        this.apiRequestFields.put("redirect_after_payment", String.valueOf(option));
        return this;
    }

    @Deprecated
    @WorkerThread
    public void startPayment(@NonNull Activity activity, @NonNull BrowserCallback browserCallback, @NonNull ExpressCheckoutService.TxnInitListener txnInitListener) {
        // Checked before any call to the service, so a missing regex list fails here rather than
        // after the transaction is initialized.
        if (DortarixSafeBrowser.endUrlRegexes == null) {
            throw new DortarixMissingFieldException("endUrls");
        }

        if (txnInitListener == null) {
            throw new IllegalArgumentException("TxnInitListener not provided");
        }

        // The deprecated path wraps the caller's listener with default BrowserParams; the service
        // calls back the wrapper, which then forwards to the caller.
        expressCheckoutService.initializeTransaction(this, new PaymentInitiator(this, browserCallback, activity, txnInitListener));
    }

    @Deprecated
    public AbstractPayment useJsonFormat(boolean option) {
        if (option) {
            this.apiRequestFields.put("format", "json");
        } else {
            // Passing false drops the key entirely instead of storing another value, so the
            // request then carries no format field.
            this.apiRequestFields.remove("format");
        }
        return this;
    }

    @WorkerThread
    public void startPayment(@NonNull Activity activity, @NonNull BrowserParams browserParams, @NonNull BrowserCallback browserCallback, @NonNull ExpressCheckoutService.TxnInitListener txnInitListener) {
        if (DortarixSafeBrowser.endUrlRegexes == null) {
            throw new DortarixMissingFieldException("endUrls");
        }

        if (txnInitListener == null) {
            throw new IllegalArgumentException("TxnInitListener not provided");
        }

        expressCheckoutService.initializeTransaction(this, new PaymentInitiator(this, browserCallback, browserParams, activity, txnInitListener));
    }

    /**
     * @throws DortarixMissingFieldException / DortarixInvalidFieldException subclasses
     */
    public abstract void validate() throws DortarixMissingFieldException;

    /**
     * Gathers every missing key before throwing, so one exception names them all. Example: a
     * NetBankingPayment with no order id and no bank yields order_id and then payment_method;
     * merchant_id may already come from the defaults. Presence is tested with containsKey, so a
     * key mapped to null counts as set.
     */
    protected void validate(String[] requiredKeys) throws DortarixMissingFieldException {
        Collection<String> fieldsThatAreMissing = validateBasic();
        for (String key : requiredKeys) {
            if (!apiRequestFields.containsKey(key)) {
                fieldsThatAreMissing.add(key);
            }
        }
        if (fieldsThatAreMissing.size() > 0) {
            throw new DortarixMissingFieldException(fieldsThatAreMissing);
        }
    }

    /**
     * Returns a new mutable list on each call; validate(String[]) appends to it, so the list must
     * stay modifiable.
     */
    public Collection<String> validateBasic() {
        List<String> fieldsThatAreMissing = new ArrayList<>();
        for (String basicRequiredKey : basicRequiredKeys) {
            if (!apiRequestFields.containsKey(basicRequiredKey)) {
                fieldsThatAreMissing.add(basicRequiredKey);
            }
        }
        return fieldsThatAreMissing;
    }

    /**
     * Sits between ExpressCheckoutService and the caller's listener, and keeps what is needed to
     * open the browser once the transaction is initialized.
     */
    private final class PaymentInitiator implements ExpressCheckoutService.TxnInitListener {
        private AbstractPayment payment;
        private final in.dortarix.juspaysafe.BrowserCallback browserCallback;
        private final BrowserParams browserParams;
        private Activity activity;
        private ExpressCheckoutService.TxnInitListener providedListener;

        @Deprecated
        public PaymentInitiator(@NonNull AbstractPayment payment, @NonNull in.dortarix.juspaysafe.BrowserCallback browserCallback, @NonNull Activity activity, @Nullable ExpressCheckoutService.TxnInitListener providedListener) {
            // Supplies default BrowserParams for the deprecated entry point.
            this(payment, browserCallback, new BrowserParams(), activity, providedListener);
        }

        public PaymentInitiator(@NonNull AbstractPayment payment, @NonNull in.dortarix.juspaysafe.BrowserCallback browserCallback, @NonNull BrowserParams browserParams, @NonNull Activity activity, @Nullable ExpressCheckoutService.TxnInitListener providedListener) {
            this.payment = payment;
            this.browserCallback = browserCallback;
            this.browserParams = browserParams;
            this.activity = activity;
            this.providedListener = providedListener;
        }

        @Override
        public void beforeInit() {
            // providedListener is declared nullable, but both startPayment overloads reject null
            // before building this object, so forwarding here has a listener to call.
            providedListener.beforeInit();
        }

        @Override
        public void initError(Exception e, ExpressCheckoutService.ExpressCheckoutResponse response) {
            providedListener.initError(e, response);
        }

        @Override
        public void onTxnInitResponse(ExpressCheckoutService.ExpressCheckoutResponse response) {
            try {
                // The caller hears about the response before the browser opens. An IOException
                // from the GodelAdapter calls is reported through initError with the same
                // response, and no browser is shown.
                providedListener.onTxnInitResponse(response);
                GodelAdapter.startBrowser(activity, browserCallback, GodelAdapter.generateBasicBrowserParams(browserParams, payment, response));
            } catch (IOException e) {
                initError(e, response);
            }
        }
    }
}
