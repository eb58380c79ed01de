/*
 * Drives VideoPlayerActivity as the play service opens it, using PlayerFixture for the service,
 * the server, the audio and dual-screen services and the simulated clock. Each test sets the
 * current play and launches the activity the service requested. It then inspects the ExoPlayer,
 * the reported play statuses, broadcasts, toasts and dialogs. The tests cover subtitles, the
 * continue dialog, remote and controller commands, next and prev, the buffering timeout, HDMI, a
 * dropped audio connection, a source change and the dual-screen seek bar.
 */
package com.renmeren.roseweb.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.ServiceConnection;
import android.widget.SeekBar;

import androidx.media3.common.C;
import androidx.media3.common.Tracks;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.renmeren.remotecontrol.CurrentStateItem;
import com.renmeren.roseweb.PlayerFixture;
import com.renmeren.roseweb.R;
import com.renmeren.roseweb.common.Provider;
import com.renmeren.roseweb.common.SharedPrefManager;
import com.renmeren.roseweb.ui.activity.CustomDialogActivity;
import com.renmeren.roseweb.ui.activity.VideoPlayerActivity;
import com.renmeren.roseweb.ui.dialog.ListViewSelectDialog;
import com.renmeren.roseweb.ui.dialog.MessageSelectDialog;
import com.renmeren.system.StandInSystem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

