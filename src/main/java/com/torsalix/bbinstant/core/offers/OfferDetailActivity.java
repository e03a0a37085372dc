/*
 * Screen that shows one payment offer: its main text, description, terms and usage steps, each
 * passed through StringUtils.unmaskNewLine. The close icon acts as the back action.
 */
package com.torsalix.bbinstant.core.offers;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.torsalix.bbinstant.R;
import com.torsalix.bbinstant.core.StringUtils;
import com.torsalix.bbinstant.core.offers.entity.OfferData;

public class OfferDetailActivity extends AppCompatActivity {
    private TextView mMainText;
    private TextView mSubText;
    private TextView mTncText;
    private TextView mHowToUseText;
    private ImageView mCloseBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bb_activity_offer_detail);
        mMainText = findViewById(R.id.text_main);
        mSubText = findViewById(R.id.text_description);
        mTncText = findViewById(R.id.text_tnc);
        mHowToUseText = findViewById(R.id.text_howto_use);
        mCloseBtn = findViewById(R.id.ic_close);
        // The launching intent must carry an OfferData.PaymentOffer under the key data; without it
        // od is null and the setText calls below throw.
        OfferData.PaymentOffer od = (OfferData.PaymentOffer) getIntent().getSerializableExtra("data");
        mMainText.setText(StringUtils.unmaskNewLine(od.getMainText()));
        mSubText.setText(StringUtils.unmaskNewLine(od.getSubText()));
        mTncText.setText(StringUtils.unmaskNewLine(od.getTermsAndCondition()));
        mHowToUseText.setText(StringUtils.unmaskNewLine(od.getStepsToUse()));
        // Close goes through onBackPressed, so any back handling also runs here.
        mCloseBtn.setOnClickListener(this::onCloseClicked);
    }

    private void onCloseClicked(View view) {
        onBackPressed();
    }
}
