/*
 * Drives a second-screen control panel for the current video. The constructor runs init before it
 * looks anything up in mView, wires each control button to onClick, and starts a 3-second timer
 * that hides the back button. Clicks either send broadcasts (toggle pause, open queue) or call the
 * VideoControlListener. A seek-bar drag is held in mPosOverride until release, then sent.
 * updateDualInfo fills the titles and images from mCurrentVideoData, and updateUi applies each
 * CurrentStateItem's position, buffer and play state on the UI thread.
 */
package com.renmeren.roseweb.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.renmeren.remotecontrol.CurrentStateItem;
import com.renmeren.roseweb.R;
import com.renmeren.roseweb.common.UtilKt;
import com.renmeren.roseweb.network.data.WebStreamTrackItem;
import com.renmeren.roseweb.service.RoseWebMediaPlayService;
import com.renmeren.roseweb.ui.activity.VideoPlayerActivity;
import com.renmeren.roseweb.utils.Utils;

public class VideoDualPlayerView extends PlayerView implements View.OnClickListener {
    private ImageView mIvAppIcon, mIvBackIco, mIvArtwork, mIvBackGround;
    private TextView mTitle, mTvAlbum, mArtist, mTrackInfo, mCurrentTime, mDurationTime;
    private SeekBar mSeekBar;
    private LinearLayout mLlBack;
    /**
     * Last progress the user dragged to, in the seek bar's units; -1 means no seek is pending.
     */
    private int mPosOverride = -1;
    /**
     * Set when a touch drag begins and cleared on release.
     */
    private boolean mFromTouch;

