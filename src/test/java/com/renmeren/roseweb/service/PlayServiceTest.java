/*
 * Exercises the play service through PlayerFixture, which binds it and exposes its interface as
 * device.service. setCurrentPlay hands one or more track JSON strings to the service. The tests
 * then read back the current track, the queue position, the repeat and shuffle states and the JSON
 * data files the service writes, and check which activity, toast or broadcast follows. device.run
 * advances the clock by a millisecond budget so delayed track changes can fire.
 */
package com.renmeren.roseweb.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.ServiceConnection;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.renmeren.roseweb.PlayerFixture;
import com.renmeren.roseweb.R;
import com.renmeren.roseweb.common.UtilKt;
import com.renmeren.roseweb.network.data.WebStreamTrackItem;
import com.renmeren.roseweb.ui.activity.VideoPlayerActivity;
import com.renmeren.system.StandInSystem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;

/** The play service as the system binds it. */
@RunWith(RobolectricTestRunner.class)
public class PlayServiceTest {

    private PlayerFixture device;

    @Before
    public void setUp() {
        device = new PlayerFixture();
    }

    /**
     * getCurrentPlay returns JSON, and parsing it into WebStreamTrackItem yields the id, for
     * example "101" right after a queue starting with that track is set.
     */
    private String currentTrackId() throws Exception {
        return new Gson().fromJson(device.service.getCurrentPlay(), WebStreamTrackItem.class).getTrack_id();
    }

    /**
     * Service getters such as getQueue return a bare file name; the content is read from the music
     * data directory as that name plus ".json".
     */
    private JsonObject dataFile(String name) throws Exception {
        File file = new File(UtilKt.Companion.getMUSIC_DATA_PATH(), name + ".json");
        return new Gson().fromJson(Files.readString(file.toPath()), JsonObject.class);
    }

