/*
 * Inflates an offline heads-up banner whose two buttons share one click listener that dispatches
 * by view id. OK detaches the banner from its parent and stores false under
 * "shouldShowOfflineHeadsUp", and Learn More opens a bottom sheet dialog whose own OK button
 * dismisses it. The caller places getView() into a layout.
 */
package com.torsalix.bbinstant.ui.machine;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import com.torsalix.bbinstant.R;
import com.torsalix.bbinstant.core.persistance.PreferenceStore;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public class OfflineHeadsupView {
  private View view;
  private TextView okBtn;
  private TextView learnBtn;
  /**
   * One lambda serves both buttons, and onViewClick tells them apart by id.
   */
  private View.OnClickListener listener = v -> onViewClick(v);

  public OfflineHeadsupView(Context context) {
    this.view = LayoutInflater.from(context).inflate(R.layout.bb_layout_headsup_offline, null);

    okBtn = view.findViewById(R.id.btn_ok);
    learnBtn = view.findViewById(R.id.btn_learn_more);
    okBtn.setOnClickListener(listener);
    learnBtn.setOnClickListener(listener);
  }

  private void onViewClick(View view) {
    int id = view.getId();
    if (id == R.id.btn_ok) {
      // OK takes effect only while the banner is attached to a ViewGroup, so the preference is
      // written only then.
      if (this.view.getParent() instanceof ViewGroup) {
        removeThis();
      }
    } else if (id == R.id.btn_learn_more) {

      showLearnMoreDialog();
    }
  }

  private static void dismissDialog(BottomSheetDialog dialog, View view) {
    dialog.dismiss();
  }

  private void removeThis() {
    if (view.getParent() instanceof ViewGroup) {
      ((ViewGroup) view.getParent()).removeView(view);
    }
    PreferenceStore.get().setDefaultsBoolean("shouldShowOfflineHeadsUp", false);
  }

  private void showLearnMoreDialog() {
    BottomSheetDialog dialog = new BottomSheetDialog(view.getContext());

    // The local view shadows the field, which is why the banner's context is reached through
    // getView().
    View view = LayoutInflater.from(getView().getContext()).inflate(R.layout.dialog_learn_more, null);

    Button ok = view.findViewById(R.id.btn_ok);

    ok.setOnClickListener(v -> dismissDialog(dialog, v));

    if (ok.getParent() instanceof View) {
      // Raising the OK button's container to translation Z 99 draws it above its siblings in the
      // sheet.
      ViewCompat.setTranslationZ(((View) ok.getParent()), 99);
    }

    view.setBackground(new ColorDrawable(
      view.getContext().getResources().getColor(android.R.color.transparent)));
    // Once set as content the view has a parent container, and that container's background is also
    // made transparent after show().
    dialog.setContentView(view);
    dialog.show();
    ((View) view.getParent()).setBackground(new ColorDrawable(
      view.getContext().getResources().getColor(android.R.color.transparent)));
  }

  public View getView() {
    return view;
  }
}
