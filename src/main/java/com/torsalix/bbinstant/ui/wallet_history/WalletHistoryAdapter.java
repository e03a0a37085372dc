/*
 * Renders a mixed wallet-history list in a RecyclerView with three row kinds: date headers, credit
 * entries and debit entries. getItemViewType maps each model's runtime class to a type constant,
 * and onCreateViewHolder inflates the matching layout and holder. onBindViewHolder hands the model
 * to the holder's bindModel, which casts it back to its concrete class. refreshDataSet swaps in a
 * new list and redraws every row.
 */
package com.torsalix.bbinstant.ui.wallet_history;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torsalix.bbinstant.R;
import com.torsalix.bbinstant.core.DateUtils;
import com.torsalix.bbinstant.core.StringUtils;
import com.torsalix.bbinstant.ui.wallet_history.entities.WalletHistoryAbstractModel;
import com.torsalix.bbinstant.ui.wallet_history.entities.WalletHistoryBaseModel;
import com.torsalix.bbinstant.ui.wallet_history.entities.WalletHistoryCreditModel;
import com.torsalix.bbinstant.ui.wallet_history.entities.WalletHistoryDebitModel;
import com.torsalix.bbinstant.ui.wallet_history.entities.WalletHistoryHeaderModel;

import java.util.ArrayList;

public class WalletHistoryAdapter extends RecyclerView.Adapter<WalletHistoryAdapter.AbstractItemViewHolder> {

    private final String TAG = WalletHistoryAdapter.class.getSimpleName();
    /**
     * View type constants passed from getItemViewType to onCreateViewHolder; they only need to be
     * distinct.
     */
    private final int VIEW_TYPE_HEADER = 1;
    private final int VIEW_TYPE_CREDIT = 2;
    private final int VIEW_TYPE_DEBIT = 3;

    /**
     * May be null; getItemCount treats null as an empty list.
     */
    private ArrayList<WalletHistoryAbstractModel> historyList;
    private Context context;

    WalletHistoryAdapter(Context context, ArrayList<WalletHistoryAbstractModel> walletHistoryList) {
        this.context = context;
        this.historyList = walletHistoryList;
    }

    @Override
    public int getItemCount() {
        // Reporting 0 for a null list keeps RecyclerView from calling the methods that index it.
        return (historyList == null) ? 0 : historyList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Headers are checked first, then credits, and anything else is treated as a debit, so
        // every item must be one of the three model types or DebitViewHolder's cast throws
        // ClassCastException.
        WalletHistoryAbstractModel item = historyList.get(position);
        if (item instanceof WalletHistoryHeaderModel) {
            return VIEW_TYPE_HEADER;
        } else if (item instanceof WalletHistoryCreditModel) {
            return VIEW_TYPE_CREDIT;
        } else {
            return VIEW_TYPE_DEBIT;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull final AbstractItemViewHolder holder, int position) {
        holder.bindModel(historyList.get(position));
    }

    @NonNull
    @Override
    public AbstractItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        // Typed as the base ViewHolder and cast on return; getItemViewType only produces the three
        // handled types, so one case always assigns it.
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {

            case VIEW_TYPE_HEADER:
                view = LayoutInflater.from(context).inflate(R.layout.bb_adapter_wallet_history_header_item, parent, false);
                holder = new WalletHistoryAdapter.HeaderViewHolder(view);
                break;

            case VIEW_TYPE_CREDIT:
                view = LayoutInflater.from(context).inflate(R.layout.adapter_wallet_history_credit_item, parent, false);
                holder = new CreditViewHolder(view);
                break;

            case VIEW_TYPE_DEBIT:
                view = LayoutInflater.from(context).inflate(R.layout.adapter_wallet_history_debit_item, parent, false);
                holder = new DebitViewHolder(view);
                break;
        }
        return (AbstractItemViewHolder) holder;
    }

    /**
     * Replaces the list reference rather than copying it, then has every visible row rebound.
     */
    public void refreshDataSet(ArrayList<WalletHistoryAbstractModel> walletHistoryList) {
        this.historyList = walletHistoryList;
        notifyDataSetChanged();
    }


    /**
     * Common base so onBindViewHolder can bind any row without knowing its kind.
     */
    abstract class AbstractItemViewHolder extends RecyclerView.ViewHolder {
        AbstractItemViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        abstract void bindModel(WalletHistoryAbstractModel model);
    }

