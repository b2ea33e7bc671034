/*
 * Takes a post link from shared text, the clipboard or typing, and rewrites it into a query URL. A
 * background AsyncTask fetches that URL and pulls media links, a caption and a thumbnail URL out
 * of the raw response text with plain string splits. Each media link is then queued with
 * DownloadManager, and the caption is offered in a dialog with a copy button. onCreate first runs
 * the ad setup and loads the banner, then wires the buttons. fetchPost sets the loading image and
 * starts the task. The task's fields are filled in doInBackground and read only in onPostExecute
 * on the main thread.
 */
package com.lanvizo.tnazel;

import a.b.k.h;
import a.b.k.r;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.RemoteException;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import app.dialog.CopyClickListener;
import app.dialog.ShowAckListener;

import b.b.b.a.a.d;
import b.b.b.a.a.j;
import b.b.b.a.a.q.c;
import b.b.b.a.f.a.c22;
import b.b.b.a.f.a.c9;
import b.b.b.a.f.a.h9;
import b.b.b.a.f.a.i22;
import b.b.b.a.f.a.j62;
import b.b.b.a.f.a.n22;
import b.b.b.a.f.a.o52;
import b.b.b.a.f.a.q32;
import b.b.b.a.f.a.t42;
import b.b.b.a.f.a.u42;
import b.b.b.a.f.a.v42;
import b.b.b.a.f.a.vk;
import b.b.b.a.f.a.w42;
import b.b.b.a.f.a.x42;
import b.b.b.a.f.a.z52;

import com.google.android.gms.ads.AdView;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Random;

public class acdwn extends h {

