/*
 * Binds a shared list of KapchatMessageList chat entries to RecyclerView rows: text bubbles, image
 * attachments with download, progress and retry states, and info rows. onCreateViewHolder picks
 * one of four layouts from the message type and mime. Because getItemViewType returns the
 * position, the message at that index decides the layout. The viewholder constructor reads the
 * adapter's isReceiver flag, so onCreateViewHolder sets it just before it creates each holder.
 * onBindViewHolder fills the date header, attachment controls, encoded message HTML, status icon
 * and selection overlay, and its click handlers call back into the context cast to
 * KapchatScreenActivity.
 */
package com.solnebex.kapchatsdk;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.Html;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.solnebex.kapchatsdk.activity.KapchatScreenActivity;
import com.solnebex.kapchatsdk.interfaces.IkapchatMessages;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;

public class KapchatListAdapter extends RecyclerView.Adapter<KapchatListAdapter.viewholder> {
    /**
     * The click handlers cast this to KapchatScreenActivity, so the adapter has to be created with
     * that activity as its context.
     */
    Context context=null;
    /**
     * Holds the caller's list by reference, not a copy. The download handler writes a new status
     * into these entries, and getItemCount and every bind read the list, so the adapter must be
     * notified after the list changes.
     */
    ArrayList<KapchatMessageList>messages = null;
    /**
     * Passes the layout choice from onCreateViewHolder to the viewholder constructor. It is false
     * for message type "1" and true for any other type.
     */
    Boolean isReceiver=false;
    /**
     * Runs parallel to smileyUnicodes: the symbol at index j is replaced by the entity at the same
     * index, so both lists must keep the same order and the same length (14 entries each here).
     */
    ArrayList<String> smileySymbols=new ArrayList<>();
    ArrayList<String> smileyUnicodes=new ArrayList<>();
    IkapchatMessages messageListener=null;
    /**
     * The download handler checks only the first entry.
     */
    String[] storagePermissions={Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Holds the last checkSelfPermission result from the download handler, which compares it with
     * PERMISSION_GRANTED.
     */
    int permissionState = 0;
    /**
     * Drawable ids read from theme attributes in the constructor. Each is 0 when the style does
     * not define its attribute.
     */
    int sendIconId=0,offlineIconId=0,cancelIconId=0;


    public KapchatListAdapter(Context context, ArrayList<KapchatMessageList> messages,IkapchatMessages messageListener){
        this.context=context;
        this.messages=messages;
        this.messageListener=messageListener;

        // Both lists are filled before any bind, so encodeMessage can index them in step.
        addSmileySymbols();
        addSmileyUnicodes();

        // Reads the send icon from the values that the KapchatTheme_Base_Activity style resource
        // defines for this attribute. getResourceId(0,0) falls back to 0 when the attribute is
        // absent.
        TypedArray themeStyle = context.getTheme().obtainStyledAttributes(R.style.KapchatTheme_Base_Activity, new int[] {R.attr.kc_message_status_send_icon});
        sendIconId = themeStyle.getResourceId(0,0);
        // Each TypedArray is recycled right after use, as the framework requires. The same pattern
        // repeats below for the offline and cancel icons.
        themeStyle.recycle();

        TypedArray themeStyle2 = context.getTheme().obtainStyledAttributes(R.style.KapchatTheme_Base_Activity, new int[] {R.attr.kc_message_status_offline_icon});
        offlineIconId = themeStyle2.getResourceId(0,0);
        themeStyle2.recycle();

        TypedArray themeStyle3 = context.getTheme().obtainStyledAttributes(R.style.KapchatTheme_Base_Activity, new int[] {R.attr.kc_message_status_cancel_icon});
        cancelIconId = themeStyle3.getResourceId(0,0);
        themeStyle3.recycle();
    }

    /**
     * At each position encodeMessage tries the symbols in this order, and the first one that
     * starts there wins.
     */
    private void addSmileySymbols(){
        smileySymbols.add(":-(");
        smileySymbols.add(">:(");
        smileySymbols.add(">:)");
        smileySymbols.add("(^.^)b");
        smileySymbols.add(";)");
        smileySymbols.add(":D");
        smileySymbols.add(":P");
        smileySymbols.add("8)");
        smileySymbols.add(":S");
        smileySymbols.add(":\\");
        smileySymbols.add(":(");
        smileySymbols.add(":O");
        smileySymbols.add(":)");
        smileySymbols.add("<3");
    }

    /**
     * Each entity's index must match its symbol's index in addSmileySymbols. The trailing comments
     * name the symbol that each early entry replaces.
     */
    private void addSmileyUnicodes(){
        smileyUnicodes.add("&#x1f611;");  //:-(
        smileyUnicodes.add("&#x1f616;");  //>:(
        smileyUnicodes.add("&#x1f608;");  //>:)
        smileyUnicodes.add("&#x1F44D");    // (^.^)b
        smileyUnicodes.add("&#x1f609;");  //;)
        smileyUnicodes.add("&#x1F601;");
        smileyUnicodes.add("&#x1F60B;");
        smileyUnicodes.add("&#x1f620;");
        smileyUnicodes.add("&#x1f614;");
        smileyUnicodes.add("&#x1f615;");
        smileyUnicodes.add("&#x1f611;");
        smileyUnicodes.add("&#x1F632");
        smileyUnicodes.add("&#x1F603;");
        smileyUnicodes.add("&#x2764");
    }

    /**
     * Builds the HTML passed to Html.fromHtml. It scans left to right and consumes a whole smiley
     * symbol where one starts, so ">:(" is replaced as one unit before ":(" could match one
     * character later. Every other character is HTML-escaped on its own, so typed markup shows as
     * text. Example: "a<b :)" becomes "a&lt;b " followed by entry 12 of smileyUnicodes. Null gives
     * null and "" gives "". Characters that need no escaping are appended unchanged, so surrogate
     * pairs stay adjacent.
     */
    private String encodeMessage(String text){
        if (text == null) return null;
        StringBuilder out = new StringBuilder();
        int i = 0;
        while (i < text.length()){
            boolean matched = false;
            for (int j=0;j<smileySymbols.size();j++){
                if (text.startsWith(smileySymbols.get(j), i)){
                    out.append(smileyUnicodes.get(j));
                    i += smileySymbols.get(j).length();
                    matched = true;
                    break;
                }
            }
            if (!matched){
                out.append(TextUtils.htmlEncode(String.valueOf(text.charAt(i))));
                i++;
            }
        }
        return out.toString();
    }

    @Override
    public int getItemCount() {
        // Throws a NullPointerException if the constructor was given a null list.
        return messages.size();
    }

    @Override
    public void onBindViewHolder(@NonNull viewholder holder, int position) {

        // Date header: row 0 always shows its date. A later row hides its header when its
        // formatted date equals the previous row's. For example, if two consecutive messages
        // format to the same day, only the first shows the header.
        if (position != 0){
            try{
                // getSendDate must be a numeric string for KapchatHelper.getFormattedDate. If
                // parsing fails, the exception is printed and the header keeps the text and
                // visibility it already had.
                long currentDate = Long.parseLong(messages.get(position).getSendDate());
                long previousDate = Long.parseLong(messages.get(position - 1).getSendDate());

                String formatted1 = KapchatHelper.getFormattedDate(context, previousDate);
                String formatted2 = KapchatHelper.getFormattedDate(context, currentDate);

                if (formatted1.equalsIgnoreCase(formatted2)) {
                    holder.dateText.setVisibility(View.GONE);
                } else {
                    holder.dateText.setText(KapchatHelper.getFormattedDate(context, currentDate));
                    holder.dateText.setVisibility(View.VISIBLE);
                }

            }catch (Exception e){
                e.printStackTrace();
            }
        } else{
            try{
                long currentDate = Long.parseLong(messages.get(position).getSendDate());
                holder.dateText.setText(KapchatHelper.getFormattedDate(context, currentDate));
                holder.dateText.setVisibility(View.VISIBLE);
            }catch(Exception e){
                e.printStackTrace();
            }
        }

        // Hidden on every bind, and only the not-sent branch further down shows it again. It is
        // null in sender rows, because the viewholder looks it up only for receiver layouts.
        if (holder.retryText != null){
            holder.retryText.setVisibility(View.GONE);
        }


        // Type "3" rows are info lines. Their type isn't "1", so they got a receiver layout, which
        // has selectLayout and infoText, and nothing else in the row is filled.
        if (messages.get(position).getMessageType().equalsIgnoreCase("3")){
            if (holder.selectLayout != null){
                holder.selectLayout.setVisibility(View.GONE);
                holder.infoText.setVisibility(View.VISIBLE);
                holder.infoText.setText(messages.get(position).getMessage());
            }
        } else{
            // Regular rows undo the info-row state. Sender holders have neither view, so the null
            // check skips them.
            if (holder.selectLayout != null && holder.infoText != null){
                holder.selectLayout.setVisibility(View.VISIBLE);
                holder.infoText.setVisibility(View.GONE);
            }
            // Splits the mime on "/", so "image/jpeg" gives ["image","jpeg"]. Only the first part
            // is compared below.
            String file_type = messages.get(position).getMime().toString();
            final String[] mimeextensionsPics= file_type.split("/");

            // Mime "0" is the value for which onCreateViewHolder inflated a text layout, so all
            // attachment controls are hidden.
            if(messages.get(position).getMime().equalsIgnoreCase("0")) {
                holder.sendingImageView.setVisibility(View.GONE);
                holder.downloadButton.setVisibility(View.GONE);
                holder.downloadBgView.setVisibility(View.GONE);
                holder.progressBar.setVisibility(View.GONE);
                holder.retryButton.setVisibility(View.GONE);
            } else if(mimeextensionsPics[0].equalsIgnoreCase("image")) {
                holder.sendingImageView.setVisibility(View.VISIBLE);
                if (messages.get(position).getMessageStatus().equalsIgnoreCase("5") || messages.get(position).getMessageStatus().equalsIgnoreCase("6") || messages.get(position).getMessageStatus().equalsIgnoreCase("11")){
                    holder.progressBar.setVisibility(View.VISIBLE);
                    holder.retryButton.setVisibility(View.GONE);
                    holder.downloadBgView.setVisibility(View.GONE);
                    holder.downloadButton.setVisibility(View.GONE);
                } else if (messages.get(position).getMessageStatus().equalsIgnoreCase("7")){
                    holder.progressBar.setVisibility(View.GONE);
                    holder.retryButton.setVisibility(View.VISIBLE);
                    holder.downloadBgView.setVisibility(View.GONE);
                    holder.downloadButton.setVisibility(View.GONE);
                }  else if (messages.get(position).getMessageStatus().equalsIgnoreCase("9")){
                    holder.progressBar.setVisibility(View.GONE);
                    holder.retryButton.setVisibility(View.GONE);
                    holder.downloadButton.setVisibility(View.VISIBLE);
                    holder.downloadBgView.setVisibility(View.VISIBLE);
                }else {
                    holder.progressBar.setVisibility(View.GONE);
                    holder.downloadBgView.setVisibility(View.GONE);
                    holder.retryButton.setVisibility(View.GONE);
                    holder.downloadButton.setVisibility(View.GONE);
                }

                // Retry asks the activity to resend, using the conversation id and mime url of the
                // position captured at bind time.
                holder.retryButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((KapchatScreenActivity) context).retry(messages.get(position).getConversationId(),messages.get(position).getMimeurl());
                    }
                });

                holder.downloadButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Only READ_EXTERNAL_STORAGE is checked. When it is granted, the row is
                        // set to status "11" and the whole list is refreshed before the activity
                        // starts the download, so the rebind shows the progress bar and hides the
                        // download button. Without the permission, the activity is asked to
                        // request it and nothing else changes.
                        permissionState = ContextCompat.checkSelfPermission(context,storagePermissions[0]);
                        if (permissionState == PackageManager.PERMISSION_GRANTED){
                            messages.get(position).setMessageStatus("11");
                            notifyDataSetChanged();
                            ((KapchatScreenActivity) context).downloadAttach(messages.get(position).getConversationId(),messages.get(position).getMimeurl());
                        } else{
                            ((KapchatScreenActivity)context).requestPermission();
                        }
                    }
                });

                // Download flag "0" keeps the download overlay. The button shows only when no
                // progress bar is visible (statuses "5", "6" and "11" turned the progress bar on
                // above). The preview loads from the mime url as a local file path.
                if (messages.get(position).getDownload().equalsIgnoreCase("0")){
                    holder.sendingImageView.setVisibility(View.VISIBLE);
                    holder.downloadBgView.setVisibility(View.VISIBLE);
                    if (holder.progressBar.getVisibility() == View.GONE){
                        holder.downloadButton.setVisibility(View.VISIBLE);
                    } else{
                        holder.downloadButton.setVisibility(View.GONE);
                    }
                    Picasso.get().load(new File(messages.get(position).getMimeurl())).into(holder.sendingImageView);
                } else{
                    // Any other download flag treats the attachment as downloaded: the overlay
                    // goes away and the preview loads from the download path.
                    holder.downloadBgView.setVisibility(View.GONE);
                    holder.downloadButton.setVisibility(View.GONE);
                    holder.sendingImageView.setVisibility(View.VISIBLE);
                    // Both branches of this type check load the preview the same way and differ
                    // only in console output. A download path that already lies under the external
                    // storage directory is used as is; otherwise it is appended to that directory,
                    // so "/x/a.jpg" becomes "<external dir>/x/a.jpg". If that file is missing,
                    // getBlob, turned into text with String.valueOf, is loaded as a file path
                    // instead.
                    if (messages.get(position).getMessageType().equalsIgnoreCase("1")){
                        if (messages.get(position).getDownloadPath().startsWith(Environment.getExternalStorageDirectory().toString())){
                            if (new File(messages.get(position).getDownloadPath()).exists()){
                                System.out.println("Image taken is 1");
                                Picasso.get().load(new File(messages.get(position).getDownloadPath())).placeholder(R.drawable.kapchat_nopreview).into(holder.sendingImageView);
                            } else{
                                System.out.println("Image taken is 1a");
                                Picasso.get().load(new File(String.valueOf(messages.get(position).getBlob()))).placeholder(R.drawable.kapchat_nopreview).into(holder.sendingImageView);
                            }
                        } else{
                            if (new File(Environment.getExternalStorageDirectory()+messages.get(position).getDownloadPath()).exists()){
                                System.out.println("Image taken is 2");
                                Picasso.get().load(new File(Environment.getExternalStorageDirectory()+messages.get(position).getDownloadPath())).placeholder(R.drawable.kapchat_nopreview).into(holder.sendingImageView);
                            } else{
                                System.out.println("Image taken is 2a");
                                Picasso.get().load(new File(String.valueOf(messages.get(position).getBlob()))).placeholder(R.drawable.kapchat_nopreview).into(holder.sendingImageView);

                            }
                        }
                    } else{
                        if (messages.get(position).getDownloadPath().startsWith(Environment.getExternalStorageDirectory().toString())){
                            if (new File(messages.get(position).getDownloadPath()).exists()){
                                Picasso.get().load(new File(messages.get(position).getDownloadPath())).placeholder(R.drawable.kapchat_nopreview).into(holder.sendingImageView);
                            } else{
                                System.out.println("Image taken is 3a");
                                Picasso.get().load(new File(String.valueOf(messages.get(position).getBlob()))).placeholder(R.drawable.kapchat_nopreview).into(holder.sendingImageView);
                            }
                        } else{
                            if (new File(Environment.getExternalStorageDirectory()+messages.get(position).getDownloadPath()).exists()){
                                System.out.println("Image taken is 4");
                                Picasso.get().load(new File(Environment.getExternalStorageDirectory()+messages.get(position).getDownloadPath())).placeholder(R.drawable.kapchat_nopreview).into(holder.sendingImageView);
                            } else{
                                System.out.println("Image taken is 4a");
                                Picasso.get().load(new File(String.valueOf(messages.get(position).getBlob()))).placeholder(R.drawable.kapchat_nopreview).into(holder.sendingImageView);
                            }
                        }
                    }

                    // Tapping a downloaded image opens it in an external viewer.
                    holder.sendingImageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String filePath = null;
                            // For type "2" rows the path is cut after the first "0/", so
                            // "/storage/emulated/0/Pictures/a.jpg" becomes "/Pictures/a.jpg".
                            // Without a "0/", and for other types, the whole path is kept. In
                            // every case the result is then appended to the external storage
                            // directory.
                            if (messages.get(position).getMessageType().equalsIgnoreCase("2")){
                                try {
                                    String path = messages.get(position).getDownloadPath();
                                    // The limit of 2 keeps everything after the first "0/" in one
                                    // piece, even if it holds more "0/" sequences.
                                    String[] pathArray = path.split("0/", 2);
                                    if (pathArray != null && pathArray.length>1){
                                        filePath = "/"+pathArray[1];
                                    } else{
                                        filePath = messages.get(position).getDownloadPath().toString();
                                    }
                                }catch (Exception e){
                                    filePath = messages.get(position).getDownloadPath().toString();
                                }
                            } else{
                                filePath = messages.get(position).getDownloadPath().toString();
                            }
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_VIEW);
                            // Lets the viewer read the content URI that is granted below.
                            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                            String filterlist="filte list "+Environment.getExternalStorageDirectory()+filePath;
                            File receivedFile = null;
                            if (Build.VERSION.SDK_INT >= 24) {
                                intent.setDataAndType(FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".provider", new File(Environment.getExternalStorageDirectory() + filePath)), "image/*");
                                receivedFile = new File(Environment.getExternalStorageDirectory() + filePath);
                            } else {
                                intent.setDataAndType(Uri.parse("file://" + Environment.getExternalStorageDirectory() + filePath), "image/*");
                                receivedFile = new File(Environment.getExternalStorageDirectory() + filePath);
                            }
                            // The viewer starts with request code 14 only when the file exists.
                            // Otherwise the activity shows a snackbar.
                            if (receivedFile.exists()){
                                ((KapchatScreenActivity) context).startActivityForResult(intent, 14);
                            } else{
                                ((KapchatScreenActivity) context).showSnackbar("Downloaded file is not present in your local storage");
                            }
                        }
                    });
                }
            }

            try{
                // Uses the same parse as the date header. On failure the exception is printed and
                // the timestamp text is left unchanged.
                long sendDate = Long.parseLong(messages.get(position).getSendDate());
                String finalTime = KapchatHelper.getFormattedTime(context, sendDate);
                holder.timestampText.setText(finalTime);

            }catch(Exception e){
                e.printStackTrace();
            }
            // Encoding happens before the newline replacement, so the "<br>" tags added next are
            // not escaped, while any markup typed into the message stays literal text.
            String msg = encodeMessage(messages.get(position).getMessage());

            // trim runs first, so leading and trailing newlines are dropped instead of becoming
            // "<br>" tags.
            if (msg != null && msg.length() > 0)msg = msg.trim().replace("\n","<br>");

            // Text starting with "kapchatsend_" or "Screenshot 20" is blanked, so the bubble shows
            // only its padding. The test sees the encoded, trimmed text, and encoding leaves both
            // prefixes unchanged.
            if (msg != null && msg.length() > 0 && (msg.startsWith("kapchatsend_") || msg.startsWith("Screenshot 20"))){
                msg = "";
            }

            // The status picks the icon: "1" uses the themed send icon, "3" the themed cancel icon
            // and "4" the bundled tick drawable. Any other status shows the themed offline icon
            // and makes cancelView visible.
            if (messages.get(position).getMessageStatus().equalsIgnoreCase("1")){
                holder.cancelView.setVisibility(View.GONE);
                holder.statusIcon.setImageResource(sendIconId);
            } else if(messages.get(position).getMessageStatus().equalsIgnoreCase("3")){
                holder.cancelView.setVisibility(View.GONE);
                holder.statusIcon.setImageResource(cancelIconId);
            } else if(messages.get(position).getMessageStatus().equalsIgnoreCase("4")){
                holder.cancelView.setVisibility(View.GONE);
                holder.statusIcon.setImageResource(R.drawable.kapchatwhitetickmark);
            }  else{
                holder.cancelView.setVisibility(View.VISIBLE);
                holder.statusIcon.setImageResource(offlineIconId);
            }
            // Setting the text selectable before setText makes the TextView keep a Spannable
            // buffer. The cast passed to KapchatHelper.removeUnderlines relies on that.
            holder.messageText.setTextIsSelectable(true);
            // trailing non-breaking spaces leave room for the time and status icon
            if (messages.get(position).getMessageType().equalsIgnoreCase("1")){
                // Sender rows (type "1") get a shorter run of padding than the other rows.
                holder.messageText.setText(Html.fromHtml(msg+" &#160;&#160;&#160;&#160;&#160;&#160;&#160;&#160;&#160;&#160;&#160;&#160;&#160;&#160;&#160;&#160;&#160;&#160;"));
            } else{
                holder.messageText.setText(Html.fromHtml(msg+" &#160;&#160;&#160;&#160;&#160;&#160;&#160;&#160;&#160;&#160;&#160;&#160;&#160;&#160;&#160;&#160;&#160;&#160;&#160;&#160;&#160;&#160;&#160;"));
            }

            KapchatHelper.removeUnderlines((Spannable) holder.messageText.getText());
            // Status "2" (when the holder has a cancel view) and status "10" show the not-sent
            // prompt wherever the row has retryText. They also turn cancelView into a retry
            // control.
            if (holder.cancelView != null && messages.get(position).getMessageStatus().equalsIgnoreCase("2") || messages.get(position).getMessageStatus().equalsIgnoreCase("10")){
                if (holder.retryText != null) {
                    holder.retryText.setVisibility(View.VISIBLE);
                    holder.retryText.setText("Message not sent, Please click to retry");
                }
                holder.cancelView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Retry goes ahead only when the activity reports connectivity and the
                        // shared KapchatConnection.mConnection exists and is connected. The prompt
                        // then reads "Sending..." and the conversation id is passed to a new
                        // KapchatOfflineMessage.
                        if (((KapchatScreenActivity) context).isOnline(context) && KapchatConnection.mConnection != null && KapchatConnection.mConnection.isConnected()){
                            if (holder.retryText != null) {
                                holder.retryText.setText("Sending...");
                            }
                            KapchatOfflineMessage offlineMessage = new KapchatOfflineMessage(context,messages.get(position).getConversationId());
                        } else{
                            // When offline, shows a dialog that can't be cancelled. Its OK
                            // button's handler does nothing beyond the dismissal the dialog
                            // performs itself.
                            AlertDialog.Builder builder = new AlertDialog.Builder(context);
                            builder.setCancelable(false);
                            builder.setMessage("Please check your internet connection and try again !!");
                            builder.setPositiveButton("Ok",new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            });
                            AlertDialog alertDialog = builder.create();
                            alertDialog.show();
                        }
                    }
                });
            }
            // The message's isSelected flag drives the selection overlay, so a change to the flag
            // shows only after the row is bound again.
            if (messages.get(position).isSelected)
                holder.selectionView.setVisibility(View.VISIBLE);
            else
                holder.selectionView.setVisibility(View.GONE);
        }

    }

    @NonNull
    @Override
    public viewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Type "1" picks a sender layout and any other type a receiver layout. Within each pair,
        // mime "0" picks the text layout over the image layout.
        View view=null;

        // view type is the item position, see getItemViewType
        if (messages.get(viewType).getMessageType().equalsIgnoreCase("1")) {
            // isReceiver has to be set before the viewholder is built below, because its
            // constructor reads the flag to decide which views to look up.
            isReceiver=false;
            if(messages.get(viewType).getMime().equalsIgnoreCase("0")){
                view = LayoutInflater.from(context).inflate(R.layout.item_kapchatsenderlayout, parent, false);
            }else{
                view = LayoutInflater.from(context).inflate(R.layout.item_kapchatsenderimagelayout, parent, false);
            }
        } else {
            isReceiver=true;
            if(messages.get(viewType).getMime().equalsIgnoreCase("0")){
                view = LayoutInflater.from(context).inflate(R.layout.item_kapchatreceiverlayout, parent, false);
            }else{
                view = LayoutInflater.from(context).inflate(R.layout.item_kapchatreceiverimagelayout, parent, false);
            }

        }
        return new viewholder(view);
    }

    @Override
    public void onViewAttachedToWindow(@NonNull viewholder holder) {
        super.onViewAttachedToWindow(holder);
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull viewholder holder) {
        super.onViewDetachedFromWindow(holder);
        if (holder.sendingImageView != null){
            holder.sendingImageView.getVisibility();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives every row its own view type. onCreateViewHolder can then
        // read the message at that index, and a holder is reused only for a row with the same
        // position.
        return position;
    }

    /**
     * Looks up the child views by id. Only receiver layouts also bind retryText, selectLayout and
     * infoText; these stay null for sender layouts, so onBindViewHolder null-checks them. A view
     * missing from a layout also comes back null from findViewById.
     */
    public  class viewholder extends RecyclerView.ViewHolder{
        TextView dateText=null,messageText=null,timestampText=null;
        ImageView statusIcon=null;
        View cancelView=null;
        ImageView sendingImageView=null,downloadButton=null;
        View downloadBgView = null, placeholderView = null;
        ProgressBar progressBar = null;
        TextView retryButton = null;
        View selectionView = null;
        TextView retryText = null;
        RelativeLayout selectLayout = null;
        TextView infoText = null;


        public viewholder(@NonNull View itemView) {
            super(itemView);

            // isReceiver belongs to the adapter, and onCreateViewHolder set it just before this
            // constructor ran.
            if (isReceiver){
                dateText=itemView.findViewById(R.id.timelayout);
                messageText=itemView.findViewById(R.id.message);
                timestampText=itemView.findViewById(R.id.timestamp);
                statusIcon=itemView.findViewById(R.id.messagestatus);
                cancelView=itemView.findViewById(R.id.cancelclick);
                sendingImageView=itemView.findViewById(R.id.sendingimage);
                downloadButton=itemView.findViewById(R.id.download);
                downloadBgView = itemView.findViewById(R.id.downloadbg_view);
                progressBar = itemView.findViewById(R.id.progressbar);
                retryButton = itemView.findViewById(R.id.retry);
                selectionView = itemView.findViewById(R.id.holderView);
                retryText = itemView.findViewById(R.id.retryText);
                selectLayout = itemView.findViewById(R.id.holderSelectLayout);
                infoText = itemView.findViewById(R.id.infolayout);
            }  else{
                dateText=itemView.findViewById(R.id.timelayout);
                messageText=itemView.findViewById(R.id.message);
                timestampText=itemView.findViewById(R.id.timestamp);
                statusIcon=itemView.findViewById(R.id.messagestatus);
                cancelView=itemView.findViewById(R.id.cancelclick);
                sendingImageView=itemView.findViewById(R.id.sendingimage);
                downloadButton=itemView.findViewById(R.id.download);
                downloadBgView = itemView.findViewById(R.id.downloadbg_view);
                progressBar = itemView.findViewById(R.id.progressbar);
                retryButton = itemView.findViewById(R.id.retry);
                selectionView = itemView.findViewById(R.id.holderView);
            }
        }
    }

}