    /**
     * Binds a debit row: amount after the debit prefix, the debit icon, closing balance with the
     * rupee symbol, formatted time, tag and an optional reference.
     */
    class DebitViewHolder extends AbstractItemViewHolder {
        TextView amountText;
        ImageView typeIcon;
        TextView closingBalanceText;
        TextView timeText;
        TextView referenceText;
        TextView tagText;

        DebitViewHolder(@NonNull View itemView) {
            super(itemView);
            amountText = itemView.findViewById(R.id.tvDebitAmt);
            tagText = itemView.findViewById(R.id.tvTag);
            referenceText = itemView.findViewById(R.id.tvReference);
            timeText = itemView.findViewById(R.id.tvTransactionTime);
            closingBalanceText = itemView.findViewById(R.id.tvClosingBalance);
            typeIcon = itemView.findViewById(R.id.ivTransactionType);
        }

        @Override
        void bindModel(WalletHistoryAbstractModel model) {
            // Cast to the debit model but held as WalletHistoryBaseModel, which supplies every
            // getter used below.
            WalletHistoryBaseModel wdm = (WalletHistoryDebitModel) model;
            // The amount is appended raw after the prefix string, while the closing balance goes
            // through prefixRupeeSymbol.
            String debitText = context.getResources().getString(R.string.debit_amt_prefix)
                    + wdm.getTransactionAmt();
            amountText.setText(debitText);
            typeIcon.setImageResource(R.drawable.bb_ic_wallet_debited);
            String closingBalance = context.getString(R.string.prefix_closing_balance)
                    + StringUtils.prefixRupeeSymbol(context, wdm.getClosingBalance());
            timeText.setText(DateUtils.getAmPmFormatTime(wdm.getTransactionTime()));
            closingBalanceText.setText(closingBalance);
            tagText.setText(wdm.getTag());
            // Visibility is set in both branches because holders are recycled, so a row that hid
            // the reference for a null value must show it again for the next item.
            if (wdm.getReference() != null){
                referenceText.setVisibility(View.VISIBLE);
                referenceText.setText(wdm.getReference());
            }
            else {
                referenceText.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Same binding as the debit row but with the credit prefix, the credit icon and the credit
     * amount view.
     */
    class CreditViewHolder extends AbstractItemViewHolder {
        TextView amountText;
        ImageView typeIcon;
        TextView closingBalanceText;
        TextView timeText;
        TextView referenceText;
        TextView tagText;

        CreditViewHolder(@NonNull View itemView) {
            super(itemView);
            amountText = itemView.findViewById(R.id.tvCreditAmt);
            tagText = itemView.findViewById(R.id.tvTag);
            referenceText = itemView.findViewById(R.id.tvReference);
            timeText = itemView.findViewById(R.id.tvTransactionTime);
            closingBalanceText = itemView.findViewById(R.id.tvClosingBalance);
            typeIcon = itemView.findViewById(R.id.ivTransactionType);
        }

        @Override
        void bindModel(WalletHistoryAbstractModel model) {
            // Any item classed as credit by getItemViewType is a WalletHistoryCreditModel, so this
            // cast matches the view type.
            WalletHistoryBaseModel wcm = (WalletHistoryCreditModel) model;
            String creditText = context.getResources().getString(R.string.credit_amt_prefix)
                    + wcm.getTransactionAmt();
            amountText.setText(creditText);
            typeIcon.setImageResource(R.drawable.ic_wallet_credit);
            String closingBalance = context.getString(R.string.prefix_closing_balance)
                    + StringUtils.prefixRupeeSymbol(context, wcm.getClosingBalance());
            timeText.setText(DateUtils.getAmPmFormatTime(wcm.getTransactionTime()));
            closingBalanceText.setText(closingBalance);
            tagText.setText(wcm.getTag());
            if (wcm.getReference() != null) {
                referenceText.setVisibility(View.VISIBLE);
                referenceText.setText(wcm.getReference());
            }
            else {
                referenceText.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Shows one date label per header row, formatted by
     * DateUtils.getTodayOrYesterdayPrefixedFormattedDate from the header's timestamp.
     */
    class HeaderViewHolder extends AbstractItemViewHolder {
        TextView timeStampText;

        HeaderViewHolder(@NonNull View itemView) {
            super(itemView);
            timeStampText = itemView.findViewById(R.id.tvTimeStamp);
        }

        @Override
        void bindModel(WalletHistoryAbstractModel model) {
            timeStampText.setText(
                    DateUtils.getTodayOrYesterdayPrefixedFormattedDate(((WalletHistoryHeaderModel) model).getTimeStamp())
            );
        }
    }
}
