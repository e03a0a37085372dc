/*
 * A bottom sheet that asks for a Play Store rating. "Rate now" records in the preference store
 * that the user tapped it, opens the store page and closes the sheet; "Not now" only closes it.
 * Both then report the clicked view's id to the callback when one is set.
 */
package com.torsalix.bbinstant.ui.feedback;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torsalix.bbinstant.R;
import com.torsalix.bbinstant.core.Constants;
import com.torsalix.bbinstant.core.persistance.PreferenceStore;

/**
 * Asks a user who rated the app well to rate it on the Play Store. "Rate now" remembers the choice
 * and opens the store page; either button is then passed to the callback.
 */
public class PlayStoreRatingDialogFragment extends BaseBottomSheetDialogFragment {

    private void dispatchEvent(int id) {
        if (this.actionsCallback != null)
            this.actionsCallback.onBottomSheetAction(id);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.bb_dialog_play_store_rating, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.tvRateNow).setOnClickListener(v -> {
            // Written first, so the flag is stored whichever way the store page opens.
            PreferenceStore.get().setDefaultsBoolean(Constants.Preference.HAS_USER_ALREADY_TAPPED_RATE_NOW, true);
            openStore();
            dismiss();
            // Sent after dismiss, so the callback runs with the sheet already closing.
            dispatchEvent(v.getId());
        });
        view.findViewById(R.id.tvNotNow).setOnClickListener(v -> {
            dismiss();
            dispatchEvent(v.getId());
        });
    }

    private void openStore() {
        String packageName = requireContext().getPackageName();
        try {
            // The market scheme needs a store app; if none handles it, ActivityNotFoundException
            // sends the user to the same page on the Play Store website.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }
}
