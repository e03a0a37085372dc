/*
 * Shows a full-screen dialog listing the activation offers passed in its arguments under
 * "offerList". onCreateView inflates the layout, connects the RecyclerView to an adapter over a
 * list the fragment owns, and shows the most recent stored location if there is one. It then
 * copies the offers into that list. When any offer is active, a headline shows the summed amount
 * and the offer count. onStart stretches the window to fill the screen and clears its background.
 */
package com.torsalix.bbinstant.ui.machine;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torsalix.bbinstant.R;
import com.torsalix.bbinstant.core.location.entity.Location;
import com.torsalix.bbinstant.core.offers.entity.OfferData;
import com.torsalix.bbinstant.core.persistance.LocationStore;

import java.util.ArrayList;

public class ActivationOfferDialogFragment extends DialogFragment implements  View.OnClickListener {
    LinearLayout closeButton;
    TextView offerText;
    TextView locationText;
    RecyclerView offerTableView;
    ArrayList<OfferData.ActivationDetail> offerDetails;
    ActivationOfferAdapter offerAdapter;

    /**
     * Must run before addOfferDatas, which needs offerDetails, offerAdapter and offerText to be
     * set.
     */
    private void initialise(View view) {
        closeButton = (LinearLayout) view.findViewById(R.id.dialog_closeBtn);
        ImageView offerLayout = (ImageView) view.findViewById(R.id.offer_layout);
        offerText = (TextView) view.findViewById(R.id.offer_text);
        locationText = (TextView) view.findViewById(R.id.offer_tc_location);
        offerTableView = (RecyclerView) view.findViewById(R.id.offer_table_rv);
        // The adapter receives this exact list instance, so entries added later appear once
        // notifyDataSetChanged is called.
        offerDetails = new ArrayList<>();
        offerAdapter = new ActivationOfferAdapter(offerDetails, getContext());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        offerTableView.setLayoutManager(linearLayoutManager);
        offerTableView.setItemAnimator(new DefaultItemAnimator());
        offerTableView.setAdapter(offerAdapter);
        closeButton.setOnClickListener(this);

    }

    private void addOfferDatas() {
        // Requires arguments holding a serializable OfferData under the key "offerList"; the
        // method reads it once and copies its activation details.
        OfferData offerData = (OfferData) getArguments().getSerializable("offerList");

        offerDetails.addAll(offerData.getActivationDetails());
        offerAdapter.notifyDataSetChanged();
        // Every active entry sets the same headline, so several active entries give the same
        // result as one, and with no active entry the headline keeps the layout's text. Example:
        // amounts 10, 20 and 0 with one active give a total of 30 and a count of 3.
        for (OfferData.ActivationDetail activationDetail : offerData.getActivationDetails()) {
            if (activationDetail.getIsActive()) {
                offerText.setText(getString(R.string.get_offer,getText(R.string.rupee_symbol),String.valueOf(totalOfferAmount()), String.valueOf(offerDetails.size())));
            }
        }
    }

    /**
     * Sums every entry's amount, including non-positive ones the adapter hides, and the headline's
     * count uses the full list size the same way.
     */
    private int totalOfferAmount(){
        int amount=0;
        for(int i=0;i<offerDetails.size();i++)
            amount+=offerDetails.get(i).getAmount();
        return amount;
    }

    @Override
    public void onClick(View view) {
        // Compared by identity against the stored close view, since this fragment is the click
        // listener only for that view.
        if (view == closeButton) {
            getDialog().dismiss();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.bb_layout_offer_dialog, container, false);
        initialise(view);
        // Only the first recent location is shown; with an empty list the location text keeps
        // whatever the layout defines.
        if (!LocationStore.get().getRecentLocations().isEmpty()) {
            locationText.setText(getString(R.string.offer_tc_location, ((Location) LocationStore.get().getRecentLocations().get(0)).getName()));
        }
        addOfferDatas();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();

        Dialog diald = getDialog();

        // getDialog() can be null when the fragment is not shown as a dialog, and window sizing is
        // skipped in that case.
        if (diald != null) {
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.MATCH_PARENT;

            // Done in onStart because the dialog window exists by then. MATCH_PARENT on both axes
            // plus a transparent background removes the default dialog frame, so only the inflated
            // layout is visible.
            diald.getWindow().setLayout(width, height);
            diald.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        }

    }

    @Override
    public void show(FragmentManager manager, String tag){
        // commitAllowingStateLoss avoids throwing after state is saved. Any IllegalStateException
        // from this block is only logged. Back and the close button dismiss the dialog itself.
        try{
            FragmentTransaction ft = manager.beginTransaction();
            ft.add(this,tag);
            ft.commitAllowingStateLoss();
        }
        catch (IllegalStateException e){
            Log.e("IllegalStateException","Exception",e);
        }

    }


}
