/*
 * Formats a Nutrition record, scaled by a serving count, into an alert's message.
 */
package com.welnotro.customer.order.fragment;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import com.welnotro.customer.model.Nutrition;
import com.welnotro.customer.model.NutritionItem;

/**
 * The nutrition facts of a menu item: one line per item with its quantity and calories, and the
 * total.
 */
public class NutritionFragment extends DialogFragment {

    private Nutrition nutrition;
    private String name;
    private int quantity;

    /** Shows the facts for quantity servings of the item. */
    public static void show(AppCompatActivity activity, Nutrition nutrition, String name, int quantity) {
        NutritionFragment fragment = new NutritionFragment();
        fragment.nutrition = nutrition;
        fragment.name = name;
        fragment.quantity = quantity;
        // The fields are not in the arguments, so the fragment is retained across configuration
        // changes to keep them.
        fragment.setRetainInstance(true);
        fragment.show(activity.getSupportFragmentManager(), "nutrition");
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        StringBuilder text = new StringBuilder();
        for (NutritionItem item : nutrition.getNutritionItems()) {
            // Each amount and calorie figure is multiplied by quantity: an item of 50 g at 1.2 cal
            // per unit with quantity 2 reads "(100 g): 120.00 cal", and a null unit leaves an
            // empty slot. String.format uses the default locale, so the decimal mark can differ.
            text.append(String.format("%s (%.0f %s): %.2f cal\n", item.getName(), item.getQuantity() * quantity,
                    item.getMeasurUnit() == null ? "" : item.getMeasurUnit(), item.getCalorie() * item.getQuantity() * quantity));
        }
        // The total is getTotalCal times quantity, taken from the record rather than summed from
        // the lines.
        text.append(String.format("Total: %.2f cal", nutrition.getTotalCal() * quantity));
        return new AlertDialog.Builder(requireActivity())
                .setTitle(name)
                .setMessage(text)
                .setPositiveButton("OK", null)
                .create();
    }
}
