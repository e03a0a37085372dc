/*
 * Binds a list of offer activation details to RecyclerView rows, one row per entry. Each row shows
 * a one-based transaction label and a rupee amount. Rows whose amount is not positive are
 * collapsed but still counted. Active entries get a filled background with blue text, inactive
 * ones an outline with primary-colour text, and redeemed entries are drawn faded.
 */
package com.torsalix.bbinstant.ui.machine;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.torsalix.bbinstant.R;
import com.torsalix.bbinstant.core.offers.entity.OfferData;

import java.util.ArrayList;

public class ActivationOfferAdapter extends RecyclerView.Adapter<ActivationOfferAdapter.MyViewHolder> {

    /**
     * Held by reference, not copied: the dialog fills this same list after construction and then
     * calls notifyDataSetChanged, so changes must always be followed by a notify call.
     */
    ArrayList<OfferData.ActivationDetail> activationDetails;
    Context context;

    public ActivationOfferAdapter(ArrayList<OfferData.ActivationDetail> activationDetails, Context context) {
        this.activationDetails = activationDetails;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return activationDetails.size();
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        final OfferData.ActivationDetail activationDetail = activationDetails.get(position);
        // Rows with amount 0 or less are hidden with GONE rather than removed, so getItemCount
        // still includes them; because rows are recycled, each branch must set visibility
        // explicitly.
        if (activationDetail.getAmount() > 0) {
            holder.offerLayout.setVisibility(View.VISIBLE);
            // For a numeric id the parentheses make the + 1 an addition before string
            // concatenation, so an id of 0 shows as "Transaction 1" rather than "Transaction 01".
            holder.transactionText.setText("Transaction " + (activationDetail.getTransactionId() + 1));
            holder.amountText.setText(context.getText(R.string.rupee_symbol) + activationDetail.getAmount().toString());
            int apiVersion = Build.VERSION.SDK_INT;
            Boolean status = activationDetail.getIsActive();
            if (status) {
                // View.setBackground only exists from API 16, so older devices fall back to the
                // deprecated setBackgroundDrawable with the same drawable.
                if (apiVersion < 16) {
                    holder.offerLayout.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.bb_offer_row_bg));
                } else {
                    holder.offerLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.bb_offer_row_bg));
                }
                holder.transactionText.setTextColor(context.getResources().getColor(R.color.bb_blue));
                holder.amountText.setTextColor(context.getResources().getColor(R.color.bb_blue));
            } else {
                if (apiVersion < 16) {
                    holder.offerLayout.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.bb_offer_row_bg_outline));
                } else {
                    holder.offerLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.bb_offer_row_bg_outline));
                }
                holder.transactionText.setTextColor(context.getResources().getColor(R.color.bb_colorPrimary));
                holder.amountText.setTextColor(context.getResources().getColor(R.color.bb_colorPrimary));
            }
            boolean hasRedeemed = activationDetail.getHasRedeemed();
            // Alpha is set on both paths so that a recycled row that showed a redeemed offer
            // returns to full opacity for an unredeemed one.
            holder.offerLayout.setAlpha(hasRedeemed ? 0.3f : 1.0f);

        }else{
            holder.offerLayout.setVisibility(View.GONE);
        }

    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Passing the parent with attachToRoot false applies the parent's layout params while
        // leaving RecyclerView to attach the row itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.bb_activation_offer_row, parent, false);
        return new MyViewHolder(view);

    }

    /**
     * Caches the label, amount and container views once per row so that binding does no repeated
     * findViewById lookups.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView transactionText;
        TextView amountText;
        LinearLayout offerLayout;

        public MyViewHolder(View itemView) {
            super(itemView);
            transactionText = (TextView) itemView.findViewById(R.id.offerNumber);
            amountText = (TextView) itemView.findViewById(R.id.offerRate);
            offerLayout = (LinearLayout) itemView.findViewById(R.id.offer_layout_prent);
        }
    }
}
