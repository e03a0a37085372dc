package com.welnotro.customer.order.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.welnotro.customer.MainApplication;
import com.welnotro.customer.R;
import com.welnotro.customer.model.Cart;
import com.welnotro.customer.model.OrderProduct;

/**
 * The order review of the express checkout: the cart's lines and its total.
 */
public class BookmarkPaymentActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bookmark_payment);
        Cart cart = ((MainApplication) getApplication()).getCart();
        StringBuilder lines = new StringBuilder();
        for (OrderProduct orderProduct : cart.getOrderProducts()) {
            lines.append(orderProduct.getQuantity()).append(" x ").append(orderProduct.getName())
                    .append("   ").append(orderProduct.getTotalPriceString()).append('\n');
        }
        ((TextView) findViewById(R.id.tv_order_lines)).setText(lines.length() == 0 ? "Your cart is empty" : lines.toString().trim());
        ((TextView) findViewById(R.id.tv_order_total)).setText(String.format("Total \u20B9 %.2f", cart.getTotal()));
    }
}
