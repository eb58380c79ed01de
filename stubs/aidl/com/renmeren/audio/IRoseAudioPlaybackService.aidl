// Stand-in: the device system's audio service interface, with the members this app calls.
package com.renmeren.audio;

import com.renmeren.audio.IRoseAudioCallback;
import com.renmeren.remotecontrol.CurrentStateItem;
import com.renmeren.remotecontrol.RoseAudioItem;

interface IRoseAudioPlaybackService {
    void setMedia(String playType);
    void setMediaPlayService(boolean isService);
    String currentAudioPlay();
    CurrentStateItem getMediaState();
    void setMediaState(String playType, in CurrentStateItem item);
    void clearMedia();
    void clearMediaType(String playType);
    RoseAudioItem getAudioData();
    String getAudioTrackInfo(String playType);
    boolean isPlaying(String playType);
    long position(String playType);
    long duration(String playType);
    void seek(String playType, long position);
    void play(String playType);
    void pause(String playType);
    void stop(String playType);
    void setDataSource(String playType, String url, long position);
    void addPlayNextUrl(String playType, String url);
    void replacePlayUrl(String playType, String url);
    void removeNextUrl(String playType);
    void registerCallback(IRoseAudioCallback callback);
    void removeCallback(String playType);
}
