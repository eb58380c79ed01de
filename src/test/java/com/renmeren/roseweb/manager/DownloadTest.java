/*
 * Drives whole offline downloads through the broadcasts the system sends. The download and retry
 * actions carry a track as a JSON data file, and delete carries the track id. Play-state
 * broadcasts and network callbacks pause and resume the job. Each test boots the system through
 * PlayerFixture with downloadRoot as the download path, then checks downloadRoot/101: bridge
 * statuses and progress, encrypted segments, metadata, the local manifest, the server's download
 * log and the downloaded-contents list. tearDown resumes the job, waits for it to go idle and then
 * clears the status of 101.
 */
package com.renmeren.roseweb.manager;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.renmeren.roseweb.PlayerFixture;
import com.renmeren.roseweb.common.SharedPrefManager;
import com.renmeren.roseweb.common.UtilKt;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.util.List;
import java.util.stream.Collectors;

/** Offline downloads, as the system hands them to the play service. */
@RunWith(RobolectricTestRunner.class)
public class DownloadTest {

    /**
     * Action names the system broadcasts; the Value extra holds a data file name for download and
     * retry, and the track id for delete.
     */
    private static final String DOWNLOAD = "com.renmeren.common.ACTION_SYMPHONY_PR_DOWNLOAD_CONTENT";
    private static final String RETRY = "com.renmeren.common.ACTION_SYMPHONY_PR_RETRY_CONTENT";
    private static final String DELETE = "com.renmeren.common.ACTION_SYMPHONY_PR_DELETE_CONTENT";
    /**
     * Carries isPlaying, and while it is true a download waits.
     */
    private static final String PLAY_STATE = "com.renmeren.common.ACTION_ROSE_PLAY_STATE_CHANGE";

    private PlayerFixture device;
    private File root;
    private File dir;

    @Before
    public void setUp() {
        device = new PlayerFixture();
        root = device.downloadRoot();
        dir = new File(root, "101");
    }

    @After
    public void tearDown() throws InterruptedException {
        // The downloader is one per process: let it finish before the next test.
        DashEncryptDownloader.setMediaPlaying(false, device.app);
        // Also undoes the lost-network test, or a later download would stay paused.
        DashEncryptDownloader.setNetworkConnected(true, device.app);
        while (DownloadStateManager.INSTANCE.getDownloadId() != null) Thread.sleep(20);
        // Clears the status of 101 from the shared state object, so the next test starts with no
        // status.
        DownloadStateManager.INSTANCE.removeStatus("101");
    }

    /**
     * Progress bridge broadcasts (Value 1) as percent floats, in order.
     */
    private List<Float> progress() {
        return device.bridge.stream()
                .filter(intent -> intent.getIntExtra("Value", 0) == 1)
                .map(intent -> intent.getFloatExtra("progress", -1)).collect(Collectors.toList());
    }

    /**
     * The metadata JSON of downloadRoot/101, or null if there is none.
     */
    private JSONObject metadata() {
        return OfflineMetadataManager.INSTANCE.readMetadata(dir);
    }

