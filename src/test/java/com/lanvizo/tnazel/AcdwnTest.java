/*
 * Robolectric tests that open acdwn the way the system does, by resolving an intent through the
 * package manager, then check its view fields, its storage permission request and its paste
 * button. PostTest reuses start and launch to open the activity before driving downloads.
 */
package com.lanvizo.tnazel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Starts acdwn as Android does, from the manifest's launcher intent. */
@RunWith(RobolectricTestRunner.class)
public class AcdwnTest {

    /**
     * Resolving the intent against the manifest first makes a test fail when the manifest no
     * longer sends that intent to acdwn. setup() then creates, starts and resumes the activity
     * with the same intent.
     */
    static acdwn start(Intent intent) {
        Context context = RuntimeEnvironment.getApplication();
        String name = context.getPackageManager().resolveActivity(intent, 0).activityInfo.name;
        assertEquals(acdwn.class.getName(), name);
        return Robolectric.buildActivity(acdwn.class, intent).setup().get();
    }

    /**
     * Uses the package's launcher intent, so this also checks that acdwn is the launcher activity.
     */
    static acdwn launch() {
        Context context = RuntimeEnvironment.getApplication();
        return start(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
    }

    @Test
    public void launchBindsViewsAndAsksForStorage() {
        Application app = RuntimeEnvironment.getApplication();
        // Only INTERNET is granted; WRITE_EXTERNAL_STORAGE stays ungranted, so the activity is
        // expected to ask for it while starting.
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET);
        acdwn activity = launch();
        assertEquals(R.id.button6, activity.pasteButton.getId());
        assertEquals(R.id.button5, activity.downloadButton.getId());
        assertEquals(R.id.imageView2, activity.previewImage.getId());
        assertEquals(R.id.editText2, activity.urlInput.getId());
        // The last permission request must list the storage permission first.
        String[] asked = shadowOf((Activity) activity).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, asked[0]);
    }

    @Test
    public void pasteFillsTheLinkField() {
        acdwn activity = launch();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        String link = "https://www.instagram.com/p/abc/";
        // A plain-text clip and a raw-URI clip of the same link must both end up as that text in
        // the field.
        ClipData[] clips = {ClipData.newPlainText("link", link), ClipData.newRawUri("link", Uri.parse(link))};
        for (ClipData clip : clips) {
            // Clearing the field before each pass shows that this click wrote the link, not the
            // previous pass.
            activity.urlInput.setText("");
            clipboard.setPrimaryClip(clip);
            activity.findViewById(R.id.button6).performClick();
            assertEquals(link, ((EditText) activity.findViewById(R.id.editText2)).getText().toString());
        }
    }
}
