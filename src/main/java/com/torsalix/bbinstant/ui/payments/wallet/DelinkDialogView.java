/*
 * Builds the content view for a dialog confirming that a wallet is delinked, filling the title and
 * description from the wallet type's display name and exposing the cancel and delink buttons for
 * the caller to wire up and place in a dialog.
 */
package com.torsalix.bbinstant.ui.payments.wallet;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.torsalix.bbinstant.R;
import com.torsalix.bbinstant.core.payments.newiml.Payment;

public class DelinkDialogView {

    private View view;
    private TextView title;
    private TextView description;
    private Button cancel;
    private Button delink;

    public DelinkDialogView(Context context, Payment.Type type) {
        view = LayoutInflater.from(context).inflate(R.layout.bb_dialog_delink_confirmation, null);
        title = view.findViewById(R.id.text_title);
        description = view.findViewById(R.id.text_description);
        title.setText(context.getResources()
                .getString(R.string.dialog_delink_title, type.displayName()));

        // The description always names a wallet: a display name not ending in "wallet", ignoring
        // case, gets " Wallet" appended, so "Foo" becomes "Foo Wallet" while "Foo wallet" is kept;
        // the title uses the bare name.
        String walletName = type.displayName();
        if (!walletName.toLowerCase().endsWith("wallet")) {
            walletName = walletName.concat(" Wallet");
        }
        description.setText(context.getResources()
                .getString(R.string.dialog_delink_description, walletName));

        cancel = view.findViewById(R.id.btn_cancel);
        delink = view.findViewById(R.id.btn_delink);
    }

    public Button getCancel() {
        return cancel;
    }

    public Button getDelink() {
        return delink;
    }

    public View getView() {
        return view;
    }
}
