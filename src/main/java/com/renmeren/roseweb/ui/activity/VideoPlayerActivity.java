/*
 * Plays the current item of a video queue in a Media3 ExoPlayer and keeps the other playback
 * components in step with it. The bound play service supplies each item as JSON. requestVideoPlay
 * parses it into mVideoData, builds either a local encrypted DASH source or a network source with
 * side-loaded subtitles, optionally offers to resume, and hands the source to setPreparePlay.
 * Position, subtitle and track info flow out to the bound audio playback service as
 * CurrentStateItem snapshots, driven by mHandler's 500 ms tick, while remote commands arrive as
 * broadcasts in mIntentReceiver. When HDMI output is switched on, playback moves to a dual-window
 * service, whose IRemoteCallback updates then stand in for the local player; switching off pulls
 * the position back. The first play waits for the play service to connect, plus 1 s, and later
 * item changes release and rebuild the player through releasePlayer.
 */
package com.renmeren.roseweb.ui.activity;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.media3.common.C;
import androidx.media3.common.Format;
import androidx.media3.common.MediaItem;
import androidx.media3.common.MimeTypes;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.common.Tracks;
import androidx.media3.common.util.Util;
import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.DefaultDataSource;
import androidx.media3.datasource.DefaultHttpDataSource;
import androidx.media3.exoplayer.DecoderReuseEvaluation;
import androidx.media3.exoplayer.DefaultLoadControl;
import androidx.media3.exoplayer.DefaultRenderersFactory;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.dash.DashMediaSource;
import androidx.media3.exoplayer.dash.DefaultDashChunkSource;
import androidx.media3.exoplayer.hls.HlsMediaSource;
import androidx.media3.exoplayer.mediacodec.MediaCodecInfo;
import androidx.media3.exoplayer.mediacodec.MediaCodecSelector;
import androidx.media3.exoplayer.mediacodec.MediaCodecUtil;
import androidx.media3.exoplayer.smoothstreaming.DefaultSsChunkSource;
import androidx.media3.exoplayer.smoothstreaming.SsMediaSource;
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory;
import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.source.ProgressiveMediaSource;
import androidx.media3.exoplayer.trackselection.AdaptiveTrackSelection;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;
import androidx.media3.exoplayer.upstream.DefaultBandwidthMeter;

import com.renmeren.audio.IRoseAudioPlaybackService;
import com.renmeren.dualvideoscreen.IDualVideoScreen;
import com.renmeren.remotecontrol.CurrentStateItem;
import com.renmeren.roseweb.IRoseWebMediaPlayService;
import com.renmeren.roseweb.R;
import com.renmeren.roseweb.common.BaseActivity;
import com.renmeren.roseweb.common.DashHybridAesDataSourceFactory;
import com.renmeren.roseweb.common.Define;
import com.renmeren.roseweb.common.Provider;
import com.renmeren.roseweb.common.RoseApp;
import com.renmeren.roseweb.common.RoseWareSharedProvider;
import com.renmeren.roseweb.common.SharedPrefManager;
import com.renmeren.roseweb.common.UtilKt;
import com.renmeren.roseweb.eventbus.BusProvider;
import com.renmeren.roseweb.eventbus.UpdateEvent;
import com.renmeren.roseweb.manager.DashEncryptDownloader;
import com.renmeren.roseweb.network.data.RoseTrackItem;
import com.renmeren.roseweb.network.data.WebStreamTrackItem;
import com.renmeren.roseweb.network.data.WebSymphonyPremiumSubTitle;
import com.renmeren.roseweb.network.data.symphony.SymphonyPlayData;
import com.renmeren.roseweb.network.symphony.SymphonyPrCall;
import com.renmeren.roseweb.service.RoseWebMediaPlayService;
import com.renmeren.roseweb.ui.dialog.ListViewSelectDialog;
import com.renmeren.roseweb.ui.dialog.MessageSelectDialog;
import com.renmeren.roseweb.ui.view.VideoControlListener;
import com.renmeren.roseweb.ui.view.VideoDualPlayerView;
import com.renmeren.roseweb.ui.view.VideoPlayerView;
import com.renmeren.roseweb.utils.LogUtil;
import com.renmeren.roseweb.utils.Utils;
import com.renmeren.view.music.IRemoteCallback;
import com.google.gson.Gson;
import com.squareup.otto.Subscribe;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Scanner;

public class VideoPlayerActivity extends BaseActivity implements View.OnClickListener {
    private String TAG = "VideoPlayerActivity";

    /**
     * Play-type key for this screen: it tags every state snapshot sent to the audio service,
     * filters the "play_type" extra on incoming broadcasts, and names this client when registering
     * with the dual-window service.
     */
    private String MEDIA = "SYMPHONY_PREMIUM";
    private VideoPlayerView mVideoView;
    private VideoDualPlayerView mVideoDualView;

    /**
     * mDaulisPlaying holds the playing flag from the last dual-window update, so a play log is
     * sent only when that flag flips. mIsHdmiConnect comes either from the sysfs switch file or
     * from the HDMI broadcast's "state" extra.
     */
    private boolean mAudioBounded, mConcertHallBounded, mDualBounded, mDaulisPlaying, mIsHdmiConnect;
    /**
     * Each connection is kept so it can be unbound later. connAudio and connDual are reset to null
     * in their disconnect paths, and initDualBinder checks connDual for null to decide whether an
     * old binding must be released first.
     */
    private ServiceConnection connAudio = null, conn = null, connDual = null;
    private IRoseWebMediaPlayService mService;
    private IRoseAudioPlaybackService audioPlaybackService;
    private IDualVideoScreen mDualService;

    private ImageView mHdmiView, mIvEqualizer;
    /**
     * mIsPreparing is raised by requestVideoPlay and lowered at the first STATE_READY, so the
     * once-per-item start work runs one time only. mIsLocalDRM is set for each item and picks both
     * the source type and whether buffering and network-loss notices apply.
     */
    private boolean mIsActiveHdmiBtn, mIsPreparing, mIsLocalDRM;

    /**
     * What codes handled by mHandler; each one is also removed or re-sent individually to cancel
     * or re-arm a pending delay.
     */
    private final int MESSAGE_UPDATE_UI = 105;
    private final int MESSAGE_SEEK_INIT = 106;
    private final int MESSAGE_PLAY_START = 107;
    private final int MESSAGE_HDMI_OFF_PLAY = 108;
    private final int MESSAGE_BUFFER_NOTI = 109;
    /**
     * UI_UPDATE_TICK is the 500 ms period of the state push loop. BUFFER_TIME serves both as the
     * load control's minimum buffer and as the 15000 ms a buffering state may last before the
     * slow-network notice fires.
     */
    private final int UI_UPDATE_TICK = 500;
    private final int BUFFER_TIME = 15000;
    private int mDaulpos;

    /**
     * mUrl is the local MPD path or the network URL of the current item. mVideoDataJson is the raw
     * service JSON passed on as sub-app data. mTrackInfo is the "video / audio" text built by
     * updateTrackInfoUI.
     */
    private String mUrl, mVideoDataJson, mTrackInfo;
    /**
     * mExpireTime is cleared to 0 for every new item. mStartTime is stamped at the first READY of
     * an item and is the wall-clock start used by setStreamingLog.
     */
    private Long mExpireTime, mStartTime;
    /**
     * mExpireTimeStr is reset to null per item and, when set, is reported as an "expire_time:"
     * tag. mSubtitleJson is the JSON of the downloaded subtitle list, or else the streamed one,
     * and is sent to the HDMI side.
     */
    private String mExpireTimeStr, mSubtitleJson;

    // ---- ExoPlayer
    private ExoPlayer player;

    /**
     * Built once in exoInit and shared by every network media source. The bandwidth meter is
     * attached as its transfer listener, so adaptive selection sees the measured throughput.
     */
    private DataSource.Factory mediaDataSourceFactory;
    /**
     * Created once in exoInit and handed to every player that initializePlayer builds, so each
     * rebuilt player reuses the same adaptive selection factory.
     */
    private DefaultTrackSelector mTrackSelector;
    private final Gson mGson = new Gson();
    /**
     * Current queue item, refreshed from the play service when it connects and in releaseAndPlay.
     * Most UI and log paths null-check it before use.
     */
    private WebStreamTrackItem mVideoData;
    /**
     * Resume prompt for the current item. It is dismissed and cleared when another item is
     * requested, so a stale prompt cannot start the old source.
     */
    private MessageSelectDialog mMessageSelectDialog;
    /**
     * play_len counts distinct whole seconds seen across state updates; before_play_len is the
     * last second counted. Example: positions 1200 ms and then 1800 ms both fall in second 1, so
     * only the first adds to play_len.
     */
    private int play_len = 0, before_play_len = 0;
    /**
     * Audio bit depth parsed from the decoder input format; -1 means unknown. It is reset on every
     * track change and on player release, so a stale value never labels a new track.
     */
    private int mParsedAudioBitDepth = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.logD(TAG, "onCreate");

        // With "isShow" false the task goes to the back at once, yet the rest of onCreate still
        // runs, so the player is built and the services are bound while hidden.
        boolean isShow = getIntent().getBooleanExtra("isShow", true);
        if (!isShow) {
            moveTaskToBack(true);
        }

        setContentView(R.layout.activity_video_player);

        // exoInit must run before any player is built, because initializePlayer reads
        // mTrackSelector and the shared data source factory it creates.
        exoInit();
        // mVideoDualView must exist before the service callbacks run, since requestVideoPlay and
        // the state paths use it without null checks.
        initDualPlayMode();

        // Both views receive the same listener, so on-screen buttons and broadcast handlers reach
        // the same control code.
        mVideoView = new VideoPlayerView(this, getWindow().getDecorView().getRootView(), listener);
        mVideoView.setTitleTop(findViewById(R.id.tv_title));

        // The play-service connection reads the current item and schedules the first
        // requestVideoPlay; the audio service connection registers this screen's play type.
        initAudioBinder();
        initBinder();

        // Paired with unregisterReceiver in onDestroy.
        registerReceiver();

        BusProvider.getInstance().register(this);

        // Two broadcasts go out to other components just before playback setup continues.
        sendBroadcast(new Intent("com.renmeren.audio.shout.down"));
        sendBroadcast(new Intent("com.renmeren.common.ACTION_BLUETOOTH_DISCONNECT"));

