/*
 * Stand-in for the checkout SDK's transaction service (in.dortarix.ec.sdk, not served): a plain
 * payment stand-in. It checks the request's fields and then declines it; no transaction is started
 * and nothing is paid.
 */
package in.dortarix.ec.sdk.api;

import in.dortarix.ec.sdk.api.core.AbstractPayment;

public class ExpressCheckoutService {

    public static final String DECLINED = "DECLINED";

    public void initializeTransaction(AbstractPayment payment, TxnInitListener listener) {
        listener.beforeInit();
        ExpressCheckoutResponse response = new ExpressCheckoutResponse(payment.getOrderId(), DECLINED);
        try {
            payment.validate();
        } catch (RuntimeException e) {
            listener.initError(e, response);
            return;
        }
        listener.initError(new Exception("Payment declined"), response);
    }

    public interface TxnInitListener {
        void beforeInit();

        void initError(Exception e, ExpressCheckoutResponse response);

        void onTxnInitResponse(ExpressCheckoutResponse response);
    }

    /** The service's answer to one request: its order id and status. */
    public static class ExpressCheckoutResponse {
        private final String orderId;
        private final String status;

        public ExpressCheckoutResponse(String orderId, String status) {
            this.orderId = orderId;
            this.status = status;
        }

        public String getOrderId() {
            return orderId;
        }

        public String getStatus() {
            return status;
        }
    }
}
