/*
 * Runs acdwn end to end against a PostServer on localhost that builds post JSON from a temporary
 * folder. Each test types or shares a link and clicks download, then drains the main looper. It
 * then checks the requests held by Robolectric's DownloadManager, the latest AlertDialog and the
 * preview image. Before each test a post "abc" is written with a caption, a video and a 3×2 JPEG,
 * and the server is stopped after each test.
 */
package com.lanvizo.tnazel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;

import instagram.PostServer;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** Fetches a post with a video and a photo from the stand-in server in stubs/server. */
@RunWith(RobolectricTestRunner.class)
public class PostTest {
    /**
     * The quotes, line break and non-ASCII letter go through PostServer.quote's escapes, and the
     * app must decode them back to exactly this text.
     */
    private static final String CAPTION = "A \"true\" blue\nCafé";

    @Rule
    public TemporaryFolder posts = new TemporaryFolder();
    private PostServer server;

    @Before
    public void servePost() throws Exception {
        File post = posts.newFolder("abc");
        Files.write(new File(post, "caption.txt").toPath(), CAPTION.getBytes(StandardCharsets.UTF_8));
        // The bytes are never checked. The .mp4 name is what makes the server list this file as a
        // video, and sorting puts it before 2.jpg, so it is request 0.
        Files.write(new File(post, "1.mp4").toPath(), new byte[] {0, 0, 0, 24});
        // A real 3×2 JPEG, so the decoded thumbnail has those sizes.
        ImageIO.write(new BufferedImage(3, 2, BufferedImage.TYPE_INT_RGB), "jpg", new File(post, "2.jpg"));
        // Port 0 lets the system pick a free port, which link reads back through port().
        server = new PostServer(posts.getRoot(), 0);
        // AsyncTask background work runs on the calling thread, so idling the main looper delivers
        // its results.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private String link(String path) {
        // The server copies the Host header into media URLs, so they carry this same port.
        return "https://localhost:" + server.port() + path;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static acdwn download(String url) {
        acdwn activity = AcdwnTest.launch();
        activity.urlInput.setText(url);
        activity.downloadButton.performClick();
        idle();
        return activity;
    }

    private static AlertDialog latestDialog() {
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    private static ShadowDownloadManager downloads(Context context) {
        return shadowOf((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE));
    }

    private void assertEnqueued(Context context) {
        ShadowDownloadManager downloads = downloads(context);
        assertEquals(2, downloads.getRequestCount());
        // The five digits vary, so the path is matched by a pattern; for example,
        // Downloads/Tnazel/Tnazel_04217.mp4 matches the first entry.
        String folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/Tnazel/Tnazel_\\d{5}";
        String media = link("/media/abc/");
        // The order follows the sorted file names: the video first, then the photo.
        String[][] expected = {{media + "1.mp4", folder + "\\.mp4"}, {media + "2.jpg", folder + "\\.jpg"}};
        for (int i = 0; i < 2; i++) {
            ShadowDownloadManager.ShadowRequest request = shadowOf(downloads.getRequest(i));
            assertEquals(expected[i][0], request.getUri().toString());
            String path = request.getDestination().getPath();
            assertTrue(path, path.matches(expected[i][1]));
        }
    }

    @Test
    public void downloadEnqueuesMediaAndShowsCaptionAndThumbnail() {
        acdwn activity = download(link("/p/abc/"));
        assertEnqueued(activity);
        assertEquals(CAPTION, shadowOf(latestDialog()).getMessage().toString());
        BitmapDrawable thumbnail = (BitmapDrawable) activity.previewImage.getDrawable();
        assertEquals(3, thumbnail.getBitmap().getWidth());
        assertEquals(2, thumbnail.getBitmap().getHeight());
    }

    @Test
    public void plainHttpLinkIsFetchedOverHttps() {
        // The server speaks only HTTPS, so the two enqueued requests show that the http link was
        // fetched over https.
        assertEnqueued(download(link("/p/abc/").replace("https:", "http:")));
    }

    @Test
    public void postWithoutCaptionIsDownloadedWithoutDialog() throws Exception {
        // The folder has one photo and no caption.txt, so the JSON has an empty caption edge list
        // and a single medium instead of a sidecar.
        ImageIO.write(new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB), "jpg", new File(posts.newFolder("nocap"), "1.jpg"));
        acdwn activity = download(link("/p/nocap/"));
        assertEquals(1, downloads(activity).getRequestCount());
        assertNull(latestDialog());
    }

    @Test
    public void failedFetchResetsThePreview() {
        // No folder is named missing, so the server answers 404.
        acdwn activity = download(link("/p/missing/"));
        assertEquals(0, downloads(activity).getRequestCount());
        assertNull(latestDialog());
        // After a failed fetch, the preview must show the roselove drawable again.
        assertEquals(R.drawable.roselove, shadowOf(activity.previewImage.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void badLinkShowsNotValidAndEmptiesTheField() {
        acdwn activity = download("not a link");
        // The expected message is the msgnotvaild string, a line break, then the rejected input.
        String message = activity.getString(R.string.msgnotvaild) + "\nnot a link";
        assertEquals(message, shadowOf(latestDialog()).getMessage().toString());
        assertEquals("", activity.urlInput.getText().toString());
        assertEquals(0, downloads(activity).getRequestCount());
    }

    @Test
    public void captionDialogClosesWithAcknowledgementAndCopies() {
        // A /tv/ path also matches the server's post pattern.
        acdwn activity = download(link("/tv/abc/"));
        // The positive button must lead to a dialog showing the itok text.
        latestDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(activity.getString(R.string.itok), shadowOf(latestDialog()).getMessage().toString());

        // A second download brings the caption dialog back so the neutral button can be tested.
        activity.downloadButton.performClick();
        idle();
        latestDialog().getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        idle();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(CAPTION, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(activity.getString(R.string.itok), shadowOf(latestDialog()).getMessage().toString());
    }

    @Test
    public void sharedInstagramLinkIsFilledInAndFetched() {
        // The word instagram in the path is what sets this link apart from the one that
        // sharedTextWithoutInstagramLinkIsLeftAlone expects to be ignored; the server's pattern
        // still matches it.
        String url = link("/instagram/p/abc/");
        Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, url);
        acdwn activity = AcdwnTest.start(share);
        idle();
        assertEquals(url, activity.urlInput.getText().toString());
        assertEnqueued(activity);
    }

    @Test
    public void sharedTextWithoutInstagramLinkIsLeftAlone() {
        Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain");
        // The two shares are a text link without instagram, and a stream extra with no text at
        // all.
        Intent[] shares = {new Intent(share).putExtra(Intent.EXTRA_TEXT, link("/p/abc/")),
                new Intent(share).putExtra(Intent.EXTRA_STREAM, Uri.parse("content://files/notes.txt"))};
        for (Intent intent : shares) {
            acdwn activity = AcdwnTest.start(intent);
            idle();
            assertEquals("", activity.urlInput.getText().toString());
            assertEquals(0, downloads(activity).getRequestCount());
            assertNull(latestDialog());
        }
    }
}
