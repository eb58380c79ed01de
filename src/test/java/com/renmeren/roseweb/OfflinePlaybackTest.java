/*
 * Tests playback of a finished offline download. setUp sends track 101 for the viewer through the
 * download broadcast and waits until it completes, so each test starts with the encrypted segments
 * and the local manifest in downloadRoot/101. One test plays the track through the play service
 * and checks that the player was given the local manifest. The other reads the segments through
 * DashHybridAesDataSourceFactory and compares them with the bytes the video service serves,
 * including a read from mid-segment and a segment that is past its expiry. tearDown clears the
 * status of 101.
 */
package com.renmeren.roseweb;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.net.Uri;

import androidx.media3.common.C;
import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.DataSpec;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.PlayerView;

import com.renmeren.roseweb.common.DashHybridAesDataSourceFactory;
import com.renmeren.roseweb.common.UtilKt;
import com.renmeren.roseweb.manager.DashEncryptDownloader;
import com.renmeren.roseweb.manager.DownloadStateManager;
import com.renmeren.roseweb.ui.activity.VideoPlayerActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;

import javax.crypto.spec.SecretKeySpec;

/** Offline playback of a finished download. */
@RunWith(RobolectricTestRunner.class)
public class OfflinePlaybackTest {

    private PlayerFixture device;
    private File dir;

    @Before
    public void setUp() throws Exception {
        device = new PlayerFixture();
        // downloadRoot also stores the download path that the job writes into, so it must run
        // before sendDownload.
        dir = new File(device.downloadRoot(), "101");
        device.sendDownload("com.renmeren.common.ACTION_SYMPHONY_PR_DOWNLOAD_CONTENT", device.track("101", PlayerFixture.VIEWER, 0));
        // Waits for a completed status on the download bridge, so the tests only ever read
        // finished files.
        device.awaitDownload("completed");
    }

    @After
    public void tearDown() {
        // DownloadStateManager is one shared object, so the status of 101 is removed to keep it
        // out of the next test.
        DownloadStateManager.INSTANCE.removeStatus("101");
    }

    private static byte[] readAll(DataSource source, Uri uri) throws IOException {
        return readAll(source, uri, 0);
    }

    /**
     * Opens at the given position with an unset length, so the source serves to the end, and
     * reading stops at -1. The 7-byte buffer keeps reads out of step with the 16-byte blocks: the
     * second read covers bytes 7 to 13, and the third crosses the edge at 16.
     */
    private static byte[] readAll(DataSource source, Uri uri, long position) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        source.open(new DataSpec(uri, position, C.LENGTH_UNSET));
        byte[] buffer = new byte[7];
        for (int read; (read = source.read(buffer, 0, buffer.length)) != -1; ) out.write(buffer, 0, read);
        // Closing lets the same source instance be opened again for the next uri.
        source.close();
        return out.toByteArray();
    }

    /**
     * The plain bytes the video service holds for a clip file, which each decryption must
     * reproduce.
     */
    private byte[] served(String name) throws IOException {
        return Files.readAllBytes(device.system.server.mediaFile("clip/" + name).toPath());
    }

    @Test
    public void aCompletedDownloadPlaysFromItsLocalManifest() throws Exception {
        // setCurrentPlay returns only once the player activity was requested and the current play
        // names a localUrl, that is, once the download was found.
        device.setCurrentPlay(device.track("101", PlayerFixture.VIEWER, 0));
        VideoPlayerActivity player = device.system.launchNext();
        device.awaitPlayStatus("playing");
        ExoPlayer exo = (ExoPlayer) ((PlayerView) player.findViewById(R.id.player_view)).getPlayer();
        // The media item must point at local.mpd inside the download folder rather than at the
        // remote manifest, which is what makes the playback offline.
        assertEquals(Uri.fromFile(new File(dir, "local.mpd")), exo.getCurrentMediaItem().localConfiguration.uri);
        // Playing must be the first play status reported for this track.
        assertEquals("playing", device.playStatuses().get(0));
    }

    @Test
    public void theDataSourceDecryptsSegmentsAndRefusesExpiredOnes() throws Exception {
        // Decryption can only match the served bytes if this is the key the segments were
        // encrypted with.
        SecretKeySpec key = UtilKt.Companion.getDeviceKey();
        DataSource source = new DashHybridAesDataSourceFactory(key, dir).createDataSource();
        // Each .m4s uri is read from the matching .enc file, and both video and audio segments
        // must decrypt to exactly the served bytes.
        assertArrayEquals(served("video_002.m4s"), readAll(source, Uri.fromFile(new File(dir, "video_002.m4s"))));
        assertArrayEquals(served("audio_003.m4s"), readAll(source, Uri.fromFile(new File(dir, "audio_003.m4s"))));
        // An init segment read under its .dash name must also give back the served bytes
        // unchanged.
        assertArrayEquals(served("audio_init.mp4"), readAll(source, Uri.fromFile(new File(dir, "audio_init.dash"))));
        // a read from within a segment, as after a seek: the third block, three bytes in
        byte[] tail = Arrays.copyOfRange(served("audio_003.m4s"), 35, 56);
        // 35 = 2 × 16 + 3, so the source has to decrypt from the start of the third block and drop
        // its first 3 bytes; the expected 21 bytes, from 35 up to 56, are the rest of the segment.
        assertArrayEquals(tail, readAll(source, Uri.fromFile(new File(dir, "audio_003.m4s")), 35));

        // Rewrites video_001.enc with a time one second before now, and the call must report that
        // the segment was written.
        assertTrue(DashEncryptDownloader.downloadAndEncryptSegment(device.system.server.mediaUrl("clip/video_001.m4s"),
                new File(dir, "video_001.enc"), key, System.currentTimeMillis() - 1000, 1, true));
        try {
            // The read must throw an IOException whose message is exactly Content expired, and
            // returning any content counts as a failure.
            readAll(source, Uri.fromFile(new File(dir, "video_001.m4s")));
            fail("an expired segment was read");
        } catch (IOException expected) {
            assertEquals("Content expired", expected.getMessage());
        }
    }
}
