/*
 * Builds offer cards from one template layout and places them in a container looked up by id in
 * the hosting window. Basic inflates the template and finds the container, Recharge and Payment
 * fill the texts from offer data in their constructors, and the caller then calls
 * attachToContainer to insert the card.
 */
package com.torsalix.bbinstant.ui.payments.offers;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torsalix.bbinstant.R;
import com.torsalix.bbinstant.core.StringUtils;
import com.torsalix.bbinstant.core.offers.entity.OfferData;

public class OfferItem {

    public static class Basic {

        protected View rootView;
        protected View parentView;
        protected TextView mainText;
        protected TextView descriptionText;
        protected TextView tncText;

        /**
         * The context must be an Activity, since the container is found through its window; the
         * template is inflated without a parent, so it has no layout params yet.
         */
        public Basic(Context context, int parentId) {
            rootView = LayoutInflater.from(context)
                    .inflate(R.layout.bb_layout_offer_template, null);
            parentView = ((Activity) context).getWindow().getDecorView().findViewById(parentId);

            mainText = rootView.findViewById(R.id.text_main);
            descriptionText = rootView.findViewById(R.id.text_description);
            tncText = rootView.findViewById(R.id.text_tnc);
        }

        /**
         * The margin step must come after addView, because only then does the view have layout
         * params; if the container is not a ViewGroup, neither step changes anything.
         */
        public void attachToContainer() {
            if (parentView instanceof ViewGroup) {
                ((ViewGroup) parentView).addView(rootView);
            }
            if (rootView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) rootView.getLayoutParams()).topMargin += 10;
            }
        }

        public View tncButton() {
            return tncText;
        }

        public View view() {
            return rootView;
        }
    }

    public static class Recharge extends OfferItem.Basic {

        public Recharge(Context context, int parentId, OfferData.RechargeOffers offer) {
            super(context, parentId);
            tncText.setVisibility(View.GONE);
            mainText.setText(getMainText(offer));
            descriptionText.setText(getDescriptionText(offer));
        }

        private String getDescriptionText(OfferData.RechargeOffers offers) {
            return "Recharge " + rootView.getContext().getResources().getString(R.string.rupee_symbol) +
                    offers.getCondition() + " in your wallet.";
        }

        /**
         * Value type "percentage", in any letter case, turns value 10 into "10% Instant Credit";
         * any other type puts the rupee_symbol string before the value instead.
         */
        private String getMainText(OfferData.RechargeOffers offers) {
            if (offers.getValueType().equalsIgnoreCase("percentage")){
                return offers.getValue() + "% Instant Credit";
            }
            return rootView.getContext().getResources().getString(R.string.rupee_symbol) + offers.getValue() + " Instant Credit";
        }
    }

    public static class Payment extends Basic {

        public Payment(Context context, int parentId, OfferData.PaymentOffer offer) {
            super(context, parentId);

            mainText.setText(getMainText(offer));
            // Unlike Recharge, the terms text stays visible here, and the sub text passes through
            // StringUtils.unmaskNewLine before display.
            descriptionText.setText(StringUtils.unmaskNewLine(getDescriptionText(offer)));
        }

        private String getDescriptionText(OfferData.PaymentOffer offer) {
            return offer.getSubText();
        }

        private String getMainText(OfferData.PaymentOffer offer) {
            return offer.getMainText();
        }
    }
}