    public Button pasteButton;
    public Button downloadButton;
    public ImageView previewImage;
    public EditText urlInput;
    /**
     * Holds the rewritten query URL of the latest fetch; each valid fetchPost call overwrites it.
     */
    public String postUrl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dwn);
        c initializationListener = new c() {};
        // mobile ads initialization
        u42 settingManager = u42.a();
        // The block runs its setup only while settingManager.a is null, so a later onCreate skips
        // it once the assignment succeeds; if an exception is thrown before the assignment, the
        // next onCreate tries again.
        synchronized (u42.f) {
            if (settingManager.a == null) {
                try {
                    if (c9.b == null) {
                        c9.b = new c9();
                    }
                    c9.b.b(this, null);
                    c22 clientFactory = n22.j.b_4;
                    (settingManager.a = (q32) new i22(clientFactory, this).b(this, false)).I1(new x42(settingManager, initializationListener, null));
                    settingManager.a.b3(new h9());
                    settingManager.a.B0();
                    q32 manager = settingManager.a;
                    t42 initTask = new t42(settingManager, this);
                    manager.C6(null, new b.b.b.a.c.b_2<>(initTask));
                    // A request configuration is sent only when c.a or c.b differs from -1; a
                    // RemoteException there is logged and the rest of the setup still runs.
                    if (settingManager.c.a != -1 || settingManager.c.b != -1) {
                        j requestConfiguration = settingManager.c;
                        try {
                            settingManager.a.b5(new o52(requestConfiguration));
                        } catch (RemoteException e) {
                            r.q3("Unable to set request configuration parcel.", e);
                        }
                    }
                    j62.a(this);
                    z52<Boolean> initFlag = j62.j2;
                    // When the j62.j2 flag is false, the version string decides; a RemoteException
                    // counts as ending in "0", so only a readable string not ending in "0" logs
                    // the message, sets settingManager.d and posts w42 with the listener.
                    if (!n22.j.f.a(initFlag).booleanValue()) {
                        boolean endsWith;
                        try {
                            endsWith = settingManager.a.j6().endsWith("0");
                        } catch (RemoteException e) {
                            r.N3("Unable to get version string.");
                            endsWith = true;
                        }
                        if (!endsWith) {
                            r.N3("Google Mobile Ads SDK initialization functionality unavailable for this session. Ad requests can be made at any time.");
                            settingManager.d = new v42(settingManager);
                            vk.b_4.post(new w42(settingManager, initializationListener));
                        }
                    }
                } catch (RemoteException e) {
                    // A failure is logged and not rethrown, so the banner and the UI below still
                    // load.
                    r.y3("MobileAdsSettingManager initialization failed", e);
                }
            }
        }

        // The banner request is made whether or not the setup above succeeded.
        AdView adView = findViewById(R.id.adView);
        d adRequest = new d(new d.a_2(), null);
        adView.a(adRequest);

        String app = getApplicationContext().getPackageName();
        // The process exits unless the package name is exactly com.lanvizo.tnazel; by then the ad
        // request has already been issued.
        if (!app.equals("com.lanvizo.tnazel")){
            System.exit(1);
        }
        // Both checks compare against PackageManager.PERMISSION_DENIED and share request code 1,
        // so the two requests cannot be told apart by code.
        if (a.g.e.a_2.a(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED)
            a.g.d.a_2.h(this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);

        if (a.g.e.a_2.a(this, android.Manifest.permission.INTERNET) == PackageManager.PERMISSION_DENIED)
            a.g.d.a_2.h(this, new String[]{android.Manifest.permission.INTERNET}, 1);

        pasteButton = findViewById(R.id.button6);
        downloadButton = findViewById(R.id.button5);
        previewImage = findViewById(R.id.imageView2);
        urlInput = findViewById(R.id.editText2);
        // The shared text is the intent's EXTRA_TEXT. Only links that contain "instagram" and a
        // "/p/" or "/tv/" path are fetched automatically.
        String intentDescription = getIntent().toString();
        // The MIME type is found by searching the intent's toString text rather than reading its
        // type.
        if (intentDescription.contains("text/plain")){
            String url = getIntent().getStringExtra(Intent.EXTRA_TEXT);
            if (url != null && url.toLowerCase().contains("instagram")){
                if (url.toLowerCase().contains("/p/") || url.toLowerCase().contains("/tv/")) {
                    fetchPost(url);
                    // The field shows the shared link as given, not the rewritten query URL kept
                    // in postUrl.
                    urlInput.setText(url);
                }
            }
        }
        pasteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                ClipData clip = clipboard.getPrimaryClip();
                // An empty clipboard gives a null clip and leaves the field unchanged; only the
                // first item is used, coerced so that URIs and intents still yield a string.
                if (clip != null) {
                    String text = clip.getItemAt(0).coerceToText(acdwn.this).toString();
                    urlInput.setText(text);
                }
            }
        });
        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any valid URL is fetched from here; unlike shared text, nothing checks for
                // instagram or a /p/ or /tv/ path.
                fetchPost(urlInput.getText().toString());
            }
        });
    }

    public void fetchPost(String url){
        // An invalid URL never reaches the task: the preview resets and the field is cleared.
        if (!URLUtil.isValidUrl(url)){
            String message = getResources().getString(R.string.msgnotvaild)+"\n"+url;
            showMessageDialog(getResources().getString(R.string.tmsg),message,R.drawable.msg);
            previewImage.setImageResource(R.drawable.roselove);
            urlInput.setText("");
        }else{
            try {
                previewImage.setImageResource(R.drawable.loading);
            }catch (Exception e){e.printStackTrace();}
            this.postUrl=url;
            String afterScheme = this.postUrl.substring(this.postUrl.indexOf(':')).split("\\?")[0];
            this.postUrl = "https"+afterScheme+"?__a=1";
            // Each call starts a new task, and earlier tasks are not cancelled, so quick repeated
            // taps can run several fetches that each queue downloads.
            new InstagramFetchTask().execute("instagram",this.postUrl);
        }
    }
    public void showMessageDialog(String title,String text,int icon){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setMessage(text);
        builder.setIcon(icon);
        builder.setPositiveButton(getResources().getString(R.string.btnclose), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        builder.create();
        builder.show();
    }
    public class InstagramFetchTask extends AsyncTask<String, String, String> {

        /**
         * mediaUrls stays null when the fetch fails; onPostExecute returns on a null result before
         * touching it.
         */
        public ArrayList<String> mediaUrls;
        public Bitmap thumbnail = null;
        public String postText = null;

        @Override
        public void onPreExecute() {

        }

        @Override
        public void onProgressUpdate(String... values) {
        }

        @Override
        public String doInBackground(String... strings) {
            String taskName = strings[0];
            // Only the "instagram" task name is handled; any other name returns null.
            switch (taskName) {
                case "instagram"://get instagram photo and video link
                    publishProgress("instagram ..", "0%");
                    String urlStr = strings[1];
                    String result = null;
                    try {
                        URL url = new URL(urlStr);
                        HttpURLConnection con = (HttpURLConnection) url.openConnection();
                        // Connecting and reading each time out after 5000 ms, surfacing as an
                        // IOException.
                        con.setConnectTimeout(5000);
                        con.setReadTimeout(5000);
                        con.setRequestMethod("GET");
                        con.setRequestProperty("Accept", "*/*");
                        con.setRequestProperty("User-Agent", "Mozilla/5.0 (Linux; Android 4.4.2; iris510 Build/iris510) AppleWebKit/537.36 (KHTML, like Gecko) Version/4.0 Chrome/30.0.0.0 Mobile Safari/537.36");
                        con.connect();
                        InputStream in = con.getInputStream();
                        BufferedReader reader = new BufferedReader(new InputStreamReader(in));
                        StringBuilder buffer = new StringBuilder();
                        String line = null;
                        // Lines are joined without separators, so the whole response becomes one
                        // string for the splits below.
                        while ((line = reader.readLine()) != null) {
                            buffer.append(line);
                        }
                        in.close();
                        reader.close();
                        result = buffer.toString();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    if (result == null)
                        return null;
                    // Each piece is the text between two occurrences of display_resources, and
                    // each piece that is not skipped adds exactly one entry to links.
                    String[] pieces = result.split("display_resources");
                    ArrayList<String> links = new ArrayList<>();
                    for (String piece : pieces) {
                        String link = "";
                        if (piece.contains("\"has_ranked_comments\"") && piece.contains("\"shortcode_media\"")){
                            // the section holding both keys is skipped
                        }else{
                            if (piece.contains("\"is_video\":true")){
                                if (piece.contains("\"video_url\":\"")) {
                                    String[] videoUrlPieces = piece.split("\"video_url\":\"");
                                    // Only the last video_url in the piece is taken, cut at the
                                    // next "," separator and tagged @@vid.
                                    String lastVideoUrl = videoUrlPieces[videoUrlPieces.length - 1];
                                    link = lastVideoUrl.split("\",\"")[0] + "@@vid";//videos
                                }
                            }else{
                                if (piece.contains("\"src\":\"")) {
                                    String[] sources = piece.split("\"src\":\"");
                                    // The first segment whose text before its first ']' contains
                                    // 1080 wins and is tagged @@img; if none does, link stays
                                    // empty.
                                    for (String source : sources) {
                                        String sourceLink=source.split("\",\"")[0]+ "@@img";
                                        if (source.split("]")[0].contains("1080")){
                                            link=sourceLink;//get the big pic
                                            break;
                                        }
                                    }

                                }
                            }
                            // Empty links are kept; onPostExecute skips any entry without @@.
                            links.add(link);
                        }
                    }
                    this.mediaUrls = links;
                    // post text
                    String captionTag = "text\":\"";
                    String thumbnailUrl = null;
                    try{
                        // The last display_url in the response becomes the thumbnail. If anything
                        // here throws, thumbnailUrl stays null.
                        String[] urlPieces = result.split("display_url\":\"");
                        String lastUrlPiece = urlPieces[urlPieces.length - 1];
                        thumbnailUrl = lastUrlPiece.split("\",\"")[0];
                    }catch (Exception e){}
                    // The caption is the text after the first text":" up to the next unescaped
                    // quote; a response without that key has no caption. Each literal \n becomes a
                    // marker first, so removing the backslashes does not lose line breaks. The
                    // marker turns back into a newline below.
                    if (result.contains(captionTag)) {
                        // Index 1 is the text after the first text":" key, and the lookbehind
                        // regex ends it at a quote with no backslash before it, so an escaped \"
                        // stays inside the caption.
                        String caption = result.split(captionTag)[1].split("(?<!\\\\)\"")[0].replace("\\n"," |rtn| ");
                        // decode the \\uXXXX escapes, then remove the backslashes
                        String[] escapePieces = caption.split("\\\\u");
                        for (int i = 1;i<escapePieces.length;i++){
                            try {
                                // A piece of four or fewer characters is parsed whole; a piece
                                // that fails to parse is skipped, and its backslash is removed
                                // later, leaving u and the digits as text.
                                if (escapePieces[i].length() <= 4) {
                                    String decoded = "" + (char) Integer.parseInt(escapePieces[i], 16);
                                    // replace changes every copy of the same escape at once, so a
                                    // repeated escape later finds nothing left to replace.
                                    caption = caption.replace("\\u" + escapePieces[i], decoded);
                                } else {
                                    String decoded = "" + (char) Integer.parseInt(escapePieces[i].substring(0, 4), 16);
                                    caption = caption.replace("\\u" + escapePieces[i].substring(0, 4), decoded);
                                }
                            }catch (Exception e){}
                        }
                        this.postText = caption.replace("\\","").replace(" |rtn| ","\n");
                    }
                    try {
                        if (thumbnailUrl != null) {
                            // BitmapFactory.decodeStream gives null for data it cannot decode, and
                            // any exception is printed, so thumbnail may stay null while the task
                            // still reports success.
                            Uri thumbnailUri = Uri.parse(thumbnailUrl).buildUpon().build();
                            try (InputStream stream = new URL(thumbnailUri.toString()).openStream()) {
                                this.thumbnail = BitmapFactory.decodeStream(stream);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // "ok:img" means a thumbnail URL was found, not that the bitmap loaded;
                    // onPostExecute checks thumbnail separately.
                    if (thumbnailUrl != null)
                        return "ok:img";
                    else
                        return "ok";
                default:
                    break;
            }
            return null;

        }

        @Override
        public void onPostExecute(String result) {
            // A failed fetch gives null: the preview goes back to its first image.
            if (result == null) {
                previewImage.setImageResource(R.drawable.roselove);
                return;
            }
            // Both success values contain "ok", so downloads and the caption dialog follow any
            // non-null result.
            if (result.contains("ok")){
                for (String url:this.mediaUrls) {
                    if (url != null) {
                        if (url.contains("@@")) {
                            String[] urlAndType = url.split("@@");
                            url = urlAndType[0];
                            String type = urlAndType[1];
                            String name = "Tnazel_";
                            if (type.contains("vid"))
                                name = name + randomDigits(5) + ".mp4";
                            else
                                name = name + randomDigits(5) + ".jpg";
                            download(url, name);

                        }
                    }
                }
                // Both buttons show the same confirmation dialog afterwards; only the neutral
                // button writes the caption to the clipboard.
                if (this.postText!=null) {
                    AlertDialog.Builder captionBuilder = new AlertDialog.Builder(acdwn.this);
                    captionBuilder.setTitle(getResources().getString(R.string.txtofpost));
                    captionBuilder.setMessage(this.postText);
                    captionBuilder.setIcon(R.drawable.copy_ico);

                    captionBuilder.setPositiveButton(getResources().getString(R.string.btnclose), new ShowAckListener(acdwn.this));
                    captionBuilder.setNeutralButton(getResources().getString(R.string.btncopy), new CopyClickListener(acdwn.this,this.postText));
                    captionBuilder.create();
                    captionBuilder.show();
                }
            }
            // An "img" result with a null thumbnail leaves the loading image in place; a plain
            // "ok" shows the thgood image.
            if (result.contains("img")){
                if (this.thumbnail != null)
                    previewImage.setImageBitmap(this.thumbnail);
            }else{
                previewImage.setImageResource(R.drawable.thgood);
            }

        }

        /**
         * Returns count random decimal digits; for example, randomDigits(5) might give "40719". A count of
         * 0 gives an empty string. Names are not checked against existing files.
         */
        public String randomDigits(int count) {
            StringBuilder builder = new StringBuilder();
            Random random = new Random();
            while (count-- != 0) {
                String digits = "0123456789";
                // nextFloat is in [0, 1), so the product is below 10 and truncation gives an index
                // from 0 to 9. Only a non-negative count ends the loop promptly.
                int index = (int) (random.nextFloat() * digits.length());
                builder.append(digits.charAt(index));
            }
            return builder.toString();
        }
    }

    /**
     * activity supplies the clip label from its resources, and context supplies the clipboard
     * service; the caller passes the activity's application context.
     */
    public static void copyToClipboard(acdwn activity,Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText(activity.getResources().getString(R.string.copid), text);
        clipboard.setPrimaryClip(clip);
    }

    private void download(String downloadUrl, String filename) {
        // An invalid URL is dropped without any message to the user.
        if (URLUtil.isValidUrl(downloadUrl)){
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(downloadUrl));
            request.setDescription(filename);
            request.setTitle(filename);
            request.allowScanningByMediaScanner();

            String directory = null;

            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            // From Android Q on, the file goes to Downloads/Tnazel/ with an Accept header; on
            // older versions, images and videos alike go to Movies/Tnazel/.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                request.addRequestHeader("Accept", "*/*");
                directory = Environment.DIRECTORY_DOWNLOADS;
                filename = "Tnazel" + File.separator + filename;
            } else {
                directory = Environment.DIRECTORY_MOVIES + "/Tnazel/";
                File folder = new File(directory);
                if (!folder.exists()) folder.mkdirs();
            }
            request.setDestinationInExternalPublicDir(directory, filename);
            DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
            downloadManager.enqueue(request);
        }
    }

}
