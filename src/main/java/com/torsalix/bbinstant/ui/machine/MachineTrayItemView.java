/*
 * Inflates a tray row that holds a name label above a horizontally scrolling RecyclerView, then
 * hands both out so a caller can fill them. The constructor sets up the list's layout manager
 * once. The caller attaches an adapter through recyclerView(), sets the label through setTrayName,
 * and adds view() to a parent itself.
 */
package com.torsalix.bbinstant.ui.machine;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torsalix.bbinstant.App;
import com.torsalix.bbinstant.R;

public class MachineTrayItemView {
  private View mView;
  private TextView mTrayNameText;
  private RecyclerView mRecyclerView;

  public MachineTrayItemView(Context context) {

    // A null context falls back to the one from App.getInstance(), so the row can still be built.
    if (context == null) {
      context = App.getInstance().getContext();
    }
    // The layout is inflated with no parent, so it stays detached until the caller adds view()
    // somewhere.
    this.mView = LayoutInflater.from(context).inflate(R.layout.bb_layout_machine_tray_item, null);

    mTrayNameText = (TextView) mView.findViewById(R.id.text_name);
    mRecyclerView = mView.findViewById(R.id.recyclerview);

    LinearLayoutManager manager = new LinearLayoutManager(context);
    manager.setOrientation(RecyclerView.HORIZONTAL);
    mRecyclerView.setLayoutManager(manager);
    // Fixed size tells the list that adapter changes never alter its own dimensions, so it can
    // skip re-measuring.
    mRecyclerView.setHasFixedSize(true);
    // With nested scrolling off, this horizontal list does not join the nested scrolling of an
    // enclosing scroll container.
    mRecyclerView.setNestedScrollingEnabled(false);
  }

  public RecyclerView recyclerView() {
    return mRecyclerView;
  }

  public void setTrayName(String name) {
    mTrayNameText.setText(name);
  }

  public TextView textView() {
    return mTrayNameText;
  }

  public void updateProducts() {

  }

  public View view() {
    return mView;
  }
}