/** The video player the play service opens. */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayerTest {

    private PlayerFixture device;

    @Before
    public void setUp() {
        device = new PlayerFixture();
    }

    /**
     * The track argument is raw JSON for one or more tracks joined by commas; launchNext creates
     * the activity from the intent the service started.
     */
    private VideoPlayerActivity open(String track) throws Exception {
        device.setCurrentPlay(track);
        VideoPlayerActivity player = device.system.launchNext();
        // binding back to the play service, then the player's request a second later
        device.run(1100);
        return player;
    }

    private static ExoPlayer exo(VideoPlayerActivity player) {
        // The cast to ExoPlayer holds only as long as the activity attaches an ExoPlayer to its
        // PlayerView.
        return (ExoPlayer) ((PlayerView) player.findViewById(R.id.player_view)).getPlayer();
    }

    /**
     * Returns the language of the first format in the first text group, or null when the current
     * tracks hold no text group.
     */
    private static String textLanguage(ExoPlayer exo) {
        for (Tracks.Group group : exo.getCurrentTracks().getGroups()) {
            if (group.getType() == C.TRACK_TYPE_TEXT) return group.getTrackFormat(0).language;
        }
        return null;
    }

    @Test
    public void playsTheTrackWithItsSubtitlesAndLogsThePlay() throws Exception {
        VideoPlayerActivity player = open(device.track("101", PlayerFixture.VIEWER, 0));
        device.awaitPlayStatus("playing");
        ExoPlayer exo = exo(player);
        // The media must come from the server URL for clip/manifest.mpd, and the subtitle group
        // must be English.
        assertEquals(device.system.server.mediaUrl("clip/manifest.mpd"), exo.getCurrentMediaItem().localConfiguration.uri.toString());
        assertEquals("en", textLanguage(exo));
        // Playing claims the audio output under this app's play type and publishes the track title
        // to the media state.
        assertEquals("SYMPHONY_PREMIUM", device.system.audio.currentAudioPlay());
        assertEquals("Clip 101", device.system.audio.getMediaState().getTitleName());
        assertEquals("playing", device.playStatuses().get(0));

        // One more second after completion lets the play log reach the server; the first logged
        // play carries content 101, file 7, the viewer and the device id.
        device.awaitPlayStatus("completed");
        device.run(1000);
        assertEquals("completed", device.playStatuses().get(device.playStatuses().size() - 1));
        JsonObject log = new Gson().fromJson(device.system.server.logs("plays").get(0), JsonObject.class);
        assertEquals(101, log.get("contentId").getAsLong());
        assertEquals(7, log.get("fileId").getAsLong());
        assertEquals(PlayerFixture.VIEWER, log.get("symphonyPremiumUserid").getAsString());
        assertEquals("device-0001", log.get("deviceUuid").getAsString());
    }

    @Test
    public void continueDialogStartsOverOrSeeksToTheStoredPosition() throws Exception {
        // A stored position of 4, measured against the 4000 ms checks, makes the player ask
        // whether to continue. Cancel starts over, so the position stays below 4000 ms.
        VideoPlayerActivity player = open(device.track("101", PlayerFixture.VIEWER, 4));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof MessageSelectDialog && dialog.isShowing());
        dialog.findViewById(R.id.tv_cancel_btn).performClick();
        device.run(200);
        assertTrue(exo(player).getCurrentPosition() < 4000);

        // reset from the remote asks again; apply seeks
        device.app.sendBroadcast(new Intent("com.renmeren.common.ACTION_ROSE_RADIO_REFRESH").putExtra("play_type", "SYMPHONY_PREMIUM"));
        device.run(200);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_apply_btn).performClick();
        device.run(200);
        assertTrue(exo(player).getCurrentPosition() >= 4000);
    }

    @Test
    public void withContinuePlayOffTheTrackStartsWithoutAsking() throws Exception {
        // With continue-play stored as 0, no dialog appears even though the track has a stored
        // position.
        SharedPrefManager.INSTANCE.setContinuePlay(0);
        open(device.track("101", PlayerFixture.VIEWER, 4));
        assertNull(ShadowDialog.getLatestDialog());
        device.awaitPlayStatus("playing");
        assertEquals("playing", device.playStatuses().get(0));
    }

    /** Opens the subtitle chooser, checks its option count, and applies the second option. */
    private static void chooseSecondSubtitle(VideoPlayerActivity player, int options) {
        player.findViewById(R.id.iv_sub).performClick();
        ListViewSelectDialog dialog = (ListViewSelectDialog) ShadowDialog.getLatestDialog();
        RecyclerView list = dialog.findViewById(R.id.rv_select_content_list);
        // Measuring and laying out the list creates its view holders; without this,
        // findViewHolderForAdapterPosition would return null.
        list.measure(0, 0);
        list.layout(0, 0, 800, 400);
        assertEquals(options, list.getAdapter().getItemCount());
        // Position 1 is the option after the first one, which this test pair expects to be English
        // in a two-option list.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        dialog.findViewById(R.id.tv_apply_btn).performClick();
    }

    @Test
    public void subtitleChooserStoresTheLanguageAndBroadcastsIt() throws Exception {
        VideoPlayerActivity player = open(device.track("101", PlayerFixture.VIEWER, 0));
        device.awaitPlayStatus("playing");
        chooseSecondSubtitle(player, 2);

        // Applying stores the language, sends it in both a change broadcast and a
        // remote-notification broadcast, and makes it the player's preferred text language.
        assertEquals("en", SharedPrefManager.INSTANCE.getSubtitleLanguage());
        assertEquals("en", device.broadcasts("com.renmeren.common.ACTION_SYMPHONY_PR_SUBTITLE_CHANGE").get(0).getStringExtra("Value"));
        assertEquals("en", device.broadcasts("com.renmeren.common.ACTION_SYMPHONY_PR_SUBTITLE_CHANGE_RC_NOTI").get(0).getStringExtra("Value"));
        assertEquals("en", exo(player).getTrackSelectionParameters().preferredTextLanguages.get(0));
    }

    /**
     * Renaming the JSON key leaves only the unlabelled download list, yet the chooser must still
     * build two options and store "en".
     */
    @Test
    public void aSubtitleLanguageWithoutALabelStillHasItsOption() throws Exception {
        // the subtitles come as the download list alone, which holds no labels
        VideoPlayerActivity player = open(device.track("101", PlayerFixture.VIEWER, 0).replace("\"subtitle\"", "\"downloadSubtitle\""));
        device.awaitPlayStatus("playing");
        chooseSecondSubtitle(player, 2);
        assertEquals("en", SharedPrefManager.INSTANCE.getSubtitleLanguage());
    }

    @Test
    public void controllerAndRemotePauseAndPlayAndTheLastTrackHasNoNext() throws Exception {
        VideoPlayerActivity player = open(device.track("101", PlayerFixture.VIEWER, 0));
        device.awaitPlayStatus("playing");
        // A local click pauses, and the remote togglepause resumes only because its
        // CurrentStateItem names this play type. Each 600 ms run lets the status report arrive.
        player.findViewById(R.id.play_button_mediacontroller).performClick();
        device.run(600);
        CurrentStateItem remote = new CurrentStateItem();
        remote.setPlayType("SYMPHONY_PREMIUM");
        device.app.sendBroadcast(new Intent("com.renmeren.play.togglepause").putExtra("com.renmeren.play.state.remote.get", remote));
        device.run(600);
        assertEquals(List.of("playing", "paused", "playing"), device.playStatuses());

        // The remote seek is given in milliseconds, so 3000 must leave the position at 3000 or
        // beyond.
        device.app.sendBroadcast(new Intent("com.renmeren.remote.play.seekto")
                .putExtra("play_type", "SYMPHONY_PREMIUM").putExtra("seekToPosition", 3000));
        device.run(100);
        assertTrue(exo(player).getCurrentPosition() >= 3000);

        player.findViewById(R.id.next_button_mediacontroller).performClick();
        // With a single track there is no next, so the click only shows the no-next toast.
        assertEquals(device.app.getString(R.string.no_next_video), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void nextAndPrevPlayTheNeighbouringTracks() throws Exception {
        // Two comma-joined tracks form a two-item queue. Remote next moves to 102 and the
        // controller's back button returns to 101; await waits until the published title changes.
        VideoPlayerActivity player = open(device.track("101", PlayerFixture.VIEWER, 0) + "," + device.track("102", PlayerFixture.VIEWER, 0));
        device.app.sendBroadcast(new Intent("com.renmeren.remote.play.next").putExtra("play_type", "SYMPHONY_PREMIUM"));
        device.await(() -> "Clip 102".equals(device.system.audio.getMediaState().getTitleName()));
        assertEquals("Clip 102", device.system.audio.getMediaState().getTitleName());
        player.findViewById(R.id.back_button_mediacontroller).performClick();
        device.await(() -> "Clip 101".equals(device.system.audio.getMediaState().getTitleName()));
        assertEquals("Clip 101", device.system.audio.getMediaState().getTitleName());
    }

    @Test
    public void fifteenSecondsOfBufferingOpenTheErrorDialog() throws Exception {
        // A missing manifest keeps the player buffering. After 15000 ms the error dialog activity
        // starts and exactly one error-dialog broadcast has been sent.
        open(device.track("101", PlayerFixture.VIEWER, 0).replace("clip/manifest.mpd", "clip/missing.mpd"));
        device.run(15000);
        assertEquals(CustomDialogActivity.class.getName(), shadowOf(device.app).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, device.broadcasts("com.renmeren.common.ACTION_SYMPHONY_PR_ERROR_DIALOG").size());
    }

    @Test
    public void hdmiNeedsAConnectionAndThenBindsTheDualScreen() throws Exception {
        VideoPlayerActivity player = open(device.track("101", PlayerFixture.VIEWER, 0));
        player.findViewById(R.id.iv_hdmi).performClick();
        // Without HDMI the click only toasts and registers no dual-screen callback. After the HDMI
        // flag is set and the connected state broadcast, 1500 ms later the callback for this play
        // type exists.
        assertEquals(device.app.getString(R.string.hdmi_not_connect), ShadowToast.getTextOfLatestToast());
        assertNull(device.system.dual.callback("SYMPHONY_PREMIUM"));

        Provider.setHdmiDB(device.app, true);
        device.app.sendBroadcast(new Intent("android.intent.action.HDMIINTENT").putExtra("state", true));
        device.run(1500);
        assertNotNull(device.system.dual.callback("SYMPHONY_PREMIUM"));
    }

    @Test
    public void pauseStillWorksAfterTheAudioServiceDropped() throws Exception {
        VideoPlayerActivity player = open(device.track("101", PlayerFixture.VIEWER, 0));
        device.awaitPlayStatus("playing");
        // Drops the activity's own audio connection by reflection; pausing must still report
        // "paused" afterwards.
        ServiceConnection audio = ReflectionHelpers.getField(player, "connAudio");
        audio.onServiceDisconnected(StandInSystem.AUDIO);
        player.findViewById(R.id.play_button_mediacontroller).performClick();
        device.run(600);
        assertEquals(List.of("playing", "paused"), device.playStatuses());
    }

    @Test
    public void aSourceChangeBeforeTheVideoIsReadyClosesThePlayer() throws Exception {
        // With a missing manifest the video never gets ready, and a play-type change to MUSIC in
        // that state finishes the activity.
        VideoPlayerActivity player = open(device.track("101", PlayerFixture.VIEWER, 0).replace("clip/manifest.mpd", "clip/missing.mpd"));
        CurrentStateItem music = new CurrentStateItem();
        music.setPlayType("MUSIC");
        device.app.sendBroadcast(new Intent("com.renmeren.common.ACTION_ROSE_PLAY_TYPE_CHANGE").putExtra("currentState", music));
        device.run(100);
        assertTrue(player.isFinishing());
    }

    @Test
    public void aDualSeekBarTouchThatMovesNothingDoesNotSeek() throws Exception {
        VideoPlayerActivity player = open(device.track("101", PlayerFixture.VIEWER, 0));
        // Starting and stopping a touch on the dual view's progress bar without moving it must
        // send no seekto broadcast.
        SeekBar bar = player.findViewById(R.id.dual_view).findViewById(R.id.music_top_play_progress);
        SeekBar.OnSeekBarChangeListener touch = shadowOf(bar).getOnSeekBarChangeListener();
        touch.onStartTrackingTouch(bar);
        touch.onStopTrackingTouch(bar);
        assertEquals(List.of(), device.broadcasts("com.renmeren.remote.play.seekto"));
    }
}
