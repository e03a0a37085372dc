/*
 * Lets the user pick an image from device storage in two levels. onCreate queries MediaStore
 * images and groups the rows by bucket_display_name, keeping the first row's _data path as each
 * bucket's preview. It then shows the buckets in a two-column grid through homeFolderlistAdapter.
 * Tapping a bucket calls subItemList, which queries that bucket's images and swaps in a
 * KapchatAttachmentChildAdapter; showingFolders records which level is shown, so back returns to
 * the folders before closing. Tapping an image calls returnResults, which finishes with the path.
 */
package com.solnebex.kapchatsdk.customattachments;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solnebex.kapchatsdk.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;

public class KapchatAttachmentFolderViewActivity extends AppCompatActivity {
    ActionBar actionBar = null;

    RecyclerView attachmentList;

    /**
     * Keyed by bucket name. It is filled once in onCreate and reused each time the folder level is
     * shown again.
     */
    HashMap<String, KapchatBucketData> buckets = new HashMap<>();

    /**
     * Both queries share these columns, so the by-name column lookups in each one find the same
     * fields.
     */
    String[] projection;

    ArrayList<KapchatGalleryStructure> subItems = new ArrayList<>();

    /**
     * True while the folder grid is shown; it decides whether back goes up a level or closes the
     * screen.
     */
    Boolean showingFolders = Boolean.valueOf(true);

    public KapchatAttachmentFolderViewActivity() {
        this.projection = new String[]{"_id", "bucket_display_name", "datetaken", "_data"};
    }

    public void homeFolderlistAdapter() {
        this.showingFolders = Boolean.valueOf(true);
        // The keys are rebuilt from the values' names, and each name equals its map key, so the
        // adapter's lookups succeed.
        ArrayList<String> arrayList = new ArrayList<>();
        // With no buckets, no adapter or layout manager is set here.
        if (this.buckets != null && this.buckets.size() > 0) {
            Iterator<KapchatBucketData> iterator = this.buckets.values().iterator();
            while (iterator.hasNext())
                arrayList.add(((KapchatBucketData)iterator.next()).getBucketName());
            KapchatAttachmentFolderListAdapter kapchatAttachmentFolderListAdapter = new KapchatAttachmentFolderListAdapter(this, this.buckets, arrayList);
            // The layout manager is set only here, so the image list that subItemList shows later
            // also uses two columns.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
            this.attachmentList.setLayoutManager(gridLayoutManager);
            this.attachmentList.setAdapter(kapchatAttachmentFolderListAdapter);
        }
    }

    /**
     * Back first steps from an image list to the folder grid, and only closes the screen from the
     * folder grid.
     */
    public void onBackPressed() {
        if (!this.showingFolders)
            homeFolderlistAdapter();
        else
            finish();
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kapchat_attachment_folder_view);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        this.actionBar = getSupportActionBar();
        this.actionBar.setElevation(0.0F);
        this.actionBar.setDisplayHomeAsUpEnabled(true);
        this.actionBar.setDisplayShowHomeEnabled(true);
        this.actionBar.setDisplayUseLogoEnabled(true);
        this.attachmentList = (RecyclerView) findViewById(R.id.attachmentListView);
        Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        MediaStore.Files.getContentUri(Environment.getExternalStorageDirectory().getAbsolutePath());

        // No selection is passed, so every image row is read. Which image becomes a bucket's
        // preview depends on the provider's default row order.
        Cursor cursor = getContentResolver().query(uri, this.projection, null, null, null);
        if (cursor != null) {
            if (cursor.getCount() > 0 && cursor.moveToFirst()) {
                int bucketIndex = cursor.getColumnIndex("bucket_display_name");
                int dateIndex = cursor.getColumnIndex("datetaken");
                int dataIndex = cursor.getColumnIndex("_data");
                // Walks every row; the break after a failed moveToNext is the only exit.
                while (true) {
                    String bucketName = cursor.getString(bucketIndex);
                    cursor.getString(dateIndex);
                    // keep only the first image of each bucket as its preview
                    if (this.buckets.get(bucketName) == null) {
                        KapchatBucketData bucketData = new KapchatBucketData();
                        bucketData.setBucketName(bucketName);
                        bucketData.setBucketImage(cursor.getString(dataIndex));
                        this.buckets.put(bucketName, bucketData);
                    }
                    if (!cursor.moveToNext())
                        break;
                }
            }
            cursor.close();
        }
        // Runs even when the query returned null; the map is then empty and nothing is shown.
        homeFolderlistAdapter();
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow goes through the same two-level back logic.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void returnResults(String selectedImage) {
        Intent intent = getIntent();
        intent.putExtra("selectedImage", selectedImage);
        // -1 is Activity.RESULT_OK. Reusing the launching intent returns its original extras along
        // with "selectedImage".
        setResult(-1, intent);
        finish();
    }

    public void subItemList(String bucket) {
        try {
            // The flag is cleared before the query, so back leads to the folder grid even if the
            // rest of this method fails.
            this.showingFolders = Boolean.valueOf(false);
            // Doubles single quotes so the name stays one SQL string literal: a bucket named Kid's
            // Pics becomes 'Kid''s Pics'. A null bucket throws here and falls to the catch.
            bucket = bucket.replace("'", "''");
            String[] selectionColumns = new String[1];

            selectionColumns[0] = "bucket_display_name";
            Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            Cursor cursor = getContentResolver().query(uri, this.projection, "bucket_display_name = '" + bucket + "'", null, null);
            // The list is cleared and refilled in place; it is the same list object passed to
            // every child adapter.
            this.subItems.clear();
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(" query count=");
            stringBuilder.append(cursor.getCount());
            if (cursor != null && cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    int bucketIndex = cursor.getColumnIndex("bucket_display_name");
                    int dateIndex = cursor.getColumnIndex("datetaken");
                    int dataIndex = cursor.getColumnIndex("_data");
                    HashMap<Object, Object> hashMap = new HashMap<>();
                    do {
                        String bucketName = cursor.getString(bucketIndex);
                        String dateTaken = cursor.getString(dateIndex);
                        StringBuilder detailBuilder = new StringBuilder();
                        detailBuilder.append(" bucket=");
                        detailBuilder.append(bucketName);
                        detailBuilder.append("  date_taken=");
                        detailBuilder.append(dateTaken);
                        detailBuilder.append("  media ");
                        detailBuilder.append(cursor.getString(dataIndex));
                        detailBuilder.toString();
                        KapchatGalleryStructure galleryStructure = new KapchatGalleryStructure();
                        galleryStructure.setDate(dateTaken);
                        galleryStructure.setName(cursor.getString(dataIndex));
                        galleryStructure.setFoldername(bucketName);
                        // Every row gets the type "img", because the query reads images only.
                        galleryStructure.setType("img");
                        this.subItems.add(galleryStructure);

                    } while (cursor.moveToNext());
                }


                // The sort trims and compares folder names case-insensitively. All rows match one
                // bucket name, so the keys compare equal, and Collections.sort, being stable,
                // keeps the provider's order.
                Collections.sort(this.subItems, new Comparator<Object>() {
                    public int compare(Object first, Object second) {
                        return ((KapchatGalleryStructure)first).getFoldername().trim().toString().compareToIgnoreCase(((KapchatGalleryStructure)second).getFoldername().trim().toString());
                    }
                });

                // A fresh adapter is built on each call, over the shared subItems list.
                KapchatAttachmentChildAdapter adapter = new KapchatAttachmentChildAdapter(this, this.subItems);
                this.attachmentList.setAdapter(adapter);
            }
            if (cursor != null)
                cursor.close();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
