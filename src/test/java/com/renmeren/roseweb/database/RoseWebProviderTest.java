/*
 * Checks the app's own provider through the ContentResolver. An insert of the DOWNLOAD_PATH uri
 * answers with that uri plus a slash and the stored path, and any other uri comes back as given.
 */
package com.renmeren.roseweb.database;

import static org.junit.Assert.assertEquals;

import android.content.ContentResolver;
import android.net.Uri;

import com.renmeren.roseweb.common.SharedPrefManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The download-path provider, asked through the ContentResolver as the system asks it. */
@RunWith(RobolectricTestRunner.class)
public class RoseWebProviderTest {

    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

    @Test
    public void downloadPathInsertAnswersWithTheStoredPath() {
        SharedPrefManager.INSTANCE.setDownloadPath("/mnt/usb/videos");
        Uri answer = resolver.insert(Uri.parse("content://com.renmeren.roseweb.RoseWebProvider/DOWNLOAD_PATH"), null);
        // The stored path begins with a slash, so the answer has two in a row; a reader that takes
        // everything after the key and one slash gets /mnt/usb/videos back intact.
        assertEquals("content://com.renmeren.roseweb.RoseWebProvider/DOWNLOAD_PATH//mnt/usb/videos", answer.toString());
    }

    @Test
    public void otherUrisComeBackUnchanged() {
        // The key match is case sensitive, so a lower-case download_path is not answered.
        Uri other = Uri.parse("content://com.renmeren.roseweb.RoseWebProvider/download_path");
        assertEquals(other, resolver.insert(other, null));
        // A uri with no key path at all is also returned unchanged.
        Uri bare = Uri.parse("content://com.renmeren.roseweb.RoseWebProvider");
        assertEquals(bare, resolver.insert(bare, null));
    }
}
