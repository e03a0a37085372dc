/*
 * Feeds a RecyclerView with a mixed list of payment rows (a due amount, headers and several kinds
 * of wallet) and picks a layout and holder class for each row. getItemViewType maps each item's
 * runtime class to a view-type number, onCreateViewHolder turns that number into a holder, and
 * onBindViewHolder passes the item to that holder's bind. The holders form a chain (BasicHolder,
 * then PaymentHolder, then the linked and unlinked holders and their subclasses), and each bind
 * first calls its parent's bind and then changes visibility and content on top of it. Row clicks
 * and checkbox clicks all go to the single OnItemClickListener, which receives the item taken from
 * the row's tag.
 */
package com.torsalix.bbinstant.ui.payments.list.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torsalix.bbinstant.R;
import com.torsalix.bbinstant.core.StringUtils;
import com.torsalix.bbinstant.ui.payments.list.entity.DueItem;
import com.torsalix.bbinstant.ui.payments.list.entity.HeaderItem;
import com.torsalix.bbinstant.ui.payments.list.entity.PaymentItem;
import com.torsalix.bbinstant.ui.payments.list.entity.WalletItem;

import java.util.ArrayList;
import java.util.List;

public class PaymentAdapter extends RecyclerView.Adapter<PaymentAdapter.BasicHolder> {
    /**
     * View-type ids only need to be distinct. Five of them inflate the same layout, but separate
     * ids stop a recycled holder of one class from being reused for an item that needs another
     * class.
     */
    private static final int VIEW_DEFAULT_WALLET = 6;
    private static final int VIEW_LINKED_WALLET = 3;
    private static final int VIEW_NOT_ELIGIBLE_WALLET = 5;
    private static final int VIEW_OTHER_WALLET = 2;
    private static final int VIEW_TYPE_DUE = 7;
    private static final int VIEW_TYPE_HEADER = 0;
    private static final int VIEW_TYPE_KWIK24_WALLET = 1;
    private static final int VIEW_UNLINKED_WALLET = 4;
    /**
     * Live backing list. setItems keeps the caller's list itself, and items() hands it out, so
     * outside changes made through either need a notify call to show up.
     */
    private List<PaymentItem> items = new ArrayList<>();
    private PaymentAdapter.OnItemClickListener onItemClickListener;

    /**
     * Inserts at index 0, so the due row goes above everything and every other row moves down by
     * one. Calling it twice adds two due rows.
     */
    public void addDueItem(DueItem due){
        this.items.add(0,due);
        this.notifyDataSetChanged();
    }

    public int getItemCount() {
        return items.size();
    }

    /**
     * Order matters: the specific WalletItem kinds are checked before the plain WalletItem test,
     * which catches every remaining wallet. DefaultItem is tested before LinkedItem, so an item
     * that matches both gets the default view. Anything that is neither a wallet nor a DueItem
     * falls through to the header type, and HeaderHolder will cast it to HeaderItem.
     */
    public int getItemViewType(int position) {
        if (items.get(position) instanceof WalletItem.Kwik24WalletItem) { // kwik24 wallet
            return VIEW_TYPE_KWIK24_WALLET;
        } else if (items.get(position) instanceof WalletItem.DefaultItem) { // default wallet
            return VIEW_DEFAULT_WALLET;
        } else if (items.get(position) instanceof WalletItem.LinkedItem) { // linked wallet
            return VIEW_LINKED_WALLET;
        } else if (items.get(position) instanceof WalletItem.NotEligibleItem) { // not eligible item
            return VIEW_NOT_ELIGIBLE_WALLET;
        } else if (items.get(position) instanceof WalletItem.UnLinkedItem) { // un-linked wallet
            return VIEW_UNLINKED_WALLET;
        } else if (items.get(position) instanceof WalletItem){ // other wallet
            return VIEW_OTHER_WALLET;
        } else if (items.get(position) instanceof DueItem){
            return VIEW_TYPE_DUE;
        }
        return VIEW_TYPE_HEADER; // header item
    }

    public List<PaymentItem> items() {
        return items;
    }

    public void onBindViewHolder(@NonNull PaymentAdapter.BasicHolder holder, int position) {
        holder.bind(items.get(position));
    }

