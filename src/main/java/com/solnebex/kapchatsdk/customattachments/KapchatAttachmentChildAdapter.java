/*
 * Binds a list of KapchatGalleryStructure items into grid cells. An item holding a real file path
 * shows a Picasso thumbnail, and tapping it passes that path to
 * KapchatAttachmentFolderViewActivity.returnResults. Any other item shows its folder name as a
 * text heading instead. The display captured in the constructor sets each cell's height to a third
 * of the screen width.
 */
package com.solnebex.kapchatsdk.customattachments;

import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solnebex.kapchatsdk.R;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;

public class KapchatAttachmentChildAdapter extends RecyclerView.Adapter<KapchatAttachmentChildAdapter.viewholder> {
    /**
     * Must be set before any holder is built, because the viewholder constructor reads its width;
     * the adapter constructor sets it first.
     */
    Display display = null;
    ArrayList<KapchatGalleryStructure> items;
    Context context;

    public KapchatAttachmentChildAdapter(Context context, ArrayList<KapchatGalleryStructure> items) {
        this.context = context;
        // Stores the caller's list reference, so the activity's later clear and add calls on that
        // list change what this adapter reports.
        this.items = items;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        this.display = windowManager.getDefaultDisplay();
    }

    public int getItemCount() {
        return this.items.size();
    }

    public void onBindViewHolder(KapchatAttachmentChildAdapter.viewholder holder, final int position) {
        // An item is an image cell when its name is non-null and is not the literal "foldername"
        // in any case; every other item falls to the heading branch.
        if (((KapchatGalleryStructure)this.items.get(position)).getName() != null && !(((KapchatGalleryStructure)this.items.get(position)).getName()).equalsIgnoreCase("foldername")) {
            File file = new File(((KapchatGalleryStructure)this.items.get(position)).getName());
            // Only a file that exists on disk is loaded; the placeholder shows while Picasso
            // decodes it.
            if (file.exists())
                Picasso.get().load(file).placeholder(R.drawable.kapchat_nopreview).into(holder.cameraImage);
            // Both branches set all three visibilities, because a recycled holder may have last
            // shown the other kind of cell.
            holder.heading.setVisibility(View.GONE);
            holder.loadingText.setVisibility(View.GONE);
            holder.cameraImage.setVisibility(View.VISIBLE);
            // The click handler captures the final position, so it reports the item that was at
            // that index when the cell was bound.
            holder.cameraImage.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    // Taps are acted on only when the host is the folder activity; in any other
                    // context a tap does nothing.
                    if (KapchatAttachmentChildAdapter.this.context instanceof KapchatAttachmentFolderViewActivity)
                        ((KapchatAttachmentFolderViewActivity) KapchatAttachmentChildAdapter.this.context).returnResults(((KapchatGalleryStructure) KapchatAttachmentChildAdapter.this.items.get(position)).getName());
                }
            });
        } else {
            // A null folder name leaves the heading's existing text in place.
            if (((KapchatGalleryStructure)this.items.get(position)).getFoldername() != null)
                holder.heading.setText(((KapchatGalleryStructure)this.items.get(position)).getFoldername());
            holder.heading.setVisibility(View.VISIBLE);
            holder.loadingText.setVisibility(View.GONE);
            holder.cameraImage.setVisibility(View.GONE);
        }
    }

    public KapchatAttachmentChildAdapter.viewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(this.context).inflate(R.layout.item_kapchat_attachment_child_list, parent, false);
        return new viewholder(view);
    }

    public class viewholder extends RecyclerView.ViewHolder {
        ImageView cameraImage;

        TextView heading;

        TextView loadingText;

        LinearLayout outerLayout;

        public viewholder(View itemView) {
            super(itemView);
            this.cameraImage = itemView.findViewById(R.id.cameraimg);

            this.heading = itemView.findViewById(R.id.textheading);

            this.loadingText = itemView.findViewById(R.id.loading);

            this.outerLayout = itemView.findViewById(R.id.outerLayout);

            ViewGroup.LayoutParams layoutParams = this.outerLayout.getLayoutParams();

            int i = KapchatAttachmentChildAdapter.this.display.getWidth();

            // The same params object the view holds is changed in place. For example, a
            // 1080-pixel-wide display gives 360-pixel-tall cells.
            layoutParams.height = i / 3;
        }
    }
}
