/*
 * Tracks one current play type. setMedia and setDataSource switch to a new type, and setMedia
 * resets playing and position only when the type changes. play, pause, stop and seek do nothing
 * for any other type. Each state change calls onStateChanged on a copy of the registered
 * callbacks. setDataSource also raises the audio item's sequence number and then calls
 * onPlayStart. removeCallback drops every callback, whatever play type it is given.
 */
package com.renmeren.audio;

import android.os.IInterface;
import android.os.RemoteException;

import com.renmeren.remotecontrol.CurrentStateItem;
import com.renmeren.remotecontrol.RoseAudioItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the device system's audio service (com.renmeren.multiscreen.mybox /
 * com.renmeren.audio.RoseAudioPlayService), for runs and tests only. It keeps the play type that
 * holds the audio output (null while none does) and the media state it is given, plays, pauses
 * and stops by play type, and calls back the registered IRoseAudioCallbacks.
 */
public class RoseAudioPlayService extends IRoseAudioPlaybackService.Stub {

    private String currentPlay;
    private CurrentStateItem mediaState;
    private boolean playing;
    private long position;
    private final RoseAudioItem audioItem = new RoseAudioItem();
    private final List<IRoseAudioCallback> callbacks = new ArrayList<>();

    @Override
    public IInterface queryLocalInterface(String descriptor) {
        System.out.println("[system] audio service bound");
        return super.queryLocalInterface(descriptor);
    }

    private boolean isCurrent(String playType) {
        return playType.equals(currentPlay);
    }

    private void setPlaying(String playType, boolean isPlaying) throws RemoteException {
        if (!isCurrent(playType)) return;
        playing = isPlaying;
        audioItem.setState(isPlaying ? "playing" : "paused");
        for (IRoseAudioCallback callback : new ArrayList<>(callbacks)) {
            callback.onStateChanged(playType, audioItem, isPlaying);
        }
    }

    @Override
    public void setMedia(String playType) {
        if (!isCurrent(playType)) {
            currentPlay = playType;
            playing = false;
            position = 0;
        }
    }

    @Override
    public void setMediaPlayService(boolean isService) {
    }

    @Override
    public String currentAudioPlay() {
        return currentPlay;
    }

    @Override
    public CurrentStateItem getMediaState() {
        return mediaState;
    }

    @Override
    public void setMediaState(String playType, CurrentStateItem item) {
        mediaState = item;
    }

    @Override
    public void clearMedia() {
        currentPlay = null;
        mediaState = null;
        playing = false;
    }

    @Override
    public void clearMediaType(String playType) {
        if (isCurrent(playType)) clearMedia();
    }

    @Override
    public RoseAudioItem getAudioData() {
        return audioItem;
    }

    @Override
    public String getAudioTrackInfo(String playType) {
        return "";
    }

    @Override
    public boolean isPlaying(String playType) {
        return isCurrent(playType) && playing;
    }

    @Override
    public long position(String playType) {
        return isCurrent(playType) ? position : 0;
    }

    @Override
    public long duration(String playType) {
        return 0;
    }

    @Override
    public void seek(String playType, long pos) {
        if (isCurrent(playType)) position = pos;
    }

    @Override
    public void play(String playType) throws RemoteException {
        setPlaying(playType, true);
    }

    @Override
    public void pause(String playType) throws RemoteException {
        setPlaying(playType, false);
    }

    @Override
    public void stop(String playType) throws RemoteException {
        if (isCurrent(playType)) position = 0;
        setPlaying(playType, false);
    }

    @Override
    public void setDataSource(String playType, String dataUrl, long pos) throws RemoteException {
        setMedia(playType);
        position = pos;
        audioItem.setnSeq(audioItem.getnSeq() + 1);
        setPlaying(playType, true);
        for (IRoseAudioCallback callback : new ArrayList<>(callbacks)) {
            callback.onPlayStart(playType, audioItem);
        }
    }

    // Gapless next sources are not played here.
    @Override
    public void addPlayNextUrl(String playType, String next) {
    }

    @Override
    public void replacePlayUrl(String playType, String next) {
    }

    @Override
    public void removeNextUrl(String playType) {
    }

    @Override
    public void registerCallback(IRoseAudioCallback callback) {
        if (!callbacks.contains(callback)) callbacks.add(callback);
    }

    @Override
    public void removeCallback(String playType) {
        callbacks.clear();
    }
}
