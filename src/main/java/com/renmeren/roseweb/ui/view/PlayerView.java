/*
 * Base for player screens. It holds the transport control icons, the loading overlay, the current
 * track and a CurrentStateItem. init stores the context, root view and control listener and
 * creates a fresh state item. The icon and progress methods then map playback state onto those
 * views. The view fields are never assigned here, so a subclass must fill them before any setter
 * or progress method is called, or they throw NullPointerException.
 */
package com.renmeren.roseweb.ui.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.renmeren.remotecontrol.CurrentStateItem;
import com.renmeren.roseweb.R;
import com.renmeren.roseweb.network.data.WebStreamTrackItem;
import com.renmeren.roseweb.service.RoseWebMediaPlayService;

/**
 *  플레이어 화면 추상 클래스
 *
 */
public abstract class PlayerView {

    protected Context mContext;
    protected View mView;
    /**
     * Receives the user's control actions from the concrete player view.
     */
    protected VideoControlListener listener;

    protected ImageView mIvPlay;
    protected ImageView mIvPrev;
    protected ImageView mIvNext;
    protected ImageView mIvRepeat;
    protected ImageView mIvShuffle;
    protected ImageView mIvQueue;
    protected ImageView mIvFavorite;
    protected ImageView mIvPlayList;
    protected ImageView mIvReset;
    protected ImageView mIvSub;
    protected ImageView mIvSetting;
    protected RelativeLayout mRvLoading;

    /**
     * Null until setCurrentVideoData is called.
     */
    protected WebStreamTrackItem mCurrentVideoData;

    protected CurrentStateItem mStateItem;

    /**
     *  변수 초기화
     */
    protected void init(Context context, View v, VideoControlListener listener) {
        this.mContext = context;
        this.mView = v;
        this.listener = listener;
        // Each call to init replaces any previous state item with a new one.
        mStateItem = new CurrentStateItem();
    }

    /**
     *  play pause 버튼 모양 변경
     */
    public void setPlayModeResource(boolean isSelected) {
        if (isSelected) {
            mIvPlay.setImageResource(R.drawable.music_ico_pause);
        } else {
            mIvPlay.setImageResource(R.drawable.music_ico_play);
        }
    }

    /**
     *  반복/셔플 아이콘 셋팅
     */
    public void setRepeatShuffle(int repeat, int shuffle) {
        // The shuffle icon is selected only for SHUFFLE_NORMAL; any other value clears it.
        mIvShuffle.setSelected(shuffle == RoseWebMediaPlayService.SHUFFLE_NORMAL);

        // The repeat icon is set as a background, not as the image; an unknown repeat value keeps
        // the current icon.
        switch (repeat) {
            case RoseWebMediaPlayService.REPEAT_NONE:
                mIvRepeat.setBackgroundResource(R.drawable.music_ico_all_2);
                break;
            case RoseWebMediaPlayService.REPEAT_CURRENT:
                mIvRepeat.setBackgroundResource(R.drawable.music_ico_all_1);
                break;
            case RoseWebMediaPlayService.REPEAT_ALL:
                mIvRepeat.setBackgroundResource(R.drawable.music_ico_all_3);
                break;
            default:
                break;
        }
    }

    public void setCurrentVideoData(WebStreamTrackItem item) {
        mCurrentVideoData = item;
    }

    public WebStreamTrackItem getVideoData() {
        return mCurrentVideoData;
    }

    /**
     *  Progress bar Visible
     */
    public void onProgressVisible() {
        mRvLoading.setVisibility(View.VISIBLE);
    }

    /**
     *  Progress bar Gone
     */
    public void onProgressGone() {
        mRvLoading.setVisibility(View.GONE);
    }

    /**
     * Does nothing here; subclasses can override it to react while seeking.
     */
    public void onSeekMoving() {

    }

    public CurrentStateItem getCurrentState() {
        return mStateItem;
    }

    /**
     *  Progress bar Visible 여부
     */
    public boolean isProgressVisible() {
        // Only VISIBLE counts, so an INVISIBLE overlay reports false.
        return mRvLoading.getVisibility() == View.VISIBLE;
    }

}