    @Test
    public void downloadStoresEncryptedSegmentsMetadataAndTheLocalManifest() throws Exception {
        device.sendDownload(DOWNLOAD, device.track("101", PlayerFixture.VIEWER, 0));
        device.awaitDownload("completed");

        // Progress uses neither Value 2 nor Value 4, so only the two status events appear.
        assertEquals(List.of("downloading", "completed"), device.downloadEvents());
        // Three steps after the 0 start: 100/3 = 33.33 shows as 33.3 and 200/3 = 66.67 as 66.7, so
        // progress is rounded to one decimal.
        assertEquals(List.of(0f, 33.3f, 66.7f, 100f), progress());
        JSONObject download = metadata().getJSONObject("download");
        assertEquals("COMPLETED", download.getString("state"));
        assertEquals(100, download.getJSONObject("progress").getInt("percent"));
        assertTrue(metadata().getJSONObject("policy").getLong("expireAt") > System.currentTimeMillis());

        for (String name : new String[] {"video_001", "video_003", "audio_002"}) {
            File enc = new File(dir, name + ".enc");
            // Each .enc file is 24 bytes longer than its plain segment, and the long at offset 16
            // reads as a time later than now.
            assertEquals(device.system.server.mediaFile("clip/" + name + ".m4s").length() + 24, enc.length());
            try (RandomAccessFile raf = new RandomAccessFile(enc, "r")) {
                raf.seek(16);
                assertTrue(raf.readLong() > System.currentTimeMillis());
            }
        }
        // The init segment is stored unencrypted under a .dash name, byte for byte as served.
        assertArrayEquals(Files.readAllBytes(device.system.server.mediaFile("clip/video_init.mp4").toPath()),
                Files.readAllBytes(new File(dir, "video_init.dash").toPath()));
        assertTrue(new File(dir, "sub_en.srt").isFile());
        String mpd = Files.readString(new File(dir, "local.mpd").toPath());
        // The local manifest names the local .dash init file and points at the stored subtitle
        // through its BaseURL.
        assertTrue(mpd.contains("initialization=\"video_init.dash\"") && mpd.contains("<BaseURL>sub_en.srt</BaseURL>"));

        // The download log reaches the server asynchronously, so the test waits for it; it records
        // the viewer's id and fileId 7 for this clip.
        device.system.await(() -> !device.system.server.logs("downloads").isEmpty());
        JsonObject log = new Gson().fromJson(device.system.server.logs("downloads").get(0), JsonObject.class);
        assertEquals(PlayerFixture.VIEWER, log.get("symphonyPremiumUserid").getAsString());
        assertEquals(7, log.get("fileId").getAsLong());

        // getDownloadContents returns a name, and the list itself is the JSON file of that name
        // under MUSIC_DATA_PATH.
        JsonObject contents = new Gson().fromJson(Files.readString(
                new File(UtilKt.Companion.getMUSIC_DATA_PATH(), device.service.getDownloadContents() + ".json").toPath()), JsonObject.class);
        JsonObject content = contents.getAsJsonArray("downloadedContents").get(0).getAsJsonObject();
        assertEquals(101, content.get("contentId").getAsLong());
        // The list's expiredAt must equal the metadata's expireAt, so the two records agree.
        assertEquals(metadata().getJSONObject("policy").getLong("expireAt"), content.get("expiredAt").getAsLong());
    }

    @Test
    public void withoutADownloadPathTheDownloadFailsWithErr002() throws Exception {
        // With an empty download path the job fails at once with ERR002.
        SharedPrefManager.INSTANCE.setDownloadPath("");
        device.sendDownload(DOWNLOAD, device.track("101", PlayerFixture.VIEWER, 0));
        device.run(200);
        // The failure is the first bridge broadcast, so no downloading status came before it, and
        // no folder is made.
        Intent failed = device.bridge.get(0);
        assertEquals("failed", failed.getStringExtra("status"));
        assertEquals("ERR002", failed.getStringExtra("errorCode"));
        assertFalse(dir.exists());
    }

    @Test
    public void aDownloadNeedsATrackIdThatNamesAFolderInTheDownloadPath() throws Exception {
        // Two bad requests: one with no track_id, and one whose id ../101 would climb out of
        // downloadRoot.
        device.sendDownload(DOWNLOAD, device.track("101", PlayerFixture.VIEWER, 0).replace("\"track_id\":\"101\",", ""));
        device.sendDownload(DOWNLOAD, device.track("../101", PlayerFixture.VIEWER, 0));
        device.run(1000);
        assertEquals(List.of(), device.downloadEvents());
        // Neither request may report a status or create a 101 folder next to downloadRoot.
        assertFalse(new File(root.getParentFile(), "101").exists());
    }

    @Test
    public void aMissingInitSegmentFailsTheDownloadAndDeleteRemovesWhatItLeft() throws Exception {
        // the video service's manifest names an audio init segment it does not have
        File manifest = device.system.server.mediaFile("clip/manifest.mpd");
        // The bad manifest is served next to the good one, and the track's manifest URL is
        // switched to it, so the job fails after it has started downloading.
        Files.writeString(device.system.server.mediaFile("clip/noinit.mpd").toPath(),
                Files.readString(manifest.toPath()).replace("audio_init.mp4", "audio_none.mp4"));
        device.sendDownload(DOWNLOAD, device.track("101", PlayerFixture.VIEWER, 0).replace("clip/manifest.mpd", "clip/noinit.mpd"));
        device.awaitDownload("failed");
        assertEquals(List.of("downloading", "failed"), device.downloadEvents());

        // Delete on a failed download still removes what it left and reports deleted.
        device.app.sendBroadcast(new Intent(DELETE).putExtra("Value", "101"));
        device.awaitDownload("deleted");
        assertFalse(dir.exists());
    }

