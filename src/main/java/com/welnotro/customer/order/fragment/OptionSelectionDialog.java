/*
 * Flattens every option of every sub-product into one multi-choice list. On Add it builds an
 * OrderProduct holding only the sub-products that have at least one picked option, each with its
 * picked options, and passes it to the listener. Cancel closes the dialog with no callback.
 */
package com.welnotro.customer.order.fragment;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.welnotro.customer.model.OptionItem;
import com.welnotro.customer.model.OrderOptionItem;
import com.welnotro.customer.model.OrderProduct;
import com.welnotro.customer.model.OrderSubProduct;
import com.welnotro.customer.model.Product;
import com.welnotro.customer.model.SubProduct;
import com.welnotro.customer.model.Vendor;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks the options of a configurable menu item and hands back the order line with them.
 */
public class OptionSelectionDialog extends DialogFragment {

    public interface OnOptionSelectionListener {
        void onFragmentInteraction(OrderProduct orderProduct);
    }

    private Product product;
    private OnOptionSelectionListener listener;

    public static OptionSelectionDialog newInstance(Vendor vendor, Product product, OnOptionSelectionListener listener) {
        OptionSelectionDialog fragment = new OptionSelectionDialog();
        fragment.product = product;
        fragment.listener = listener;
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // choices, groups and labels are parallel: index i in the dialog list is option choices[i]
        // of sub-product groups[i].
        final List<OptionItem> choices = new ArrayList<>();
        final List<SubProduct> groups = new ArrayList<>();
        List<String> labels = new ArrayList<>();
        for (SubProduct subProduct : product.getOptionResponse().getSubProducts()) {
            for (OptionItem item : subProduct.getMenuOptionsItems()) {
                choices.add(item);
                groups.add(subProduct);
                // E.g. sub-product "Size" with option "Large" at 20 gives "Size: Large (+₹
                // 20.00)".
                labels.add(subProduct.getName() + ": " + item.getName() + String.format(" (+\u20B9 %.2f)", item.getPrice()));
            }
        }
        // All options start unchecked; the array is updated on each toggle and read when Add is
        // pressed.
        final boolean[] picked = new boolean[choices.size()];
        return new AlertDialog.Builder(requireActivity())
                .setTitle(product.getName())
                .setMultiChoiceItems(labels.toArray(new String[0]), picked, (dialog, which, isChecked) -> picked[which] = isChecked)
                .setPositiveButton("Add", (dialog, which) -> {
                    OrderProduct orderProduct = new OrderProduct().copy(product);
                    for (SubProduct subProduct : product.getOptionResponse().getSubProducts()) {
                        OrderSubProduct orderSubProduct = new OrderSubProduct().copy(subProduct);
                        for (int i = 0; i < choices.size(); i++) {
                            // Groups are matched by reference, so the second pass over
                            // getSubProducts must return the same SubProduct objects as the first.
                            if (picked[i] && groups.get(i) == subProduct) {
                                orderSubProduct.getOrderOptionItems().add(new OrderOptionItem().copy(choices.get(i)));
                            }
                        }
                        // A sub-product with nothing picked is left out of the order line.
                        if (!orderSubProduct.getOrderOptionItems().isEmpty()) {
                            orderProduct.getSubProducts().add(orderSubProduct);
                        }
                    }
                    // The listener is called without a null check, so newInstance must be given
                    // one.
                    listener.onFragmentInteraction(orderProduct);
                })
                .setNegativeButton("Cancel", null)
                .create();
    }
}
