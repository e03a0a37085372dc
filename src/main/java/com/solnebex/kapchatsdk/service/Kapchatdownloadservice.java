/*
 * Downloads the attachment of the newest unread message in one conversation to external storage,
 * then records the outcome in local storage. A client binds through DownloadGroupbinder and calls
 * downloadata, which starts KapchatReadAllMesages with this service as its IkapchatMessages
 * listener. When getMessageList receives rows, it keeps the unread ones for the stored
 * conversation id, and downloadimage hands the last of them to ClicktoDownload. That task writes
 * the file in the background, then on the main thread builds a small JPEG thumbnail for images and
 * passes an updated row to Kapchatdownloadupdate, or a row with status "9" to
 * KapchatUpdateConversationId when the download failed.
 */
package com.solnebex.kapchatsdk.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.os.AsyncTask;
import android.os.Binder;
import android.os.Environment;
import android.os.IBinder;
import android.webkit.MimeTypeMap;

import com.solnebex.kapchatsdk.KapchatMessageList;
import com.solnebex.kapchatsdk.animation.TransparentProgressDialog;
import com.solnebex.kapchatsdk.helper.KapchatReadAllMesages;
import com.solnebex.kapchatsdk.helper.KapchatUpdateConversationId;
import com.solnebex.kapchatsdk.helper.Kapchatdownloadfile;
import com.solnebex.kapchatsdk.helper.Kapchatdownloadupdate;
import com.solnebex.kapchatsdk.interfaces.IUpdatenotify;
import com.solnebex.kapchatsdk.interfaces.IkapchatMessages;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;

public class Kapchatdownloadservice extends Service implements IkapchatMessages, IUpdatenotify {

    /**
     * Set by downloadata and read later by getMessageList to filter rows, and by ClicktoDownload
     * when it builds a failure result, so it must be set before those run.
     */
    public String conversationid;
    IUpdatenotify updateListener;
    private final IBinder mbinder = new DownloadGroupbinder();
    /**
     * Holds only the unread rows of the current conversation; getMessageList clears and refills
     * it, and downloadimage reads only its last element.
     */
    ArrayList<KapchatMessageList> messages = new ArrayList<>();
    /**
     * Stays null until onCreate assigns this service, so downloadata called before onCreate would
     * pass a null listener to the reader.
     */
    IkapchatMessages messageListener = null;

    /**
     * Lets a bound client reach this service instance directly so it can call downloadata.
     */
    public class DownloadGroupbinder extends Binder {

        public Kapchatdownloadservice getService() {
            return Kapchatdownloadservice.this;
        }
    }