    /** Starts the download while a video plays, so that it waits before its first segment. */
    private void downloadWhilePlaying() {
        // The play state has to be seen before the download starts, hence the 100 ms run in
        // between.
        device.app.sendBroadcast(new Intent(PLAY_STATE).putExtra("isPlaying", true));
        device.run(100);
        device.sendDownload(DOWNLOAD, device.track("101", PlayerFixture.VIEWER, 0));
        device.awaitDownload("paused");
    }

    @Test
    public void aPlayingVideoPausesTheDownloadUntilItStops() throws Exception {
        downloadWhilePlaying();
        // DownloadStateManager holds the PAUSED state while the job waits.
        assertEquals(DownloadState.PAUSED, DownloadStateManager.INSTANCE.getStatus("101").getState());

        // Clearing isPlaying resumes the same job, which reports downloading again and then
        // completes.
        device.app.sendBroadcast(new Intent(PLAY_STATE).putExtra("isPlaying", false));
        device.awaitDownload("completed");
        assertEquals(List.of("downloading", "paused", "downloading", "completed"), device.downloadEvents());
    }

    @Test
    public void aLostNetworkPausesTheDownloadUntilItIsBack() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) device.app.getSystemService(Context.CONNECTIVITY_SERVICE);
        Network network = connectivity.getActiveNetwork();
        // The shadow exposes each registered network callback, so onLost is called directly,
        // before the download starts.
        shadowOf(connectivity).getNetworkCallbacks().forEach(callback -> callback.onLost(network));
        device.sendDownload(DOWNLOAD, device.track("101", PlayerFixture.VIEWER, 0));
        device.awaitDownload("paused");
        // onAvailable on the same network resumes the paused job.
        shadowOf(connectivity).getNetworkCallbacks().forEach(callback -> callback.onAvailable(network));
        device.awaitDownload("completed");
        assertEquals(List.of("downloading", "paused", "downloading", "completed"), device.downloadEvents());
    }

    @Test
    public void deleteCancelsARunningDownloadAndRemovesAFinishedOne() throws Exception {
        downloadWhilePlaying();
        // Delete is sent while the job waits, and play then stops, so the job ends with canceled
        // rather than completed and removes its folder.
        device.app.sendBroadcast(new Intent(DELETE).putExtra("Value", "101"));
        device.app.sendBroadcast(new Intent(PLAY_STATE).putExtra("isPlaying", false));
        device.awaitDownload("canceled");
        assertFalse(dir.exists());

        // The same track downloads afresh after the cancel, and deleting the finished copy reports
        // deleted.
        device.sendDownload(DOWNLOAD, device.track("101", PlayerFixture.VIEWER, 0));
        device.awaitDownload("completed");
        device.app.sendBroadcast(new Intent(DELETE).putExtra("Value", "101"));
        device.awaitDownload("deleted");
        assertFalse(dir.exists());
    }

    @Test
    public void retryResumesFromTheValidSegments() throws Exception {
        device.sendDownload(DOWNLOAD, device.track("101", PlayerFixture.VIEWER, 0));
        device.awaitDownload("completed");
        // as if the download had been stopped while it wrote the third segment
        File first = new File(dir, "video_001.enc");
        long firstWritten = first.lastModified();
        File third = new File(dir, "video_003.enc");
        long thirdLength = third.length();
        try (RandomAccessFile raf = new RandomAccessFile(third, "rw")) {
            // Cuts the third video segment to 30 bytes, shorter than a full segment.
            raf.setLength(30);
        }
        // Backdates the first segment by a minute, so a rewrite would show up as a new
        // lastModified.
        first.setLastModified(firstWritten - 60000);
        // Records 2 of 3 segments as done, with the state DOWNLOADING.
        OfflineMetadataManager.INSTANCE.updateProgress(dir, 2, 3, "DOWNLOADING");

        // Clears the bridge history, so progress() shows only the retry's broadcasts.
        device.bridge.clear();
        device.sendDownload(RETRY, device.track("101", PlayerFixture.VIEWER, 0));
        device.awaitDownload("completed");
        // the restart reports 0, then only the one missing segment's step
        assertEquals(List.of(0f, 100f), progress());
        // video_001.enc keeps its backdated time, so valid segments are not rewritten, while
        // video_003.enc is back to its full length.
        assertEquals(firstWritten - 60000, first.lastModified());
        assertEquals(thirdLength, third.length());
        assertEquals("COMPLETED", metadata().getJSONObject("download").getString("state"));
    }
}
