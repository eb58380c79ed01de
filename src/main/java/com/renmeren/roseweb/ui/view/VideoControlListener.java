/*
 * Callbacks a player view uses to forward control actions; onPlayPause and isExpireTime return a
 * boolean result to the caller.
 */
package com.renmeren.roseweb.ui.view;

/**
 *  플레이어 컨트롤 리스너
 */
public interface VideoControlListener {
    void onReset();
    boolean onPlayPause();
    void onShuffle();
    void onRepeat();

    void onPrev();
    void onNext(int mode);

    void onPlaylistAdd();
    void onFavorite();

    void onSub();
    void onSetting();

    void onSeekPosition(boolean isPlay, long currentTime);

    boolean isExpireTime();
}