        // Watches only networks with internet capability; networkCallback.onLost uses this to
        // pause streaming playback. It is unregistered in onDestroy.
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            connectivityManager.registerNetworkCallback(
                    new NetworkRequest.Builder()
                            .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                            .build(),
                    networkCallback);
        }
    }

    /**
     * Otto bus subscriber, registered in onCreate and unregistered in onDestroy; a LOG_OUT event
     * closes playback through videoFinish.
     */
    @Subscribe
    public void onUpdate(UpdateEvent event) {
        if (event.getState() == UpdateEvent.STATE.LOG_OUT) {
            // 로그아웃 시 종료
            videoFinish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Rebuilding the dual view on each resume lets a changed play-info mode move it to another
        // container. The new instance starts empty, so it is refilled below whenever an item is
        // loaded.
        initDualPlayMode();

        // The dual view is shown only when the HDMI button is selected and a connection is
        // detected. mHdmiView is assigned in init, so init must have run before the first resume.
        boolean isHdmi = mHdmiView.isSelected() && mIsHdmiConnect;
        mVideoDualView.onDualViewVisible(isHdmi ? View.VISIBLE : View.GONE);

        // EQ icon look follows the stored visibility for this play type, and its selected state
        // follows the stored EQ enable flag.
        if (RoseWareSharedProvider.getEqVisible(mContext, MEDIA))
            mIvEqualizer.setBackgroundResource(R.drawable.eq_ico_selector);
        else
            mIvEqualizer.setBackgroundResource(R.drawable.eq_ico_disab);
        mIvEqualizer.setSelected(RoseWareSharedProvider.getEqEnable(mContext));

        // Repaints the freshly built dual view with favorite count, item data, track info and the
        // audio service's last media state.
        if (mVideoData != null) {
            setRoseFavUpdate();
            mVideoDualView.setCurrentVideoData(mVideoData);
            mVideoDualView.updateDualInfo(mTrackInfo);
            try {
                if (audioPlaybackService != null) {
                    mVideoDualView.updateUi(audioPlaybackService.getMediaState());
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Every action added here is dispatched in mIntentReceiver. The seekto action is handled only
     * in that receiver's second stage, which requires a "play_type" extra equal to MEDIA.
     */
    private void registerReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.renmeren.common.ACTION_ROSE_PLAY_TYPE_CHANGE");
        filter.addAction("com.renmeren.play.togglepause");
        filter.addAction("com.renmeren.remote.play.seekto");
        filter.addAction("com.renmeren.remote.play.prev");
        filter.addAction("com.renmeren.remote.play.next");
        filter.addAction("com.renmeren.remote.tidalPlay");
        filter.addAction("com.renmeren.video.state_change.SYMPHONY_PREMIUM");
        filter.addAction("com.renmeren.common.ACTION_REMOTE_HDMI_TOGGLE");
        filter.addAction("android.intent.action.HDMIINTENT");
        filter.addAction("com.renmeren.common.ACTION_QUEUE_EMPTY");
        filter.addAction("com.renmeren.play.repeat");
        filter.addAction("com.renmeren.play.shuffle");
        filter.addAction("queue.shuffle.change");
        filter.addAction("queue.cycle.change");
        filter.addAction("com.renmeren.common.ACTION_ROSE_CURRENT_PLAY_STATE_REFRESH");
        filter.addAction("com.renmeren.play.fav.togglepause");
        filter.addAction("com.renmeren.rose.video.play.stop");
        filter.addAction("com.renmeren.common.ACTION_ROSE_POWER_OFF");
        filter.addAction("com.renmeren.common.ACTION_ROSE_RADIO_REFRESH");
        filter.addAction("com.renmeren.common.ACTION_ROSE_GO_TO_EQ");
        filter.addAction("com.renmeren.common.ACTION_SYMPHONY_PR_SUBTITLE_SET");
        registerReceiver(mIntentReceiver, filter);
    }

    @Override
    protected void init() {
        // The player is created before the views and buttons are wired, so listeners set up here
        // can already reach it.
        initializePlayer();

        mHdmiView = findViewById(R.id.iv_hdmi);
        mIvEqualizer = findViewById(R.id.iv_equalizer);

        // EQ button visibility comes from a global check; the HDMI button's selected state is
        // restored from the stored switch value.
        boolean eqVisibleCheck = UtilKt.Companion.isEqVisibleCheck();
        mIvEqualizer.setVisibility(eqVisibleCheck ? View.VISIBLE : View.GONE);
        boolean isHdmiSwitchSet = Provider.getHdmiDB(this);
        mHdmiView.setSelected(isHdmiSwitchSet);
        mHdmiView.setOnClickListener(this);
        mIvEqualizer.setOnClickListener(this);

        findViewById(R.id.ll_back).setOnClickListener(this);
        findViewById(R.id.void_view).setOnClickListener(this);
    }

    /**
     * All three dual containers are hidden first, then one becomes the root of the new dual view:
     * mode 2 picks the big layout, mode 1 the default layout, and any other value the plain dual
     * view.
     */
    private void initDualPlayMode() {
        findViewById(R.id.dual_big_view).setVisibility(View.GONE);
        findViewById(R.id.dual_defalut_view).setVisibility(View.GONE);
        findViewById(R.id.dual_view).setVisibility(View.GONE);

        int dualPlayMode = RoseWareSharedProvider.getPlayInfoMode(mContext);
        switch (dualPlayMode) {
            case 2:
                mVideoDualView = new VideoDualPlayerView(this, findViewById(R.id.dual_big_view), listener);
                break;
            case 1:
                mVideoDualView = new VideoDualPlayerView(this, findViewById(R.id.dual_defalut_view), listener);
                break;
            default:
                mVideoDualView = new VideoDualPlayerView(this, findViewById(R.id.dual_view), listener);
                break;
        }
    }

    /**
     * Control callbacks shared by both player views and by the broadcast receiver; queue actions
     * go to the play service and local playback actions go to the player.
     */
    VideoControlListener listener = new VideoControlListener() {
        @Override
        public void onSetting() {

        }

        // Returns false, so the expiry guard in onPlayPause never blocks playback.
        @Override
        public boolean isExpireTime() {
            return false;
        }

        // Restarts the current item when the audio service reports more than 10000 ms played, and
        // otherwise steps back in the queue. Example: at "12000" a seekto broadcast for position 0
        // is sent, which this activity's own receiver handles; at "8000" the service moves back
        // and the player is released and rebuilt. No play request is made here.
        @Override
        public void onPrev() {
            try {
                if (audioPlaybackService != null && audioPlaybackService.getMediaState() != null &&
                        Integer.parseInt(audioPlaybackService.getMediaState().getCurPosition()) > 10000) {
                    Intent i = new Intent("com.renmeren.remote.play.seekto");
                    i.putExtra("play_type", MEDIA);
                    i.putExtra("seekToPosition", 0);
                    mContext.sendBroadcast(i);
                } else {
                    mService.prev();
                    releaseAndPlay(false);
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        // Toggles on playWhenReady and returns the new value for the view's button. On pause the
        // state is pushed to the audio service at once; on play, setPlay restarts the tick loop,
        // which pushes the state.
        @Override
        public boolean onPlayPause() {
            LogUtil.logD(TAG, " onPlayPause");
            if (player.getPlayWhenReady()) {
                setPause();
                try {
                    if (audioPlaybackService != null)
                        audioPlaybackService.setMediaState(MEDIA, getCurrentStateItem(false));
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            } else {
                if (!isExpireTime())
                    setPlay();
            }
            return player.getPlayWhenReady();
        }

        // Any seek cancels a pending buffering notice. Seeks not made by the user record their
        // position as the last stable point that handleNotDownloadedSeek returns to.
        @Override
        public void onSeekPosition(boolean fromUser, long position) {
            mHandler.removeMessages(MESSAGE_BUFFER_NOTI);

            if (!fromUser) {
                mLastStablePositionMs = position;
            }
        }

        // On the queue's last item only a toast is shown. Otherwise the service advances with the
        // given next type, and the player is released and rebuilt without a play request here.
        @Override
        public void onNext(int index) {
            try {
                if (mVideoData != null && mVideoData.isQueueLast()) {
                    Utils.showToast(mContext, R.string.no_next_video);
                } else {
                    mService.next(index);
                    releaseAndPlay(false);
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        // Shows the progress spinner only while the HDMI switch is off, then reloads the current
        // item from the service and plays it again from the start or the resume point.
        @Override
        public void onReset() {
            LogUtil.logD(TAG, " onReset");
            if (!Provider.getHdmiDB(VideoPlayerActivity.this)) {
                mVideoView.onProgressVisible();
            }

            releaseAndPlay(false);
            requestVideoPlay(true);
        }

        @Override
        public void onRepeat() {
            try {
                if (mService != null) {
                    mService.repeatToggle();
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onShuffle() {
            try {
                if (mService != null) {
                    mService.shuffleToggle();
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFavorite() {
            try {
                if (mService != null) {
                    mService.setFavorite();
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        // Wraps the current item as a single track of this play type, serialised to JSON, for the
        // add-to-playlist screen.
        @Override
        public void onPlaylistAdd() {
            if (mVideoData != null) {
                ArrayList<RoseTrackItem> trackItems = new ArrayList<>();
                trackItems.add(new RoseTrackItem("SYMPHONY_PREMIUM", new Gson().toJson(mVideoData)));
                UtilKt.Companion.gotoPlayListAdd(mContext, trackItems, "SYMPHONY_PREMIUM");
            }
        }

        @Override
        public void onSub() {
            // languageCodes starts with "off" and is followed by the player's supported text
            // languages. options is built index by index in parallel, so a tapped index maps
            // straight back to its code.
            ArrayList<String> languageCodes = getSubtitleOptions(VideoPlayerActivity.this.player);
            List<WebSymphonyPremiumSubTitle> subTitleList;
            if (mVideoData.getSubtitle() == null) {
                subTitleList = new ArrayList<>();
            } else {
                // A copy is used because matched entries are removed below; the item's own list
                // stays untouched.
                subTitleList = new ArrayList<>(mVideoData.getSubtitle());
            }
            ArrayList<String> options = new ArrayList<>();

            for (String languageCode : languageCodes) {
                if ("off".equals(languageCode)) {
                    options.add("Off");
                } else {
                    // One option per language code, so that an option's index picks its code.
                    String option = languageCode;
                    Iterator<WebSymphonyPremiumSubTitle> iter = subTitleList.iterator();
                    while (iter.hasNext()) {
                        WebSymphonyPremiumSubTitle subTitle = iter.next();
                        String language = subTitle.getLanguage();
                        String label = subTitle.getLabel();
                        if (Objects.equals(languageCode, language)) {
                            option = label == null ? "unknown" : label;

                            iter.remove();
                            break;
                        }
                    }
                    options.add(option);
                }
            }

            // Preselects the row of the language the player currently shows. With text disabled or
            // no match the index stays 0, which is Off.
            String currentLanguage = getCurrentSubtitleLanguage((VideoPlayerActivity.this.player));
            int optionsIndex = 0;
            if (!languageCodes.isEmpty() && currentLanguage != null) {
                for (int i = 0; i < languageCodes.size(); i++) {
                    if (languageCodes.get(i).equals(currentLanguage)) {
                        optionsIndex = i;
                        break;
                    }
                }
            }

            ListViewSelectDialog dialog = new ListViewSelectDialog(mContext,
                    mContext.getString(R.string.subtitle_setting_title), options, optionsIndex);

            // The choice is saved as the preferred language, announced before and after it is
            // applied to the player, and also reported to the play service by applySubtitleOption.
            dialog.setListener(which -> {
                if (!languageCodes.isEmpty() && languageCodes.size() > which) {
                    String subtitleName = languageCodes.get(which);
                    SharedPrefManager.INSTANCE.setSubtitleLanguage(subtitleName);

                    Intent subtitleIntent = new Intent().setAction("com.renmeren.common.ACTION_SYMPHONY_PR_SUBTITLE_CHANGE")
                            .putExtra("Value", subtitleName);
                    mContext.sendBroadcast(subtitleIntent);

                    applySubtitleOption(VideoPlayerActivity.this.player, subtitleName);

                    Intent subtitleViewIntent = new Intent().setAction("com.renmeren.common.ACTION_SYMPHONY_PR_SUBTITLE_CHANGE_RC_NOTI")
                            .putExtra("Value", subtitleName);
                    mContext.sendBroadcast(subtitleViewIntent);
                }
            });

            dialog.show();
        }
    };

    /**
     * Reloads the current item and its subtitle JSON from the play service, with downloaded
     * subtitles preferred over streamed ones. With isDualViewMode true the player is not released
     * here, because requestVideoPlay(true) releases it itself. Nothing happens while the service
     * is unbound.
     */
    private void releaseAndPlay(boolean isDualViewMode) {
        if (mService != null) {
            try {
                String currentVideoData = mService.getCurrentPlay();
                if (currentVideoData != null) {
                    mVideoDataJson = currentVideoData;
                    mVideoData = mGson.fromJson(currentVideoData, WebStreamTrackItem.class);
                    if (mVideoData != null && mVideoData.getDownloadSubtitle() != null) {
                        mSubtitleJson = mGson.toJson(mVideoData.getDownloadSubtitle());
                    } else if (mVideoData != null && mVideoData.getSubtitle() != null) {
                        mSubtitleJson = mGson.toJson(mVideoData.getSubtitle());
                    } else {
                        mSubtitleJson = null;
                    }
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }

            if (!isDualViewMode) {
                releasePlayer();
            }
        }
    }

    /**
     * Clears the audio service's display data only if it still shows this play type, sends the
     * completion log, closes the dual window and finishes the activity.
     */
    private void videoFinish() {
        if (audioPlaybackService != null) {
            try {
                String play = audioPlaybackService.currentAudioPlay();
                if (play != null && play.equals(MEDIA))
                    mContext.sendBroadcast(new Intent().setAction("com.renmeren.common.ACTION_MUSIC_EMPTY_DATA"));
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        setStreamingLog(false);

        sendDualClose();
        finish();
    }

    /**
     * Builds the shared network data source and the track selector. AdaptiveTrackSelection.Factory
     * arguments are: 1000 ms of buffer needed before switching up, 25000 ms allowed before
     * switching down, 25000 ms kept after a discard, and 0.7 of the measured bandwidth used.
     */
    private void exoInit() {
        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter.Builder(mContext).build();
        mediaDataSourceFactory = new DefaultDataSource.Factory(mContext,
                new DefaultHttpDataSource.Factory().setUserAgent(
                        Util.getUserAgent(this, "mediaPlayerSample")))
                .setTransferListener(bandwidthMeter);

        AdaptiveTrackSelection.Factory trackSelectionFactory = new AdaptiveTrackSelection.Factory(1000, 25000, 25000, 0.7f);
        mTrackSelector = new DefaultTrackSelector(this, trackSelectionFactory);
    }

    // -------------------
    // ExoPlayer
    // -------------------
    private void initializePlayer() {
        // Buffer sizes in ms, in this order: minimum 15000, maximum 30000, 1500 needed to start
        // playback, and 2500 needed to resume after a rebuffer.
        DefaultLoadControl loadControl = new DefaultLoadControl.Builder()
                .setBufferDurationsMs(
                        BUFFER_TIME,
                        30000,
                        1500,
                        2500
                )
                .build();

        // For HEVC mime types the platform decoder list is reordered so decoders whose names
        // contain both "rk" and "hevc" come first. Each match is inserted at index 0, so several
        // matches end up in reverse order: [a, rkhevc1, b, rkhevc2] becomes [rkhevc2, rkhevc1, a,
        // b]. Other mime types keep the platform order.
        MediaCodecSelector mediaCodecSelector =
                (mimeType, requiresSecureDecoder, requiresTunnelingDecoder) -> {
                    List<MediaCodecInfo> decoderInfos =
                            MediaCodecUtil.getDecoderInfos(
                                    mimeType,
                                    requiresSecureDecoder,
                                    requiresTunnelingDecoder
                            );

                    // HEVC 재생 시 rk HEVC 디코더를 우선 사용
                    if (mimeType != null && mimeType.toLowerCase().contains("hevc")) {
                        List<MediaCodecInfo> prioritized = new ArrayList<>();
                        for (MediaCodecInfo info : decoderInfos) {
                            if (info.name.toLowerCase().contains("rk") &&
                                    info.name.toLowerCase().contains("hevc")) {
                                prioritized.add(0, info); // rk HEVC 디코더를 맨 앞으로
                            } else {
                                prioritized.add(info);
                            }
                        }
                        return prioritized;
                    }

                    return decoderInfos;
                };

        // Extension renderers are preferred over platform ones, audio may be output as float, and
        // playback parameters are applied through the AudioTrack.
        DefaultRenderersFactory renderersFactory = new DefaultRenderersFactory(mContext)
                .setExtensionRendererMode(DefaultRenderersFactory.EXTENSION_RENDERER_MODE_PREFER)
                .setMediaCodecSelector(mediaCodecSelector)
                .setEnableAudioFloatOutput(true)
                .setEnableAudioTrackPlaybackParams(true);

        // Each rebuilt player shares mTrackSelector, but gets its load control and renderer setup
        // from this method.
        player = new ExoPlayer.Builder(mContext, renderersFactory)
                .setTrackSelector(mTrackSelector)
                .setUsePlatformDiagnostics(false)
                .setLoadControl(loadControl)
                .build();

        // FLAC is the preferred audio type, and text tracks start disabled until
        // applySubtitleOption turns them on for a chosen language.
        player.setTrackSelectionParameters(
                player.getTrackSelectionParameters()
                        .buildUpon()
                        .setPreferredAudioMimeTypes(MimeTypes.AUDIO_FLAC)
                        .setTrackTypeDisabled(C.TRACK_TYPE_TEXT, true)
                        .build()
        );

        // The player starts as soon as it is prepared and does not repeat; end of media is handled
        // through STATE_ENDED and setTrackEnd.
        player.setPlayWhenReady(true);
        player.setRepeatMode(Player.REPEAT_MODE_OFF);
        // Works out the audio bit depth from each new decoder input format. MP4 and MPEG audio are
        // reported as 16, raw PCM is mapped from pcmEncoding, and FLAC and ALAC are parsed from
        // initialization data; any other type leaves -1. The track text is then rebuilt.
        player.addAnalyticsListener(new AnalyticsListener() {
            @Override
            public void onAudioInputFormatChanged(
                    EventTime eventTime,
                    Format format,
                    DecoderReuseEvaluation decoderReuseEvaluation) {
                AnalyticsListener.super.onAudioInputFormatChanged(eventTime, format, decoderReuseEvaluation);
                if (format == null || format.sampleMimeType == null) return;

                // Mime type별로 파싱 위임
                String mime = format.sampleMimeType;
                int bitDepth = -1;

                if (MimeTypes.AUDIO_MP4.equals(mime) || "audio/mp4a-latm".equals(mime) || MimeTypes.AUDIO_MPEG.equals(mime)) {
                    bitDepth = 16;
                } else if (MimeTypes.AUDIO_RAW.equals(mime)) {
                    // RAW인 경우, pcmEncoding 값을 참고하여 비트 뎁스 추출
                    bitDepth = getPcmBitDepth(format.pcmEncoding);
                } else if (MimeTypes.AUDIO_FLAC.equals(mime)) {
                    bitDepth = parseFlacBitDepth(format.initializationData);
                } else if (MimeTypes.AUDIO_ALAC.equals(mime)) {
                    bitDepth = parseAlacBitDepth(format.initializationData);
                }

                VideoPlayerActivity.this.mParsedAudioBitDepth = bitDepth;
                // 파싱이 끝나고 UI를 다시 그리도록 명시적으로 호출
                VideoPlayerActivity.this.updateTrackInfoUI();
            }
        });
        player.addListener(new Player.Listener() {

            // A new track set invalidates the parsed bit depth; the current subtitle language is
            // passed to the play service, and a RemoteException becomes an unchecked exception on
            // the player thread. The track text is rebuilt from the new selection.
            @Override
            public void onTracksChanged(Tracks tracks) {
                // To detect when the audio track changes
                // 새로운 트랙이 들어왔으므로, 이전 비트 뎁스 값을 초기화
                VideoPlayerActivity.this.mParsedAudioBitDepth = -1;
                try {
                    mService.setCurrentSubTitle(getCurrentSubtitleLanguage(player));
                } catch (RemoteException e) {
                    throw new RuntimeException(e);
                }

                updateTrackInfoUI();
            }

            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                LogUtil.logD(TAG, " playWhenReady = " + playWhenReady + " playbackState = " + playbackState);
                switch (playbackState) {
                    case Player.STATE_IDLE:
                        break;
                    case Player.STATE_BUFFERING:
                        mVideoView.onProgressVisible();

                        mHandler.removeMessages(MESSAGE_BUFFER_NOTI);
                        mHandler.sendEmptyMessageDelayed(MESSAGE_BUFFER_NOTI, BUFFER_TIME);
                        break;
                    case Player.STATE_READY:
                        mVideoView.onProgressGone();
                        mHandler.removeMessages(MESSAGE_BUFFER_NOTI);
                        // Runs only for the first READY after requestVideoPlay. It stamps the log
                        // start time, allows ENDED to fire again and resets the failure counter.
                        // While HDMI is off it shows the controls, starts the tick after 300 ms
                        // and sends a playing log. The service is notified after 500 ms in both
                        // cases.
                        if (mIsPreparing) {
                            //스트리밍로그
                            mStartTime = System.currentTimeMillis();

                            mIsTrackEnd = false;
                            mIsPreparing = false;
                            mOpenFailedCounter = 0;
                            if (!Provider.getHdmiDB(mContext)) {
                                mVideoView.showHub();
                                mHandler.sendEmptyMessageDelayed(MESSAGE_UPDATE_UI, 300);
                                mIsPlayingEvent = true;
                                setPlayingLog("playing", null);
                            }
                            mHandler.sendEmptyMessageDelayed(MESSAGE_PLAY_START, 500);
                        }

                        break;
                    case Player.STATE_ENDED:
                        mVideoView.updatePlayPause(false);

                        // mIsTrackEnd stops a second setTrackEnd for the same item when the tick
                        // overrun check or the dual OnCompletion has already ended it.
                        if (!mIsTrackEnd) {
                            mIsTrackEnd = true;
                            setTrackEnd();
                        }
                        break;
                }
                // Keeps the play/pause button in line with playWhenReady on every state change.
                mVideoView.setPlayModeResource(player.getPlayWhenReady());
            }

            @Override
            public void onPlayerError(PlaybackException error) {
                // Acts only when a local DRM item fails because an encrypted segment file is
                // missing, judged by the root cause's message. Every other error passes through
                // without handling here.
                Throwable root = Utils.findRootCause(error.getCause());
                if (mIsLocalDRM
                        && root instanceof FileNotFoundException
                        && root.getMessage() != null
                        && root.getMessage().contains("Encrypted segment not found")) {

                    handleNotDownloadedSeek();
                }
            }
        });
        // The local view is handed each new player instance, since a rebuild replaces the object.
        // Audio focus is requested again on every build.
        mVideoView.setPlayer(player);
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        audioManager.requestAudioFocus(mAudioFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);

        LogUtil.logD(TAG, "VideoPlayer Init");
    }

    /**
     * Leaves a fresh, unprepared player in place rather than none, so callers may use player right
     * after this call; the new instance is wired to the views and listeners again.
     */
    private void releasePlayer() {
        LogUtil.logD(TAG, "VideoPlayer releasePlayer");
        mParsedAudioBitDepth = -1;
        if (player != null) {
            player.release();
            player = null;
        }
        initializePlayer();
    }

    //----------------------------------------------------------------------------------------------
    // FLAC 비트 뎁스 파싱 메서드
    private int parseFlacBitDepth(List<byte[]> initializationData) {
        int offset = 0;
        if (initializationData == null || initializationData.isEmpty()) return -1;
        byte[] data = initializationData.get(0);
        if (data.length < 34) return -1;

        try {
            // 1. 'fLaC' 시그니처 또는 0x80/0x00으로 오프셋을 찾는다.
            if (data.length >= 4
                    && data[0] == (byte) 0x66
                    && data[1] == (byte) 0x4C
                    && data[2] == (byte) 0x61
                    && data[3] == (byte) 0x43) { // "fLaC"
                offset = 8; // 표준 FLAC
            } else if (data[0] == (byte) 0x80 || data[0] == (byte) 0x00) {
                offset = 4; // raw STREAMINFO
            }

            // 2. 오프셋이 결정되면 비트 뎁스 파싱
            // 비트 뎁스-1 값은 (오프셋 + 12) 바이트의 최하위 1비트와 (오프셋 + 13) 바이트의 상위 4비트
            if (offset + 13 < data.length) {
                // The stored value is bit depth minus one, spread over 5 bits. Example: at offset
                // 8, data[20] ending in bit 1 and data[21] with high nibble 0x7 give (1 << 4) | 7
                // = 23, and the method returns 24.
                int bitsPerSample = ((data[offset + 12] & 0x01) << 4) | ((data[offset + 13] & 0xF0) >> 4);
                return bitsPerSample + 1;
            }
        } catch (Exception e) {
            Log.e("AudioInfo", "FLAC 파싱 에러", e);
        }

        return -1;
    }

    // ALAC 비트 뎁스 파싱 메서드
    private int parseAlacBitDepth(List<byte[]> initializationData) {
        if (initializationData == null || initializationData.isEmpty()) {
            return -1;
        }

        byte[] alacCookie = initializationData.get(0);
        // ALAC 'Magic Cookie'에서 비트 뎁스 정보는 9번 인덱스 바이트에 있다.
        if (alacCookie.length >= 10) {
            int bitsPerSample = alacCookie[9] & 0xFF;
            if (bitsPerSample == 16 || bitsPerSample == 24 || bitsPerSample == 32) {
                return bitsPerSample;
            }
        }
        return -1;
    }

    /**
     * Returns to the last stable position after a seek into a segment that was never downloaded,
     * for example back to 60000 ms after seeking forward from there. It needs a recorded position,
     * re-prepares the current source on the main thread, and clears the position in finally, so
     * each recorded point is used at most once.
     */
    private void handleNotDownloadedSeek() {
        if (mLastStablePositionMs == -1) return;
        Utils.showToast(mContext, R.string.msg_not_downloaded_segment);
        new Handler(Looper.getMainLooper()).post(() -> {
            try {
                player.prepare();
                player.seekTo(mLastStablePositionMs);
                player.play();
            } finally {
                mLastStablePositionMs = -1;
            }
        });
    }

    /**
     * True when name equals an entry of list; an empty list gives false.
     */
    private boolean setBitRate(String name, ArrayList<String> list) {
        boolean check = false;
        for (String item : list) {
            if (item.equals(name)) {
                check = true;
                break;
            }
        }
        return check;
    }

    //mIsLocalDRM handling
    private void requestVideoPlay(boolean isDualViewMode) {
        if (mVideoData == null || mVideoData.getUrl() == null) {
            finish();
            return;
        }

        if (mMessageSelectDialog != null && mMessageSelectDialog.isShowing()) {
            mMessageSelectDialog.dismiss();
            mMessageSelectDialog = null;
        }

        // 만료시간 초기화
        mExpireTime = 0L;
        mExpireTimeStr = null;

        MediaSource mediaSource;

        mIsLocalDRM = mVideoData.isLocalDRM();

        if (mIsLocalDRM) {
            mUrl = mVideoData.getLocalUrl();
        } else {
            mUrl = mVideoData.getUrl();
        }

        // Marks the start of an item so the next STATE_READY runs the one-time start work.
        mIsPreparing = true;

        sendBroadcast(new Intent("com.renmeren.roseweb.ACTION_SYMPHONY_SHOW_VIEW_CLOSE"));
        mVideoView.setCurrentVideoData(mVideoData);
        mVideoDualView.setCurrentVideoData(mVideoData);
        updateRepeatShuffle();
        if (!isDestroyed()) {
            try {
                if (audioPlaybackService != null) {
                    audioPlaybackService.setMedia(MEDIA);
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }

            if (isDualViewMode) {
                LogUtil.logD(TAG, "requestVideoPlay playing ");
                releasePlayer();
            }

            try {
                mService.getFavorite();
            } catch (RemoteException e) {
                e.printStackTrace();
            }


            boolean resumeChecked = SharedPrefManager.INSTANCE.getContinuePlay() == Define.On;
            int resumeSecond = mVideoData.getContinuePosition();

            // The downloaded MPD file is played through a factory built from the device key and
            // the MPD's parent directory, which holds the encrypted segments.
            if (mIsLocalDRM) {
                // Vars
                File drmFile = new File(mUrl);
                File rootDir = drmFile.getParentFile();

                // DataSource Factory

                DashHybridAesDataSourceFactory factory = new DashHybridAesDataSourceFactory(
                        UtilKt.Companion.getDeviceKey(), rootDir
                );
                // MediaItem

                Uri uri = Uri.fromFile(drmFile); // URI of MPD File

                MediaItem mediaItem = new MediaItem.Builder()
                        .setUri(uri)
                        .setMimeType(MimeTypes.APPLICATION_MPD)
                        .build();

                // Source Factory
                DashMediaSource.Factory mediaSourceFactory = new DashMediaSource.Factory(factory);
                mediaSource = mediaSourceFactory.createMediaSource(mediaItem);


            } else {
                // Network items carry side-loaded subtitles. The downloaded list wins when it is
                // non-empty; its URLs containing ".vtt" become WebVTT and the rest SubRip. The
                // streamed list is declared as SubRip throughout. Selection flags 0 mark no track
                // as default, so the language preference decides.
                MediaItem.Builder mediaSourceFactory = new MediaItem.Builder().setUri(Uri.parse(mUrl));

                if (mVideoData.getDownloadSubtitle() != null && !mVideoData.getDownloadSubtitle().isEmpty()) {
                    List<MediaItem.SubtitleConfiguration> subtitleConfigurationList = new ArrayList<>();

                    for (int i = 0; i < mVideoData.getDownloadSubtitle().size(); i++) {
                        WebSymphonyPremiumSubTitle subTitle = mVideoData.getDownloadSubtitle().get(i);
                        subtitleConfigurationList.add(new MediaItem.SubtitleConfiguration.Builder(Uri.parse(subTitle.getUrl()))
                                .setMimeType(subTitle.getUrl() != null && subTitle.getUrl().contains(".vtt") ? MimeTypes.TEXT_VTT : MimeTypes.APPLICATION_SUBRIP)
                                .setLanguage(subTitle.getLanguage())
                                .setSelectionFlags(0)
                                .build());
                    }

                    mediaSourceFactory.setSubtitleConfigurations(subtitleConfigurationList);

                } else if (mVideoData.getSubtitle() != null && !mVideoData.getSubtitle().isEmpty()) {

                    List<MediaItem.SubtitleConfiguration> subtitleConfigurationList = new ArrayList<>();

                    for (int i = 0; i < mVideoData.getSubtitle().size(); i++) {
                        WebSymphonyPremiumSubTitle subTitle = mVideoData.getSubtitle().get(i);
                        subtitleConfigurationList.add(new MediaItem.SubtitleConfiguration.Builder(Uri.parse(subTitle.getUrl()))
                                .setMimeType(MimeTypes.APPLICATION_SUBRIP)
                                .setLanguage(subTitle.getLanguage())
                                .setSelectionFlags(0)
                                .build());
                    }

                    mediaSourceFactory.setSubtitleConfigurations(subtitleConfigurationList);

                }

                mediaSource = buildMediaSource(mediaSourceFactory.build(), null);
            }

            // A resume prompt appears only when continue-play is on and the item stores a positive
            // position in seconds. Example: 95 is shown as 95000 ms and, if accepted, playback
            // starts at 95000 ms; declining starts at 0. The prompt is mirrored to remotes by
            // broadcast and closed the same way.
            if (resumeSecond > 0 && resumeChecked) {

                String title = mVideoData.getTitle();
                String content = Utils.millisec2Time(resumeSecond * 1000);
                String btnStr1 = mContext.getResources().getString(R.string.video_continue);
                String btnStr2 = mContext.getResources().getString(R.string.video_continue_cancel);
                String btnStr3 = mContext.getResources().getString(R.string.video_continue_ok);

                Intent intent = new Intent("com.renmeren.common.ACTION_SYMPHONY_PR_CONTINUE_DIALOG");
                intent.putExtra("title", title);
                intent.putExtra("content", content);
                intent.putExtra("close", btnStr2);
                intent.putExtra("apply", btnStr3);
                mContext.sendBroadcast(intent);

                mMessageSelectDialog = new MessageSelectDialog(mContext, title, content, btnStr1, btnStr2, btnStr3, 2);
                mMessageSelectDialog.setMessageSelectDialogFinishListener(new MessageSelectDialog.MessageSelectDialogFinishListener() {
                    @Override
                    public void FinishPopup(int selectOK, int whatType) {
                        sendBroadcast(new Intent("com.renmeren.common.ACTION_SYMPHONY_PR_CONTINUE_DIALOG_CLOSE"));
                        mMessageSelectDialog = null;

                        if (selectOK == Define.POPUP_ACCEPT) {
                            setPreparePlay(mediaSource, resumeSecond * 1000L);
                        } else {
                            setPreparePlay(mediaSource, 0L);
                        }
                    }
                });
                mMessageSelectDialog.show();
            } else {
                setPreparePlay(mediaSource, 0L);
            }
        }
    }

    /**
     * Keeps the stored subtitle language only if some downloaded or streamed entry has it, and
     * otherwise uses "off". Example: stored "ko" with downloaded [en] and streamed [ko] stays
     * "ko". A null preference also becomes "off".
     */
    private void setPreparePlay(MediaSource mediaSource, long startPosition) {
        String language = SharedPrefManager.INSTANCE.getSubtitleLanguage();
        boolean hasLanguage = false;
        if (language != null && !language.equals("off") && mVideoData != null) {

            if (mVideoData.getDownloadSubtitle() != null) {
                for (WebSymphonyPremiumSubTitle subTitle : mVideoData.getDownloadSubtitle()) {
                    if (language.equals(subTitle.getLanguage())) {
                        hasLanguage = true;
                        break;
                    }
                }
            }
            if (!hasLanguage && mVideoData.getSubtitle() != null) {
                for (WebSymphonyPremiumSubTitle subTitle : mVideoData.getSubtitle()) {
                    if (language.equals(subTitle.getLanguage())) {
                        hasLanguage = true;
                        break;
                    }
                }
            }
            if (!hasLanguage) {
                language = "off";
            }
        } else if (language == null) {
            language = "off";
        }
        // Track parameters and the start position are set before prepare. Passing false for
        // resetPosition keeps that seek, so a resume position is not reset to 0.
        applySubtitleOption(player, language);
        player.seekTo(startPosition);
        player.prepare(mediaSource, false, false);
        player.setPlayWhenReady(true);

        try {
            if (audioPlaybackService != null) {
                audioPlaybackService.setMediaState(MEDIA, getCurrentStateItem(false));
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        // Refreshes the HDMI connection flag before deciding below whether to move playback to the
        // HDMI side.
        checkHdmi();
        boolean isHdmiSwitchSet = Provider.getHdmiDB(VideoPlayerActivity.this);
        // Current Play State Broadcast.
        Intent artistIntent = new Intent("com.renmeren.roseweb.ACTION_SYMPHONY_PLAY_DATA");
        artistIntent.putExtra("music_track", mVideoData.getTitle());
        artistIntent.putExtra("music_artist", UtilKt.Companion.getArtistInfo(mVideoData.getArtist()));
        sendBroadcast(artistIntent);

        sendBroadcast(new Intent().setAction("rose.audio.open.start"));

        mVideoView.updateState();
        mVideoDualView.updateDualInfo(mTrackInfo);

        // If HDMI is connected and the switch is on, playback moves to the dual window 500 ms
        // later; setHdmiShow then reads the local player's position and state.
        if (mIsHdmiConnect && isHdmiSwitchSet) {
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    setHdmiOnOff(true, false);
                }
            }, 500);
        }
    }


    /**
     * Both views show the service's repeat and shuffle modes; skipped while the service is
     * unbound.
     */
    private void updateRepeatShuffle() {
        try {
            if (mService != null) {
                mVideoView.setRepeatShuffle(mService.getRepeat(), mService.getShuffle());
                mVideoDualView.setRepeatShuffle(mService.getRepeat(), mService.getShuffle());
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Picks the source type from the URI, or from "." plus overrideExtension when one is given.
     * DASH, SmoothStreaming and HLS get their own factories; progressive sources check whether to
     * continue loading every 1 MiB; any other type throws IllegalStateException.
     */
    private MediaSource buildMediaSource(Uri uri, String overrideExtension) {

        int type = TextUtils.isEmpty(overrideExtension) ? Util.inferContentType(uri) : Util.inferContentType("." + overrideExtension);
        switch (type) {
            case C.TYPE_DASH:
                return new DashMediaSource.Factory(
                        new DefaultDashChunkSource.Factory(mediaDataSourceFactory),
                        mediaDataSourceFactory)
                        .createMediaSource(new MediaItem.Builder().setUri(uri).build());
            case C.TYPE_SS:
                return new SsMediaSource.Factory(
                        new DefaultSsChunkSource.Factory(mediaDataSourceFactory),
                        mediaDataSourceFactory).createMediaSource(new MediaItem.Builder().setUri(uri).build());
            case C.TYPE_HLS:
                return new HlsMediaSource.Factory(mediaDataSourceFactory)
                        .createMediaSource(new MediaItem.Builder().setUri(uri).build());
            case C.TYPE_OTHER:
                return new ProgressiveMediaSource.Factory(
                        mediaDataSourceFactory)
                        .setContinueLoadingCheckIntervalBytes(1024 * 1024)
                        .createMediaSource(new MediaItem.Builder().setUri(uri).build());
            default: {
                throw new IllegalStateException("Unsupported type: " + type);
            }
        }
    }

    /**
     * Lets DefaultMediaSourceFactory choose the source type from the item, so the subtitle
     * configurations set on the MediaItem are kept.
     */
    private MediaSource buildMediaSource(MediaItem mediaItem, String overrideExtension) {
        return new DefaultMediaSourceFactory(mediaDataSourceFactory)
                .createMediaSource(mediaItem);
    }

    @Override
    public void onClick(View view) {
        // Back sends the task to the background instead of finishing, so playback and the bindings
        // keep running.
        if (view.getId() == R.id.ll_back) {
            moveTaskToBack(true);
        } else if (view.getId() == R.id.iv_hdmi) {
            if (!clickHdmiBtn()) {
                Utils.showToast(mContext, R.string.hdmi_not_connect);
            }

        } else if (view.getId() == R.id.iv_equalizer) {
            mContext.sendBroadcast(new Intent().setAction("com.renmeren.common.ACTION_ROSE_CHECK_TO_EQ"));

        } else if (view.getId() == R.id.void_view) {
            mVideoView.bgClick();

        }
    }

    /**
     * Hardware back also only moves the task back; the key is reported as not handled.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            moveTaskToBack(true);
            return false;
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Sends a snapshot whose play type is "NONE" to the audio service under this screen's key.
     */
    private void sendDestroyVideo() {
        CurrentStateItem currentState = new CurrentStateItem();
        currentState.setPlayType("NONE");
        if (audioPlaybackService != null) {
            try {
                audioPlaybackService.setMediaState(MEDIA, currentState);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtil.logD(TAG, "onDestroy");

        // Pending messages and runnables are dropped first, so no delayed tick or HDMI check runs
        // against the released player.
        mHandler.removeCallbacksAndMessages(null);
        mHandlerPlay.removeCallbacksAndMessages(null);

        BusProvider.getInstance().unregister(this);

        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            connectivityManager.unregisterNetworkCallback(networkCallback);
        }

        unregisterReceiver(mIntentReceiver);

        // Detaches this play type from the audio service and the dual window before the player and
        // the bindings go away.
        if (audioPlaybackService != null) {
            try {
                audioPlaybackService.clearMediaType(MEDIA);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        if (mDualService != null) {
            try {
                mDualService.unregisterCallback(MEDIA);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        if (player != null) {
            player.release();
            player = null;
        }
        ((AudioManager) getSystemService(Context.AUDIO_SERVICE)).abandonAudioFocus(mAudioFocusListener);

        // Unbinds only the services whose bound flag is still set, so a connection already lost or
        // unbound is not unbound twice.
        if (mAudioBounded) {
            unbindService(connAudio);
            mAudioBounded = false;
        }
        if (mConcertHallBounded) {
            unbindService(conn);
            mConcertHallBounded = false;
        }
        if (mDualBounded) {
            unbindService(connDual);
            mDualBounded = false;
        }
    }

    /**
     * Scans running services for one whose class name equals serviceName; used to check that the
     * dual-window service runs before HDMI is switched on.
     */
    public boolean isServiceRunningCheck(Context context, String serviceName) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceName.equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Toggles the stored HDMI switch. Switching on is refused, with false, while the button is
     * unselected and either no HDMI is detected or the dual-window service is not running;
     * switching off is not refused. After a change the button and the output mode follow the new
     * value.
     */
    private boolean clickHdmiBtn() {
        LogUtil.logD(TAG, " clickHdmiBtn");
        checkHdmi();
        boolean isNextOn = !Provider.getHdmiDB(mContext);

        if (!mHdmiView.isSelected() && isNextOn && (!mIsHdmiConnect || !isServiceRunningCheck(VideoPlayerActivity.this, "com.renmeren.rosedualservice.service.DualWindowService"))) {
            LogUtil.logD(TAG, " Not Ready Hdmi On");
            return false;
        }
        Provider.setHdmiDB(mContext, isNextOn);
        mHdmiView.setSelected(isNextOn);
        setHdmiOnOff(isNextOn, false);
        return true;
    }

    /**
     * Reads the current HDMI state. When connected, the button becomes active 1 s later, provided
     * a URL is loaded by then; when not connected it is deactivated at once.
     */
    private void checkHdmi() {
        mIsHdmiConnect = isHdmiSwitchSet();
        LogUtil.logI(TAG, "checkHdmi   : mIsHdmiConnect : " + mIsHdmiConnect);

        if (mIsHdmiConnect) {
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    if (mUrl != null) {
                        mIsActiveHdmiBtn = true;
                    }
                }
            }, 1000);
        } else {
            mIsActiveHdmiBtn = false;
        }
    }

    /**
     * Reads the first integer of the primary sysfs HDMI state file, or of the fallback path when
     * that file is absent. A value above 0 means connected; a missing file or unreadable content
     * gives false.
     */
    private boolean isHdmiSwitchSet() {
        File file;
        if ((file = new File("/sys/devices/virtual/switch/hdmi/state")).exists() == false) {
            file = new File("/sys/class/switch/hdmi/state");
        }

        boolean returnValue = false;
        try {
            Scanner scanner = new Scanner(file);
            int state = scanner.nextInt();
            scanner.close();
            returnValue = (state > 0);
        } catch (Exception e) {
        }

        return returnValue;
    }

    /**
     * Switching on sends the current item to the HDMI side and binds the dual-window service for
     * callbacks. Switching off takes playback back locally and unbinds it. Pending off-play and
     * buffering messages are cancelled either way.
     */
    private void setHdmiOnOff(boolean isHdmiOn, boolean isPlaying) {
        LogUtil.logD(TAG, "setHdmiOnOff : " + isHdmiOn);

        setDualViewPlayerMode(isHdmiOn);
        setDisplaySuspen(isHdmiOn);
        mHandler.removeMessages(MESSAGE_HDMI_OFF_PLAY);
        mHandler.removeMessages(MESSAGE_BUFFER_NOTI);

        if (isHdmiOn) {
            sendToHdmi(isPlaying);
            initDualBinder();
        } else {
            sendToRoseTube();
            disconnectDualServiceBinder();
        }
        mVideoView.onProgressGone();
        setNextFocus(isHdmiOn);
    }

    private void setDualViewPlayerMode(boolean isHdmiOn) {
    }

    /**
     * Pushes the service's favorite count into both views; skipped while the service is unbound.
     */
    private void setRoseFavUpdate() {
        try {
            if (mService != null) {
                int favCnt = mService.getFavCnt();
                mVideoDualView.setFavCnt(favCnt);
                mVideoView.setFavCnt(favCnt);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * With HDMI off, D-pad down and left from the HDMI button move to the background view; with
     * HDMI on, 0 removes those overrides.
     */
    private void setNextFocus(boolean isHdmiOn) {
        if (!isHdmiOn) {
            mHdmiView.setNextFocusDownId(R.id.void_view);
            mHdmiView.setNextFocusLeftId(R.id.void_view);
        } else {
            mHdmiView.setNextFocusDownId(0);
            mHdmiView.setNextFocusLeftId(0);
        }
    }

    /**
     * Unbinds only when a binding exists and the service interface is still held. Clearing
     * connDual stops initDualBinder from unbinding the same connection again.
     */
    public void disconnectDualServiceBinder() {
        if (mDualBounded && connDual != null) {
            if (mDualService != null) {
                try {
                    mDualService.unregisterCallback(MEDIA);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                mContext.unbindService(connDual);
                mDualBounded = false;
                connDual = null;
            }
        }
    }

    /**
     * Broadcasts the dual display suspend flag; onPause sends false.
     */
    private void setDisplaySuspen(boolean isHdmiOn) {
        Intent intent = new Intent("com.renmeren.common.ACTION_ROSE_VIDEO");
        intent.putExtra("BR_KEY", "com.renmeren.common.ACTION_DUAL_DISPLAY_SUSPEND");
        intent.putExtra("suspendValue", isHdmiOn);
        mContext.sendBroadcast(intent);
    }

    /**
     * Asks the dual window to resume display and then to close.
     */
    private void sendDualClose() {
        Intent intent = new Intent("com.renmeren.common.ACTION_ROSE_VIDEO");
        intent.putExtra("BR_KEY", "com.renmeren.common.ACTION_DUAL_DISPLAY_SUSPEND");
        intent.putExtra("isSuspend", false);
        mContext.sendBroadcast(intent);

        Intent intentClose = new Intent("com.renmeren.common.ACTION_ROSE_VIDEO");
        intentClose.putExtra("BR_KEY", "com.renmeren.common.ACTION_DUAL_WINDOW_SEND_CLOSE");
        intentClose.putExtra("BR_VALUE", false);
        sendBroadcast(intentClose);
    }

    /**
     * Sends the item to the HDMI side, which also pauses local playback, then shows the dual view
     * with current track info and hides the local title.
     */
    private void sendToHdmi(boolean isPlaying) {
        LogUtil.logD(TAG, "sendToHdmi");
        setHdmiShow(isPlaying);

        mVideoDualView.onDualViewVisible(View.VISIBLE);
        mVideoDualView.updateDualInfo(mTrackInfo);
        mVideoView.setTitleVisible(View.GONE);
    }

    // Pause playback
    private void setPause() {
        if (player != null) {
            player.setPlayWhenReady(false);
        }

        if (mIsPlayingEvent) {
            mIsPlayingEvent = false;
            setPlayingLog("paused", null);
        }
        Utils.sendCommand(mContext, Define.RX_MUTE_STATUS, Define.RX_MUTE_ON);
        sendBroadcast(new Intent().setAction("rose.audio.pause"));
        LogUtil.logD(TAG, "RX_MUTE_ON15");
        LogUtil.logD(TAG, "currentPlayState setPause");
    }

    /**
     * Resumes the player, sends "playing" only on a paused-to-playing change, restarts the 500 ms
     * tick and broadcasts the resume 500 ms later.
     */
    private void setPlay() {
        if (player != null) {
            player.setPlayWhenReady(true);
        }

        if (!mIsPlayingEvent) {
            mIsPlayingEvent = true;
            setPlayingLog("playing", null);
        } // 재생되면 다시 playing 로그 전송

        LogUtil.logD(TAG, "currentPlayState setPlay");
        mHandler.sendEmptyMessageDelayed(MESSAGE_UPDATE_UI, UI_UPDATE_TICK);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                sendBroadcast(new Intent().setAction("rose.audio.pause.play"));
            }
        }, 500);
    }

    // ----------------------------------------------------------------
    // Dual screen
    // ----------------------------------------------------------------

    private void setHdmiShow(boolean isPlaying) {
        WebStreamTrackItem videoData = mVideoView.getVideoData();

        String thumImgUrl = "";
        if (videoData.getThumbnail() != null) {
            thumImgUrl = videoData.getThumbnail();
        }
        String subTitleOption = getCurrentSubtitleLanguage(player);

        int currentPos = 0;
        if (isPlaying) {
            isPlaying = true;
        } else {
            if (player != null) {
                isPlaying = player.getPlayWhenReady();
                currentPos =
                        (int) player.getCurrentPosition();
            }
        }

        setPause();
        Intent videoIntent = new Intent("com.renmeren.common.ACTION_ROSE_VIDEO");
        videoIntent.putExtra("BR_KEY", "com.renmeren.common.ACTION_ROSE_VIDEO_SEND_DATA");
        videoIntent.putExtra("video_type_exo", true);
        videoIntent.putExtra("video_uri", mUrl != null ? mUrl : "");
        videoIntent.putExtra("video_current_pos", currentPos);
        videoIntent.putExtra("video_play_state", isPlaying);
        videoIntent.putExtra("video_image_url", thumImgUrl);
        videoIntent.putExtra("video_title", videoData.getTitle());

        // 로컬 DRM 여부
        videoIntent.putExtra("isLocalDRM", mIsLocalDRM);
        // 자막 정보 및 현재 자막 언어
        videoIntent.putExtra("sub_title", mSubtitleJson);
        videoIntent.putExtra("subtitle_option", subTitleOption);
        sendBroadcast(videoIntent);
    }

    /**
     * Hands playback back from the dual window: the local player seeks to the dual side's last
     * position, "0" if none. It resumes 500 ms later only if the dual side was playing, otherwise
     * it stays paused.
     */
    private void sendToRoseTube() {
        LogUtil.logD(TAG, " sendToRoseTube");

        Intent intent = new Intent("com.renmeren.common.ACTION_ROSE_VIDEO");
        intent.putExtra("BR_KEY", "com.renmeren.common.ACTION_DUAL_WINDOW_SEND_HDMI_OFF");
        sendBroadcast(intent);

        mVideoDualView.onDualViewVisible(View.GONE);
        mVideoView.setTitleVisible(View.VISIBLE);

        CurrentStateItem currentState = mVideoDualView.getCurrentState();

        if (player != null) {
            String pos = currentState.getCurPosition() == null ? "0" : currentState.getCurPosition();
            player.seekTo(Integer.valueOf(pos));
        }

        if (currentState.isPlaying()) {
            mHandler.sendEmptyMessageDelayed(MESSAGE_HDMI_OFF_PLAY, UI_UPDATE_TICK);
        } else {
            setPause();
            mVideoView.updatePlayPause(false);
        }
    }

    /**
     * Builds the snapshot from the local view's state plus live player values, in ms as decimal
     * strings. Track text loses the spaces around " / ": "AVC 1920x1080 / AAC 256kbps 2ch" becomes
     * "AVC 1920x1080/AAC 256kbps 2ch". Extras "isDownload:" and, when set, "expire_time:" go in
     * tempArr.
     */
    private CurrentStateItem getCurrentStateItem(boolean hdmiOnOff) {
        CurrentStateItem currentState = mVideoView.getCurrentState();
        currentState.setPlayType(MEDIA);
        currentState.setHdmiOn(hdmiOnOff);

        if (player != null) {
            currentState.setPlaying(player.getPlayWhenReady());
            currentState.setCurPosition(Integer.toString((int) player.getCurrentPosition()));
            currentState.setDuration(Integer.toString((int) player.getDuration()));
            currentState.setBuf((int) player.getBufferedPosition());

            if (mTrackInfo != null) {
                currentState.setTrackInfo(mTrackInfo.replaceAll(" / ", "/"));
            }

            ArrayList<String> tempArr = new ArrayList<>();
            tempArr.add("isDownload:" + mIsLocalDRM);
            if (mExpireTimeStr != null) {
                tempArr.add("expire_time:" + mExpireTimeStr);
            }
            currentState.setTempArr(tempArr);

            if (mVideoData != null) {
                currentState.setArtistName(UtilKt.Companion.getArtistInfo(mVideoData.getArtist()));
            }


            // Counts a new whole second once, in the same way dualUpdate does for HDMI playback.
            if (currentState.getCurPosition() != null &&
                    ((int) player.getCurrentPosition() / 1000) != before_play_len) {
                before_play_len = ((int) player.getCurrentPosition()) / 1000;
                play_len++;
            }

            try {
                if (mService != null) {
                    currentState.setRepeatMode(mService.getRepeat());
                    currentState.setShuffleMode(mService.getShuffle());
                    currentState.setFavCnt(mService.getFavCnt());
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }

            currentState.setSubAppCurrentData(mVideoDataJson);
        }

        return currentState;
    }

    /**
     * Runs the debounced HDMI connection check scheduled by the HDMI broadcast.
     */
    Handler mHandlerPlay = new Handler();

    /**
     * Main-thread handler for timed work. The tick re-arms itself every 500 ms only while the
     * player should play and the audio service is bound, so a pause stops the loop until setPlay
     * restarts it.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case MESSAGE_UPDATE_UI:
                    if (player == null)
                        return;

                    if (player.getPlayWhenReady()) {
                        if (audioPlaybackService != null) {
                            try {
                                audioPlaybackService.setMediaState(MEDIA, getCurrentStateItem(false));
                            } catch (RemoteException e) {
                                e.printStackTrace();
                            }
                            mHandler.removeMessages(MESSAGE_UPDATE_UI);

                            long position = player.getCurrentPosition();
                            long duration = player.getDuration();

                            // 곡의 끝 혹은 오류에 의해서 데이터가 맞지 않는 경우에 대한 오류 업데이트
                            if (duration > 0 && position != 0 && position >= duration + 3000) {
                                setTrackEnd();
                            } else {
                                mHandler.sendEmptyMessageDelayed(MESSAGE_UPDATE_UI, UI_UPDATE_TICK);
                            }
                        }
                    }
                    break;
                // Rewinds and pauses after an item ends. With the HDMI switch on it also
                // broadcasts a seek to 0; that broadcast has no "play_type" extra, so this
                // activity's own receiver ignores it.
                case MESSAGE_SEEK_INIT:
                    // 재생 위치를 처음으로 되돌림
                    if (player != null) {
                        player.setPlayWhenReady(false);
                        player.seekTo(0);
                        try {
                            if (audioPlaybackService != null)
                                audioPlaybackService.setMediaState(MEDIA, getCurrentStateItem(false));
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }

                        if (Provider.getHdmiDB(VideoPlayerActivity.this)) {
                            Intent next = new Intent("com.renmeren.remote.play.seekto");
                            next.putExtra("seekToPosition", 0);
                            mContext.sendBroadcast(next);
                        }
                    }
                    break;
                case MESSAGE_PLAY_START:
                    try {
                        mService.onPlayStart();
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                    break;
                case MESSAGE_HDMI_OFF_PLAY:
                    mHandler.removeMessages(MESSAGE_HDMI_OFF_PLAY);
                    setPlay();
                    mVideoView.updatePlayPause(true);
                    break;
                // Fires after 15000 ms of continuous buffering on streamed items only: it logs
                // failure code ERR004, opens the buffering error dialog and mirrors it to remotes.
                case MESSAGE_BUFFER_NOTI:
                    if (mIsLocalDRM == false) {
                        setPlayingLog("failed", "ERR004");
                        Intent intentBufferErrorNoti = new Intent(mContext, CustomDialogActivity.class);
                        intentBufferErrorNoti.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        intentBufferErrorNoti.putExtra("dialog_type", CustomDialogActivity.DialogType.TYPE_BUFFER_ERROR_NOTI);
                        mContext.startActivity(intentBufferErrorNoti);

                        Intent intentBufferErrorNotiRc = new Intent("com.renmeren.common.ACTION_SYMPHONY_PR_ERROR_DIALOG");
                        intentBufferErrorNotiRc.putExtra("title", mContext.getResources().getString(R.string.quitDialogTitle));
                        intentBufferErrorNotiRc.putExtra("content", mContext.getResources().getString(R.string.slow_network_stable_mode_guide));
                        intentBufferErrorNotiRc.putExtra("close", mContext.getResources().getString(R.string.close));
                        mContext.sendBroadcast(intentBufferErrorNotiRc);
                    }
                    break;
            }

        }
    };

    // ------------------------------------------------------
    // Service Bind
    // - Rose Audio
    // - Concert Hall
    // - Dual Screen
    // ------------------------------------------------------
    private void initAudioBinder() {

        if (mAudioBounded) {
            mContext.unbindService(connAudio);
            mAudioBounded = false;
        }

        Intent intent = new Intent();
        intent.setComponent(new ComponentName("com.renmeren.multiscreen.mybox",
                "com.renmeren.audio.RoseAudioPlayService"));
        connAudio = new ServiceConnection() {
            @Override
            public void onServiceDisconnected(ComponentName name) {
                connAudio = null;
                mAudioBounded = false;
                audioPlaybackService = null;
            }

            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                mAudioBounded = true;
                audioPlaybackService = IRoseAudioPlaybackService.Stub.asInterface(service);
                try {
                    audioPlaybackService.setMedia(MEDIA);
                    audioPlaybackService.setMediaPlayService(false);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        };
        bindService(intent, connAudio, Context.BIND_AUTO_CREATE);
    }

    /**
     * Rebinds the play service. On connect it loads the current item the same way releaseAndPlay
     * does and starts the first play 1 s later, without releasing the player.
     */
    private void initBinder() {
        if (mConcertHallBounded) {
            mContext.unbindService(conn);
            mConcertHallBounded = false;
        }

        Intent intent = new Intent();
        intent.setComponent(new ComponentName(mContext.getPackageName(),
                RoseWebMediaPlayService.class.getCanonicalName()));

        conn = new ServiceConnection() {
            @Override
            public void onServiceDisconnected(ComponentName name) {
                mService = null;
                mConcertHallBounded = false;
            }

            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                mConcertHallBounded = true;
                mService = IRoseWebMediaPlayService.Stub.asInterface(service);
                try {
                    // Play Queue
                    String currentVideoData = mService.getCurrentPlay();
                    if (currentVideoData != null) {
                        mVideoDataJson = currentVideoData;
                        mVideoData = mGson.fromJson(currentVideoData, WebStreamTrackItem.class);
                        if (mVideoData != null && mVideoData.getDownloadSubtitle() != null) {
                            mSubtitleJson = mGson.toJson(mVideoData.getDownloadSubtitle());
                        } else if (mVideoData != null && mVideoData.getSubtitle() != null) {
                            mSubtitleJson = mGson.toJson(mVideoData.getSubtitle());
                        } else {
                            mSubtitleJson = null;
                        }
                    }

                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            requestVideoPlay(false);
                        }
                    }, 1000);

                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        };
        // AutoCreate - 없으면 생성
        bindService(intent, conn, Context.BIND_AUTO_CREATE);
    }

    /**
     * Receives dual-window updates on a binder thread. UI work is posted to the main thread, and
     * the buffering notice is armed through mHandler, which is safe to post to from any thread.
     */
    IRemoteCallback dualCallback = new IRemoteCallback.Stub() {
        @Override
        public void valueChanged(CurrentStateItem pItem) throws RemoteException {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dualUpdate(pItem);
                }
            });
        }

        @Override
        public void OnCompletion() throws RemoteException {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LogUtil.logD(TAG, " OnCompletion");
                    // Shares the mIsTrackEnd guard with STATE_ENDED, so the item ends at most
                    // once.
                    if (!mIsTrackEnd) {
                        mIsTrackEnd = true;
                        setTrackEnd();
                    }
                }
            });
        }

        @Override
        public void OnError() throws RemoteException {
            LogUtil.logD(TAG, " OnError");
        }

        @Override
        public void OnIsBuffering(boolean pIsBuffering) throws RemoteException {
            mHandler.removeMessages(MESSAGE_BUFFER_NOTI);
            if (pIsBuffering) {
                mHandler.sendEmptyMessageDelayed(MESSAGE_BUFFER_NOTI, BUFFER_TIME);
            }
        }
    };

    /**
     * Ends the current item: rewind, stop the tick, broadcast completion, tell the service, then
     * log. It is skipped while the failure counter is above 10 or the service is unbound; the
     * counter is reset to 0 at each first READY.
     */
    private void setTrackEnd() {
        if (mOpenFailedCounter > 10) return;
        if (mService != null) {
            try {
                LogUtil.logD(TAG, "setTrackEnd");
                mHandler.sendEmptyMessage(MESSAGE_SEEK_INIT);
                mHandler.removeMessages(MESSAGE_UPDATE_UI);

                sendBroadcast(new Intent().setAction("rose.audio.eof.completion"));
                mService.onCompletion();

                //스트리밍로그
                setStreamingLog(false);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Starts true, so neither ENDED nor a completion callback can end an item before its first
     * READY clears the flag.
     */
    private boolean mIsTrackEnd = true;
    private int mOpenFailedCounter = 0;

    /**
     * Applies a dual-window snapshot while the audio service shows this play type; if the check
     * throws, the update goes ahead anyway. It repaints the dual view, counts seconds, logs
     * play/pause changes, enriches the snapshot as getCurrentStateItem does and forwards it.
     * Position and duration must be numeric strings, since they are parsed here.
     */
    private void dualUpdate(CurrentStateItem pItem) {
        try {
            if (audioPlaybackService != null)
                if (!MEDIA.equals(audioPlaybackService.currentAudioPlay())) {
                    return;
                }
        } catch (RemoteException e) {

        }

        mVideoDualView.updateUi(pItem);
        if (pItem.getCurPosition() != null &&
                (Integer.valueOf(pItem.getCurPosition()) / 1000) != before_play_len) {
            before_play_len = (Integer.valueOf(pItem.getCurPosition())) / 1000;
            play_len++;
        }

        try {
            if (mDaulisPlaying != pItem.isPlaying()) {
                mDaulisPlaying = mIsPlayingEvent = pItem.isPlaying();
                if (mIsPlayingEvent)
                    setPlayingLog("playing", null);
                else
                    setPlayingLog("paused", null);
            } // playing Event Update

            mDaulpos = Integer.parseInt(pItem.getCurPosition());

            ArrayList<String> tempArr = new ArrayList<>();
            tempArr.add("isDownload:" + mIsLocalDRM);
            if (mExpireTimeStr != null) {
                tempArr.add("expire_time:" + mExpireTimeStr);
            }
            pItem.setTempArr(tempArr);

            pItem.setPlayType(MEDIA);
            pItem.setPlaying(pItem.isPlaying());
            pItem.setDuration(pItem.getDuration());
            pItem.setCurPosition(pItem.getCurPosition());
            if (mTrackInfo != null) {
                pItem.setTrackInfo(mTrackInfo.replaceAll(" / ", "/"));
            }

            if (mService != null) {
                pItem.setRepeatMode(mService.getRepeat());
                pItem.setShuffleMode(mService.getShuffle());
                pItem.setFavCnt(mService.getFavCnt());
            }

            if (mVideoData != null) {
                pItem.setArtistName(UtilKt.Companion.getArtistInfo(mVideoData.getArtist()));
                pItem.setAlbumName(mVideoData.getAlbum_name());
                pItem.setSubAppCurrentData(mVideoDataJson);
            }

            // CH 상태 동기화
            if (audioPlaybackService != null)
                audioPlaybackService.setMediaState(MEDIA, pItem);

        } catch (RemoteException e) {
            e.printStackTrace();
        }

        // 곡의 끝 혹은 오류에 의해서 데이터가 맞지 않는 경우에 대한 오류 업데이트
        long duration = Long.parseLong(pItem.getDuration());
        long position = Long.parseLong(pItem.getCurPosition());

        if (duration > 0 && position != 0 && position >= duration + 3000) {
            setTrackEnd();
        }
    }

    /**
     * Releases any earlier dual binding, then binds the dual-window service and registers
     * dualCallback under this play type.
     */
    private void initDualBinder() {
        if (connDual != null) {
            mContext.unbindService(connDual);
            mDualBounded = false;
        }

        Intent dualIntent = new Intent();
        dualIntent.setComponent(new ComponentName("com.renmeren.rosedualservice", "com.renmeren.rosedualservice.service.DualWindowService"));
        connDual = new ServiceConnection() {
            @Override
            public void onServiceDisconnected(ComponentName name) {
                mDualService = null;
                mDualBounded = false;
            }

            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                mDualBounded = true;
                mDualService = IDualVideoScreen.Stub.asInterface(service);
                try {
                    mDualService.registerCallback(MEDIA, dualCallback);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        };
        bindService(dualIntent, connDual, Context.BIND_AUTO_CREATE);
    }

    @Override
    protected void onPause() {
        super.onPause();
        LogUtil.logD(TAG, "onPause");
        // Tells the dual display it is not suspended whenever this activity leaves the foreground.
        setDisplaySuspen(false);
    }

    /**
     * Handles each action in the first switch; then, for broadcasts with extras and a "play_type"
     * equal to MEDIA, a second switch handles seekto. Most queue commands are ignored unless their
     * "play_type" matches this screen.
     */
    private final BroadcastReceiver mIntentReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) return;

            String action = intent.getAction();
            if (action == null) return;

            switch (action) {
                case "com.renmeren.play.togglepause":
                    // 싱크를 맞추도록 상태 CH 업데이트
                    if (intent.getExtras() != null && Provider.getHdmiDB(VideoPlayerActivity.this) == false) {
                        CurrentStateItem remoteState = intent.getExtras().getParcelable("com.renmeren.play.state.remote.get");
                        if (remoteState != null && remoteState.getPlayType().equals(MEDIA)) {
                            if (listener != null) listener.onPlayPause();
                        }
                    } else {
                        listener.isExpireTime();
                    }
                    break;
                case "com.renmeren.remote.play.next":
                    if (intent.getExtras() != null) {
                        String play = intent.getExtras().getString("play_type");
                        if (play != null && play.equals(MEDIA)) {
                            listener.onNext(RoseWebMediaPlayService.NEXT_TYPE_MANUAL);
                        }
                    }
                    break;
                case "com.renmeren.remote.play.prev":
                    if (intent.getExtras() != null) {
                        String play = intent.getExtras().getString("play_type");
                        if (play != null && play.equals(MEDIA)) {
                            listener.onPrev();
                        }
                    }
                    break;
                case "com.renmeren.common.ACTION_QUEUE_EMPTY":
                    videoFinish();
                    break;
                case "com.renmeren.common.ACTION_ROSE_PLAY_TYPE_CHANGE":
                    if (intent.getExtras() != null) {

                        CurrentStateItem currentState = intent.getExtras().getParcelable("currentState");

                        // Another real play type has taken over, so the completion log is sent and
                        // the activity finishes; "NONE" does not count as a takeover.
                        if (currentState != null && !currentState.getPlayType().equals(MEDIA) && !currentState.getPlayType().equals("NONE")) {
                            setStreamingLog(false);
                            finish();
                        }
                    }
                    break;
                case "com.renmeren.play.repeat":
                    if (intent.getExtras() != null) {
                        String play = intent.getExtras().getString("play_type");
                        if (play != null && play.equals(MEDIA)) {
                            listener.onRepeat();
                        }
                    }
                    break;
                case "com.renmeren.play.shuffle":
                    if (intent.getExtras() != null) {
                        String play = intent.getExtras().getString("play_type");
                        if (play != null && play.equals(MEDIA)) {
                            listener.onShuffle();
                        }
                    }
                    break;
                case "queue.shuffle.change":
                case "queue.cycle.change":
                    updateRepeatShuffle();
                    // With HDMI active, the dual view's last snapshot is pushed through dualUpdate
                    // so the new modes go out; otherwise a fresh local snapshot is sent.
                    if (Provider.getHdmiDB(mContext) && mIsHdmiConnect) {
                        CurrentStateItem dualState = mVideoDualView.getCurrentState();
                        if (dualState != null)
                            dualUpdate(dualState);
                    } else {
                        try {
                            if (audioPlaybackService != null)
                                audioPlaybackService.setMediaState(MEDIA, getCurrentStateItem(false));
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case "com.renmeren.video.state_change.SYMPHONY_PREMIUM":
                    // If the previous item was still playing, its completion log is sent before
                    // switching. The item is then reloaded without releasing, and
                    // requestVideoPlay(true) releases and rebuilds the player.
                    if (!mIsTrackEnd) {
                        setStreamingLog(false);
                    }
                    releaseAndPlay(true);
                    requestVideoPlay(true);
                    break;
                case "com.renmeren.play.fav.togglepause":
                    if (intent.getExtras() != null) {
                        String play = intent.getExtras().getString("play_type");
                        if (play != null && play.equals(MEDIA)) {
                            try {
                                mService.setFavorite();
                            } catch (RemoteException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    break;
                case "com.renmeren.common.ACTION_REMOTE_HDMI_TOGGLE":
                    if (!clickHdmiBtn()) {
                        Utils.showToast(mContext, R.string.hdmi_not_connect);
                    }
                    break;
                case "com.renmeren.common.ACTION_ROSE_CURRENT_PLAY_STATE_REFRESH":
                    setRoseFavUpdate();
                    break;
                case "com.renmeren.rose.video.play.stop":
                    setPause();
                    break;
                case "com.renmeren.common.ACTION_ROSE_POWER_OFF":
                    videoFinish();
                    break;
                case "com.renmeren.common.ACTION_ROSE_RADIO_REFRESH":
                    if (intent.getExtras() != null) {
                        String play = intent.getExtras().getString("play_type");
                        if (play != null && play.equals(MEDIA)) {
                            listener.onReset();
                        }
                    }
                    break;
                case "com.renmeren.common.ACTION_ROSE_GO_TO_EQ":
                    Utils.goEqualizer(mContext);
                    break;
                case "com.renmeren.common.ACTION_SYMPHONY_PR_SUBTITLE_SET":
                    // A language chosen on a remote is re-announced, saved as the preference and
                    // applied to the player.
                    String setLanguage = intent.getStringExtra("Value");
                    if (setLanguage != null) {
                        mContext.sendBroadcast(new Intent().setAction("com.renmeren.common.ACTION_SYMPHONY_PR_SUBTITLE_CHANGE")
                                .putExtra("Value", setLanguage));
                        SharedPrefManager.INSTANCE.setSubtitleLanguage(setLanguage);
                        applySubtitleOption(player, setLanguage);
                    }
                    break;
                case "android.intent.action.HDMIINTENT":
                    // Repeated HDMI broadcasts within 1 s collapse into a single check, since each
                    // one cancels and re-posts the runnable.
                    mIsHdmiConnect = intent.getExtras().getBoolean("state");
                    LogUtil.logD(TAG, ">>>  HDMIINTENT   :  " + mIsHdmiConnect);
                    mHandlerPlay.removeCallbacks(mRunnableHdmiCheck);
                    mHandlerPlay.postDelayed(mRunnableHdmiCheck, 1000);
                    break;
            }

            if (intent.getExtras() == null) return;
            String play = intent.getExtras().getString("play_type");
            if (play != null && play.equals(MEDIA)) {
                switch (action) {
                    case "com.renmeren.remote.play.seekto":
                        mHandler.removeMessages(MESSAGE_BUFFER_NOTI);

                        // Ignored while the HDMI switch is on. Otherwise the current position is
                        // recorded before seeking, so a seek into a missing encrypted segment can
                        // return there.
                        if (Provider.getHdmiDB(RoseApp.getContext())) break; // hdmi on이면 패스
                        int position = intent.getExtras().getInt("seekToPosition", 0);
                        if (player != null) {
                            mLastStablePositionMs = player.getCurrentPosition();

                            player.seekTo(position);
                        }
                        break;
                }
            }
        }
    };

    /**
     * Switches HDMI output on only when both the stored switch and the detected connection agree,
     * and off in every other case.
     */
    Runnable mRunnableHdmiCheck = new Runnable() {
        public void run() {
            if (Provider.getHdmiDB(mContext) && mIsHdmiConnect) {
                setHdmiOnOff(true, false);
            } else {
                setHdmiOnOff(false, false);
            }
        }
    };

    //------------------------------------------------------------------------------------------------------------------
    // Streaming Play Log
    //------------------------------------------------------------------------------------------------------------------
    private long mStreamingTime = 0L;
    /**
     * Tracks whether the last log sent was "playing", so setPause and setPlay send only state
     * changes.
     */
    private boolean mIsPlayingEvent = false;

    /**
     * Sends a play-event bridge broadcast 500 ms later on the main thread. mVideoData is read when
     * the runnable runs, so the log uses the item current at that moment, and nothing is sent
     * without a track id.
     */
    private void setPlayingLog(final String pStatus, final String pErrorCode) {
        Handler handler = new Handler(getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mVideoData == null || mVideoData.getTrack_id() == null) return;
                Intent bridgeIntent = new Intent("com.renmeren.common.ACTION_SYMPHONY_PR_BRIDGE");
                bridgeIntent.putExtra("Value", DashEncryptDownloader.BRIDGE_TYPE_PLAY_EVENT);
                bridgeIntent.putExtra("content_id", mVideoData.getTrack_id());
                bridgeIntent.putExtra("status", pStatus);
                if (pErrorCode != null) bridgeIntent.putExtra("errorCode", pErrorCode);
                mContext.sendBroadcast(bridgeIntent);
            }
        }, 500);
    }

    /**
     * Needs a track id and a user id, and does nothing for an error replay. The "completed" event
     * is sent even without a start stamp, but the play record needs mStartTime. Example: 90500 ms
     * since the first READY gives a play time of 90; the finish position is taken in seconds from
     * the dual view or the player.
     */
    private void setStreamingLog(boolean isErrorReplay) {


        if (mVideoData == null || mVideoData.getTrack_id() == null
                || mVideoData.getSymphony_premium_userid() == null) return;
        if (isErrorReplay) return;

        setPlayingLog("completed", null);
        if (mStartTime == null) return;

        Long endMillis = System.currentTimeMillis();
        int diffTime = (int) ((endMillis - mStartTime) / 1000);

        int playTime = 0;
        if (Provider.getHdmiDB(mContext) && mIsHdmiConnect) {
            if (mVideoDualView != null && mVideoDualView.getCurrentState() != null &&
                    mVideoDualView.getCurrentState().getCurPosition() != null) {
                playTime = Integer.parseInt(mVideoDualView.getCurrentState().getCurPosition()) / 1000;
            }
        } else {
            playTime = (int) player.getCurrentPosition() / 1000;
        }

        SymphonyPlayData symphonyData = new SymphonyPlayData();
        symphonyData.setContentId(Long.valueOf(mVideoData.getTrack_id()));
        symphonyData.setFileId(mVideoData.getFileId());
        symphonyData.setSymphonyPremiumUserid(mVideoData.getSymphony_premium_userid());
        symphonyData.setDeviceUuid(RoseWareSharedProvider.getDeviceId(mContext));

        String startTime = Utils.getFormattedTime(mStartTime);
        symphonyData.setPlayStart(startTime);

        String endTime = Utils.getFormattedTime(endMillis);
        symphonyData.setPlayFinish(endTime);

        symphonyData.setFinishDuration(playTime);
        symphonyData.setPlayTime(diffTime);

        symphonyData.setUnit("second");
        symphonyData.setLang(Locale.getDefault().getLanguage());
        symphonyData.setDeviceType("HiFi Rose");

        SymphonyPrCall.INSTANCE.setPlays(symphonyData);
    }

    // 다운로드되지 않은 구간 탐색 시 복귀할 마지막 재생 위치
    private long mLastStablePositionMs = -1;

    // 실시간으로 트랙 정보를 업데이트하는 메소드
    private void updateTrackInfoUI() {
        if (player == null) {
            return;
        }

        String videoInfo = "";
        String audioInfo = "";

        for (Tracks.Group trackGroup : player.getCurrentTracks().getGroups()) {
            if (!trackGroup.isSelected()) {
                continue;
            }

            Format format = trackGroup.getTrackFormat(0);
            if (format == null) {
                continue;
            }

            if (trackGroup.getType() == C.TRACK_TYPE_VIDEO) {
                String codec = (format.sampleMimeType != null) ? format.sampleMimeType.replace("video/", "").toUpperCase() : "UNKNOWN";
                int width = (format.width != Format.NO_VALUE) ? format.width : 0;
                int height = (format.height != Format.NO_VALUE) ? format.height : 0;
                videoInfo = String.format("%s %dx%d", codec, width, height);

            } else if (trackGroup.getType() == C.TRACK_TYPE_AUDIO) {
                String audioCodec = (format.sampleMimeType != null) ? format.sampleMimeType : "";
                if (audioCodec.equalsIgnoreCase("audio/mp4a-latm") || audioCodec.equalsIgnoreCase("audio/aac")) {
                    audioCodec = "AAC";
                } else {
                    audioCodec = audioCodec.replace("audio/", "").toUpperCase();
                }

                int sampleRateKhz = (format.sampleRate != Format.NO_VALUE) ? format.sampleRate / 1000 : 0;
                int channelCount = (format.channelCount != Format.NO_VALUE) ? format.channelCount : 0;
                int bitrateKbps = (format.bitrate != Format.NO_VALUE) ? format.bitrate / 1000 : 0;
                String channelInfo = getChannelString(channelCount);

                // AAC 코덱인 경우, 비트 뎁스 정보를 생략
                if (audioCodec.equals("AAC")) {
                    audioInfo = String.format(Locale.getDefault(), "%s %dkbps %s", audioCodec, bitrateKbps, channelInfo);
                } else {
                    // AAC가 아닌 다른 코덱은 비트 뎁스 정보를 포함
                    String bitsPerSampleInfo = "";
                    // The parsed depth comes first, then the item's stored bits_per_sample; with
                    // neither known the depth is left out.
                    if (mParsedAudioBitDepth > 0) {
                        // 전달받은 값이 0보다 크면 유효한 값으로 판단
                        bitsPerSampleInfo = mParsedAudioBitDepth + "bit ";
                    } else if (mVideoData != null && mVideoData.getBits_per_sample() != null && mVideoData.getBits_per_sample() > -1) {
                        bitsPerSampleInfo = mVideoData.getBits_per_sample() + "bit ";
                    } else {
                        bitsPerSampleInfo = "";
                    }
                    audioInfo = String.format(Locale.getDefault(), "%s %s%dkHz %s %dkbps", audioCodec, bitsPerSampleInfo, sampleRateKhz, channelInfo, bitrateKbps);
                }
            }
        }

        // Parts are joined with " / " when both exist; with no selected tracks the text is empty.
        mTrackInfo = "";
        if (!videoInfo.isEmpty() && !audioInfo.isEmpty()) {
            mTrackInfo = videoInfo + " / " + audioInfo;
        } else if (!videoInfo.isEmpty()) {
            mTrackInfo = videoInfo;
        } else if (!audioInfo.isEmpty()) {
            mTrackInfo = audioInfo;
        }

        // UI 업데이트
        if (mVideoDualView != null) {
            mVideoDualView.updateDualInfo(mTrackInfo);
        }
    }

    /**
     * 6 and 8 channels read as 5.1 and 7.1; any other count, including 0 when unknown, is shown as
     * "<n>ch".
     */
    private String getChannelString(int channelCount) {
        switch (channelCount) {
            case 2:
                return "2ch";
            case 4:
                return "4ch";
            case 6:
                return "5.1ch";
            case 8:
                return "7.1ch";
            default:
                return channelCount + "ch";
        }
    }

    /**
     * Only a permanent loss of focus pauses playback; transient losses are ignored, and regaining
     * focus does not resume.
     */
    private AudioManager.OnAudioFocusChangeListener mAudioFocusListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            // 오디오 포커스를 잃으면 일시정지
            if (focusChange == AudioManager.AUDIOFOCUS_LOSS && player != null) {
                player.setPlayWhenReady(false);
            }
        }
    };

    private ConnectivityManager.NetworkCallback networkCallback = new ConnectivityManager.NetworkCallback() {
        @Override
        public void onAvailable(Network network) {
            // 네트워크 연결됨
        }

        // Runs only while the audio service's current state is this play type and the item is
        // streamed. It warns and sends a togglepause carrying that state only while a playing log
        // is active, so the receiver pauses through onPlayPause when the HDMI switch is off.
        @Override
        public void onLost(Network network) {

            try {
                CurrentStateItem currentState = audioPlaybackService != null ? audioPlaybackService.getMediaState() : null;
                if (currentState != null && currentState.getPlayType() != null && currentState.getPlayType().equals("SYMPHONY_PREMIUM") && !mIsLocalDRM) {
                    if (mIsPlayingEvent) {
                        // 재생중일 때만 토스트도 나오게..
                        Utils.showToast(mContext, R.string.error_network_streaming_stopped);

                        Intent pauseIntent = new Intent();
                        pauseIntent.setAction("com.renmeren.play.togglepause");
                        pauseIntent.putExtra("com.renmeren.play.state.remote.get", currentState);
                        mContext.sendBroadcast(pauseIntent);
                    }
                }
            } catch (RemoteException e) {
            }
        }
    };

    /**
     * "off" is always the first entry, followed by the supported text languages in track order,
     * repeats included.
     */
    public ArrayList<String> getSubtitleOptions(ExoPlayer exoPlayer) {

        ArrayList<String> options = new ArrayList<>();
        options.add("off");

        options.addAll(getAvailableSubtitleLanguages(exoPlayer));
        return options;
    }

    // 선택된 자막이 없으면 null 반환
    public String getCurrentSubtitleLanguage(ExoPlayer exoPlayer) {
        Tracks tracks = exoPlayer.getCurrentTracks();

        if (tracks == null) {
            return null;
        }

        for (Tracks.Group trackGroup : tracks.getGroups()) {
            if (trackGroup.getType() != C.TRACK_TYPE_TEXT) continue;

            if (!trackGroup.isSelected()) {
                continue;
            }

            for (int i = 0; i < trackGroup.length; i++) {
                if (trackGroup.isTrackSelected(i)) {
                    Format format = trackGroup.getTrackFormat(i);
                    return format.language;
                }
            }
        }

        return null;
    }

    /**
     * Collects languages of supported text tracks, skipping null or empty ones; a language offered
     * by several tracks appears once per track.
     */
    public List<String> getAvailableSubtitleLanguages(ExoPlayer exoPlayer) {
        List<String> languages = new ArrayList<>();
        Tracks tracks = exoPlayer.getCurrentTracks();

        if (tracks == null) {
            return languages;
        }

        for (Tracks.Group trackGroup : tracks.getGroups()) {

            if (trackGroup.getType() != C.TRACK_TYPE_TEXT) continue;

            for (int i = 0; i < trackGroup.length; i++) {

                if (!trackGroup.isTrackSupported(i)) continue;

                Format format = trackGroup.getTrackFormat(i);

                if (format.language != null && !format.language.isEmpty()) {

                    languages.add(format.language);
                }
            }
        }

        return languages;
    }

    /**
     * "off" disables the text track type and clears the preferred language. Any other value
     * enables text and prefers that language. The play service is told the result, null for off,
     * and a RemoteException is rethrown unchecked.
     */
    public void applySubtitleOption(ExoPlayer exoPlayer, String selectedOption) {

        String language = null;
        boolean disabled = "off".equals(selectedOption);

        if (!disabled) {
            language = selectedOption;
        }
        exoPlayer.setTrackSelectionParameters(exoPlayer.getTrackSelectionParameters()
                .buildUpon()
                .setTrackTypeDisabled(C.TRACK_TYPE_TEXT, disabled)
                .setPreferredTextLanguage(language)
                .build());
        try {
            if (mService != null) {
                mService.setCurrentSubTitle(language);
            }
        } catch (RemoteException e) {
            throw new RuntimeException(e);
        }
    }

    // PCM 비트 뎁스를 반환한다
    private int getPcmBitDepth(int pcmEncoding) {
        switch (pcmEncoding) {
            case C.ENCODING_PCM_16BIT:
                return 16;
            case C.ENCODING_PCM_FLOAT:
                return 32;
            case 0x20000000: // 24bit
                return 24;
            case 0x30000000: // 32bit
                return 32;
            default:
                return -1; // 파싱 불가
        }
    }
}
