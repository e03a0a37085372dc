/*
 * Wraps an inflated checkout-error layout and exposes setters for its title and description, plus
 * its cancel and positive buttons, so callers attach their own click handling and place the root
 * view themselves.
 */
package com.torsalix.bbinstant.ui.payments.errors;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.torsalix.bbinstant.R;

public class CheckoutErrorView {

    private View mRoot;
    private Context context;
    private TextView mTitleText;
    private TextView mDescriptionText;
    private Button      mCancelBtn;
    private Button      mPositiveBtn;

    public CheckoutErrorView(Context context) {
        this.context = context;
        // Inflated without a parent, so the root's layout_ attributes are not applied and the
        // caller must add getView() to a container itself.
        mRoot = LayoutInflater.from(context).inflate(R.layout.bb_layout_checkout_error, null);
        mCancelBtn = mRoot.findViewById(R.id.btn_cancel);
        mPositiveBtn = mRoot.findViewById(R.id.btn_positive);
        mTitleText = mRoot.findViewById(R.id.text_title);
        mDescriptionText = mRoot.findViewById(R.id.text_description);
    }

    public Button cancelBtn() {
        return mCancelBtn;
    }

    public View getView() {
        return mRoot;
    }

    public Button positiveBtn() {
        return mPositiveBtn;
    }

    public void setDescription(String description) {
        mDescriptionText.setText(description);
    }

    public void setTitle(String title) {
        mTitleText.setText(title);
    }
}