    @Test
    public void aRegisteredAccountOpensThePlayerWithTheTrack() throws Exception {
        device.setCurrentPlay(device.track("101", PlayerFixture.VIEWER, 0));
        Intent start = shadowOf(device.app).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), start.getComponent().getClassName());
        assertTrue(start.getBooleanExtra("isShow", false));
        assertEquals("101", currentTrackId());
    }

    @Test
    public void playbackCheckRefusesAnUnregisteredAccountAndAllowsNoAccount() throws Exception {
        // An account that isn't registered is refused: no player starts, a remote-notification
        // broadcast carries the not-found key in its Key extra, and a toast asks for a registered
        // device.
        device.setCurrentPlay(device.track("101", "stranger@example.com", 0));
        assertNull(shadowOf(device.app).getNextStartedActivity());
        assertEquals("symphony_premium_account_not_found",
                device.broadcasts("com.renmeren.common.ACTION_ROSE_SEND_RC_NOTI").get(0).getStringExtra("Key"));
        assertEquals(device.app.getString(R.string.please_change_registered_device), ShadowToast.getTextOfLatestToast());

        // Resetting the server clears what the refused call left there, so the null-account call
        // is checked on its own.
        device.system.server.reset();
        device.setCurrentPlay(device.track("102", null, 0));
        assertEquals(VideoPlayerActivity.class.getName(),
                shadowOf(device.app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void severalTracksStartAtTheBeginningAndMoveWithinTheQueue() throws Exception {
        device.setCurrentPlay(device.track("101", PlayerFixture.VIEWER, 30),
                device.track("102", PlayerFixture.VIEWER, 40), device.track("103", PlayerFixture.VIEWER, 50));
        // With more than one track the continue position comes back as 0, although the first track
        // carried 30.
        assertEquals(0, (int) new Gson().fromJson(device.service.getCurrentPlay(), WebStreamTrackItem.class).getContinuePosition());

        // In a three-track queue the indexes run 0 to 2, so position 3 leaves track 101 current;
        // prev at index 0 likewise stays on 101.
        device.service.setCurrentPosition(3);
        assertEquals("101", currentTrackId());
        device.service.prev();
        assertEquals("101", currentTrackId());
        // Two calls to next move from index 0 to 2 once the 500 ms run lets the delayed changes
        // land. A third next at the last index keeps 103 and shows the no-next toast.
        device.service.next(0);
        device.service.next(0);
        device.run(500);
        assertEquals(2, device.service.getCurrentPosition());
        device.service.next(0);
        device.run(200);
        assertEquals("103", currentTrackId());
        assertEquals(device.app.getString(R.string.no_next_video), ShadowToast.getTextOfLatestToast());
        device.service.setCurrentPosition(1);
        assertEquals("102", currentTrackId());
    }

    @Test
    public void repeatAndShuffleCycleInTheQueueService() throws Exception {
        device.setCurrentPlay(device.track("101", PlayerFixture.VIEWER, 0), device.track("102", PlayerFixture.VIEWER, 0));
        // Repeat cycles 0, 1, 2 and back to 0, and shuffle toggles 0, 1, 0; the shuffle value also
        // reaches the queue service.
        assertEquals(1, device.service.repeatToggle());
        assertEquals(2, device.service.repeatToggle());
        assertEquals(0, device.service.repeatToggle());
        assertEquals(1, device.service.shuffleToggle());
        assertEquals(1, device.system.queue.getShuffle());
        assertEquals(0, device.service.shuffleToggle());
    }

    @Test
    public void dataFilesHoldTheQueueTheSubtitlesAndTheDownloads() throws Exception {
        device.setCurrentPlay(device.track("101", PlayerFixture.VIEWER, 0), device.track("102", PlayerFixture.VIEWER, 0));

        JsonObject queue = dataFile(device.service.getQueue());
        // The queue file stores ids as numbers, so track "101" becomes 101 and the list reads
        // [101,102].
        assertEquals(101, queue.get("currentContentId").getAsLong());
        assertEquals("[101,102]", queue.get("contentIds").toString());

        JsonObject subtitles = dataFile(device.service.getSubTitleArr());
        // The subtitle file lists an "off" entry first and English second, with "off" as the
        // current choice.
        assertEquals("off", subtitles.get("currentSubtitle").getAsString());
        assertEquals("off", subtitles.getAsJsonArray("subtitle").get(0).getAsJsonObject().get("language").getAsString());
        assertEquals("English", subtitles.getAsJsonArray("subtitle").get(1).getAsJsonObject().get("label").getAsString());

        JsonObject downloads = dataFile(device.service.getDownloadContents());
        assertTrue(downloads.get("success").getAsBoolean());
        // With nothing downloaded the file still reports success, with an empty path and an empty
        // list.
        assertEquals("", downloads.get("path").getAsString());
        assertEquals(0, downloads.getAsJsonArray("downloadedContents").size());
    }

    @Test
    public void aTrackTheQueueServiceHandsOverBecomesTheCurrentPlay() throws Exception {
        // Writes a one-track array as a data file and passes its name to the queue service's
        // open-playlist call; after 300 ms the play service holds that track as current.
        String file = UtilKt.Companion.setDataFile(new Gson().fromJson("[" + device.track("201", null, 0) + "]", Object.class));
        device.system.queue.setOpenPlaylist("SYMPHONY_PREMIUM", file, null, 0, 15, 0);
        device.run(300);
        assertEquals("201", currentTrackId());
    }

    @Test
    public void withNoPlayerOnTheAudioServiceNothingPlays() throws Exception {
        // the audio service reports no current player until one takes the output
        assertFalse(device.service.isPlaying());
        assertEquals(0, device.service.position());
    }

    @Test
    public void playAfterTheAudioServiceDroppedBindsItAgain() throws Exception {
        // Reads the private connAudio field by reflection and makes the audio service drop.
        // pause_play must then create a new connection, so the field no longer holds the same
        // object.
        ServiceConnection dropped = ReflectionHelpers.getField(device.system.playService, "connAudio");
        dropped.onServiceDisconnected(StandInSystem.AUDIO);
        device.service.pause_play();
        assertNotSame(dropped, ReflectionHelpers.getField(device.system.playService, "connAudio"));
    }
}
