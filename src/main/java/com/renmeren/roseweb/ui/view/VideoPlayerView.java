/*
 * Wraps a media3 PlayerView for full-screen video playback. The constructor finds the player and
 * control buttons, makes the top title follow the controller's visibility, reports the current
 * position when scrubbing starts, and routes button clicks to the VideoControlListener. setPlayer
 * attaches an ExoPlayer. showHub, hideHub and bgClick show or hide the controller. updatePlayPause
 * and updateState refresh the play icon and copy the current video's metadata into mStateItem.
 */
package com.renmeren.roseweb.ui.view;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.TimeBar;

import com.renmeren.roseweb.R;
import com.renmeren.roseweb.common.Provider;
import com.renmeren.roseweb.common.UtilKt;
import com.renmeren.roseweb.network.data.WebStreamTrackItem;
import com.renmeren.roseweb.service.RoseWebMediaPlayService;
import com.renmeren.roseweb.utils.LogUtil;
import com.renmeren.roseweb.utils.Utils;

import java.util.ArrayList;

public class VideoPlayerView extends PlayerView implements View.OnClickListener {

    private TextView mTvTopTitle;
    private androidx.media3.ui.PlayerView simpleExoPlayerView;

    private String TAG =VideoPlayerView.class.getSimpleName();


    public VideoPlayerView(Context context, View v, VideoControlListener listener) {
        init(context, v, listener);

        simpleExoPlayerView = mView.findViewById(R.id.player_view);
        simpleExoPlayerView.requestFocus();
        
        // The title hides when the controller hides and shows when it appears, unless
        // Provider.getHdmiDB returns true. The null check covers the time before setTitleTop has
        // been called.
        simpleExoPlayerView.setControllerVisibilityListener(new androidx.media3.ui.PlayerView.ControllerVisibilityListener() {
            @Override
            public void onVisibilityChanged(int visibility) {
                if (mTvTopTitle == null)
                    return;

                if (visibility == View.GONE) {
                    LogUtil.logD(TAG,  " Controller: onVisibilityChange()  View.GONE ");
                    mTvTopTitle.setVisibility(View.GONE);
                } else {
                    LogUtil.logD(TAG, " Controller : onVisibilityChange()  View.VISIBLE ");
                    if (!Provider.getHdmiDB(mContext))
                        mTvTopTitle.setVisibility(View.VISIBLE);
                }
            }
        });
        
        TimeBar videoProgressBar = simpleExoPlayerView.findViewById(androidx.media3.ui.R.id.exo_progress);
        // Scrub start reports the player's current position rather than the scrub position, with
        // the flag false. Move and stop do nothing.
        videoProgressBar.addListener(new TimeBar.OnScrubListener() {
            @Override
            public void onScrubStart(TimeBar timeBar, long position) {
                // Skips the report while no listener is set or no player has been attached through
                // setPlayer.
                if (VideoPlayerView.this.listener != null && simpleExoPlayerView.getPlayer() != null) {
                	VideoPlayerView.this.listener.onSeekPosition(false, simpleExoPlayerView.getPlayer().getCurrentPosition());
                }
            }

            @Override
            public void onScrubMove(TimeBar timeBar, long position) {
            }

            @Override
            public void onScrubStop(TimeBar timeBar, long position, boolean canceled) {
            }
        });

        mRvLoading = mView.findViewById(R.id.rv_loading);
        mIvPlay = mView.findViewById(R.id.play_button_mediacontroller);
        mIvNext = mView.findViewById(R.id.next_button_mediacontroller);
        mIvPrev = mView.findViewById(R.id.back_button_mediacontroller);
        mIvReset = mView.findViewById(R.id.iv_reset);
        mIvRepeat = mView.findViewById(R.id.iv_repeat);
        mIvShuffle = mView.findViewById(R.id.iv_shuffle);
        mIvFavorite = mView.findViewById(R.id.iv_favorite);
        mIvPlayList = mView.findViewById(R.id.iv_playlist);
        mIvSetting = mView.findViewById(R.id.iv_setting);
        mIvQueue = mView.findViewById(R.id.iv_queue);
        mIvSub = mView.findViewById(R.id.iv_sub);

        // Same visible set as the dual view: prev, next and sub are shown, and the rest are
        // hidden.
        mIvSetting.setVisibility(View.GONE);
        mIvPlayList.setVisibility(View.GONE);
        mIvFavorite.setVisibility(View.GONE);
        mIvPrev.setVisibility(View.VISIBLE);
        mIvNext.setVisibility(View.VISIBLE);
        mIvRepeat.setVisibility(View.GONE);
        mIvShuffle.setVisibility(View.GONE);
        mIvQueue.setVisibility(View.GONE);
        mIvSub.setVisibility(View.VISIBLE);

        mIvPlay.setOnClickListener(this);
        mIvNext.setOnClickListener(this);
        mIvPrev.setOnClickListener(this);
        mIvReset.setOnClickListener(this);
        mIvRepeat.setOnClickListener(this);
        mIvShuffle.setOnClickListener(this);
        mIvFavorite.setOnClickListener(this);
        mIvPlayList.setOnClickListener(this);
        mIvQueue.setOnClickListener(this);
        mIvSetting.setOnClickListener(this);
        mIvSub.setOnClickListener(this);
    }
    
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.play_button_mediacontroller) {
            // The listener's return value picks the icon: true shows pause, meaning playback is
            // now running; false shows play.
            if (listener.onPlayPause()) {
                mIvPlay.setImageResource(R.drawable.music_ico_pause);
            } else {
                mIvPlay.setImageResource(R.drawable.music_ico_play);
            }
        } else if (v.getId() == R.id.next_button_mediacontroller) {
            listener.onNext(RoseWebMediaPlayService.NEXT_TYPE_MANUAL);
        } else if (v.getId() == R.id.back_button_mediacontroller) {
            listener.onPrev();
        } else if (v.getId() == R.id.iv_reset) {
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

    void updateUi() {
    }

    /**
     * Only a SurfaceView-backed video surface gets setZOrderMediaOverlay(false); other surface
     * types are left as they are.
     */
    public void setPlayer(ExoPlayer exoPlayer) {
        simpleExoPlayerView.setPlayer(exoPlayer);

        View surfaceView = simpleExoPlayerView.getVideoSurfaceView();
        if (surfaceView instanceof SurfaceView) {
           ((SurfaceView)surfaceView).setZOrderMediaOverlay(false);
        }
    }

    public void showHub() {
        simpleExoPlayerView.showController();
    }

    public void hideHub() {
        simpleExoPlayerView.hideController();
    }


    public void setTitleTop(TextView title) {
        this.mTvTopTitle = title;
    }

    /**
     * Title visibility stands in for controller visibility. A hidden title shows the controller,
     * and any other case, including no title set, hides it.
     */
    public void bgClick() {
        if (mTvTopTitle != null && mTvTopTitle.getVisibility() == View.GONE) {
            showHub();
        } else {
            hideHub();
        }
    }

    public void setTitleVisible(int visible) {
        if (mTvTopTitle != null) {
            mTvTopTitle.setVisibility(visible);
        }
    }

    public void setFavCnt(int count) {
        if (mIvFavorite != null) {
            Utils.setFavCnt(mIvFavorite, count);
        }
    }

    /**
     * The icon change is posted to a Handler on the calling thread's looper, so it runs on a later
     * pass of that loop. Calling this from a thread without a Looper throws.
     */
    public void updatePlayPause(final boolean isPlay) {

        LogUtil.logD(TAG, " updatePlayPause isPlay : " + isPlay);
        Handler handler = new Handler();
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (isPlay) {
                    mIvPlay.setImageResource(R.drawable.music_ico_pause);
                } else {
                    mIvPlay.setImageResource(R.drawable.music_ico_play);
                }
            }
        });
    }
    /**
     * Returns early with no current video. Otherwise mStateItem must already be non-null, because
     * it is written without a check. The thumbnail (empty if null) is wrapped in a one-element
     * list, and the play type is always set to "CONCERT_HALL_VIDEO".
     */
    public void updateState() {
        if (mCurrentVideoData == null) {
            return;
        }

        String thumbnail = mCurrentVideoData.getThumbnail() != null ? mCurrentVideoData.getThumbnail() : "";
        // The artist text goes through getArtistInfo before it is stored, so mStateItem receives
        // the same formatted artist string the dual view displays.
        String artist = UtilKt.Companion.getArtistInfo(mCurrentVideoData.getArtist());

        if (mTvTopTitle != null) {
            mTvTopTitle.setText(mCurrentVideoData.getTitle());
        }
        ArrayList<String> thumbnailList = new ArrayList<>();
        thumbnailList.add(thumbnail);
        
        mStateItem.setPlayType("CONCERT_HALL_VIDEO");
        mStateItem.setTitleName(mCurrentVideoData.getTitle());
        mStateItem.setAlbumName(mCurrentVideoData.getAlbum_name());
        mStateItem.setArtistName(artist);
        mStateItem.setThumbnail(thumbnailList);

    }

}
