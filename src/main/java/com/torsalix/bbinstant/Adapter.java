/*
 * RecyclerView adapter with no backing data that shows count rows, starting at 20, each with a
 * button labelled by its position. Tapping any row's button calls add(), which grows count by one
 * and redraws the list, so rows are only ever added.
 */
package com.torsalix.bbinstant;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class Adapter extends RecyclerView.Adapter<Adapter.Holder> {

    public int count = 20;

    public void add() {
        this.count++;
        // Tells RecyclerView that every row may have changed, so all visible rows are rebound
        // rather than just the new last one.
        notifyDataSetChanged();
    }

    public void getDummy() {
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int position) {
        View v = ((LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.bb_product_item, parent, false);
        return new Holder(v);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // The label uses the adapter position, so the third row reads "Add  (2)", keeping the
        // literal's two spaces.
        holder.add.setText("Add  (" + position + ")");
    }

    @Override
    public int getItemCount() {
        return this.count;
    }

    public class Holder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView add;

        public Holder(@NonNull View itemView) {
            super(itemView);
            add = itemView.findViewById(R.id.text_buy_now);
            add.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            Adapter.this.add();
        }
    }

}
