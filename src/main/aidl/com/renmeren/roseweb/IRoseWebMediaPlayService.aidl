package com.renmeren.roseweb;

import com.renmeren.remotecontrol.CurrentStateItem;
import com.renmeren.remotecontrol.RoseAudioItem;

// The play service as the device's system apps bind it (RoseWebMediaPlayService.ServiceStub).
interface IRoseWebMediaPlayService {
    boolean isPlaying();
    long position();
    long duration();
    long seek(long msec);
    String getTrackInfo();
    int currentPlayPosition();
    int getBuf();
    void stop();
    void pause();
    void play();
    void pause_play();
    void prev();
    void next(int nType);
    void onPlayStart();
    void onCompletion();
    void onError();
    int getRepeat();
    int repeatToggle();
    int getShuffle();
    int getFavCnt();
    int shuffleToggle();
    int getAppIcon();
    int getCurrentPosition();
    String getCurrentPlay();
    RoseAudioItem getRoseAudioData();
    CurrentStateItem getCurrentStateItem();
    void setCurrentPosition(int position);
    void setCurrentPlay(String json);
    void setFavorite();
    void getFavorite();
    String getSubTitleArr();
    String getDownloadContents();
    String getQueue();
    void setCurrentSubTitle(String title);
    String getTempInfo(String keyFrom);
    String currentPlayTitle();
}