    /**
     * Starts the read of stored messages; the rest of the flow depends on KapchatReadAllMesages
     * delivering the rows back through getMessageList.
     */
    public void downloadata(String conversationid) {
        updateListener = this;
        this.conversationid = conversationid;
        new KapchatReadAllMesages(getApplicationContext(), messageListener, 0).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Does nothing when the filtered list is empty, or when the last row's mime is "0".
     */
    public void downloadimage() {

        if (messages.size() != 0) {
            if (!messages.get(messages.size() - 1).getMime().equalsIgnoreCase("0")) {
                Kapchatdownloadfile kapchatdownloadfile = new Kapchatdownloadfile();
                // The timestamp makes each download's file name different, e.g. conversation "c1"
                // at 1700000000000 ms gives "c1_1700000000000".
                String timestamp=""+ Calendar.getInstance().getTimeInMillis();
                kapchatdownloadfile.filename = messages.get(messages.size() - 1).getConversationId()+"_"+timestamp;
                kapchatdownloadfile.url = messages.get(messages.size() - 1).getMimeurl();
                // Takes the subtype of the mime as the file extension, e.g. "image/jpeg" gives
                // "jpeg"; a mime without a slash would throw ArrayIndexOutOfBoundsException here.
                kapchatdownloadfile.extension = messages.get(messages.size() - 1).getMime().split("/")[1];
                kapchatdownloadfile.conversationid = messages.get(messages.size() - 1).getConversationId();
                kapchatdownloadfile.mimeurl = messages.get(messages.size() - 1).getMimeurl();
                kapchatdownloadfile.setSucces(true);
                new ClicktoDownload(getApplicationContext()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, kapchatdownloadfile);
            }
        }
    }

    /**
     * Runs the download in doInBackground and writes the result to local storage in onPostExecute,
     * which runs on the main thread.
     */
    public class ClicktoDownload extends AsyncTask<Kapchatdownloadfile, String, Kapchatdownloadfile> {
        Context context;
        TransparentProgressDialog progressDialog;

        public ClicktoDownload(Context appContext) {
            this.context = appContext;
        }

        @Override
        protected void onPostExecute(Kapchatdownloadfile kapchatdownloadfile) {
            super.onPostExecute(kapchatdownloadfile);
            // The dialog is created in onPreExecute, so it is never null here.
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // Success path: the row is marked downloaded with a path relative to external storage,
            // and for images a thumbnail is stored as a blob.
            if (kapchatdownloadfile != null && kapchatdownloadfile.succes) {
                ArrayList<KapchatMessageList> messages = new ArrayList<>();
                KapchatMessageList message = new KapchatMessageList();
                message.conversationId = kapchatdownloadfile.getConversationid();
                message.download = "Yes";
                message.downloadPath = "/KapchatImages/kapchatimage_"+kapchatdownloadfile.getFilename() + "." + kapchatdownloadfile.getExtension();
                //STORING THUMBNAIL TOO AS BLOB
                File imagfile=new File(Environment.getExternalStorageDirectory()+"/KapchatImages/kapchatimage_"+kapchatdownloadfile.getFilename() + "." + kapchatdownloadfile.getExtension());
                try {
                    String mimeType = getMimeType("/KapchatImages/kapchatimage_"+kapchatdownloadfile.getFilename() + "." + kapchatdownloadfile.getExtension());
                    if (mimeType != null && mimeType.split("/")[0].equalsIgnoreCase("image")&& imagfile.exists()) {
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        // A sample size of 8 decodes the image at one eighth of its width and
                        // height, e.g. 4000x3000 becomes 500x375, before it is cropped to 500x500.
                        options.inSampleSize = 8;
                        final Bitmap ThumbImage = ThumbnailUtils.extractThumbnail(BitmapFactory.decodeFile(imagfile.getPath(), options),500,500);
                        ByteArrayOutputStream out = new ByteArrayOutputStream();
                        // Quality 20 keeps the stored blob small.
                        ThumbImage.compress(Bitmap.CompressFormat.JPEG, 20, out);
                        byte[] b = out.toByteArray();
                        message.setBlob(b);
                    } else {
                        // Files that are not images, or that are missing, get a one-byte
                        // placeholder blob instead of a thumbnail.
                        byte[] test = {0};
                        message.setBlob(test);
                    }
                }catch (OutOfMemoryError e){
                    message.download = "0";
                    message.downloadPath = "0";
                    e.printStackTrace();
                } catch (Exception e) {
                    message.download = "0";
                    message.downloadPath = "0";
                    e.printStackTrace();
                }
                message.setMessageStatus("1");
                message.setMimeurl(kapchatdownloadfile.getUrl());
                messages.add(message);
                new Kapchatdownloadupdate(context).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, messages);

            } else {
                // Failure path: only the conversation id, status "9" and the mime url are set, and
                // no listener is passed to the update task.
                ArrayList<KapchatMessageList> messages = new ArrayList<>();
                KapchatMessageList message = new KapchatMessageList();
                message.setConversationId(kapchatdownloadfile.getConversationid());
                message.setMessageStatus("9");
                message.setMimeurl(kapchatdownloadfile.getMimeurl());
                messages.add(message);
                new KapchatUpdateConversationId(context, null).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, messages);
            }
        }

        @Override
        protected void onProgressUpdate(String... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new TransparentProgressDialog(context);
        }