    public VideoDualPlayerView(Context context, View v, VideoControlListener listener) {
        init(context, v, listener);

        mIvAppIcon = mView.findViewById(R.id.iv_app_icon);

        mIvPlay = mView.findViewById(R.id.music_play_btn);
        mIvPrev = mView.findViewById(R.id.music_ps_btn);
        mIvNext = mView.findViewById(R.id.music_ns_btn);
        mIvReset = mView.findViewById(R.id.iv_dual_reset);
        mIvQueue = mView.findViewById(R.id.iv_queue);
        mIvRepeat = mView.findViewById(R.id.iv_repeat);
        mIvShuffle = mView.findViewById(R.id.iv_shuffle);
        mIvFavorite = mView.findViewById(R.id.iv_favorite);
        mIvPlayList = mView.findViewById(R.id.iv_playlist);
        mIvSetting = mView.findViewById(R.id.iv_setting);
        mIvBackIco = mView.findViewById(R.id.iv_back_icon);
        mIvSub = mView.findViewById(R.id.iv_sub);

        mIvArtwork = mView.findViewById(R.id.music_top_albums_image);
        mIvBackGround = mView.findViewById(R.id.iv_blur_bg);

        mTitle = mView.findViewById(R.id.music_top_play_title);
        mTvAlbum = mView.findViewById(R.id.tv_albumname);
        mArtist = mView.findViewById(R.id.tv_artist);
        mTrackInfo = mView.findViewById(R.id.music_top_play_info);
        mCurrentTime = mView.findViewById(R.id.music_top_play_time);
        mDurationTime = mView.findViewById(R.id.music_top_play_duration_time);
        mLlBack = mView.findViewById(R.id.button_back);

        // Removing first leaves only one pending hide, so the back button disappears 3 seconds
        // after the most recent show.
        mBackKeyHideHandler.removeCallbacks(backKeyHideRunable);
        mBackKeyHideHandler.postDelayed(backKeyHideRunable, 3000);

        // Focus that lands on the title is handed to the reset button, so D-pad navigation passes
        // over the title.
        mTitle.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    mIvReset.requestFocus();
                }
            }
        });

        mRvLoading = mView.findViewById(R.id.dual_loadingVideoView);
        mSeekBar = mView.findViewById(R.id.music_top_play_progress);
        mSeekBar.setOnSeekBarChangeListener(onDualSeekBarChangeListener);

        mIvPlay.setOnClickListener(this);
        mIvPrev.setOnClickListener(this);
        mIvNext.setOnClickListener(this);
        mIvReset.setOnClickListener(this);
        mIvQueue.setOnClickListener(this);
        mIvRepeat.setOnClickListener(this);
        mIvShuffle.setOnClickListener(this);
        mIvFavorite.setOnClickListener(this);
        mIvPlayList.setOnClickListener(this);
        mIvSetting.setOnClickListener(this);
        mIvBackIco.setOnClickListener(this);
        mIvSub.setOnClickListener(this);

        // Default icon; updateDualInfo later swaps it according to the track's DRM flag.
        mIvAppIcon.setBackgroundResource(R.drawable.music_ico_symphony);
        // Settings, playlist, favorite, repeat, shuffle and queue are hidden here. They keep their
        // click listeners, but a GONE view cannot be clicked, so those onClick branches stay idle
        // unless something makes them visible again.
        mIvSetting.setVisibility(View.GONE);
        mIvPlayList.setVisibility(View.GONE);
        mIvFavorite.setVisibility(View.GONE);
        mIvPrev.setVisibility(View.VISIBLE);
        mIvNext.setVisibility(View.VISIBLE);
        mIvRepeat.setVisibility(View.GONE);
        mIvShuffle.setVisibility(View.GONE);
        mIvQueue.setVisibility(View.GONE);
        mIvSub.setVisibility(View.VISIBLE);

        mLlBack.setOnClickListener(this);
        RelativeLayout rlFullPlayer = mView.findViewById(R.id.rl_panel);
        // Tapping the panel toggles the back button. Showing it restarts the 3-second timer.
        // Hiding it leaves any pending runnable in place, which then finds the button gone and
        // does nothing.
        rlFullPlayer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mLlBack.getVisibility() == View.VISIBLE) {
                    mLlBack.setVisibility(View.GONE);
                }
                else {
                    mLlBack.setVisibility(View.VISIBLE);
                    mBackKeyHideHandler.removeCallbacks(backKeyHideRunable);
                    mBackKeyHideHandler.postDelayed(backKeyHideRunable, 3000);
                }
            }
        });
    }

    /**
     * new Handler() binds to the looper of the thread that builds this view. Field initializers
     * run before the constructor body, so the handler and runnable already exist when the
     * constructor posts to them.
     */
    private Handler mBackKeyHideHandler = new Handler();
    // Hides the back button again after it has been shown for a while.
    private Runnable backKeyHideRunable = new Runnable() {
        @Override
        public void run() {
            if (mLlBack.getVisibility() == View.VISIBLE) {
                mLlBack.setVisibility(View.GONE);

            }
        }
    };

    @Override
    public void onClick(View v) {

        // mContext is cast to VideoPlayerActivity, so this view must be created with that activity
        // or the cast throws ClassCastException.
        if (v.getId() == R.id.iv_back_icon || v.getId() == R.id.button_back) {
            ((VideoPlayerActivity)mContext).moveTaskToBack(true);
        } else if (v.getId() == R.id.music_play_btn) {
            // Play/pause bypasses the listener and goes out as a broadcast. The icon changes only
            // when a later updateUi reports isPlaying.
            Intent intent = new Intent();
            intent.setAction("com.renmeren.play.togglepause");
            mContext.sendBroadcast(intent);
        } else if (v.getId() == R.id.music_ps_btn) {
            listener.onPrev();
        } else if (v.getId() == R.id.music_ns_btn) {
            listener.onNext(RoseWebMediaPlayService.NEXT_TYPE_MANUAL);
        } else if (v.getId() == R.id.iv_dual_reset) {
            listener.onReset();
        } else if (v.getId() == R.id.iv_repeat) {
            listener.onRepeat();
        } else if (v.getId() == R.id.iv_shuffle) {
            listener.onShuffle();
        } else if (v.getId() == R.id.iv_favorite) {
            listener.onFavorite();
        } else if (v.getId() == R.id.iv_playlist) {
            listener.onPlaylistAdd();
        } else if (v.getId() == R.id.iv_queue) {
            mContext.sendBroadcast(new Intent().setAction("com.renmeren.common.ACTION_ROSE_GO_TO_TOTAL_QUEUE"));
        } else if (v.getId() == R.id.iv_setting) {
            listener.onSetting();
        } else if (v.getId() == R.id.iv_sub) {
            listener.onSub();
        }
    }

    public void onDualViewVisible(int visible) {
        mView.setVisibility(visible);
    }

    public void setFavCnt(int count) {
        if (mIvFavorite != null) {
            Utils.setFavCnt(mIvFavorite, count);
        }
    }

    SeekBar.OnSeekBarChangeListener onDualSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {

        public void onStopTrackingTouch(SeekBar bar) {
        	try {
            // A drag's position goes both to the listener and out as a seekto broadcast with the
            // "seekToPosition" extra; a touch that moved nothing seeks nowhere. A RuntimeException
            // from either is caught, so the reset below still runs.
            if (mPosOverride >= 0) {
                VideoDualPlayerView.this.listener.onSeekPosition(true,mPosOverride);
                if  (mContext != null) {
                    Intent intent = new Intent("com.renmeren.remote.play.seekto");
                    intent.putExtra("seekToPosition", mPosOverride);
                    mContext.sendBroadcast(intent);
                }
            }
        	} catch (RuntimeException e) {
        		
        	}

            if (!mFromTouch) {
                mPosOverride = -1;
            }
            // Cleared after every release, so a release that follows no drag finds -1 and sends
            // nothing.
            mPosOverride = -1;
            mFromTouch = false;
        }

        public void onStartTrackingTouch(SeekBar bar) {
            mFromTouch = true;
        }

        // Only user changes are recorded. updateUi's programmatic setProgress arrives with
        // fromuser false, so polling does not overwrite a drag. For example, dragging to 45000
        // sets mPosOverride to 45000, which is sent on release.
        public void onProgressChanged(SeekBar bar, int progress, boolean fromuser) {
            if (!fromuser) {
                return;
            }

            mPosOverride = progress;
        }
    };

    /**
     * Does nothing until mCurrentVideoData is set. A null duration shows as an empty track-info
     * line, and a null thumbnail is loaded as an empty string.
     */
    public void updateDualInfo(String duration) {
        if (mCurrentVideoData == null) {
            return;
        }

        if (duration == null) {
            duration = "";
        }
        String track = mCurrentVideoData.getTitle();
        String album = mCurrentVideoData.getAlbum_name();
        String artist;
        String thumbnail = mCurrentVideoData.getThumbnail() != null ? mCurrentVideoData.getThumbnail() : "";
        // The DRM flag picks the icon variant on every refresh, so switching tracks resets it
        // either way.
        if (mCurrentVideoData.isLocalDRM())
            mIvAppIcon.setBackgroundResource(R.drawable.music_ico_symphony_c);
        else
            mIvAppIcon.setBackgroundResource(R.drawable.music_ico_symphony);

        mTitle.setText(track);
        mTvAlbum.setText(album);
        artist = UtilKt.Companion.getArtistInfo(mCurrentVideoData.getArtist());
        mArtist.setText(artist);
        mTrackInfo.setText(duration);

        // The same thumbnail feeds both the artwork and the background image, each with a 20%
        // preview and ic_def_45 shown if loading fails.
        Glide.with(mContext)
                .load(thumbnail)
                .thumbnail(0.2f)
                .crossFade()
                .error(R.drawable.ic_def_45)
                .into(mIvArtwork);

        Glide.with(mContext)
                .load(thumbnail)
                .thumbnail(0.2f)
                .crossFade()
                .error(R.drawable.ic_def_45)
                .into(mIvBackGround);
    }


    /**
     * Stores the item as mStateItem, then updates the UI on the activity's UI thread, so mContext
     * must be an Activity. Position and duration are integer strings in milliseconds. For example,
     * "125000" becomes 125 seconds for secToTime, and the seek bar's max is the raw millisecond
     * duration, so dragged values are milliseconds too. A non-numeric string throws
     * NumberFormatException inside the runnable.
     */
    public void updateUi(final CurrentStateItem item) {
        ((Activity) mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mStateItem = item;
                int pos, duration, secondpos;

                secondpos = item.getBuf();
                pos = Integer.parseInt(item.getCurPosition());
                duration = Integer.parseInt(item.getDuration());

                // The first state update hides the loading indicator.
                if (mRvLoading.getVisibility() == View.VISIBLE)
                    mRvLoading.setVisibility(View.GONE);

                mCurrentTime.setText(Utils.secToTime(pos / 1000));
                mDurationTime.setText(Utils.secToTime(duration / 1000));
                mSeekBar.setMax(duration);
                mSeekBar.setProgress(pos);
                mSeekBar.setSecondaryProgress(secondpos);

                // The button shows pause while playing and play while paused.
                if ( item.isPlaying() ) {
                    mIvPlay.setImageResource(R.drawable.music_ico_pause);

                }
                else {
                    mIvPlay.setImageResource(R.drawable.music_ico_play);
                }
            }
        });


    }
}
