/*
 * Tests the pure rules that downloads rest on, with no network involved. DashEncryptDownloader
 * parses a DASH manifest into video and audio segment templates, counts segments from a
 * SegmentTimeline or from a fixed duration, and parses ISO durations. OfflineMetadataManager keeps
 * a metadata JSON per folder, whose state moves from DOWNLOADING to FAILED and then to COMPLETED.
 * The last test also checks which fields a repeated initial write keeps.
 */
package com.renmeren.roseweb.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.renmeren.roseweb.common.RoseApp;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

/** The rules downloads rest on: manifest parsing and the metadata states. */
@RunWith(RobolectricTestRunner.class)
public class DashRulesTest {

    /**
     * One 9 s period. Video uses a SegmentTimeline numbered from 5, while audio uses a fixed
     * duration of 96000 at timescale 48000, that is 2 s per segment, with 6 channels.
     */
    private static final String TIMELINE_MPD = "<MPD mediaPresentationDuration=\"PT0H0M9.0S\"><Period>"
            + "<AdaptationSet contentType=\"video\"><SegmentTemplate media=\"v_$Number$.m4s\" initialization=\"v.mp4\""
            + " timescale=\"1000\" startNumber=\"5\"><SegmentTimeline><S t=\"0\" d=\"2000\" r=\"2\"/><S d=\"1000\"/>"
            + "</SegmentTimeline></SegmentTemplate><Representation id=\"v\" width=\"640\" height=\"360\" bandwidth=\"9\"/>"
            + "</AdaptationSet><AdaptationSet contentType=\"audio\"><SegmentTemplate media=\"a_$Number$.m4s\""
            + " initialization=\"a.mp4\" timescale=\"48000\" duration=\"96000\"/><Representation id=\"a\" codecs=\"mp4a\""
            + " audioSamplingRate=\"48000\"/><AudioChannelConfiguration value=\"6\"/></AdaptationSet></Period></MPD>";

    @Test
    public void manifestsGiveTemplatesTimelinesAndSegmentCounts() {
        DashTemplatePair pair = DashEncryptDownloader.parseDashTemplates(TIMELINE_MPD);
        SegmentTemplateInfo video = pair.getVideo();
        assertEquals(5, video.getStartNumber());
        assertEquals(640, video.getWidth());
        // S t=0 d=2000 r=2 expands into three starts, 0, 2000 and 4000, because r counts the extra
        // repeats; then S d=1000 continues at 6000.
        assertEquals("[0, 2000, 4000, 6000]", video.getSegmentStartTimes().toString());
        // The four timeline entries give four segments, whatever the 9 s presentation duration
        // says.
        assertEquals(4, DashEncryptDownloader.INSTANCE.computeTotalSegments(TIMELINE_MPD, video));

        SegmentTemplateInfo audio = pair.getAudio();
        // Sampling rate and channels are nullable Integers, hence the boxed expected values; the
        // channel count comes from AudioChannelConfiguration.
        assertEquals(Integer.valueOf(48000), audio.getAudioSamplingRate());
        assertEquals(Integer.valueOf(6), audio.getChannels());
        // without a timeline: 9 s in 2 s segments
        assertEquals(5, DashEncryptDownloader.INSTANCE.computeTotalSegments(TIMELINE_MPD, audio));
        // 1 h + 2 min + 3.5 s = 3600 + 120 + 3.5 = 3723.5 seconds, compared exactly.
        assertEquals(3723.5, DashEncryptDownloader.INSTANCE.parseIsoDuration("PT1H2M3.5S"), 0.0);
    }

    @Test(expected = IllegalStateException.class)
    public void aManifestWithoutAudioIsRefused() {
        // Relabelling the audio set's contentType leaves no audio template, and parsing must throw
        // rather than return a pair with no audio.
        DashEncryptDownloader.parseDashTemplates(TIMELINE_MPD.replace("contentType=\"audio\"", "contentType=\"image\""));
    }

    @Test
    public void metadataMovesThroughItsStates() throws Exception {
        // A fresh temporary folder under the app cache, so readMetadata starts out with nothing
        // and returns null.
        File dir = Files.createTempDirectory(RoseApp.getContext().getCacheDir().toPath(), "meta").toFile();
        OfflineMetadataManager metadata = OfflineMetadataManager.INSTANCE;
        assertNull(metadata.readMetadata(dir));
        // Initial write for content 9, with 120 total segments and a start time of 1000 ms.
        metadata.createOrUpdateInitial(dir, "9", "Title", "Artist", 0L, "http://host/m.mpd", null, 120, 1000L);
        JSONObject download = metadata.readMetadata(dir).getJSONObject("download");
        assertEquals("DOWNLOADING", download.getString("state"));
        assertEquals(1000L, download.getLong("startedAt"));

        // 37 of the stored 120: 37 × 100 / 120 = 30.8, stored as 30, so the percent is rounded
        // down; the null total keeps the 120 stored earlier.
        metadata.updateProgress(dir, 37, null, "DOWNLOADING");
        assertEquals(30, metadata.readMetadata(dir).getJSONObject("download").getJSONObject("progress").getInt("percent"));
        // markFailed sets FAILED and records the error that the next progress update has to clear.
        metadata.markFailed(dir, "disk full");
        assertEquals("FAILED", metadata.readMetadata(dir).getJSONObject("download").getString("state"));
        // A progress update after a failure clears the stored error, and 120 of 120 gives 100
        // percent.
        metadata.updateProgress(dir, 120, 120, "DOWNLOADING");
        download = metadata.readMetadata(dir).getJSONObject("download");
        assertTrue(download.isNull("error"));
        assertEquals(100, download.getJSONObject("progress").getInt("percent"));

        metadata.markCompleted(RoseApp.getContext(), dir, null, null);
        // A repeated initial write with a null subtitle and a start time of 2000 must keep
        // COMPLETED, the first start time of 1000 and the subtitle Artist, so re-sending a
        // finished download does not wipe it.
        metadata.createOrUpdateInitial(dir, "9", "Title", null, null, "http://host/m.mpd", null, 0, 2000L);
        download = metadata.readMetadata(dir).getJSONObject("download");
        assertEquals("COMPLETED", download.getString("state"));
        assertEquals(1000L, download.getLong("startedAt"));
        assertEquals("Artist", metadata.readMetadata(dir).getJSONObject("content").getString("subtitle"));
    }
}
