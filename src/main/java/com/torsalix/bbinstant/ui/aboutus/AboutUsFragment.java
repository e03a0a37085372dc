/*
 * Shows the app's about screen with its version text and links to the privacy policy and terms of
 * service. Tapping a link sets the screen title and layers a WebViewFragment over this screen. The
 * web page is added to the child fragment manager in R.id.fragmentHolder with a named back-stack
 * entry, so pressing back removes the page again.
 */
package com.torsalix.bbinstant.ui.aboutus;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torsalix.bbinstant.App;
import com.torsalix.bbinstant.R;
import com.torsalix.bbinstant.core.StringUtils;
import com.torsalix.bbinstant.ui.NavigationFragment;
import com.torsalix.bbinstant.ui.common.WebViewFragment;

public class AboutUsFragment extends NavigationFragment {

    private TextView mBuildNameTxt;

    private TextView mTermsOfUseTxt;

    private TextView mPrivacyPolicyTxt;


    /**
     * Click listener bound in onViewCreated; it only forwards to onPrivacyClicked, so the same
     * flow can be started without a View.
     */
    private void onPrivacyItemClick(View view) {
        onPrivacyClicked();


    }

    /**
     * Click listener counterpart for the terms link; it forwards to onTermsOfUseClicked.
     */
    private void onTermsOfUseItemClick(View view) {
        onTermsOfUseClicked();
    }


    /**
     * Takes both the title and the URL from string resources through the App context, so changing
     * the link means changing R.string.link_privacy_policy.
     */
    private void onPrivacyClicked() {
        setTitle(App.getInstance().getContext().getString(R.string.privacy_policy));
        WebViewFragment fragment = WebViewFragment.init(App.getInstance().getContext().getString(R.string.link_privacy_policy));
        // Uses add rather than replace, so this screen stays underneath. The "privacy" back-stack
        // entry lets back pop the page, and commitAllowingStateLoss still commits after the state
        // is saved, at the risk of losing the transaction on restore.
        getChildFragmentManager().beginTransaction().add(R.id.fragmentHolder, fragment).addToBackStack("privacy")
                .commitAllowingStateLoss();
    }

    private void onTermsOfUseClicked() {
        setTitle(App.getInstance().getContext().getString(R.string.terms_of_service));
        WebViewFragment fragment = WebViewFragment.init(App.getInstance().getContext().getString(R.string.link_terms_of_service));
        // Same pattern as the privacy link, under the back-stack name "terms".
        getChildFragmentManager().beginTransaction().add(R.id.fragmentHolder, fragment).addToBackStack("terms")
                .commitAllowingStateLoss();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.bb_fragment_aboutus, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This title is a literal string, unlike the link titles, which come from resources.
        setTitle("About us");
        mTermsOfUseTxt = view.findViewById(R.id.terms_of_service);
        mPrivacyPolicyTxt = view.findViewById(R.id.privacy_policy);
        // All three ids must exist in bb_fragment_aboutus; a missing one gives null and the next
        // call on it throws.
        mBuildNameTxt = view.findViewById(R.id.buildVersion);
        mBuildNameTxt.setText(StringUtils.getAppVersion(getActivity()));
        mPrivacyPolicyTxt.setOnClickListener(this::onPrivacyItemClick);
        mTermsOfUseTxt.setOnClickListener(this::onTermsOfUseItemClick);
    }
}
