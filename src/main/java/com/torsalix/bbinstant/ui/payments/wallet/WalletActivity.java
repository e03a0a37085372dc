/*
 * Hosts the wallet screen for one payment type as the view side of WalletContract. onCreate wraps
 * the balance, add-money, offers and options sections in block objects, titles the screen, and
 * builds the presenter last; the presenter then reaches the sections through getBlock, toggles the
 * loading overlay with setScreen, shows messages through toast, and receives activity results
 * forwarded from here.
 */
package com.torsalix.bbinstant.ui.payments.wallet;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.torsalix.bbinstant.R;
import com.torsalix.bbinstant.core.payments.newiml.Payment;
import com.google.android.material.snackbar.Snackbar;

public class WalletActivity extends AppCompatActivity implements WalletContract.View{

    private View loadingScreen;
    private AvailableBalanceBlock availableBalanceBlock;
    private AddMoneyBlock addMoneyBlock;
    private OptionsBlock optionsBlock;
    private OffersBlock offersBlock;

    private WalletPresenter presenter;

    /**
     * Maps the contract's block ids to the four block fields; the cast is unchecked, so asking for
     * ADD_MONEY as an OffersBlock fails with ClassCastException at the caller, and an id outside
     * the four constants returns null.
     */
    @SuppressWarnings("unchecked")
    @Override
    public <T extends BasicBlock> T getBlock(int blockId) {
        switch (blockId) {
            case AVAILABLE_BALANCE :
                return (T) availableBalanceBlock;

            case ADD_MONEY :
                return (T) addMoneyBlock;

            case OFFERS :
                return (T) offersBlock;

            case OPTIONS:
                return (T) optionsBlock;

            default:
                return null;
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result, whatever its request code, is forwarded to the presenter after the
        // superclass call.
        super.onActivityResult(requestCode, resultCode, data);
        presenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bb_activity_wallet);

        Toolbar toolbar =  findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // The up arrow is enabled and the navigation listener set only when the support action bar
        // exists; without it the arrow is neither shown nor handled.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(true);

            toolbar.setNavigationOnClickListener(this::onNavigationClick);
        }

        loadingScreen = findViewById(R.id.loading_screen);

        // Each block needs its layout to contain the ids its constructor looks up; they are built
        // before the presenter so the fields are set before it can request them.
        availableBalanceBlock = new AvailableBalanceBlock(findViewById(R.id.available_balance_layout));
        addMoneyBlock = new AddMoneyBlock(findViewById(R.id.addmoney_layout));
        offersBlock = new OffersBlock(findViewById(R.id.offers_layout));
        optionsBlock = new OptionsBlock(findViewById(R.id.options_layout));

        // The wallet type comes from the launching intent's "data" string extra, so callers must
        // put the type there.
        Payment.Type type = Payment.Type
                .from(getIntent().getStringExtra("data"));

        // Same naming rule as the delink dialog: " Wallet" is appended unless the display name
        // already ends in "wallet" in any case.
        String title = type.displayName().toLowerCase().endsWith("wallet")
                ? type.displayName()
                : type.displayName().concat(" Wallet");
        setTitle(title);

        // Created last because it receives this view, whose blocks and title are already set up.
        presenter = WalletPresenter.ofType(this, type);
    }

    private void onNavigationClick(View view) {
        onBackPressed();
    }

    /**
     * Only the loading overlay changes; the content beneath is never hidden, and an unknown id
     * leaves the screen as it is.
     */
    @Override
    public void setScreen(int screenId) {
        switch (screenId) {
            case SCREEN_CONTENT:
                loadingScreen.setVisibility(View.GONE);
                break;

            case SCREEN_LOADING:
                loadingScreen.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void toast(Snackbar snackbar) {
        snackbar.show();
    }

    protected abstract static class BasicBlock {

        protected View view;

        protected BasicBlock(View view) {
            this.view = view;
        }

        /**
         * hide(true) uses GONE, so a hidden block gives up its space in the layout; hide(false)
         * makes it visible again.
         */
        public void hide(boolean hidden) {
            view.setVisibility(hidden ? View.GONE : View.VISIBLE);
        }
    }

    protected static class AvailableBalanceBlock extends BasicBlock {

        protected TextView balanceText;

        protected AvailableBalanceBlock(View view) {
            super(view);
            balanceText = view.findViewById(R.id.text_balance);
        }

        public TextView getBalanceText() {
            return balanceText;
        }
    }

    protected static class AddMoneyBlock extends BasicBlock {

        protected EditText amountEditText;
        protected Button addMoneyBtn;
        protected TextView rs100Text;
        protected TextView rs500Text;
        protected TextView rs1000Text;
        protected TextView rs1500Text;

        /**
         * Field initializers run before the constructor body, so this listener already exists when
         * the constructor assigns it to the four preset texts.
         */
        protected View.OnClickListener amountClickListener = this::onAmountPresetClick;

        /**
         * A preset replaces whatever amount was typed, so tapping the 500 preset sets the field to
         * "500"; clicks from any other view id change nothing.
         */
        private void onAmountPresetClick(View view) {
            int id = view.getId();

            if (id == R.id.text_rs100) {
                amountEditText.setText(String.valueOf(100));

            } else if (id == R.id.text_rs500) {
                amountEditText.setText(String.valueOf(500));

            } else if (id == R.id.text_rs1000) {
                amountEditText.setText(String.valueOf(1000));

            } else if (id == R.id.text_rs1500) {
                amountEditText.setText(String.valueOf(1500));
            }
        }

        protected AddMoneyBlock(View view) {
            super(view);
            addMoneyBtn = view.findViewById(R.id.btn_addmoney);
            amountEditText = view.findViewById(R.id.et_add_money);

            rs100Text = view.findViewById(R.id.text_rs100);
            rs500Text = view.findViewById(R.id.text_rs500);
            rs1000Text = view.findViewById(R.id.text_rs1000);
            rs1500Text = view.findViewById(R.id.text_rs1500);

            rs100Text.setOnClickListener(amountClickListener);
            rs500Text.setOnClickListener(amountClickListener);
            rs1000Text.setOnClickListener(amountClickListener);
            rs1500Text.setOnClickListener(amountClickListener);
        }

        public Button getAddMoneyBtn() {
            return addMoneyBtn;
        }

        public EditText getAmountEditText() {
            return amountEditText;
        }

        public TextView getRs100() {
            return rs100Text;
        }

        public TextView getRs1000() {
            return rs1000Text;
        }

        public TextView getRs1500() {
            return rs1500Text;
        }

        public TextView getRs500() {
            return rs500Text;
        }
    }

    /**
     * The container holds the offer views; hide on this block toggles the whole section around it.
     */
    protected static class OffersBlock extends BasicBlock {

        protected LinearLayout container;

        protected OffersBlock(View view) {
            super(view);
            container = view.findViewById(R.id.offer_container);
        }

        public LinearLayout getContainer() {
            return container;
        }
    }

    /**
     * The container holds the wallet's management options; hide on this block toggles the whole
     * section around it.
     */
    protected static class OptionsBlock extends BasicBlock {

        protected LinearLayout container;

        protected OptionsBlock(View view) {
            super(view);
            container = view.findViewById(R.id.options_container);
        }

        public LinearLayout getContainer() {
            return container;
        }
    }
}
