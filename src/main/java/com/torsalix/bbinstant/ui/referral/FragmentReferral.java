/*
 * Shows the signed-in user's referral code in a read-only button and lets them share it through
 * the system share sheet. When settings are loaded, it also renders an HTML list of referral rules
 * into the first text view. onCreateView inflates the layout and binds every view once through
 * initializeViews. After that, onClick handles two cases: the share button builds a send intent,
 * and the "how it works" view shows or hides the explanation layout.
 */
package com.torsalix.bbinstant.ui.referral;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torsalix.bbinstant.App;
import com.torsalix.bbinstant.R;
import com.torsalix.bbinstant.core.persistance.SettingsStore;
import com.torsalix.bbinstant.core.persistance.UserStore;
import com.torsalix.bbinstant.ui.NavigationFragment;

public class FragmentReferral extends NavigationFragment implements View.OnClickListener {
    private Button mBtnSendReferralCode;
    private TextView mTvText1;
    private TextView mTvText2;
    private TextView mTvText3;
    private TextView howReferralWork;
    private Button mEtReferralCode;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bb_fragment_refer_friends, container, false);
        initializeViews(view);
        return view;
    }

    /**
     * Builds the rules as an HTML bullet list, reading the credit amount from SettingsStore at
     * call time. Callers must make sure getSettings() is not null first, which initializeViews
     * checks before calling it.
     */
    private String howReferralWorks(){
        String parentLayout = "<html><body>"
                +"<ul>"
                +"<li>"
                +" Share your referral code above with your friends. "
                +"</li>"
                +"<li>"
                +" When they download and sign up on the bbinstant application - they would be asked to enter the referral code - they should enter the code shared by you over here. "
                +"</li>"
                +"<li>"
                + " You will receive Rs. " + SettingsStore.get().getSettings().getReferralcredit() + " bbinstant free credits once your friend has completed 5 successful transactions on our stores."
                +"</li>"
                +"<li>"
                +" You can share this code with as many friends as you like."
                +"</li>"
                +"</ul>"
                +"</body></html>";
        return parentLayout;
    }

    private void initializeViews(View view) {
        mEtReferralCode = view.findViewById(R.id.referral_code);
        mTvText1 = view.findViewById(R.id.dynamic_text1);
        mTvText2 = view.findViewById(R.id.dynamic_text2);
        mTvText3 = view.findViewById(R.id.dynamic_text3);
        howReferralWork = view.findViewById(R.id.how_referral_work);
        whyReferLayout = view.findViewById(R.id.why_refer_layout);



        // Removing the key listener stops keyboard editing while the stored code is still
        // displayed.
        mEtReferralCode.setKeyListener(null);
        mEtReferralCode.setText(UserStore.get().getUser().getUser().getReferalCode());
        mBtnSendReferralCode = view.findViewById(R.id.send_referral_code);
        mBtnSendReferralCode.setOnClickListener(this);
        howReferralWork.setOnClickListener(this);
        // This guard is needed because howReferralWorks dereferences the settings object. Without
        // settings, the rules text is left unset.
        if (SettingsStore.get().getSettings() != null) {
            mTvText1.setText(Html.fromHtml(howReferralWorks()));
        }
    }


    /**
     * Assigned in initializeViews and toggled by onClick when the how-it-works view is tapped.
     */
    LinearLayout whyReferLayout;
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.send_referral_code) {
            Intent intent = new Intent(android.content.Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(android.content.Intent.EXTRA_SUBJECT, App.get().getResources().getString(R.string.referral_share_subject));
            // String.replace swaps every literal "CODE" in the share template for the user's code,
            // so a template that mentions CODE twice gets the code in both places.
            String shareBody = getResources().getString(R.string.referral_share_text).replace("CODE", UserStore.get().getUser().getUser().getReferalCode());
            intent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
            // Wrapping the intent in createChooser shows the app picker on every share, titled
            // with referral_text3.
            startActivity(Intent.createChooser(intent, getResources().getString(R.string.referral_text3)));
        } else if(v == howReferralWork){
            // VISIBLE switches to GONE, and any other state, including INVISIBLE, switches to
            // VISIBLE.
            whyReferLayout.setVisibility(whyReferLayout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitle("Refer Friends");
    }
}
