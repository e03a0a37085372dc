/*
 * Shows one grid cell per media bucket, with the bucket's name and a Picasso thumbnail loaded from
 * its preview path. Each position is mapped to a bucket name through bucketKeys, and that name is
 * looked up in the buckets map. Tapping the name asks
 * KapchatAttachmentFolderViewActivity.subItemList to list that bucket's images. Each cell is half
 * the screen width tall.
 */
package com.solnebex.kapchatsdk.customattachments;

import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solnebex.kapchatsdk.R;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class KapchatAttachmentFolderListAdapter extends RecyclerView.Adapter<KapchatAttachmentFolderListAdapter.viewholder> {
    ArrayList<String> bucketKeys;

    Context context;

    Display display = null;

    HashMap<String, KapchatBucketData> buckets;

    public KapchatAttachmentFolderListAdapter(Context context, HashMap<String, KapchatBucketData> buckets, ArrayList<String> bucketKeys) {
        this.context = context;
        this.buckets = buckets;
        this.bucketKeys = bucketKeys;
        WindowManager windowManager = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
        this.display = windowManager.getDefaultDisplay();
    }

    public int getItemCount() {
        // The count comes from the map, but binding indexes bucketKeys, so the key list must be as
        // long as the map. The activity builds the keys from the map's own values, which keeps the
        // two the same size.
        return this.buckets.size();
    }

    public void onBindViewHolder(KapchatAttachmentFolderListAdapter.viewholder holder, int position) {
        // A key with no map entry leaves the cell unbound.
        final KapchatBucketData bucket = this.buckets.get(this.bucketKeys.get(position));
        if (bucket != null) {
            if (bucket.getBucketName() != null) {
                holder.folderName.setText(bucket.getBucketName());
            }
            if (bucket.getBucketImage() != null) {
                Picasso.get().load(new File(bucket.getBucketImage())).placeholder(R.drawable.kapchat_nopreview).into(holder.overviewImage);
            }
            // Only the name text is clickable; the thumbnail has no listener.
            holder.folderName.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    if (KapchatAttachmentFolderListAdapter.this.context instanceof KapchatAttachmentFolderViewActivity)
                        ((KapchatAttachmentFolderViewActivity) KapchatAttachmentFolderListAdapter.this.context).subItemList(bucket.getBucketName());
                }
            });
        }
    }

    public KapchatAttachmentFolderListAdapter.viewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(this.context).inflate(R.layout.item_kapchat_attachment_folder, parent, false);
        return new viewholder(view);
    }

    public class viewholder extends RecyclerView.ViewHolder {
        ImageView overviewImage;

        TextView folderName;

        RelativeLayout outerLayout;

        public viewholder(View itemView) {
            super(itemView);
            this.overviewImage = itemView.findViewById(R.id.overviewimage);

            this.folderName = itemView.findViewById(R.id.foldername);

            this.outerLayout = itemView.findViewById(R.id.outerLayout);
            ViewGroup.LayoutParams layoutParams = this.outerLayout.getLayoutParams();

            int i = KapchatAttachmentFolderListAdapter.this.display.getWidth();

            // Half the width suits the activity's two-column grid; a 1080-pixel display gives
            // 540-pixel cells.
            layoutParams.height = i / 2;
        }
    }
}