    @NonNull
    public PaymentAdapter.BasicHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Layouts are inflated with attachToRoot false, because RecyclerView attaches the row
        // itself.
        PaymentAdapter.BasicHolder viewHolder;
        View view;
        switch (viewType) {
            case VIEW_DEFAULT_WALLET: // default wallet ui
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.bb_layout_payment_other_item_, parent, false);
                viewHolder = new DefaultWalletHolder(view);
                break;
            case VIEW_LINKED_WALLET: // linked item ui
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.bb_layout_payment_other_item_, parent, false);
                viewHolder = new LinkedHolder(view);
                break;
            case VIEW_NOT_ELIGIBLE_WALLET: // not eligible wallet ui
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.bb_layout_payment_other_item_, parent, false);
                viewHolder = new NotEligible(view);
                break;
            case VIEW_UNLINKED_WALLET: // un-linked wallet ui
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.bb_layout_payment_other_item_, parent, false);
                viewHolder = new UnLinkedHolder(view);
                break;
            case VIEW_OTHER_WALLET: // other wallet ui
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.bb_layout_payment_other_item_, parent, false);
                viewHolder = new PaymentHolder(view);
                break;
            case VIEW_TYPE_KWIK24_WALLET: // kwik24 wallet ui
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.bb_layout_payment_wallet_item, parent, false);
                viewHolder = new WalletHolder(view);
                break;
            case VIEW_TYPE_DUE: // due item ui
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.bb_layout_due_payment_adapter_item, parent, false);
                viewHolder = new PaymentDueItem(view);
                break;
            case VIEW_TYPE_HEADER: // header ui
                viewHolder = new HeaderHolder(LayoutInflater.from(parent.getContext()).
                        inflate(R.layout.bb_layout_payment_header_item, parent, false));
                break;
            default:
                viewHolder = null;
        }
        return viewHolder;
    }

    public void setItems(List<PaymentItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    /**
     * Finds the first wallet whose type() equals the new item's type, swaps it in place and
     * redraws only that row. For example, with [header, due, walletA(type 2), walletB(type 3)], an
     * update of type 3 replaces index 3 and calls notifyItemChanged(3). When nothing matches,
     * index stays -1 and nothing is changed or redrawn.
     */
    public void updateItem(PaymentItem.Wallet linkedItem) {
        int index = -1;
        for (int i=0; i< items().size(); i++){
            if (items().get(i) instanceof PaymentItem.Wallet){
                if (linkedItem.type() == ((PaymentItem.Wallet) items().get(i)).type()){
                    index = i;
                    items().set(i, linkedItem);
                    break;
                }
            }
        }
        if (index > -1)
            notifyItemChanged(index);
    }

    public interface OnClick {
        void click(View v);
    }

    public interface OnItemClickListener {
        void item(View v, PaymentItem item);
    }

    /**
     * The due amount is cast to int before the rupee prefix is added, so if getAmount returns a
     * fractional value it is cut off (99.9 shows as 99).
     */
    public class PaymentDueItem extends BasicHolder{
        private TextView mTextView;

        public PaymentDueItem(@NonNull View itemView) {
            super(itemView);
            mTextView= itemView.findViewById(R.id.text_due_amount);
        }

        @Override
        public void bind(PaymentItem item) {
            super.bind(item);
            mTextView.setText(StringUtils.prefixRupeeSymbol(itemView.getContext(), (int) ((DueItem) item).getAmount()));
        }
    }

    public class BasicHolder extends RecyclerView.ViewHolder {
        public BasicHolder(@NonNull View itemView) {
            super(itemView);
        }

        /**
         * Stores the bound item as the row's tag. The click handlers set in the constructors read
         * the tag when a click happens, so a recycled holder always reports the item it currently
         * shows, not the one it was created for.
         */
        public void bind(PaymentItem item) {
            itemView.setTag(item);
        }

        public void disable(boolean disable, View... v) {
            for (View view : v) view.setEnabled(!disable);
        }

        /**
         * Uses GONE rather than INVISIBLE, so hidden views give up their space in the row.
         */
        public void hide(boolean hide, View... v) {
            for (View view : v) {
                if (hide)
                    view.setVisibility(View.GONE);
                else view.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Runs LinkedHolder's bind first, which enables the checkbox, and then forces the box on and
     * disabled. Swapping the order would leave the default wallet's box open to changes.
     */
    public class DefaultWalletHolder extends LinkedHolder {
        public DefaultWalletHolder(@NonNull View itemView) {
            super(itemView);
        }

        @Override
        public void bind(PaymentItem item) {
            super.bind(item);
            checkBox.setChecked(true);
            disable(true, checkBox);
        }
    }

    /**
     * bind does not call super.bind, so header rows carry no tag. None of the click handlers read
     * it for headers.
     */
    public class HeaderHolder extends BasicHolder {
        TextView headerText;

        public HeaderHolder(@NonNull View itemView) {
            super(itemView);
            headerText = itemView.findViewById(R.id.text_header);
        }

        @Override
        public void bind(PaymentItem item) {
            HeaderItem headerItem = (HeaderItem) item;
            headerText.setText(headerItem.getTitle());
        }
    }

    /**
     * The checkbox and the whole row both report to the same listener. The View argument tells the
     * listener which of the two was tapped.
     */
    public class LinkedHolder extends PaymentHolder {
        public LinkedHolder(@NonNull View itemView) {
            super(itemView);
            checkBox.setOnClickListener(v-> onCheckBoxClicked(itemView, v));
            itemView.setOnClickListener(v -> onItemClicked(itemView, v));
        }

        private void onItemClicked(View itemView, View v) {
            if (onItemClickListener != null)
                onItemClickListener.item(v, (WalletItem) itemView.getTag());
        }

        private void onCheckBoxClicked(View itemView, View v) {
            if (onItemClickListener != null)
                onItemClickListener.item(v, (PaymentItem) itemView.getTag());
        }

        @Override
        public void bind(PaymentItem item) {
            // Because rows are recycled, this first hides the link button and error area that
            // another binding may have shown, then shows the balance and offer depending on the
            // item. The cast to LinkedItem means every item sent here, including through
            // DefaultWalletHolder, must be a LinkedItem.
            super.bind(item);
            hide(true, linkButton, errorLayout);
            WalletItem.LinkedItem linkedItem = (WalletItem.LinkedItem) item;
            hide(!linkedItem.isBalanceVisible(), amountText);
            hide(linkedItem.getOffer().isEmpty(), offerText);
            disable(false, checkBox);
            amountText.setText(amountText.getContext().getResources().getString(R.string.rupee_symbol).concat(linkedItem.getAmount()));
            offerText.setText(linkedItem.getOffer());
        }
    }

    /**
     * Clears the row listener that UnLinkedHolder set, so tapping the row does nothing. Alpha is
     * set once in the constructor because a holder of this view type only ever shows not-eligible
     * items. Its bind still goes through UnLinkedHolder's cast, so the item must also be an
     * UnLinkedItem.
     */
    public class NotEligible extends UnLinkedHolder {
        public NotEligible(@NonNull View itemView) {
            super(itemView);
            itemView.setOnClickListener(null);
            logo.setAlpha(0.5f);
            nameText.setAlpha(0.5f);
        }

        @Override
        public void bind(PaymentItem item) {
            super.bind(item);
            // UnLinkedHolder's bind shows the link button and offer, so this bind hides them again
            // after it and shows the error row instead.
            hide(false, errorLayout);
            hide(true, linkButton, offerText);
            WalletItem.NotEligibleItem notEligibleItem = (WalletItem.NotEligibleItem) item;
            errorIcon.setImageResource(notEligibleItem.getErrorIcon());
            errorText.setText(notEligibleItem.getErrorString());
        }
    }

    /**
     * Shared base for wallet rows that use the other-item layout. On its own it is the plain
     * "other wallet" row: it shows only the logo and name, has an unchecked and disabled checkbox,
     * and sets no click listeners.
     */
    public class PaymentHolder extends BasicHolder {
        protected TextView amountText, linkButton, nameText, errorText, offerText;
        protected ImageView logo, errorIcon;
        protected CheckBox checkBox;
        protected LinearLayout errorLayout;

        public PaymentHolder(@NonNull View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.text_payment_name);
            amountText = itemView.findViewById(R.id.text_payment_amount);
            linkButton = itemView.findViewById(R.id.btn_link);
            offerText = itemView.findViewById(R.id.text_offer);
            errorText = itemView.findViewById(R.id.error_text);
            errorIcon = itemView.findViewById(R.id.errorIcon);
            logo = itemView.findViewById(R.id.logo);
            errorLayout = itemView.findViewById(R.id.layout_error);
            checkBox = itemView.findViewById(R.id.checkbox);
        }

        @Override
        public void bind(PaymentItem item) {
            super.bind(item);
            WalletItem walletItem = (WalletItem) item;
            // Resets every optional view to hidden and the checkbox to disabled, so subclasses
            // start from a known state and only turn on what they need.
            hide(true, offerText, errorLayout, amountText, linkButton);
            disable(true, checkBox);
            logo.setImageResource(walletItem.getIcon());
            nameText.setText(walletItem.getName());
            checkBox.setChecked(false);
        }
    }

    public class UnLinkedHolder extends PaymentHolder {
        public UnLinkedHolder(@NonNull View itemView) {
            super(itemView);
            itemView.setOnClickListener(this::onRootClicked);
            linkButton.setOnClickListener(v-> onLinkButtonClicked(itemView, v));
        }

        /**
         * Forwards a tap anywhere on the row to the link button, so the listener receives
         * linkButton as the view, exactly as if the button itself had been pressed.
         */
        private void onRootClicked(View v){
            linkButton.performClick();
        }

        private void onLinkButtonClicked(View itemView, View v){
            if (onItemClickListener != null)
                onItemClickListener.item(v, (PaymentItem) itemView.getTag());
        }

        @Override
        public void bind(PaymentItem item) {
            super.bind(item);
            hide(false, linkButton);
            hide(true, amountText, errorLayout);
            WalletItem.UnLinkedItem walletItem = (WalletItem.UnLinkedItem) item;
            // The offer line is shown only when the offer text is not empty, so an empty offer
            // leaves no blank gap.
            hide(walletItem.getOffer().isEmpty(), offerText);
            offerText.setText(walletItem.getOffer());
        }
    }

    /**
     * Holder for the wallet row that uses its own layout. Here the click listener sits on the
     * inner ll_paymen_wallet layout rather than on the whole item view.
     */
    public class WalletHolder extends BasicHolder {
        private TextView name;
        private TextView amount;
        private TextView offers;
        private ImageView logo;
        private CheckBox checkBox;
        private LinearLayout llPaymentWalletView;


        public WalletHolder(@NonNull View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.text_payment_name);
            amount = itemView.findViewById(R.id.text_payment_amount);
            offers = itemView.findViewById(R.id.text_offer);
            logo = itemView.findViewById(R.id.logo);
            checkBox = itemView.findViewById(R.id.checkbox);
            llPaymentWalletView = itemView.findViewById(R.id.ll_paymen_wallet);
            checkBox.setOnClickListener(v-> onCheckBoxClicked(itemView,v));
            llPaymentWalletView.setOnClickListener(v -> onLayoutClicked(itemView,v));
        }

        private void onCheckBoxClicked(View itemView, View v) {
            if (onItemClickListener != null)
                onItemClickListener.item(v, (WalletItem) itemView.getTag());
        }

        private void onLayoutClicked(View itemView, View v) {
            if (onItemClickListener != null)
                onItemClickListener.item(v, (PaymentItem) itemView.getTag());
        }

        @Override
        public void bind(PaymentItem item) {
            super.bind(item);
            WalletItem.Kwik24WalletItem walletItem = (WalletItem.Kwik24WalletItem) item;
            name.setText(walletItem.getName());
            amount.setText(amount.getContext().getResources().getString(R.string.rupee_symbol).concat(walletItem.getAmount()));
            offers.setText(walletItem.getOffer());
            logo.setImageResource(walletItem.getIcon());
            // The checkbox mirrors isEnabled on every bind, so the state a recycled row showed
            // before is always overwritten.
            checkBox.setChecked(walletItem.isEnabled());
            checkBox.setClickable(walletItem.canDisable()); // to disable deselect option
            // Dimming to half opacity is the visual cue that the box cannot be turned off.
            checkBox.setAlpha(walletItem.canDisable() ? 1f : 0.5f);
        }

    }

}
