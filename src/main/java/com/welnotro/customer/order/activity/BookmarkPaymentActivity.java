/*
 * Shows the cart held by MainApplication as text lines and a total. On checkout it posts the order
 * and opens PaymentActivity with the returned order. The summary is built once in onCreate and
 * does not refresh while the screen stays open. placeOrder later serializes the same Cart object,
 * so it sends the cart's contents as they are at the tap.
 */
package com.welnotro.customer.order.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.welnotro.customer.MainApplication;
import com.welnotro.customer.R;
import com.welnotro.customer.model.Cart;
import com.welnotro.customer.model.OrderProduct;
import com.welnotro.customer.model.OrderResponse;
import com.welnotro.customer.network.SimpleHttpAgent;
import com.welnotro.customer.network.UrlConstant;
import com.welnotro.customer.util.AppUtils;

import java.util.HashMap;

/**
 * The order review of the express checkout: the cart's lines and its total. Checkout places the
 * order with the backend and opens PaymentActivity for it.
 */
public class BookmarkPaymentActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bookmark_payment);
        Cart cart = ((MainApplication) getApplication()).getCart();
        StringBuilder lines = new StringBuilder();
        for (OrderProduct orderProduct : cart.getOrderProducts()) {
            // Each line is quantity, " x ", name, three spaces, then the line's price string. For
            // example, 2 of "Tea" gives "2 x Tea   " followed by its price string. The trailing
            // newline is trimmed below.
            lines.append(orderProduct.getQuantity()).append(" x ").append(orderProduct.getName())
                    .append("   ").append(orderProduct.getTotalPriceString()).append('\n');
        }
        ((TextView) findViewById(R.id.tv_order_lines)).setText(lines.length() == 0 ? "Your cart is empty" : lines.toString().trim());
        ((TextView) findViewById(R.id.tv_order_total)).setText(String.format("Total \u20B9 %.2f", cart.getTotal()));
        findViewById(R.id.bt_checkout).setOnClickListener(v -> placeOrder(cart));
    }

    private void placeOrder(Cart cart) {
        // The map keys become the JSON field names of the order body. The products list is
        // serialized by Gson's default rules for OrderProduct.
        HashMap<String, Object> body = new HashMap<>();
        body.put("vendor_id", cart.getVendorId());
        body.put("occasion_id", cart.getOccasionId());
        body.put("products", cart.getOrderProducts());
        // On success, the returned order goes to PaymentActivity under the extra "order", and this
        // screen stays on the back stack. On failure, the server's message is toasted, or a fixed
        // text when the server gave none.
        new SimpleHttpAgent<>(this, UrlConstant.PLACE_ORDER, (OrderResponse response) ->
                startActivity(new Intent(this, PaymentActivity.class).putExtra("order", response.getOrder())),
                (code, message, error) -> AppUtils.showToast(message != null ? message : "Order not placed", true, 0),
                OrderResponse.class).post(new Gson().toJson(body));
    }
}