        @Override
        protected Kapchatdownloadfile doInBackground(Kapchatdownloadfile... kapchatdownloadfiles) {
            // Stays false unless the download reports success, so both failure returns below carry
            // succes false.
            Boolean isdownloaded = false;
            try {
                boolean issuccesful = downloadImagesToSdCard(kapchatdownloadfiles[0].url, kapchatdownloadfiles[0].filename, kapchatdownloadfiles[0].extension);
                isdownloaded = issuccesful;
                // On failure, a new descriptor is returned with the stored conversationid, so
                // onPostExecute updates that conversation.
                if (!issuccesful) {
                    Kapchatdownloadfile kapchatdownloadfile = new Kapchatdownloadfile();
                    kapchatdownloadfile.setConversationid( conversationid);
                    kapchatdownloadfile.setExtension(kapchatdownloadfiles[0].conversationid);
                    kapchatdownloadfile.setFilename(kapchatdownloadfiles[0].filename);
                    kapchatdownloadfile.setUrl(kapchatdownloadfiles[0].url);
                    kapchatdownloadfile.setMimeurl(kapchatdownloadfiles[0].mimeurl);
                    kapchatdownloadfile.setSucces(isdownloaded);
                    return kapchatdownloadfile;
                } else {
                    return kapchatdownloadfiles[0];
                }
            } catch (Exception e) {
                e.printStackTrace();
                Kapchatdownloadfile kapchatdownloadfile = new Kapchatdownloadfile();
                kapchatdownloadfile.setConversationid( conversationid);
                kapchatdownloadfile.setExtension(kapchatdownloadfiles[0].conversationid);
                kapchatdownloadfile.setFilename(kapchatdownloadfiles[0].filename);
                kapchatdownloadfile.setUrl(kapchatdownloadfiles[0].url);
                kapchatdownloadfile.setMimeurl(kapchatdownloadfiles[0].mimeurl);
                kapchatdownloadfile.setSucces(isdownloaded);
                return kapchatdownloadfile;
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mbinder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Registers this service as its own message listener, which downloadata then passes to the
        // reader.
        messageListener = this;
    }

    @Override
    public void getMessageList(ArrayList<KapchatMessageList> messages) {
        // Keeps rows whose status is "11" and whose conversation id matches conversationid,
        // case-insensitively; an empty input leaves the previous list untouched and starts no
        // download.
        ArrayList<KapchatMessageList> unreadmessages = new ArrayList<>();
        if (messages.size() != 0) {
            unreadmessages.clear();
            this.messages.clear();
            for (int i = 0; i < messages.size(); i++) {
                if (messages.get(i).getMessageStatus().equalsIgnoreCase("11")) {
                    unreadmessages.add(messages.get(i));
                }
            }
            for (int i = 0; i < unreadmessages.size(); i++) {
                if (unreadmessages.get(i).getConversationId().equalsIgnoreCase(conversationid)) {
                    this.messages.add(unreadmessages.get(i));
                }
            }
            // Only the last matching row is downloaded on each call.
            downloadimage();
        }
    }

    @Override
    public void getPaginationList(ArrayList<KapchatMessageList> kapchatMessageLists) {
    }

    @Override
    public void readMessageList(int count) {
    }

    @Override
    public void clearMessages(Boolean clear) {
    }

    @Override
    public void clearMultiple(Boolean clear, ArrayList<String> codes) {
    }

    @Override
    public void updateMessageList(Boolean update, ArrayList<KapchatMessageList> kapchatMessageLists) {
    }


    /**
     * Looks up the mime from the path's extension, e.g. ".../kapchatimage_c1_1.png" gives
     * "image/png"; the result is null when the extension has no known mapping.
     */
    public static String getMimeType(String url) {
        String type = null;
        String extension = MimeTypeMap.getFileExtensionFromUrl(url.replace(" ", "%20"));
        if (extension != null) {
            type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        }
        return type;
    }

    /**
     * Returns true only after the whole stream is copied into KapchatImages; returns false if the
     * target path leaves that folder or if any exception occurs during the copy.
     */
    private boolean downloadImagesToSdCard(String downloadUrl, String imageName, String extension) throws IOException {
        boolean issuccessful = true;
        // encode the file name part of the url
        if (downloadUrl.contains("/ios-files-kapture/")) {
            String[] urldata = downloadUrl.split("/ios-files-kapture/");
            if (urldata.length > 1) {
                String downloadfilename = URLEncoder.encode(urldata[1]);
                downloadUrl = urldata[0] + "/ios-files-kapture/" + downloadfilename;
            }
        }
        URL url = new URL(downloadUrl);
        // The connection is instrumented for Firebase Performance; the bytes themselves are read
        // through a second stream opened by FirebasePerfUrlConnection.openStream.
        HttpURLConnection c = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
        c.connect();
        InputStream is = null;
        OutputStream outputStream = null;
        try {
            //getting total content length of file online
            int length = c.getContentLength();
            is = new BufferedInputStream(FirebasePerfUrlConnection.openStream(url), 8192);

            // Creates the folder on external storage if it is missing, and also creates an
            // app-private directory of the same name.
            File docsFolder = new File(Environment.getExternalStorageDirectory() + File.separator + "/KapchatImages");
            if (!docsFolder.exists()) {
                docsFolder.mkdir();
                getApplicationContext().getDir("KapchatImages", MODE_PRIVATE).mkdir();
            }
            //creating file in the KapchatImages folder of external storage
            File imageFile = new File(Environment.getExternalStorageDirectory().getPath() + "/KapchatImages/kapchatimage_" + imageName + "." + extension);
            // Refuses a name that resolves outside KapchatImages, e.g. an imageName containing
            // "../", and returns false before any file is written.
            if (!imageFile.getCanonicalPath().startsWith(docsFolder.getCanonicalPath() + File.separator)) {
                is.close();
                return false;
            }
            outputStream = new FileOutputStream(imageFile);
            byte[] buffer = new byte[1024];
            int len1;
            long total = 0;
            // Copies 1024 bytes at a time until read returns -1 at end of stream.
            while ((len1 = is.read(buffer)) != -1) {
                total += len1;
                outputStream.write(buffer, 0, len1);
                //writting to file
            }
            outputStream.flush();
            outputStream.close();
            is.close();
            return issuccessful;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException ignored) {
                }
            }
            if (is != null) {
                try {
                    is.close();
                } catch (IOException ignored) {
                }
            }
            // Runs on every path, so the connection is released even after an early return or an
            // exception.
            c.disconnect();
        }
        return false;
    }

    @Override
    public void update(Boolean updateResponse) {
        sendBroadcast(new Intent("com.solnebex.kapchatupdate"));
    }
}
