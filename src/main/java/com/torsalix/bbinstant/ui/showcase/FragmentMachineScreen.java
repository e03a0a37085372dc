/*
 * Shows the tray contents of a location's machines, then runs a guided showcase overlay.
 * onViewCreated binds the views and calls onLocation with the most recent location. onLocation
 * builds one tab per machine and loads trays asynchronously. When trays arrive, they are added as
 * views and the showcase starts. Tapping the last showcase target either opens the referral dialog
 * for a user not yet marked as returning, or navigates to MachineFragment. Every failure path, and
 * the dialog's close callback, also ends in backOff, which opens MachineFragment.
 */
package com.torsalix.bbinstant.ui.showcase;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import com.torsalix.bbinstant.App;
import com.torsalix.bbinstant.R;
import com.torsalix.bbinstant.core.location.entity.Location;
import com.torsalix.bbinstant.core.machine.Machine;
import com.torsalix.bbinstant.core.machine.entity.MachineEntity;
import com.torsalix.bbinstant.core.machine.entity.Tray;
import com.torsalix.bbinstant.core.machine.impl.BasicMachine;
import com.torsalix.bbinstant.core.persistance.LocationStore;
import com.torsalix.bbinstant.core.persistance.UserStore;
import com.torsalix.bbinstant.core.rx.RxUtils;
import com.torsalix.bbinstant.ui.BBInstantActivity;
import com.torsalix.bbinstant.ui.NavigationFragment;
import com.torsalix.bbinstant.ui.machine.MachineFragment;
import com.torsalix.bbinstant.ui.machine.MachineTrayItemView;
import com.torsalix.bbinstant.ui.machine.ProductAdapter;
import com.torsalix.bbinstant.ui.referral.ReferralVerificationDialog;
import com.torsalix.bbinstant.ui.widgets.showcase.Gravity;
import com.torsalix.bbinstant.ui.widgets.showcase.ShowcaseView;
import com.torsalix.bbinstant.ui.widgets.showcase.Target;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FragmentMachineScreen extends NavigationFragment {

    /**
     * Holds each tray view created by createTrays. Items are only ever appended.
     */
    private List<MachineTrayItemView> trayItems = new ArrayList<>();

    private Machine machine;

    private ViewGroup mContainer;

    private BBInstantActivity parent;

    private ViewGroup errorScreen;
    private ImageView mMachineIndicator;
    private ShimmerFrameLayout loadingScreen;
    private TabLayout mTablayout;
    private NestedScrollView mNestedScrollView;
    private TextView locationNameText;
    private TextView machineStatusText;

    private ShowcaseView showcaseView;

    @Override
    public boolean getHasToolbar() {
        return true;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.bb_fragment_machine, container, false);
    }

    /**
     * Clears and rebuilds the tabs, then selects the tab at position. position must be below the
     * machine count, otherwise getTabAt returns null. Trays are loaded from the location's first
     * machine whatever the position.
     */
    public void onLocation(Location location, int position) {
        mTablayout.removeAllTabs();
        locationNameText.setText(location.getName());

        createTabs(location);
        mTablayout.getTabAt(position).select();

        machine = BasicMachine.onlineMachine(location.getMachines().get(0));

        machine.getMachineTrays()
                .compose(RxUtils.applySingleSchedulers())
                .subscribe(this::onMachineTraysLoaded, this::onMachineTraysError)
        ;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mContainer = view.findViewById(R.id.content);
        errorScreen = view.findViewById(R.id.error_layout);
        mTablayout = view.findViewById(R.id.tablayout);
        mNestedScrollView = view.findViewById(R.id.nested_scrollview);
        mMachineIndicator = view.findViewById(R.id.iv_machine_indicator);
        parent = (BBInstantActivity) getActivity();
        loadingScreen = view.findViewById(R.id.shimmer);
        locationNameText = view.findViewById(R.id.title);
        machineStatusText = view.findViewById(R.id.subtitle);

        // Catches an empty recent-locations list or any failure inside onLocation, and falls back
        // to MachineFragment.
        try {
            onLocation(LocationStore.get().getRecentLocations().get(0), 0);
        } catch (Exception e) {
            e.printStackTrace();
            backOff();
        }

    }

    /**
     * Any tray-loading error navigates to MachineFragment instead of showing a message on this
     * screen.
     */
    private void onMachineTraysError(Throwable e) throws Exception {
        backOff();
    }

    private void onMachineTraysLoaded(HashMap<String, List<Tray>> trays) throws Exception {
        // The async result can arrive after the fragment has detached. In that case getActivity is
        // null, so nothing is built.
        if(getActivity() == null){
            return;
        }
        createTrays(trays);
        showShowcaseView();
    }

    private void showShowcaseView() {
        if(getActivity() == null){
            return;
        }

        // Five targets are added in order, and only the last gets showcaseListener. Tapping that
        // last one ends the showcase through onShowcaseGotIt.
        showcaseView = new ShowcaseView.Builder(getActivity())
                .setBackground(Color.DKGRAY)
                .with(R.layout.bb_layout_showcase)
                .addTarget(new Target(R.id.buy_logo, R.id.text_buy_now, false, Gravity.TOP))
                .addTarget(new Target(R.id.scan_logo, R.id.fab_scan_btn, false, Gravity.TOP))
                .addTarget(new Target(R.id.iv_location, R.id.title, false, Gravity.TOP))
                .addTarget(new Target(R.id.location_text, R.id.iv_location, true, Gravity.BOTTOM))
                .addTarget(new Target(R.id.gotit_text, R.id.location_text, true, Gravity.BOTTOM).setClickListener(showcaseListener))
                .build();
        showcaseView.show();
    }

    /**
     * A field-level lambda that defers to onShowcaseGotIt. By the time it can fire, showcaseView
     * has already been assigned in showShowcaseView.
     */
    private View.OnClickListener showcaseListener = view -> onShowcaseGotIt(view);

    private void onShowcaseGotIt(View v){
        showcaseView.dismiss();
        // Both branches end at MachineFragment, since the referral dialog's dismiss callback also
        // calls backOff.
        if(!UserStore.get().getUser().getUser().getIsReturningUser()){
            showReferralDialog();
        } else {
            backOff();
        }

    }

    private void backOff() {
        deeplink(new MachineFragment());
    }

    private void createTabs(Location location) {
        for (MachineEntity machine : location.getMachines()) {
            // The tab view is inflated with the application context and no parent, because
            // TabLayout attaches it through setCustomView.
            View view = LayoutInflater.from(App.get()).inflate(R.layout.bb_template_tab, null);
            TextView title = view.findViewById(R.id.text_name);
            title.setText(machine.getDisplayName());
            ImageView icon = view.findViewById(R.id.icon);
            setTabIcon(machine.getType(), icon);
            TabLayout.Tab tab = mTablayout.newTab().setCustomView(view);
            mTablayout.addTab(tab);
        }

    }

    /**
     * First finds the largest tray list and passes that size to every adapter. For example, tray A
     * with 4 products and tray B with 6 gives maxSize 6 for both. Trays appear in HashMap
     * iteration order, which is not sorted by key.
     */
    private void createTrays(HashMap<String, List<Tray>> trays) {
        int maxSize = 0;
        for (String key : trays.keySet()) {
            if (maxSize < trays.get(key).size())
                maxSize = trays.get(key).size();
        }
        for (String key : trays.keySet()) {
            MachineTrayItemView trayFragment = new MachineTrayItemView(getContext());
            // A key of "2" produces the label "Tray 2".
            trayFragment.setTrayName("Tray " + key);
            ProductAdapter productAdapter = new ProductAdapter(trays.get(key), maxSize);
            trayFragment.recyclerView().setAdapter(productAdapter);
            this.trayItems.add(trayFragment);
            mContainer.addView(trayFragment.view());
        }


    }

    /**
     * Matching ignores case, so "COLD" and "cold" give the same icon. Any unrecognised type falls
     * back to the hybrid icon.
     */
    private void setTabIcon(String type, ImageView imageView) {
        int drawable;
        if (type.equalsIgnoreCase("warm")){
            drawable = R.drawable.ic_tab_warm;
        } else if (type.equalsIgnoreCase("cold")){
            drawable = R.drawable.ic_tab_cold;
        } else if (type.equalsIgnoreCase("ambient")){
            drawable = R.drawable.ic_tab_ambient;
        } else if (type.equalsIgnoreCase("hybrid")){
            drawable = R.drawable.ic_tab_hybrid;
        } else {
            drawable = R.drawable.ic_tab_hybrid;
        }
        imageView.setImageResource(drawable);
    }

    /**
     * The dialog is attached through the child fragment manager with an empty tag. Its close
     * callback navigates to MachineFragment.
     */
    private void showReferralDialog(){
        ReferralVerificationDialog dialog = new ReferralVerificationDialog();
        dialog.setDismissCallback(() -> this.backOff());
        dialog.show(getChildFragmentManager(), "");


    }


}
