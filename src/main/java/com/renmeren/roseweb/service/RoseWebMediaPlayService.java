package com.renmeren.roseweb.service;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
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

import androidx.core.app.NotificationCompat;

import com.renmeren.audio.IRoseAudioCallback;
import com.renmeren.audio.IRoseAudioPlaybackService;
import com.renmeren.remotecontrol.CurrentStateItem;
import com.renmeren.remotecontrol.RoseAudioItem;
import com.renmeren.rosequeue.IQueueCallback;
import com.renmeren.rosequeue.IQueueService;
import com.renmeren.roseweb.IRoseWebMediaPlayService;
import com.renmeren.roseweb.common.ClickTimeCheckManager;
import com.renmeren.roseweb.common.RoseWareSharedProvider;
import com.renmeren.roseweb.common.SharedPrefManager;
import com.renmeren.roseweb.common.UtilKt;
import com.renmeren.roseweb.manager.DashEncryptDownloader;
import com.renmeren.roseweb.manager.DownloadState;
import com.renmeren.roseweb.manager.DownloadStateManager;
import com.renmeren.roseweb.manager.DownloadStatusInfo;
import com.renmeren.roseweb.manager.OfflineMetadataManager;
import com.renmeren.roseweb.network.RoseMemberCall;
import com.renmeren.roseweb.network.concerthall.ConcertHallCall;
import com.renmeren.roseweb.network.data.WebDownloadContent;
import com.renmeren.roseweb.network.data.WebDownloadData;
import com.renmeren.roseweb.network.data.WebQueueData;
import com.renmeren.roseweb.network.data.WebStreamPlayableData;
import com.renmeren.roseweb.network.data.WebStreamTrackItem;
import com.renmeren.roseweb.network.data.WebSymphonyPremiumSubTitle;
import com.renmeren.roseweb.network.data.WebSymphonyPremiumSubTitleData;
import com.renmeren.roseweb.network.data.rosemember.FavoriteContentDto;
import com.renmeren.roseweb.network.data.rosemember.RoseMemberRatingData;
import com.renmeren.roseweb.network.data.rosemember.RoseMemberRatingInfo;
import com.renmeren.roseweb.network.data.rosemember.RoseMemberRecentCheckData;
import com.renmeren.roseweb.network.data.rosemember.RoseMemberRecentCheckResponseData;
import com.renmeren.roseweb.network.data.rosemember.RoseMemberRecntCheckItem;
import com.renmeren.roseweb.network.data.rosemember.RoseMemberTrackItem;
import com.renmeren.roseweb.network.data.rosemember.RoseRatingData;
import com.renmeren.roseweb.network.data.rosemember.RoseRatingResponse;
import com.renmeren.roseweb.network.symphony.SymphonyPrCall;
import com.renmeren.roseweb.ui.activity.VideoPlayerActivity;
import com.renmeren.roseweb.utils.LogUtil;
import com.renmeren.roseweb.utils.PlayConcertHallControl;
import com.renmeren.roseweb.utils.Utils;
import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

import org.json.JSONObject;

import retrofit2.Response;

/**
 * Returns START_STICKY from onStartCommand, so Android may recreate it after it is killed; on each
 * recreation onCreate posts the restart broadcast again and binds both remote services again.
 */
public class RoseWebMediaPlayService extends Service {
    /**
     * Broadcast actions from remote controls. registerReceiver adds them to its filter and
     * mIntentReceiver reacts to each one.
     */
    public static final String REMOTE_PLAY_REPEAT = "com.renmeren.play.repeat";
    public static final String REMOTE_PLAY_SHUFFLE = "com.renmeren.play.shuffle";
    public static final String REMOTE_PLAY_SET_SHUFFLE = "com.renmeren.play.set.shuffle";
    public static final String FAV_CHANGE = "fav_change";
    public static final String STATE = "state";
    /**
     * Repeat values passed to the queue service's setRepeat. cycleRepeat passes -1 instead of one
     * of these values.
     */
    public static final int REPEAT_NONE = 0;
    public static final int REPEAT_CURRENT = 1;
    public static final int REPEAT_ALL = 2;
    /**
     * Shuffle values. getShuffleMode returns SHUFFLE_NONE when the queue service is not bound yet.
     */
    public static final int SHUFFLE_NONE = 0;
    public static final int SHUFFLE_NORMAL = 1;

    /**
     * Next-type values forwarded to the queue service's onNextPlay. The remote "next" broadcast
     * always sends NEXT_TYPE_MANUAL.
     */
    public static final int NEXT_TYPE_MANUAL = 0;
    public static final int NEXT_TYPE_ERROR = 1;
    private String TAG = RoseWebMediaPlayService.class.getSimpleName();
    private Context mContext;
    /**
     * Built once on the first onBind and returned for every later bind, so all clients share one
     * ServiceStub.
     */
    private IBinder mBinder;
    /**
     * Connection to the external audio playback service. initAudioBinder replaces it on each
     * rebind, and onDestroy unbinds it only while mAudioBounded is true.
     */
    private ServiceConnection connAudio;
    private boolean mAudioBounded;
    /**
     * Stays null until onServiceConnected runs, and becomes null again on disconnect. Nearly every
     * caller checks for null and calls initAudioBinder instead of waiting.
     */
    private IRoseAudioPlaybackService audioPlaybackService;
    /**
     * Holds the track list and index that every entry point (stub, receiver, callbacks) reads and
     * changes.
     */
    private RosePlayer mPlayer;
    private AudioManager mAudioManager;
    /**
     * Error codes passed through onQueueError to the queue service's onError as its type argument.
     */
    private final int QUEUE_MSG_NON = 0;
    private final int QUEUE_MSG_PLAY_ERROR = 1;
    private final int QUEUE_MSG_NETWORK_ERROR = 2;
    private final int QUEUE_MSG_LOGIN_ERROR = 3;
    private final int TOAST_SHOW = 1;
    public IQueueService mQueueService;
    private ServiceConnection connQueue;
    private boolean mQueueBounded;
    /**
     * Message codes for RosePlayer.mHandler: QUEUE_REBINDER rebinds only the queue service, while
     * INIT_DATA binds both services.
     */
    private final int QUEUE_REBINDER = 2;
    private final int INIT_DATA = 3;
    /**
     * Cap applied by setAddLast: once the list holds 1000 items, the oldest is dropped before a
     * new one is added.
     */
    private final int LIST_MAX_SIZE = 1000;
    public PlayConcertHallControl mQueueControl;
    /**
     * Subtitle chosen by the client through setCurrentSubTitle. getSubTitleArr reports null as
     * "off", and startSymphony clears it back to null before each new track.
     */
    private String mCurrentSubtitle = null;
    /**
     * Rises on each accepted open or play error from the audio callback and resets to 0 on play
     * start. trackEnd stops playback instead of moving on once it exceeds 10.
     */
    private int mOpenFailedCounter = 0;
    /**
     * Star rating of the current track, from 0 to 3. setTrackFav cycles it and getTrackRoseFav
     * reloads it, and getFavCnt plus the state snapshot both report it.
     */
    private int mFavCnt = 0;
    /**
     * Built with 1000; setTrackFav returns early whenever checkTime() reports true, which holds
     * back repeated taps.
     */
    private ClickTimeCheckManager mClickTimeCheck = new ClickTimeCheckManager(1000);

    /**
     * Starts as an empty item so getBuf and the snapshot builder have an object to read before the
     * first callback arrives. After that, the audio callbacks replace it with the item the audio
     * service sent.
     */
    private RoseAudioItem mCurrentPlayAudio = new RoseAudioItem();

    /**
     * Day-of-year on which the "expiring soon" broadcast was last sent; -1 means it has not been
     * sent yet. It is kept only in memory, so a new service instance can send it again on the same
     * day.
     */
    private int expireDayCheck = -1;

    /**
     * Kept in a field so onDestroy can unregister the same callback object that onCreate
     * registered.
     */
    private ConnectivityManager.NetworkCallback networkCallback;

    public RoseWebMediaPlayService() {
    }

    /**
     * Creates the stub lazily so each later bind gets the same binder object.
     */
    @Override
    public IBinder onBind(Intent intent) {
        if (mBinder == null) {
            LogUtil.logD(TAG,TAG + " onBind");
            mBinder = new ServiceStub();
        }
        return mBinder;
    }

    /**
     * Returns null until a client has bound at least once.
     */
    public IBinder getBinder() {
        return mBinder;
    }


    /**
     * Creates the player before registering the receiver, because the receiver dereferences
     * mPlayer. Binding to the remote services is deferred through the player's handler.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        LogUtil.logD(TAG, "onCreate");
        mContext = this;
        mPlayer = new RosePlayer();
        mAudioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        mQueueControl = new PlayConcertHallControl(this);
        registerReceiver();
        Notification();
        // Tells DashEncryptDownloader whether an internet-capable network is present, so downloads
        // can react when the connection comes or goes.
        networkCallback = new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                DashEncryptDownloader.setNetworkConnected(true, RoseWebMediaPlayService.this.mContext);
            }

            @Override
            public void onLost(Network network) {
                DashEncryptDownloader.setNetworkConnected(false, RoseWebMediaPlayService.this.mContext);
            }
        };

        // Sent on every creation and again on every onStartCommand.
        mContext.sendBroadcast(
                new Intent()
                        .setAction("com.renmeren.common.SYMPHONY_PREMIUM_SERVICE_RESTART")
        );
        // INIT_DATA runs on the handler about one second later and calls initAudioBinder and
        // initQueueBinder. Calls that arrive before then find null binders and start their own
        // binds.
        mPlayer.mHandler.sendEmptyMessageDelayed(INIT_DATA,1000);
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            // Only networks that offer NET_CAPABILITY_INTERNET trigger the callback's onAvailable
            // and onLost.
            connectivityManager.registerNetworkCallback(
                    new NetworkRequest.Builder()
                            .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                            .build(),
                    networkCallback
            );
        }
    }

    /**
     * Builds a small notification with ticker "roseWeb" and the home icon and posts it with
     * notify; the service is not moved to the foreground here.
     */
    public void Notification(){
        // 알림 생성하기
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
        builder.setTicker("roseWeb")
                .setSmallIcon(com.renmeren.roseweb.R.drawable.ico_home)
                .setAutoCancel(true)
                .setWhen(System.currentTimeMillis());
        Notification notification = builder.build();

// 알림 표시하기

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Uses a fixed id, so each call replaces the earlier notification instead of adding a new
        // one.
        notificationManager.notify(1235, notification);
    }
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtil.logD(TAG, "onStartCommand");
        mContext.sendBroadcast(
                new Intent()
                        .setAction("com.renmeren.common.SYMPHONY_PREMIUM_SERVICE_RESTART")
        );
        // START_STICKY asks Android to restart the service after it is killed, without
        // redelivering the intent.
        return Service.START_STICKY;
    }

    /**
     * Tears down in this order: the remote audio callback, the network callback, the two bindings
     * and then the receiver.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.logD(TAG, "onDestory");
        if (audioPlaybackService != null) {
            try {
                // Removes the audio callback registered under this service's play-type key, so the
                // audio service stops calling into a destroyed object.
                audioPlaybackService.removeCallback("SYMPHONY_PREMIUM");
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            connectivityManager.unregisterNetworkCallback(networkCallback);
        }
        // unbindService throws IllegalArgumentException for a connection that is not bound, so
        // unbinding is guarded by the bound flags.
        if (mAudioBounded) {
            unbindService(connAudio);
            mAudioBounded = false;
        }
        if (mQueueBounded) {
            unbindService(connQueue);
            mQueueBounded = false;
        }
        unregisterReceiver(mIntentReceiver);
    }

    /**
     * Binds asynchronously: audioPlaybackService stays null until onServiceConnected runs, so the
     * call that started the bind still sees null and returns its default.
     */
    private void initAudioBinder() {
        // Drops the earlier connection before creating a new one, so repeated calls replace the
        // binding instead of adding more.
        if (connAudio != null) {
            mContext.unbindService(connAudio);
            mAudioBounded = false;
        }
        Intent intent = new Intent();
        // Explicit component in another package; binding fails quietly if that package or service
        // is not installed.
        intent.setComponent(new ComponentName("com.renmeren.multiscreen.mybox", "com.renmeren.audio.RoseAudioPlayService"));
        connAudio = new ServiceConnection() {
            @Override
            public void onServiceDisconnected(ComponentName name) {
                audioPlaybackService = null;
                mAudioBounded = false;
            }

            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                audioPlaybackService = IRoseAudioPlaybackService.Stub.asInterface(service);
                mAudioBounded = true;
            }
        };
        bindService(intent, connAudio, Service.BIND_AUTO_CREATE);
    }

    /**
     * Works like initAudioBinder for the queue service, and on connect also registers
     * queueCallback so the queue service can push sources into this service.
     */
    private void initQueueBinder() {
        if (connQueue != null) {
            mContext.unbindService(connQueue);
            mQueueBounded = false;
        }
        Intent intent = new Intent();
        intent.setComponent(new ComponentName("com.renmeren.rosequeue", "com.renmeren.rosequeue.service.QueueService"));
        connQueue = new ServiceConnection() {
            @Override
            public void onServiceDisconnected(ComponentName name) {
                mQueueService = null;
                mQueueBounded = false;
            }

            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                // The bound flag is set before the callback is registered, so onDestroy can unbind
                // even when registerCallback throws.
                mQueueBounded = true;
                mQueueService = IQueueService.Stub.asInterface(service);
                try {
                    // Registered under the play-type key; queueCallback receives only what the
                    // queue service sends for that key.
                    mQueueService.registerCallback(queueCallback, "SYMPHONY_PREMIUM");
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        };
        mContext.bindService(intent, connQueue, Service.BIND_AUTO_CREATE);
    }

    /**
     * Reads shuffle from the queue service. While unbound it starts a bind and returns
     * SHUFFLE_NONE, so the first call after a disconnect reports "no shuffle".
     */
    public int getShuffleMode() {
        int nMode = SHUFFLE_NONE;
        try {
            if (mQueueService != null) {
                nMode = mQueueService.getShuffle();
            } else {
                initQueueBinder();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return nMode;
    }

    /**
     * Same pattern as getShuffleMode; reports REPEAT_NONE while the queue service is unbound.
     */
    public int getRepeatMode() {
        int nMode = REPEAT_NONE;
        try {
            if (mQueueService != null) {
                nMode = mQueueService.getRepeat();
            } else {
                initQueueBinder();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return nMode;
    }

    /**
     * When the queue service is unbound the requested value is dropped and only a new bind is
     * started; the caller does not learn about this.
     */
    public void setShuffleMode(int nShuffle) {
        try {
            if (mQueueService != null) {
                mQueueService.setShuffle("SYMPHONY_PREMIUM", nShuffle);
            } else {
                initQueueBinder();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void setRepeatMode(int nRepeat) {
        try {
            if (mQueueService != null) {
                mQueueService.setRepeat("SYMPHONY_PREMIUM", nRepeat);
            } else {
                initQueueBinder();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks the queue service to step repeat by passing -1, then calls refreshNow, whose snapshot
     * reads getRepeatMode, so the audio service receives the new mode.
     */
    public void cycleRepeat(){
        try {
            if (mQueueService != null) {
                mQueueService.setRepeat("SYMPHONY_PREMIUM", -1);
            } else {
                initQueueBinder();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        mPlayer.refreshNow();
    }

    /**
     * Shuffle counterpart of cycleRepeat, also passing -1 and then refreshing the snapshot.
     */
    public void toggleShuffle(){
        try {
            if (mQueueService != null) {
                mQueueService.setShuffle("SYMPHONY_PREMIUM", -1);
            } else {
                initQueueBinder();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        mPlayer.refreshNow();
    }

    /**
     * Returns the audio service's own media state, not the snapshot RosePlayer builds. Returns
     * null while unbound or when the remote call fails.
     */
    public CurrentStateItem getCurrentStateItem() {
        if (audioPlaybackService != null) {
            try {
                return audioPlaybackService.getMediaState();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } else {
            initAudioBinder();
        }
        return null;
    }

    /**
     * Binder that clients call. Calls that drive playback check isAliveMediaPlay first, so they do
     * nothing while the audio service is playing another play type.
     */
    public final class ServiceStub extends IRoseWebMediaPlayService.Stub {
        private String STUB_TAG = ServiceStub.class.getSimpleName();

        /**
         * False whenever another play type owns the audio service, even if audio is playing.
         */
        @Override
        public boolean isPlaying() {
            try {
                if (isAliveMediaPlay()) {
                    return audioPlaybackService.isPlaying("SYMPHONY_PREMIUM");
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            return false;
        }

        /**
         * Returns 0 when unbound, when another play type is current, or when the remote call
         * fails.
         */
        @Override
        public long position() {
            if (isAliveMediaPlay()) {
                try {
                    return audioPlaybackService.position("SYMPHONY_PREMIUM");
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
            return 0;
        }

        /**
         * Unlike position, this skips the isAliveMediaPlay check and asks the audio service for
         * this key's duration even while another play type is current.
         */
        @Override
        public long duration() {
            if (audioPlaybackService != null) {
                try {
                    return audioPlaybackService.duration("SYMPHONY_PREMIUM");
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            } else {
                initAudioBinder();
            }
            return 0;
        }

        /**
         * Converts the argument from milliseconds to whole seconds by integer division before
         * forwarding; for example 90500 becomes 90. It always returns 0.
         */
        @Override
        public long seek(long msec) {
            if (isAliveMediaPlay()) {
                try {
                    audioPlaybackService.seek("SYMPHONY_PREMIUM", msec / 1000);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
            return 0;
        }

        @Override
        public String getTrackInfo() throws RemoteException {
            return getTrackInfoData();
        }

        /**
         * Returns the list index of the current track, not a time position.
         */
        @Override
        public int currentPlayPosition() {
            if (mPlayer != null) {
                return mPlayer.mPosition;
            }
            return 0;
        }

        /**
         * Reads the buffer value from the latest audio item that the audio callback stored.
         */
        @Override
        public int getBuf() {
            if (mCurrentPlayAudio != null) {
                return mCurrentPlayAudio.getBuf();
            }
            return 0;
        }

        @Override
        public void stop() {
            LogUtil.logD(TAG + "-" + STUB_TAG, "stop");
        }

        /**
         * Clears the completion flag before pausing, so getQueue reports "paused" rather than
         * "completion" for this track.
         */
        @Override
        public void pause() {
            if (isAliveMediaPlay()) {
                LogUtil.logD(TAG + "-" + STUB_TAG, "pause");
                if (mPlayer.getCurrentItem() != null) {
                    mPlayer.getCurrentItem().setCompletion(false);
                }
                mPlayer.pause();
            }
        }

        /**
         * Resumes through the audio service and clears completion only when this key is the
         * current play type; otherwise nothing happens.
         */
        @Override
        public void play() {
            LogUtil.logD(TAG + "-" + STUB_TAG, "play");
            if (isAliveMediaPlay()) {
                try {
                    audioPlaybackService.play("SYMPHONY_PREMIUM");
                    if (mPlayer.getCurrentItem() != null) {
                        mPlayer.getCurrentItem().setCompletion(false);
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * Skips the isAliveMediaPlay check: RosePlayer.pause_play chooses between reloading the
         * source at end of stream and a plain start.
         */
        @Override
        public void pause_play() {
            LogUtil.logD(TAG + "-" + STUB_TAG, "pause_play");
            if (mPlayer.getCurrentItem() != null) {
                mPlayer.getCurrentItem().setCompletion(false);
            }
            mPlayer.pause_play();
        }

        /**
         * Because isUseRoseService returns false, the call goes to setPrev, which steps back one
         * item and stops at index 0.
         */
        @Override
        public void prev() {
            if (isUseRoseService()) {
                mPlayer.prev();
            } else {
                if (mPlayer.getCurrentItem() != null) {
                    mPlayer.getCurrentItem().setCompletion(false);
                }
                mPlayer.setPrev();
            }
        }
        /**
         * With isUseRoseService false, nType is not used and setNext steps forward in the local
         * list.
         */
        @Override
        public void next(int nType) {
            if (isUseRoseService()) {
                try {
                    mQueueService.onNextPlay(nType);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            } else {
                if (mPlayer.getCurrentItem() != null) {
                    mPlayer.getCurrentItem().setCompletion(false);
                }
                mPlayer.setNext();
            }
        }

        /**
         * Under local list handling this only clears the completion flag of the current item.
         */
        @Override
        public void onPlayStart() throws RemoteException {
            if (isUseRoseService()) {
                try {
                    mQueueService.onPlayStart("SYMPHONY_PREMIUM");
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            } else {
                if (mPlayer.getCurrentItem() != null) {
                    mPlayer.getCurrentItem().setCompletion(false);
                }
            }
        }

        /**
         * Marks the current item complete so getQueue reports "completion", then lets trackEnd
         * decide whether to move to the next item.
         */
        @Override
        public void onCompletion() throws RemoteException {
            if (isUseRoseService()) {
                try {
                    mQueueService.onCompletion("SYMPHONY_PREMIUM");
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            } else {
                if (mPlayer.getCurrentItem() != null) {
                    mPlayer.getCurrentItem().setCompletion(true);
                }
                mPlayer.trackEnd();
            }
        }

        @Override
        public void onError() throws RemoteException {
            // Reports a play error to the queue service; while unbound it only starts a bind, and
            // the error is not sent.
            onQueueError(QUEUE_MSG_PLAY_ERROR);
        }

        /**
         * Waits on the calling thread while isPrepared stays true, checking every 100 ms. The
         * check passes at counts 0 through 30, so the loop gives up after 31 sleeps, about 3.1
         * seconds.
         */
        private void onKeepOn() {
            int cnt = 0;
            while (mPlayer.isPrepared) {
                if (cnt > 30) {
                    LogUtil.logD(TAG + "-" + STUB_TAG, "onKeepOn isPrepared : " + mPlayer.isPrepared);
                    break;
                }
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                cnt++;
            }
        }

        @Override
        public int getRepeat() throws RemoteException {
            return getRepeatMode();
        }

        /**
         * Sends the toggle request, then returns whatever getRepeatMode reads from the queue
         * service afterwards.
         */
        @Override
        public int repeatToggle() throws RemoteException {
            cycleRepeat();
            return getRepeatMode();
        }

        @Override
        public int getShuffle() throws RemoteException {
            return getShuffleMode();
        }

        @Override
        public int getFavCnt() throws RemoteException {
            return mFavCnt;
        }

        /**
         * Same request-then-read order as repeatToggle, for shuffle.
         */
        @Override
        public int shuffleToggle() throws RemoteException {
            toggleShuffle();
            return getShuffleMode();
        }

        @Override
        public int getAppIcon() throws RemoteException {
            // Returns 0 and uses no icon resource.
            return 0;
        }

        @Override
        public int getCurrentPosition() throws RemoteException {
            // Same index as currentPlayPosition, read through the getter.
            return mPlayer.getPosition();
        }

        /**
         * Turns the current track into JSON with Gson. Returns null when the list is missing or
         * the index is not below its size, for example index 3 in a list of 3.
         */
        @Override
        public String getCurrentPlay() throws RemoteException {
            if (mPlayer.getCurrentPlayArr() != null && mPlayer.getCurrentPlayArr().size() > mPlayer.mPosition) {
                WebStreamTrackItem item = mPlayer.getCurrentPlayArr().get(mPlayer.mPosition);
                return new Gson().toJson(item);
            }
            return null;
        }

        @Override
        public RoseAudioItem getRoseAudioData() throws RemoteException {
            return mCurrentPlayAudio;
        }
        /**
         * Unlike the outer getCurrentStateItem, this lets a RemoteException reach the client
         * instead of catching it.
         */
        @Override
        public CurrentStateItem getCurrentStateItem() throws RemoteException {
            if (audioPlaybackService != null) {
                return audioPlaybackService.getMediaState();
            } else {
                initAudioBinder();
            }
            return null;
        }
        /**
         * Checks only the upper bound here; setPosition turns a negative index into 0. With 5
         * items, 7 is ignored and -3 becomes 0. Playback is not started.
         */
        @Override
        public void setCurrentPosition(int position) throws RemoteException {
            if (position < mPlayer.mArr.size()) {
                mPlayer.setPosition(position);
            }
        }

        /**
         * Replaces the whole play list from a JSON array and starts playing its first item.
         */
        @Override
        public void setCurrentPlay(String json) throws RemoteException {
            if (json != null) {
                ArrayList<WebStreamTrackItem> arr = new ArrayList<>();
                Type listType = new TypeToken<ArrayList<WebStreamTrackItem>>() {
                }.getType();
                if (listType != null) {
                    arr = new Gson().fromJson(json, listType);
                }
                // For lists of two or more items, resets every resume point to 0 so each track
                // starts from the beginning; a single item keeps its saved continue position.
                if (arr != null && arr.size() > 1) {
                    for (WebStreamTrackItem item : arr) {
                        item.setContinuePosition(0);
                    }
                }
                // Stops this key's audio in the audio service before the list is cleared and
                // replaced.
                mPlayer.release();
                mPlayer.setClear();
                mPlayer.setArr(arr, 0);
                // startSymphony returns true only after it has launched or updated the player.
                // Only then is the task-front check run.
                if(startSymphony()){
                    UtilKt.Companion.taskFrontCheck(mContext, false);
                }
            }
        }

        @Override
        public void setFavorite() throws RemoteException {
            setTrackFav();
        }

        @Override
        public void getFavorite() throws RemoteException {
            getTrackRoseFav();
        }

        /**
         * Builds the subtitle choices with a fixed "off" entry first, followed by the non-null
         * subtitles of the current item; a track with two subtitles gives a list of three. The
         * current choice defaults to "off".
         */
        @Override
        public String getSubTitleArr() throws RemoteException {
            if(mPlayer != null){
                WebStreamTrackItem curItem = mPlayer.getCurrentItem();
                ArrayList<WebSymphonyPremiumSubTitle> arrSubtitle = new ArrayList<>();
                arrSubtitle.add(new WebSymphonyPremiumSubTitle("off","","off"));
                if (curItem != null && curItem.getSubtitle() != null) {
                    for (WebSymphonyPremiumSubTitle subTitle : curItem.getSubtitle()) {
                        if (subTitle != null) {
                            arrSubtitle.add(subTitle);
                        }
                    }
                }
                WebSymphonyPremiumSubTitleData subtitleAll = new WebSymphonyPremiumSubTitleData();
                subtitleAll.setSubtitle(arrSubtitle);
                subtitleAll.setCurrentSubtitle(mCurrentSubtitle != null ? mCurrentSubtitle : "off");
                return UtilKt.Companion.setDataFile(subtitleAll);
            }
            // Empty string only when there is no player; an empty track still yields the list
            // containing only "off".
            return "";
        }

        /**
         * Builds the download report: the root path, the active download with its progress,
         * pending ids and completed contents. On the way it deletes expired contents and sends
         * bridge broadcasts about expiry and progress.
         */
        @Override
        public String getDownloadContents() throws RemoteException {
            String downloadPath = SharedPrefManager.INSTANCE.getDownloadPath();
            WebDownloadData webDownloadData = new WebDownloadData();
            webDownloadData.setSuccess(true);
            // Reports the path when its parent directory exists, even if the download folder
            // itself has not been created yet.
            if (downloadPath != null && !downloadPath.isEmpty() && new File(downloadPath).getParentFile().exists()) {
                webDownloadData.setPath(downloadPath);
            } else {
                webDownloadData.setPath("");
            }
            boolean isPause = false;
            float currentProgress = 0.0f;
            List<DownloadStatusInfo> statusInfos = DownloadStateManager.INSTANCE.getAllStatuses();
            List<Long> watingIds = new ArrayList<>();
            if (statusInfos != null && !statusInfos.isEmpty()) {
                // If several entries are DOWNLOADING or PAUSED, the last one in list order decides
                // the reported id, progress and pause flag.
                for (DownloadStatusInfo info : statusInfos) {
                    // Skips entries without an id. Long.valueOf needs a numeric id string.
                    if(info == null || info.getId() == null) continue;
                    LogUtil.logD("HJS", "info.getState() : " + info.getState() + " / info.getId() : " + info.getId());
                    if (info.getState() == DownloadState.DOWNLOADING || info.getState() == DownloadState.PAUSED) {
                        webDownloadData.setDownloadingContentId(Long.valueOf(info.getId()));
                        currentProgress = info.getProgress();
                        if (info.getState() == DownloadState.PAUSED) {
                            isPause = true;
                        } else {
                            isPause = false;
                        }
                    } else if (info.getState() == DownloadState.PENDING) {
                        watingIds.add(Long.valueOf(info.getId()));
                    }
                }
            }
            // Copies the boxed ids into a long array for the data object; with no pending
            // downloads this is an empty array, not null.
            long[] arrWatingIds = new long[watingIds.size()];
            for (int i = 0; i < watingIds.size(); i++) {
                arrWatingIds[i] = watingIds.get(i);
            }
            webDownloadData.setDownloadWatingContentIds(arrWatingIds);

            ArrayList<WebDownloadContent> arrDownloadedContents = new ArrayList<>();
            if (downloadPath != null && !downloadPath.isEmpty()) {
                File parent = new File(downloadPath);
                if (parent.exists() && parent.listFiles().length > 0) {
                    long currentMs = System.currentTimeMillis();
                    Calendar cal = Calendar.getInstance();
                    cal.setTimeInMillis(currentMs);
                    // Day numbers within the year are compared instead of timestamps. The year is
                    // read after adding one day, so on the last day of a year an expiry on the
                    // first day of the next year still counts as tomorrow.
                    int today = cal.get(Calendar.DAY_OF_YEAR);
                    cal.add(Calendar.DATE, 1);
                    int tomorrow = cal.get(Calendar.DAY_OF_YEAR);
                    int currentYear = cal.get(Calendar.YEAR);
                    boolean isExpiringSoon = false;
                    String expiringSoonContentId = null;
                    for (File contentIdDir : parent.listFiles()) {
                        if(contentIdDir.isDirectory()){
                            WebDownloadContent content = new WebDownloadContent();
                            String contentId = contentIdDir.getName();
                            // Folders whose names are not numbers throw here and are skipped by
                            // the empty catch, along with any other failure for that folder.
                            try {
                                content.setContentId(Long.valueOf(contentId));

                                JSONObject metadata = OfflineMetadataManager.INSTANCE.readMetadata(contentIdDir);
                                // A folder with no readable metadata is left out of the report and
                                // is not deleted.
                                if (metadata == null){
                                    continue;
                                }
                                boolean isExpired = false;
                                JSONObject policy = metadata.optJSONObject("policy");
                                if (policy != null) {
                                    // expireAt is compared with System.currentTimeMillis, so it is
                                    // epoch milliseconds; 0 or a missing value means no expiry.
                                    long expireAt = policy.optLong("expireAt", 0);
                                    content.setExpiredAt(expireAt);

                                    // content that expires tomorrow
                                    Calendar cal2 = Calendar.getInstance();
                                    // Uses the default time zone, so "tomorrow" is a local
                                    // calendar day. Only the flag is used later;
                                    // expiringSoonContentId just holds the last match.
                                    cal2.setTimeInMillis(expireAt);
                                    if (cal2.get(Calendar.YEAR) == currentYear && cal2.get(Calendar.DAY_OF_YEAR) == tomorrow) {
                                        isExpiringSoon = true;
                                        expiringSoonContentId = contentId;
                                    }

                                    // Contents already past their expiry are cancelled or deleted
                                    // on disk and left out of the completed list.
                                    if (expireAt > 0 && expireAt < currentMs) {
                                        DashEncryptDownloader.cancelOrDeleteDownload(mContext, contentId, contentIdDir);
                                        isExpired = true;
                                    }
                                }
                                if (!isExpired) {
                                    JSONObject download = metadata.optJSONObject("download");
                                    // Only folders whose recorded download state is "COMPLETED"
                                    // are listed; unfinished ones show up through the status list
                                    // instead.
                                    if (download != null && download.optString("state", "").equals("COMPLETED")) {
                                        arrDownloadedContents.add(content);
                                    }
                                }
                            } catch (Exception e) { }
                        }
                    }

                    // Sends the expiring-soon bridge broadcast at most once per day for this
                    // service instance, because expireDayCheck is set to today before the
                    // broadcast.
                    if (isExpiringSoon && expireDayCheck != today) {
                        expireDayCheck = today;
                        LogUtil.logD("HJS", "RoseWebMediaPlayService.java (2183) ACTION_SYMPHONY_PR_BRIDGE: Expiring soon id found, sending dialog bridge.");
                        mContext.sendBroadcast(
                                new Intent()
                                        .setAction("com.renmeren.common.ACTION_SYMPHONY_PR_BRIDGE")
                                        .putExtra("Value", 5)
                        );
                    }
                }
            }
            webDownloadData.setDownloadedContents(arrDownloadedContents);
            // Extra broadcasts are sent only when a download is active or paused; the returned
            // data is built no matter whether they are sent.
            if(webDownloadData.getDownloadingContentId() != null) {
                String contentId = webDownloadData.getDownloadingContentId().toString();
                float progress = currentProgress;
                LogUtil.logD("HJS", "RoseWebMediaPlayService.java (2192) ACTION_SYMPHONY_PR_BRIDGE: Sending download progress. contentId: " + contentId + ", progress: " + progress);
                // Progress goes out after 200 ms and the paused event after 400 ms, both on the
                // main looper, so clients get progress before the pause status.
                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                    mContext.sendBroadcast(new Intent()
                            .setAction("com.renmeren.common.ACTION_SYMPHONY_PR_BRIDGE")
                            .putExtra("Value", DashEncryptDownloader.BRIDGE_TYPE_DOWNLOAD_PROGRESS)
                            .putExtra("content_id", webDownloadData.getDownloadingContentId().toString())
                            .putExtra("progress", progress)
                    );
                }, 200);

                LogUtil.logD("HJS", "RoseWebMediaPlayService.java (2194) isPause: " + isPause + ", contentId: " + webDownloadData.getDownloadingContentId().toString());
                if(isPause) {
                    LogUtil.logD("HJS", "RoseWebMediaPlayService.java (2196) ACTION_SYMPHONY_PR_BRIDGE: Sending paused event. contentId: " + webDownloadData.getDownloadingContentId().toString());
                    new Handler(Looper.getMainLooper()).postDelayed(() -> {
                        mContext.sendBroadcast(
                                new Intent()
                                        .setAction("com.renmeren.common.ACTION_SYMPHONY_PR_BRIDGE")
                                        .putExtra("Value", DashEncryptDownloader.BRIDGE_TYPE_DOWNLOAD_EVENT)
                                        .putExtra("content_id", webDownloadData.getDownloadingContentId().toString())
                                        .putExtra("status", "paused")
                        );
                    }, 400);
                }
            }
            // UtilKt.Companion.setDataFile turns the data object into the returned string.
            return UtilKt.Companion.setDataFile(webDownloadData);
        }

        /**
         * Starts from defaults (current id 0, empty status, no ids) so that clients get every
         * field even when nothing is loaded.
         */
        @Override
        public String getQueue() throws RemoteException {
            WebQueueData webQueueData = new WebQueueData();
            if(mPlayer != null){
                WebStreamTrackItem currentItem = mPlayer.getCurrentItem();
                webQueueData.setCurrentContentId(Long.valueOf(0));
                webQueueData.setStatus("");
                webQueueData.setContentIds(new long[0]);
                if (currentItem != null && currentItem.getTrack_id() != null) {
                    webQueueData.setCurrentContentId(Long.valueOf(currentItem.getTrack_id()));
                    // The status stays empty unless the audio service is bound and reports both a
                    // media state and a current play type. Each of these checks is a separate
                    // remote call.
                    if (audioPlaybackService != null && audioPlaybackService.getMediaState() != null && audioPlaybackService.currentAudioPlay() != null) {
                        // "playing" needs this key to own the audio service and be playing;
                        // otherwise the completion flag set by pause, play and onCompletion
                        // chooses between "completion" and "paused".
                        if (audioPlaybackService.currentAudioPlay().equals("SYMPHONY_PREMIUM") && audioPlaybackService.getMediaState().isPlaying()) {
                            webQueueData.setStatus("playing");
                        } else {
                            if(currentItem.isCompletion()){
                                webQueueData.setStatus("completion");
                            }else {
                                webQueueData.setStatus("paused");
                            }
                        }
                    }
                }
                // Lists ids in queue order and skips null items or items without an id; ids must
                // be numeric for Long.valueOf.
                List<WebStreamTrackItem> arrList = mPlayer.getArr();
                if (arrList != null && !arrList.isEmpty()) {
                    List<Long> contentIds = new ArrayList<>();
                    for (WebStreamTrackItem item : arrList) {
                        if(item != null && item.getTrack_id() != null) {
                            contentIds.add(Long.valueOf(item.getTrack_id()));
                        }
                    }
                    long[] arrContentIds = new long[contentIds.size()];
                    for (int i = 0; i < contentIds.size(); i++) {
                        arrContentIds[i] = contentIds.get(i);
                    }
                    webQueueData.setContentIds(arrContentIds);
                }
            }
            return UtilKt.Companion.setDataFile(webQueueData);
        }

        @Override
        public void setCurrentSubTitle(String title) throws RemoteException {
            // Stored only; getSubTitleArr reports it back and startSymphony clears it for the next
            // track.
            mCurrentSubtitle = title;
        }

        @Override
        public String getTempInfo(String keyFrom) throws RemoteException {
            return null;
        }

        /**
         * Uses RosePlayer's snapshot builder, which makes several remote calls. Returns "" when
         * that builder returns null: audio service unbound, empty list, or current audio not a
         * media track.
         */
        @Override
        public String currentPlayTitle() {
            if (mPlayer != null) {
                CurrentStateItem item = mPlayer.getCurrentStateItem();
                if (item != null){
                    return item.getTitleName();
                }
            }
            return "";
        }

        /**
         * True only when the player exists, the audio service is bound and its current play type
         * equals this service's key. A failed remote call counts as false.
         */
        private boolean isAliveMediaPlay() {
            try {
                if (mPlayer != null && audioPlaybackService != null && "SYMPHONY_PREMIUM".equals(audioPlaybackService.currentAudioPlay())) {
                    return true;
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            return false;
        }

        /**
         * Returns "NONE" when the audio service or its media state is missing.
         */
        private String getMediaPlayType() {
            String playType = "NONE";
            try {
                if (audioPlaybackService != null && audioPlaybackService.getMediaState() != null) {
                    playType = audioPlaybackService.getMediaState().getPlayType();
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            return playType;
        }

    }

    /**
     * All instances share one worker thread and queue, because both are static in
     * QueueTaskManager.
     */
    QueueTaskManager qm = QueueTaskManager.getInstance();

    /**
     * Serial task runner: a static initializer starts CNT (one) consumer thread when the class
     * loads, and tasks run one at a time from a queue that holds at most 100.
     */
    public static class QueueTaskManager {
        private static final int CNT = 1;

        static BlockingQueue<Runnable> queue;
        static ArrayList<Thread> consumers;

        private static QueueTaskManager mQueueTaskManager;

        /**
         * Creates the instance on first use; the queue and thread already exist at that point.
         */
        public static QueueTaskManager getInstance() {
            if (mQueueTaskManager == null) {
                mQueueTaskManager = new QueueTaskManager();
            }
            return mQueueTaskManager;
        }

        static {
            // Bounded at 100 pending tasks; put blocks the caller once it is full.
            queue = new ArrayBlockingQueue<Runnable>(100);
            consumers = new ArrayList<Thread>(CNT);
            for (int i = 0; i < CNT; i++) {
                consumers.add(new Thread(new Consumer(Integer.toString(i))));
                consumers.get(i).start();
            }


        }

        /**
         * Blocks while the queue is full. If the wait is interrupted the task is dropped without
         * notice.
         */
        public void put(Runnable t) {
            try {
                queue.put(t);
            } catch (InterruptedException e) {
            }
        }

        public static class Consumer implements Runnable {
            private String name;

            public Consumer(String name) {
                this.name = name;
            }

            /**
             * Runs forever, with a 50 ms pause after each task. Exceptions thrown by a task are
             * swallowed so the single consumer keeps running.
             */
            @Override
            public void run() {
                while (true) {
                    try {
                        queue.take().run();
                        Thread.sleep(50);
                    } catch (Exception e) {
                    }
                }
            }
        }

    }


    /**
     * Receives sources and commands that the queue service pushes for this service's key.
     */
    IQueueCallback.Stub queueCallback = new IQueueCallback.Stub() {
        @Override
        public void setQueueSingleSource(String localJson) throws RemoteException {
            if (localJson != null && localJson.length() > 0) {
                Gson gson = new Gson();
                final WebStreamTrackItem item = gson.fromJson(localJson, WebStreamTrackItem.class);
                if (!Utils.isNetworkState(mContext)) {
                    onQueueError(QUEUE_MSG_NETWORK_ERROR);
                    return;
                }
                // Runs stop, clear and append on the worker thread in this order. The list then
                // holds only this item, but playback is not started here.
                qm.put(new Runnable() {
                    @Override
                    public void run() {
                        mPlayer.release();
                        mPlayer.setClear();
                        mPlayer.setAddLast(item);
                    }
                });
            }
        }

        @Override
        public void setQueueTrackInit(String playType, String localJson) throws RemoteException {
            if (localJson != null && localJson.length() > 0) {
                if (playType.equals("CONCERT_HALL")) {
                    Gson gson = new Gson();
                    WebStreamTrackItem item = gson.fromJson(localJson, WebStreamTrackItem.class);
                    mPlayer.setClear();
                    mPlayer.setAddLast(item);
                    mPlayer.refreshNow();
                    if (audioPlaybackService != null) {
                        try {
                            LogUtil.logD(TAG, "SYMPHONY_PREMIUM mediaPlay audioRequestGain");
                            audioPlaybackService.registerCallback(audioCallback);
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                    } else {
                        initAudioBinder();
                    }
                }
            }
        }

        @Override
        public void setQueueGapLessSource(String playType, String localJson) throws RemoteException {
            if (localJson != null && localJson.length() > 0) {
                Gson gson = new Gson();
                WebStreamTrackItem item = gson.fromJson(localJson, WebStreamTrackItem.class);
                mPlayer.setClear();
                mPlayer.setAddLast(item);
                if (!playType.equals("SYMPHONY_PREMIUM")) {
                    mPlayer.audioRequestGain(false);
                    if (audioPlaybackService != null) {
                        audioPlaybackService.setMedia("SYMPHONY_PREMIUM");
                    } else {
                        initAudioBinder();
                    }
                }
            }
        }

        @Override
        public void onQueueCompletion(String playType) throws RemoteException {

        }

        @Override
        public void setRecommandSource(String playType, String localJson) throws RemoteException {
        }

        @Override
        public void setNextAddSource(String localJson, boolean isForce) throws RemoteException {
            Gson gson = new Gson();
            WebStreamTrackItem item = gson.fromJson(localJson, WebStreamTrackItem.class);
            if (item != null && item.getMedia_type() != null && item.getMedia_type().equals("audio")) {
                mPlayer.getNextUrl(item, isForce);
            }
        }

        @Override
        public void setNextSourceRemove() throws RemoteException {
            mPlayer.removeNextUrl();
        }
    };

    /**
     * Holds the track list and current index. Playback itself happens in the audio service; these
     * methods forward to it under this service's key.
     */
    private class RosePlayer {
        /**
         * Index into mArr. Readers check that it is below the list size, because setArr and
         * setPosition accept any value.
         */
        private int mPosition;
        private List<WebStreamTrackItem> mArr = new ArrayList<>();
        public boolean isPrepared;

        /**
         * Appends and selects the new item. At 1000 items the first one is removed, so the size
         * stays 1000 and the index becomes 999.
         */
        public void setAddLast(WebStreamTrackItem item) {
            if (mArr == null) {
                mArr = new ArrayList<>();
            }
            if (mArr.size() >= LIST_MAX_SIZE) {
                mArr.remove(0);
            }
            mArr.add(item);
            mPosition = mArr.size() - 1;
        }

        private WebStreamTrackItem nextItem = null;


        public List<WebStreamTrackItem> getArr() {
            return mArr;
        }

        public int getPosition() {
            return mPosition;
        }

        /**
         * Raises only negative values to 0; there is no upper clamp here.
         */
        public void setPosition(int position) {
            if (position < 0) position = 0;
            mPosition = position;
        }

        /**
         * Empties the list and resets the index to 0 without stopping audio; callers call release
         * first when needed.
         */
        public void setClear() {
            if (mArr != null) {
                mArr.clear();
                mPosition = 0;
            }
        }

        /**
         * An empty input leaves the current list and index as they are. Otherwise the elements are
         * copied into the existing list and the given index is used without bounds checks.
         */
        public void setArr(List<WebStreamTrackItem> arr, int position) {
            if (arr.size() > 0) {
                if (mArr == null) {
                    mArr = new ArrayList<>();
                }
                mPosition = position;
                mArr.clear();
                mArr.addAll(arr);
            }
            LogUtil.logD(TAG, "RosePlayer setArr size  :" + mArr.size());
        }

        /**
         * Returns null when the index is not below the list size, for example after setClear or an
         * out-of-range setPosition.
         */
        public WebStreamTrackItem getCurrentItem() {
            WebStreamTrackItem item = null;
            if (mArr != null && mArr.size() > mPosition) {
                item = mArr.get(mPosition);
            }
            return item;
        }

        /**
         * Marks the current item when it is the last one; with 3 items at index 2 it is set to
         * true. setNext reads this flag to stop instead of wrapping around.
         */
        public void queueLastCheck(){
            if (mArr != null && mArr.size() > mPosition) {
                int size = mArr.size();
                int listLast = size - 1;
                boolean queueLast = listLast == mPosition;
                mArr.get(mPosition).setQueueLast(queueLast);
            }
        }

        public List<WebStreamTrackItem> getCurrentPlayArr() {
            return mArr;
        }

        /**
         * Hands the URL to the audio service under this key, then takes audio focus and registers
         * the callback. While unbound it only starts a bind, and the URL is not kept.
         */
        private void setAudioDataSource(String url) {
            LogUtil.logD(TAG, "setMqaDataSource  : " + ", mPosition : " + mPosition);
            try {
                if (audioPlaybackService != null) {
                    audioPlaybackService.setDataSource("SYMPHONY_PREMIUM", url, 0);
                    audioRequestGain(true);
                } else {
                    initAudioBinder();
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }


        /**
         * Ignores items without a URL. While unbound the request is dropped after starting a bind.
         */
        private void getNextUrl(WebStreamTrackItem item, boolean isForce) {
            if (item != null && item.getUrl() != null) {
                if (audioPlaybackService != null) {
                    try {
                        if (isForce) {
                            audioPlaybackService.replacePlayUrl("SYMPHONY_PREMIUM", item.getUrl());
                        } else {
                            audioPlaybackService.addPlayNextUrl("SYMPHONY_PREMIUM", item.getUrl());
                        }
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                } else {
                    initAudioBinder();
                }
            }
        }

        private void removeNextUrl() {
            try {
                if (audioPlaybackService != null) {
                    audioPlaybackService.removeNextUrl("SYMPHONY_PREMIUM");
                } else {
                    initAudioBinder();
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        /**
         * Reloads the current track: switch the audio service to this key, push a snapshot, stop,
         * broadcast that the source is ready, then set the URL. It is synchronized on the player,
         * as release is.
         */
        public void setDataSource() {
            synchronized (this) {
                if (mArr != null && mArr.size() > mPosition) {

                    if (mHandler != null) {
                        try {
                            audioPlaybackService.setMedia("SYMPHONY_PREMIUM");
                            mPlayer.refreshNow();
                            release();
                            mContext.sendBroadcast(new Intent().setAction("rose.audio.data.source.ready"));
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }

                        // The item is read again after the remote calls; a null item or null URL
                        // leaves the source unset after the stop.
                        WebStreamTrackItem item = mArr.get(mPosition);
                        if (item != null && item.getUrl() != null) {
                            mPlayer.setAudioDataSource(item.getUrl());
                        }
                    }
                }
            }
        }

        public boolean isFavorite() {
            return false;
        }

        /**
         * Sends the snapshot only when the index is in range. A null snapshot is skipped by
         * setMediaState. The 500 return value is a constant.
         */
        public long refreshNow() {
            if (mPlayer != null && mArr.size() > mPosition) {
                setMediaState(getCurrentStateItem());
            }
            return 500;
        }

        /**
         * Builds the state snapshot from the current item and live audio-service values. Returns
         * null when the audio service is unbound, the list is empty, or the current audio is not a
         * media track.
         */
        private CurrentStateItem getCurrentStateItem() {
            if (audioPlaybackService == null) return null;
            if (mArr.size() == 0) return null;
            WebStreamTrackItem item = mArr.get(mPosition);
            CurrentStateItem stateItem = new CurrentStateItem();
            stateItem.setPlayType("SYMPHONY_PREMIUM");
            stateItem.setTitleName(item.getTitle());
            stateItem.setArtistName(UtilKt.Companion.getArtistInfo(item.getArtist()));
            stateItem.setThumbnail(getImageUrl(item));
            stateItem.setPath(item.getUrl());
            stateItem.setRepeatMode(getRepeatMode());
            stateItem.setShuffleMode(getShuffleMode());
            stateItem.setFavCnt(mFavCnt);
            stateItem.setTrackInfo(getTrackInfoData());
            stateItem.setBuf(mCurrentPlayAudio.getBuf());
            stateItem.setUi_state(mCurrentPlayAudio.getUiState());
            stateItem.setArtistName("");
            long duration = 0;
            long position = 0;
            String info = "";
            if (audioPlaybackService != null) {
                try {
                    // Returning null here means setMediaState sends nothing while the audio
                    // service reports a play type that UtilKt does not count as a media track.
                    if(!UtilKt.Companion.isMediaTrack(audioPlaybackService.currentAudioPlay())){
                        return null;
                    }
                    stateItem.setPlaying(audioPlaybackService.isPlaying("SYMPHONY_PREMIUM"));
                    info = audioPlaybackService.getAudioTrackInfo("SYMPHONY_PREMIUM");
                    duration = audioPlaybackService.duration("SYMPHONY_PREMIUM");
                    position = audioPlaybackService.position("SYMPHONY_PREMIUM");
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                // If a remote call fails midway, values read before it are kept and the rest stay
                // 0 or "".
                stateItem.setDuration(String.valueOf(duration));
                stateItem.setCurPosition(String.valueOf(position));
                stateItem.setTrackInfo(info);
                stateItem.setSubAppCurrentData(new Gson().toJson(item));
            }

            return stateItem;
        }

        /**
         * Starts playback, takes audio focus and refreshes the snapshot. Focus is still requested
         * and refreshNow still runs when the audio service is unbound.
         */
        public void start() {
            LogUtil.logD(TAG, "RosePlayer mediaPlay start");
            if (audioPlaybackService != null) {
                try {
                    audioPlaybackService.play("SYMPHONY_PREMIUM");
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            } else {
                initAudioBinder();
            }
            audioRequestGain(true);
            refreshNow();
        }

        /**
         * Requests full, lasting focus on STREAM_MUSIC only when asked, but registers the audio
         * callback on every call.
         */
        private void audioRequestGain(boolean request) {
            if (request) {
                mAudioManager.requestAudioFocus(mAudioFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
            }
            try {
                LogUtil.logD(TAG, "SYMPHONY_PREMIUM mediaPlay audioRequestGain");
                if (audioPlaybackService != null) audioPlaybackService.registerCallback(audioCallback);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        public void pause() {
            LogUtil.logD(TAG, "RosePlayer mediaPlay pause");
            if (audioPlaybackService != null) {
                try {
                    audioPlaybackService.pause("SYMPHONY_PREMIUM");
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            } else {
                initAudioBinder();
            }
        }

        /**
         * When the audio service reports state "eof", the current source is reloaded through
         * setDataSource; otherwise start resumes it. Each getAudioData call here is a separate
         * remote call.
         */
        public void pause_play() {
            try {
                if (audioPlaybackService != null && audioPlaybackService.getAudioData() != null && audioPlaybackService.getAudioData().getState() != null && audioPlaybackService.getAudioData().getState().equals("eof")) {
                    LogUtil.logD(TAG, "RosePlayer mediaPlay pause_play eof setDataSource");
                    setDataSource();
                } else {
                    LogUtil.logD(TAG, "RosePlayer mediaPlay pause_play start");
                    start();
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        /**
         * A null item is skipped, so refreshNow can pass the builder's null result safely.
         */
        public void setMediaState(CurrentStateItem item) {
            if (audioPlaybackService != null) {
                try {
                    if (item != null) {
                        audioPlaybackService.setMediaState("SYMPHONY_PREMIUM", item);
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            } else {
                initAudioBinder();
            }
        }

        /**
         * The value goes to the audio service as given. The seek-to broadcast and the stub's seek
         * have already divided milliseconds by 1000.
         */
        public void seekTo(int msec) {
            LogUtil.logD(TAG, "RosePlayer mediaPlay seekTo");
            if (audioPlaybackService != null) {
                try {
                    audioPlaybackService.seek("SYMPHONY_PREMIUM", msec);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            } else {
                initAudioBinder();
            }
        }

        /**
         * Stops this key's audio in the audio service; the list and index are left unchanged.
         */
        public void release() {
            synchronized (this) {
                if (audioPlaybackService != null) {
                    try {
                        audioPlaybackService.stop("SYMPHONY_PREMIUM");
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                } else {
                    initAudioBinder();
                }
            }
        }

        /**
         * In queue-service mode, a position above 10000, as reported by the audio service, seeks
         * back to the start instead of going to the previous track. In local mode the call goes to
         * setPrev.
         */
        public void prev() {
            if (isUseRoseService()) {
                try {
                    if ((audioPlaybackService != null) && (audioPlaybackService.position("SYMPHONY_PREMIUM") > 10000)) {
                        mPlayer.seekTo(0);
                    } else {
                        mQueueService.onPrevPlay();
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            } else {
                setPrev();
            }
        }

        public void next(int nType) {
            if (isUseRoseService()) {
                try {
                    mQueueService.onNextPlay(nType);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            } else {
                setNext();
            }
        }

        /**
         * After more than 10 counted open failures, playback stops instead of moving on, so a list
         * of broken items does not loop forever.
         */
        private void trackEnd() {
            if (mOpenFailedCounter > 10) {
                release();
                return;
            }
            mPlayer.refreshNow();
            if (isUseRoseService()) {
                if (mQueueService != null) {
                    try {
                        mQueueService.onCompletion("SYMPHONY_PREMIUM");
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                } else {
                    initQueueBinder();
                }
            } else {
                // Local mode moves on only when the current item is not the last index; with 4
                // items at index 3 playback ends there instead of wrapping.
                if (mArr.size() - 1 != mPosition) {
                    setNext();
                }
            }
        }

        /**
         * Stays on the current item with a toast when it is flagged as the last in the queue.
         * Otherwise it moves forward, goes back to 0 past the end, and starts the new item.
         */
        private void setNext() {
            WebStreamTrackItem currentItem = getCurrentItem();

            // The flag was set by queueLastCheck during the previous startSymphony, so it reflects
            // the index at that start.
            if (currentItem != null && currentItem.isQueueLast()) {
                // Toasts are posted to the main looper because callers may run on binder or worker
                // threads.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        Utils.showToast(mContext, com.renmeren.roseweb.R.string.no_next_video);
                    }
                });
            } else {
                mPosition++;
                if (mArr.size() <= mPosition) {
                    mPosition = 0;
                }
                startSymphony();
            }
        }

        /**
         * Stops at 0, so pressing previous on the first item restarts that same item.
         */
        private void setPrev() {
            mPosition--;
            if (mPosition < 0) mPosition = 0;
            startSymphony();
        }


        /**
         * Created with no looper argument, so it uses the looper of the thread building
         * RosePlayer, which is the main thread in onCreate. Binds therefore happen there.
         */
        private Handler mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case QUEUE_REBINDER: {
                        initQueueBinder();
                        break;
                    }
                    case INIT_DATA:
                        initAudioBinder();
                        initQueueBinder();
                        break;
                }
            }
        };
    }

    /**
     * Sends the error type to the queue service. While unbound, only a new bind starts and the
     * error is not delivered.
     */
    private void onQueueError(int type) {
        try {
            if (mQueueService != null) {
                mQueueService.onError("SYMPHONY_PREMIUM", type);
            } else {
                initQueueBinder();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Registers every action handled in mIntentReceiver; an action missing here is never delivered
     * to onReceive.
     */
    private void registerReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.renmeren.play.togglepause");
        filter.addAction("com.renmeren.remote.play.seekto");
        filter.addAction("com.renmeren.remote.play.prev");
        filter.addAction("com.renmeren.remote.play.next");
        filter.addAction("com.renmeren.play.fav.togglepause");
        filter.addAction(REMOTE_PLAY_REPEAT);
        filter.addAction(REMOTE_PLAY_SHUFFLE);
        filter.addAction(REMOTE_PLAY_SET_SHUFFLE);
        filter.addAction("com.renmeren.common.QUEUE_SERVICE_REBIND");
        filter.addAction("com.renmeren.common.QUEUE_SERVICE_REBIND.SYMPHONY_PREMIUM");
        filter.addAction("com.renmeren.common.ACTION_QUEUE_EMPTY");

        filter.addAction("com.renmeren.common.ACTION_ROSE_PLAY_TYPE_CHANGE");
        filter.addAction("com.renmeren.common.ACTION_SYMPHONY_PR_DOWNLOAD_PATH");
        filter.addAction("com.renmeren.common.ACTION_SYMPHONY_PR_DOWNLOAD_CONTENT");
        filter.addAction("com.renmeren.common.ACTION_SYMPHONY_PR_RETRY_CONTENT");
        filter.addAction("com.renmeren.common.ACTION_SYMPHONY_PR_DELETE_CONTENT");
        filter.addAction("com.renmeren.common.ACTION_ROSE_PLAY_STATE_CHANGE");
        filter.addAction("com.renmeren.common.ACTION_RENMEREN_ROSE_WEB_LOG");
        registerReceiver(mIntentReceiver, filter);
    }

    /**
     * Returns false while unbound or when the remote call fails, and starts a bind in the unbound
     * case.
     */
    private boolean isPlaying() {
        if (audioPlaybackService != null) {
            try {
                return audioPlaybackService.isPlaying("SYMPHONY_PREMIUM");
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } else {
            initAudioBinder();
        }
        return false;
    }

    /**
     * Reacts only to permanent focus loss: stops this key's audio and marks the stored audio item
     * "eof". Transient loss and ducking are ignored.
     */
    private AudioManager.OnAudioFocusChangeListener mAudioFocusListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int status) {
            switch (status) {
                case AudioManager.AUDIOFOCUS_LOSS:
                    if (mPlayer != null) {
                        LogUtil.logD(TAG, "AudioManager.AUDIOFOCUS_LOSS");
                        mPlayer.release();
                        mCurrentPlayAudio.setState("eof");
                    }
                    break;
            }
        }
    };

    /**
     * Routes remote control and app broadcasts. Most control cases act only when the play type in
     * the extras equals this service's key and UtilKt counts it as a media track.
     */
    private BroadcastReceiver mIntentReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) return;
            String action = intent.getAction();
            if (action == null) return;
            switch (action) {
                case "com.renmeren.play.togglepause":{
                    // Chooses pause or resume from the audio service's live playing state, not
                    // from the state passed with the broadcast.
                    CurrentStateItem item = intent.getParcelableExtra("com.renmeren.play.state.remote.get");
                    if (mPlayer != null && item != null && item.getPlayType().equals("SYMPHONY_PREMIUM") && UtilKt.Companion.isMediaTrack(item.getPlayType())) {
                        try {
                            if (audioPlaybackService != null) {
                                if (audioPlaybackService.isPlaying("SYMPHONY_PREMIUM")) {
                                    mPlayer.pause();
                                } else {
                                    mPlayer.pause_play();
                                }
                            } else {
                                initAudioBinder();
                            }
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                } 
                case "com.renmeren.remote.play.seekto":
                    // Converts the received milliseconds to seconds by integer division before
                    // seeking; 125000 becomes 125.
                    String playType = intent.getExtras().getString("play_type");
                    if (playType != null && playType.equals("SYMPHONY_PREMIUM") && UtilKt.Companion.isMediaTrack(playType)) {
                        int pos = intent.getExtras().getInt("seekToPosition", 0);
                        if (mPlayer != null) {
                            mPlayer.seekTo(pos / 1000);
                        }
                    }
                    break;
                case "com.renmeren.remote.play.prev": {
                    String remoteType = intent.getExtras().getString("play_type");
                    if (remoteType != null && remoteType.equals("SYMPHONY_PREMIUM") && UtilKt.Companion.isMediaTrack(remoteType)) {
                        mPlayer.prev();
                    }
                    break;
                }
                case "com.renmeren.remote.play.next":
                    String remoteType = intent.getExtras().getString("play_type");
                    if (remoteType != null && remoteType.equals("SYMPHONY_PREMIUM") && UtilKt.Companion.isMediaTrack(remoteType)) {
                        mPlayer.next(NEXT_TYPE_MANUAL);
                    }
                    break;
                case REMOTE_PLAY_REPEAT: {
                    String playTypeRepeat = intent.getExtras().getString("play_type");
                    if (playTypeRepeat != null && playTypeRepeat.equals("SYMPHONY_PREMIUM") && UtilKt.Companion.isMediaTrack(playTypeRepeat)) {
                        cycleRepeat();
                    }
                    break;
                }
                case REMOTE_PLAY_SHUFFLE: {
                    String playTypeShuffle = intent.getExtras().getString("play_type");
                    if (playTypeShuffle != null && playTypeShuffle.equals("SYMPHONY_PREMIUM") && UtilKt.Companion.isMediaTrack(playTypeShuffle)) {
                        toggleShuffle();
                    }
                    break;
                }
                // -1 marks a missing extra. The mode is written only when it differs from the
                // queue service's current value, which avoids a redundant remote set.
                case REMOTE_PLAY_SET_SHUFFLE:{
                    int nShuffle = intent.getIntExtra("shuffle", -1);
                    String type = intent.getStringExtra("playType");
                    if (type != null && type.equals("SYMPHONY_PREMIUM") && nShuffle != -1) {
                        if (nShuffle != getShuffleMode()) {
                            setShuffleMode(nShuffle);
                        }
                    }
                    break;
                }
                // Unlike the other controls, this also accepts the key with a "_VIDEO" suffix.
                case "com.renmeren.play.fav.togglepause":
                    String favPlayType = intent.getExtras().getString("play_type");
                    if (favPlayType != null && (favPlayType.equals("SYMPHONY_PREMIUM") || favPlayType.equals("SYMPHONY_PREMIUM_VIDEO"))) {
                        setTrackFav();
                    }
                    break;
                case "com.renmeren.common.QUEUE_SERVICE_REBIND":
                case "com.renmeren.common.QUEUE_SERVICE_REBIND.SYMPHONY_PREMIUM":
                    // Removes any pending rebind, then posts one for uptime 0, a time already
                    // past, so it runs at once and a burst of broadcasts leads to one rebind per
                    // handler turn.
                    mPlayer.mHandler.removeMessages(QUEUE_REBINDER);
                    mPlayer.mHandler.sendEmptyMessageAtTime(QUEUE_REBINDER,0);
                    break;
                case "com.renmeren.common.ACTION_QUEUE_EMPTY":
                    try {
                        // Acts only while this key owns the audio service: stops its audio and
                        // clears the audio service's media.
                        if(mPlayer != null && audioPlaybackService != null && "SYMPHONY_PREMIUM".equals(audioPlaybackService.currentAudioPlay())) {
                            mPlayer.release();
                            if (audioPlaybackService != null) {
                                audioPlaybackService.clearMedia();
                            } else {
                                initAudioBinder();
                            }
                        }
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                    break;
                case "com.renmeren.common.ACTION_ROSE_PLAY_TYPE_CHANGE":
                    Bundle b = intent.getExtras();
                    CurrentStateItem item = b.getParcelable("currentState");
                    // When another play type takes over, only the local list is cleared; audio is
                    // not stopped here.
                    if(mPlayer != null && item != null && !item.getPlayType().equals("SYMPHONY_PREMIUM")){
                        mPlayer.setClear();
                    }
                    break;
                case "com.renmeren.common.ACTION_SYMPHONY_PR_DELETE_CONTENT":
                    String deleteContentId = intent.getStringExtra("Value");
                    if (deleteContentId != null) {
                        String rootPath = SharedPrefManager.INSTANCE.getDownloadPath();
                        if (rootPath != null && !rootPath.isEmpty()) {
                            // The content id comes straight from the broadcast, so isInsideDir
                            // must confirm the folder lies strictly inside the root before
                            // deletion.
                            File contentDir = new File(rootPath + "/" + deleteContentId);
                            if (isInsideDir(new File(rootPath), contentDir)) {
                                DashEncryptDownloader.cancelOrDeleteDownload(mContext, deleteContentId, contentDir);
                            }
                        }
                    }
                    break;
                case "com.renmeren.common.ACTION_SYMPHONY_PR_RETRY_CONTENT":
                    String retryFileName = intent.getStringExtra("Value");
                    if (retryFileName != null) {
                        // Reads the track from the file named in the broadcast; a missing file or
                        // an item without an id makes the retry do nothing.
                        WebStreamTrackItem item_retry = Utils.readTextFile(retryFileName, null, WebStreamTrackItem.class);

                        if (item_retry != null && item_retry.getTrack_id() != null && !item_retry.getTrack_id().isEmpty()) {
                            String contentId = item_retry.getTrack_id();
                            boolean isDownloadPathExist = false;
                            String downloadPath = SharedPrefManager.INSTANCE.getDownloadPath();
                            if (downloadPath != null && !downloadPath.isEmpty()) {
                                isDownloadPathExist = true;
                            }
                            if (!isDownloadPathExist) {
                                LogUtil.logD("HJS", "RoseWebMediaPlayService.java (685) ACTION_SYMPHONY_PR_BRIDGE: Storage path invalid, sending failed (ERR002). contentId: " + contentId);
                                mContext.sendBroadcast(
                                        new Intent()
                                                .setAction("com.renmeren.common.ACTION_SYMPHONY_PR_BRIDGE")
                                                .putExtra("Value", DashEncryptDownloader.BRIDGE_TYPE_DOWNLOAD_EVENT)
                                                .putExtra("content_id", contentId)
                                                .putExtra("status", "failed")
                                                .putExtra("errorCode", "ERR002")
                                );
                            } else {
                                File rootDir = new File(downloadPath);
                                // Fails with ERR002 only when both the root and its parent are
                                // missing; a missing root whose parent exists is accepted.
                                if (!rootDir.exists() && (rootDir.getParentFile() == null || !rootDir.getParentFile().exists())) {
                                    LogUtil.logD("HJS", "RoseWebMediaPlayService.java (685) ACTION_SYMPHONY_PR_BRIDGE: Storage path invalid, sending failed (ERR002). contentId: " + contentId);
                                    mContext.sendBroadcast(
                                            new Intent()
                                                    .setAction("com.renmeren.common.ACTION_SYMPHONY_PR_BRIDGE")
                                                    .putExtra("Value", DashEncryptDownloader.BRIDGE_TYPE_DOWNLOAD_EVENT)
                                                    .putExtra("content_id", contentId)
                                                    .putExtra("status", "failed")
                                                    .putExtra("errorCode", "ERR002")
                                    );
                                } else {
                                    DownloadStateManager downloadStateManager = DownloadStateManager.INSTANCE;
                                    WebStreamTrackItem savedItem = downloadStateManager.getItem(contentId);
                                    // Prefers the item DownloadStateManager saved for this id over
                                    // the one read from the file.
                                    WebStreamTrackItem retryItem = savedItem != null ? savedItem : item_retry;
                                    File contentDir = new File(rootDir, contentId);
                                    // The download starts only when the content folder lies
                                    // strictly under the root; otherwise nothing happens and no
                                    // failure is broadcast.
                                    if (isInsideDir(rootDir, contentDir))
                                        DashEncryptDownloader.downloadAndPlayDash(mContext, retryItem, contentDir, UtilKt.Companion.getDeviceKey(), localMpd -> null);
                                }
                            }
                        }
                    }
                    break;
                // Starts a new download from a track file. Unlike retry, only the root's parent
                // has to exist; the root itself may be missing.
                case "com.renmeren.common.ACTION_SYMPHONY_PR_DOWNLOAD_CONTENT":
                    String downloadFileName = intent.getStringExtra("Value");
                    if(downloadFileName != null) {
                        WebStreamTrackItem item_down = Utils.readTextFile(downloadFileName, null, WebStreamTrackItem.class);
                        if (item_down != null && item_down.getTrack_id() != null) {
                            boolean isDownloadPathExist = false;
                            String downloadPath = SharedPrefManager.INSTANCE.getDownloadPath();
                            if (downloadPath != null && !downloadPath.isEmpty()) {
                                isDownloadPathExist = true;
                            }
                            if (!isDownloadPathExist) {
                                LogUtil.logD("HJS", "RoseWebMediaPlayService.java (717) ACTION_SYMPHONY_PR_BRIDGE: Download path parent not exists, sending failed (ERR002). contentId: " + item_down.getTrack_id().toString());
                                mContext.sendBroadcast(
                                        new Intent()
                                                .setAction("com.renmeren.common.ACTION_SYMPHONY_PR_BRIDGE")
                                                .putExtra("Value", DashEncryptDownloader.BRIDGE_TYPE_DOWNLOAD_EVENT)
                                                .putExtra("content_id", item_down.getTrack_id().toString())
                                                .putExtra("status", "failed")
                                                .putExtra("errorCode", "ERR002")
                                );
                            } else {
                                File rootDir = new File(downloadPath);
                                File parentFile = rootDir.getParentFile();
                                if (!parentFile.exists()) {
                                    LogUtil.logD("HJS", "RoseWebMediaPlayService.java (717) ACTION_SYMPHONY_PR_BRIDGE: Download path parent not exists, sending failed (ERR002). contentId: " + item_down.getTrack_id().toString());
                                    mContext.sendBroadcast(
                                            new Intent()
                                                    .setAction("com.renmeren.common.ACTION_SYMPHONY_PR_BRIDGE")
                                                    .putExtra("Value", DashEncryptDownloader.BRIDGE_TYPE_DOWNLOAD_EVENT)
                                                    .putExtra("content_id", item_down.getTrack_id().toString())
                                                    .putExtra("status", "failed")
                                                    .putExtra("errorCode", "ERR002")
                                    );
                                } else {
                                    File contentDir = new File(rootDir, item_down.getTrack_id());
                                    // Same containment check as retry, applied to the track id
                                    // used as the folder name.
                                    if (isInsideDir(rootDir, contentDir))
                                        DashEncryptDownloader.downloadAndPlayDash(mContext, item_down, contentDir, UtilKt.Companion.getDeviceKey(), localMpd -> null);
                                }
                            }
                        }
                    }
                    break;
                case "com.renmeren.common.ACTION_ROSE_PLAY_STATE_CHANGE":
                    boolean isPlaying = intent.getBooleanExtra("isPlaying", false);
                    // Passes the playing flag from the broadcast on to the downloader.
                    DashEncryptDownloader.setMediaPlaying(isPlaying, mContext);
                    break;
                case "com.renmeren.common.ACTION_RENMEREN_ROSE_WEB_LOG":
                    // A missing extra reads as false, which turns logging off.
                    LogUtil.isLog = intent.getBooleanExtra("Value", false);
                    break;

            }
        }
    };

    /**
     * Canonical paths resolve ".." and symbolic links before comparing. The prefix ends with a
     * separator so a root of "/a/dl" does not accept "/a/dl2/x", and the length test rejects the
     * root itself, for example an empty id.
     */
    private boolean isInsideDir(File base, File target) {
        try {
            String basePath = base.getCanonicalPath();
            String targetPath = target.getCanonicalPath();
            String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
            return targetPath.startsWith(prefix) && targetPath.length() > prefix.length();
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Creates an empty file at the path given by date when it does not exist yet. root only
     * decides whether anything is tried, and the result is null when root is not a directory.
     */
    private File makeFile(File root, String date) {
        File file = null;
        if (root.isDirectory()) {
            file = new File(date);
            if (!file.exists()) {
                boolean isSuccess = false;
                try {
                    try {
                        isSuccess = file.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } finally {
                    LogUtil.logD(TAG, "isSuccess = " + isSuccess);
                }
            } else {
                LogUtil.logD(TAG, "file.exists");
            }
        }
        return file;
    }

    /**
     * Returns an empty list, so the snapshot's thumbnail is always empty.
     */
    private ArrayList<String> getImageUrl(WebStreamTrackItem item) {
        ArrayList<String> urls = new ArrayList<>();
        return urls;
    }

    /**
     * Steps the star rating and saves it for the current track. It does nothing unless
     * isUseRoseService is true, the tap passes the debounce, the user is logged in and a track is
     * loaded.
     */
    public void setTrackFav() {
        if(isUseRoseService()) {
            if (mClickTimeCheck.checkTime()) return;
            if (!RoseWareSharedProvider.isLoginState(mContext)) {
                Utils.showToast(mContext, com.renmeren.roseweb.R.string.rose_logout_function_not_support);
                return;
            }
            if (mPlayer.getCurrentItem() == null) return;
            WebStreamTrackItem item = mPlayer.getCurrentItem();

            // star rating cycles 0..3
            if (mFavCnt < 3) {
                // Cycles 0, 1, 2, 3 and back to 0. The new value is kept locally even when the
                // network calls that follow fail.
                mFavCnt++;
            } else {
                mFavCnt = 0;
            }

            RoseMemberRecntCheckItem checkItem = new RoseMemberRecntCheckItem();
            checkItem.setType("SYMPHONY_PREMIUM");
            checkItem.setClientKey(String.valueOf(item.getTrack_id()));

            RoseMemberRecentCheckData checkData = new RoseMemberRecentCheckData();
            ArrayList<RoseMemberRecntCheckItem> checkItems = new ArrayList<>();
            checkItems.add(checkItem);
            checkData.setTracks(checkItems);

            // Asks whether the track already has a saved record: with an id it updates that
            // rating, without one it creates a new rating.
            RoseMemberCall.getRecentCheck(mContext, "track", checkData, new RoseMemberCall.onCallNetworkListener() {
                @Override
                public void onSuccess(Response response) {
                    RoseMemberRecentCheckResponseData data = (RoseMemberRecentCheckResponseData) response.body();
                    if (data == null || data.getId() == null) {
                        createRating();
                    } else {
                        roseSetRatingInfo(data.getId());
                    }
                }

                @Override
                public void onFail() {
                }
            });
        }
    }

    /**
     * Creates a rating record for the current track with the current star count; favorite is true
     * for any non-zero star. On success it refreshes the snapshot and broadcasts a state refresh.
     */
    private void createRating() {
        WebStreamTrackItem item = mPlayer.getCurrentItem();
        RoseMemberTrackItem trackItem = new RoseMemberTrackItem();

        trackItem.setTitle(item.getTitle());
        trackItem.setClientKey(String.valueOf(item.getTrack_id()));
        trackItem.setThumbnailUrl(getRoseImageUrl(item));
        trackItem.setType("SYMPHONY_PREMIUM");
        trackItem.setStar(mFavCnt);
        trackItem.setFavorite(mFavCnt != 0);
        trackItem.setData(item);
        ArrayList<RoseMemberTrackItem> items = new ArrayList<>();
        items.add(trackItem);
        RoseMemberRatingData roseMemberRatingData = new RoseMemberRatingData();
        roseMemberRatingData.setTracks(items);

        RoseMemberCall.setCreate(mContext, "TRACK", roseMemberRatingData, new RoseMemberCall.onCallNetworkListener() {
            @Override
            public void onSuccess(Response response) {
                mPlayer.refreshNow();
                mContext.sendBroadcast(
                        new Intent()
                                .setAction("com.renmeren.common.ACTION_ROSE_CURRENT_PLAY_STATE_REFRESH")
                );
            }

            @Override
            public void onFail() {

            }
        });
    }

    /**
     * Updates the existing rating with the given id to the current star count and favorite flag,
     * then refreshes like createRating.
     */
    private void roseSetRatingInfo(int id) {
        RoseMemberTrackItem trackItem = new RoseMemberTrackItem();
        trackItem.setId(id);
        trackItem.setType("SYMPHONY_PREMIUM");
        RoseMemberRatingInfo ratingInfo = new RoseMemberRatingInfo();
        ratingInfo.setStar(mFavCnt);
        ratingInfo.setFavorite((mFavCnt != 0));
        RoseMemberRatingData roseMemberRatingData = new RoseMemberRatingData();
        roseMemberRatingData.setRatingInfo(ratingInfo);
        roseMemberRatingData.setTrack(trackItem);

        RoseMemberCall.setRating(mContext, "TRACK", roseMemberRatingData, new RoseMemberCall.onCallNetworkListener() {
            @Override
            public void onSuccess(Response response) {
                mPlayer.refreshNow();
                mContext.sendBroadcast(
                        new Intent()
                                .setAction("com.renmeren.common.ACTION_ROSE_CURRENT_PLAY_STATE_REFRESH")
                );
            }

            @Override
            public void onFail() {

            }
        });
    }

    /**
     * Returns "" while unbound or when the remote call fails, and starts a bind in the unbound
     * case.
     */
    private String getTrackInfoData() {
        if (audioPlaybackService != null) {
            try {
                return audioPlaybackService.getAudioTrackInfo("SYMPHONY_PREMIUM");
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } else {
            initAudioBinder();
        }
        return "";
    }

    /**
     * Resets the rating to 0 before the request, so the previous track's stars are not shown if
     * the fetch is skipped or fails. Only the first returned content's star is used.
     */
    public void getTrackRoseFav() {
        mFavCnt = 0;
        if(isUseRoseService()) {
            WebStreamTrackItem item = mPlayer.getCurrentItem();

            RoseRatingData data = new RoseRatingData();
            data.mediaType = "SYMPHONY_PREMIUM";
            ArrayList<FavoriteContentDto> contents = new ArrayList<>();
            FavoriteContentDto dto = new FavoriteContentDto();
            dto.clientKey = String.valueOf(item.getTrack_id());
            contents.add(dto);
            data.contents = contents;
            RoseMemberCall.getRating(mContext, "TRACK", data, new RoseMemberCall.onCallNetworkListener() {
                @Override
                public void onSuccess(Response response) {
                    RoseRatingResponse data = (RoseRatingResponse) response.body();
                    if (data == null || data.contents == null || data.contents.size() == 0) {
                    } else {
                        mFavCnt = data.contents.get(0).star;
                        mContext.sendBroadcast(
                                new Intent()
                                        .setAction("com.renmeren.common.ACTION_ROSE_CURRENT_PLAY_STATE_REFRESH")
                        );

                    }
                }

                @Override
                public void onFail() {

                }
            });
        }
    }

    private String getRoseImageUrl(WebStreamTrackItem item) {
        return "";
    }

    private boolean isUseRoseService() {
        // Returning false sends prev, next, onPlayStart and onCompletion down the local list path,
        // and makes setTrackFav and getTrackRoseFav skip their network calls.
        return false;
    }

    /**
     * Receives playback events from the audio service and acts only on those tagged with this
     * service's key.
     */
    IRoseAudioCallback.Stub audioCallback = new IRoseAudioCallback.Stub() {

        // Compares the event's sequence number with that of the last stored audio item, so events
        // belonging to an older source can be told apart.
        private boolean isCurrentCheckNSeq(int nSeq) {
            if (mCurrentPlayAudio != null && mCurrentPlayAudio.getnSeq() == nSeq) {
                return true;
            } else {
                return false;
            }
        }

        @Override
        public void onLoading(String playType) throws RemoteException {
        }

        @Override
        public void onBuffering(String playType, RoseAudioItem audioItem) throws RemoteException {

        }

        // Stores the new audio item and pushes a fresh snapshot.
        @Override
        public void valueChanged(String playType, RoseAudioItem audioItem) throws RemoteException {
            if (playType.equals("SYMPHONY_PREMIUM")) {
                mCurrentPlayAudio = audioItem;
                mPlayer.refreshNow();
            }
        }

        @Override
        public void onStateChanged(String playType, RoseAudioItem audioItem, boolean state) throws RemoteException {
            if (playType.equals("SYMPHONY_PREMIUM")) {
                mCurrentPlayAudio = audioItem;
                mPlayer.refreshNow();
            }
        }

        // A start resets the failure counter, stores the item, refreshes the snapshot, reloads the
        // star rating and then reports the start to the queue service.
        @Override
        public void onPlayStart(String playType, RoseAudioItem audioItem) throws RemoteException {
            if (playType.equals("SYMPHONY_PREMIUM")) {
                mCurrentPlayAudio = audioItem;
                mPlayer.refreshNow();
                mOpenFailedCounter = 0;
                getTrackRoseFav();
                if(mPlayer.getCurrentItem() != null) {
                    Intent sendIntent = null;
                    switch (playType) {
                        case "CONCERT_HALL":
                            sendIntent = new Intent("com.renmeren.roseconcerthall.ACTION_CONCERT_HALL_PLAY_DATA");
                            break;
                        case "SYMPHONY":
                            sendIntent = new Intent("com.renmeren.roseweb.ACTION_SYMPHONY_PLAY_DATA");
                            break;
                    }
                    if (sendIntent != null) {
                        sendIntent.putExtra("music_track", mPlayer.getCurrentItem().getTitle());
                        sendIntent.putExtra("music_artist", UtilKt.Companion.getArtistInfo(mPlayer.getCurrentItem().getArtist()));
                        sendBroadcast(sendIntent);
                    }
                }
                if (mQueueService != null) {
                    mQueueService.onPlayStart(playType);
                } else {
                    initQueueBinder();
                }
            }
        }

        @Override
        public void onCompletion(String playType, RoseAudioItem audioItem) throws RemoteException {
            // A completion counts only when its sequence matches the stored item, so a late
            // completion from a replaced source does not move the list forward.
            if (playType.equals("SYMPHONY_PREMIUM") && isCurrentCheckNSeq(audioItem.getnSeq())) {
                mCurrentPlayAudio = audioItem;
                mPlayer.trackEnd();
            }
        }

        @Override
        public void onCompletionGapless(String playType, RoseAudioItem item) throws RemoteException {
            if (playType.equals("SYMPHONY_PREMIUM")) {
                if (mQueueService != null) {
                    mQueueService.onGapLess(playType);
                }
            }
        }

        @Override
        public void onOpenningError(String playType, RoseAudioItem audioItem) throws RemoteException {
            // Accepts an opening error whose sequence is one above the stored item's, or sequence
            // 0; with stored sequence 4, an event with 5 counts. Each accepted error adds to the
            // failure count that trackEnd checks.
            if (playType.equals("SYMPHONY_PREMIUM") && (isCurrentCheckNSeq((audioItem.getnSeq() - 1)) || audioItem.getnSeq() == 0)) {
                mCurrentPlayAudio = audioItem;
                mOpenFailedCounter++;
                onQueueError(QUEUE_MSG_PLAY_ERROR);
            }
        }

        @Override
        public void onError(String playType, RoseAudioItem audioItem) throws RemoteException {
            // Unlike opening errors, this takes the same sequence as the stored item, or 0.
            if (playType.equals("SYMPHONY_PREMIUM") && (isCurrentCheckNSeq(audioItem.getnSeq()) || audioItem.getnSeq() == 0)) {
                mCurrentPlayAudio = audioItem;
                mOpenFailedCounter++;
                onQueueError(QUEUE_MSG_PLAY_ERROR);
            }
        }
    };

    /**
     * Preview items play their own URL directly. Other items first fetch a playable URL, which is
     * written onto the current list item before the player opens; a reply without a URL changes
     * nothing.
     */
    private void startConcertHallVideo(WebStreamTrackItem item) {
        if (item.isPreview() != null && item.isPreview()) {
            if (item.getUrl() != null) {
                mPlayer.getCurrentItem().setUrl(item.getUrl());
                sendConcertHallVideoPlay();
            }
        } else {
            ConcertHallCall.Companion.requestGetTrack(mContext, item, new ConcertHallCall.ConcertHallOnCallListener() {
                @Override
                public void onSuccess(WebStreamPlayableData data) {
                    if (data != null && data.getINFO() != null) {
                        String url = data.getINFO().getURL();
                        if (url != null) {
                            mPlayer.getCurrentItem().setUrl(url);
                            sendConcertHallVideoPlay();
                        }
                    }
                }

                @Override
                public void onFail() {
                }
            });
        }
    }

    /**
     * Prepares and opens the current item. Returns true only when the device check passes and the
     * player is launched, directly or after the subtitle download.
     */
    private boolean startSymphony() {
        WebStreamTrackItem item = mPlayer.getCurrentItem();


        // use the downloaded copy when its download has completed
        boolean isLocal = false;
        // Checks for a local copy only for items with an id and no local URL yet, looking in the
        // folder named by the id under the download root.
        if (item != null && item.getTrack_id() != null && item.getLocalUrl() == null) {
            String rootPath = SharedPrefManager.INSTANCE.getDownloadPath();
            if (rootPath != null && rootPath.length() > 0) {
                File rootDir = new File(rootPath + "/" + item.getTrack_id() + "/");
                if(rootDir.exists()) {
                    JSONObject metadata = OfflineMetadataManager.INSTANCE.readMetadata(rootDir);
                    if (metadata != null) {
                        JSONObject download = metadata.optJSONObject("download");
                        // Only a "COMPLETED" download switches the item to the local DRM manifest
                        // local.mpd; partial downloads keep streaming.
                        if (download != null && download.optString("state", "").equals("COMPLETED")) {
                            mPlayer.getCurrentItem().setLocalDRM(true);
                            mPlayer.getCurrentItem().setLocalUrl(rootDir.getPath() + "/local.mpd");
                            isLocal = true;
                        }
                    }
                }
            }
        }
        // Runs before the launch so setNext later knows whether this item is the last.
        mPlayer.queueLastCheck();
        if (item != null && (item.getUrl() != null && !item.getUrl().isEmpty())) {
            // The device check uses the user id stored on the item. On failure a notification
            // broadcast and a toast are sent and the method returns false.
            if (SymphonyPrCall.INSTANCE.devicePlayBackCheck(mContext, item.getSymphony_premium_userid())) {
                // Clears the subtitle choice so the new track starts with subtitles off.
                mCurrentSubtitle = null;
                sendBroadcast(new Intent().setAction("rose.audio.data.source"));
                sendBroadcast(
                        new Intent()
                                .setAction("com.renmeren.func.check")
                );
                sendBroadcast(new Intent().setAction("com.renmeren.common.VU_FINISH"));
                // Fetches subtitles only when streaming, when the item has subtitles and none have
                // been downloaded yet. A replay of the same item skips this, because the
                // downloaded list stays on the item.
                if (!isLocal && item != null && item.getSubtitle() != null && item.getSubtitle().size() > 0 &&
                        item.getDownloadSubtitle() == null) {
                    downloadSubtitlesAndStartPlayer(item);
                } else {
                    launchVideoPlayer();
                }
                return true;
            } else {
                Intent subAppIntent = new Intent();
                subAppIntent.setAction("com.renmeren.common.ACTION_ROSE_SEND_RC_NOTI");
                subAppIntent.putExtra("Key", "symphony_premium_account_not_found");
                mContext.sendBroadcast(subAppIntent);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        Utils.showToast(mContext, com.renmeren.roseweb.R.string.please_change_registered_device);
                    }
                });
            }
        } else {
            // An item with no URL shows an error toast and goes to trackEnd, which may move to the
            // next item and run this method again.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Utils.showToast(mContext, com.renmeren.roseweb.R.string.error_cannot_play_video);
                }
            });
            mPlayer.trackEnd();
        }
        return false;
    }

    /**
     * Downloads subtitles on a new thread into cache/subtitles/<track id> and then launches the
     * player on the main thread whatever the outcome.
     */
    private void downloadSubtitlesAndStartPlayer(WebStreamTrackItem item) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    File cacheDir = new File(mContext.getCacheDir(), "subtitles/" + item.getTrack_id());
                    if (!cacheDir.exists()) {
                        cacheDir.mkdirs();
                    }
                    ArrayList<WebSymphonyPremiumSubTitle> newSubtitles = new ArrayList<>();
                    for (WebSymphonyPremiumSubTitle sub : item.getSubtitle()) {
                        String url = sub.getUrl();
                        // Only http or https URLs are fetched; others are left out. A failed
                        // download drops only that subtitle.
                        if (url != null && url.startsWith("http")) {
                            try {
                                File subFile = downloadFileFromUrl(url, cacheDir, sub.getLanguage());
                                WebSymphonyPremiumSubTitle newSub = new WebSymphonyPremiumSubTitle();
                                newSub.setUrl(Uri.fromFile(subFile).toString());
                                newSub.setLanguage(sub.getLanguage());
                                newSubtitles.add(newSub);
                            } catch (Exception e) {}
                        }
                    }
                    // Stores the downloaded list even when it is empty, so startSymphony will not
                    // try again for this item.
                    item.setDownloadSubtitle(newSubtitles);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        launchVideoPlayer();
                    }
                });
            }
        }).start();
    }

    /**
     * Fetches one file with 5-second connect and read timeouts, throws on any status other than
     * 200, and always disconnects in the finally block.
     */
    private File downloadFileFromUrl(String urlStr, File directory, String language) throws Exception {
        java.net.URL url = new java.net.URL(urlStr);
        java.net.HttpURLConnection connection = (java.net.HttpURLConnection) url.openConnection();
        connection.setConnectTimeout(5000);
        connection.setReadTimeout(5000);
        connection.connect();
        try {
            if (connection.getResponseCode() != java.net.HttpURLConnection.HTTP_OK) {
                throw new Exception("Server returned HTTP " + connection.getResponseCode()
                        + " " + connection.getResponseMessage());
            }

            // Try to guess extension from Content-Disposition, Content-Type, or URL
            String extension = ".srt"; // Default
            // Content-Disposition wins when it is present: "filename=a.VTT" lower-cases to a match
            // and gives ".vtt", while a header naming neither extension keeps ".srt" and skips the
            // Content-Type and URL checks.
            String contentDisposition = connection.getHeaderField("Content-Disposition");
            if (contentDisposition != null) {
                if (contentDisposition.toLowerCase().contains(".vtt")) extension = ".vtt";
                else if (contentDisposition.toLowerCase().contains(".srt")) extension = ".srt";
            } else {
                String contentType = connection.getContentType();
                if (contentType != null && contentType.toLowerCase().contains("vtt")) extension = ".vtt";
                else if (urlStr.toLowerCase().contains(".vtt")) extension = ".vtt";
            }

            // Named by language plus extension, so a second download in the same language
            // overwrites the earlier file.
            File file = new File(directory, language + extension);
            try (java.io.InputStream input = connection.getInputStream();
                 java.io.FileOutputStream output = new java.io.FileOutputStream(file)) {
                byte[] buffer = new byte[4096];
                int read;
                while ((read = input.read(buffer)) != -1) {
                    output.write(buffer, 0, read);
                }
                output.flush();
            }
            return file;
        } finally {
            connection.disconnect();
        }
    }

    /**
     * Searches the running tasks for VideoPlayerActivity as base or top activity. If found it
     * sends a state-change broadcast; if not, it starts the activity with isShow true.
     */
    private void launchVideoPlayer() {
        ActivityManager manager = (ActivityManager) mContext.getSystemService(ACTIVITY_SERVICE);
        if(manager != null){
            List<ActivityManager.RunningTaskInfo> runningTasks = manager.getRunningTasks(Integer.MAX_VALUE);
            if(runningTasks.size() > 0){
                String baseClassName;
                String topClassName;
                String vodBaseClassName = VideoPlayerActivity.class.getCanonicalName();
                boolean isRunningClass = false;

                for (ActivityManager.RunningTaskInfo taskInfo:runningTasks){
                    baseClassName = taskInfo.baseActivity.getClassName();
                    topClassName = taskInfo.topActivity.getClassName();
                    if (baseClassName.equals(vodBaseClassName) || topClassName.equals(vodBaseClassName)) {
                        isRunningClass = true;
                        break;
                    }
                }
                if (isRunningClass) {
                    sendBroadcast(new Intent().setAction("com.renmeren.video.state_change.SYMPHONY_PREMIUM"));
                } else {
                    Intent newBugsVideo = new Intent(mContext, VideoPlayerActivity.class);
                    // CLEAR_TOP with SINGLE_TOP reuses an existing instance in the task and
                    // removes the activities above it, instead of stacking a new one.
                    newBugsVideo.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    newBugsVideo.putExtra("isShow",true);
                    mContext.startActivity(newBugsVideo);
                    LogUtil.logD("ROSE_BROAD", "RUNNING MAin ConcertHall Video exist");
                }

            }
        }
    }

    /**
     * Sends the same pre-play broadcasts as startSymphony, then opens or notifies the player like
     * launchVideoPlayer, but starts it with isShow false.
     */
    private void sendConcertHallVideoPlay() {
        sendBroadcast(new Intent().setAction("rose.audio.data.source"));
        sendBroadcast(
                new Intent()
                        .setAction("com.renmeren.func.check")
        );
        sendBroadcast(new Intent().setAction("com.renmeren.common.VU_FINISH"));
        ActivityManager manager = (ActivityManager) mContext.getSystemService(ACTIVITY_SERVICE);
        if(manager != null){
            List<ActivityManager.RunningTaskInfo> runningTasks = manager.getRunningTasks(Integer.MAX_VALUE);
            if(runningTasks.size() > 0){
                String baseClassName;
                String topClassName;
                String vodBaseClassName = VideoPlayerActivity.class.getCanonicalName();
                boolean isRunningClass = false;

                for (ActivityManager.RunningTaskInfo taskInfo:runningTasks){
                    baseClassName = taskInfo.baseActivity.getClassName();
                    topClassName = taskInfo.topActivity.getClassName();
                    if (baseClassName.equals(vodBaseClassName) || topClassName.equals(vodBaseClassName)) {
                        isRunningClass = true;
                        break;
                    }
                }
                if (isRunningClass) {
                    LogUtil.logD("ROSE_BROAD", "RUNNING MAin Bugs Video In View");
                    sendBroadcast(new Intent().setAction("com.renmeren.video.state_change.SYMPHONY_PREMIUM"));
                } else {
                    Intent newBugsVideo = new Intent(mContext, VideoPlayerActivity.class);
                    newBugsVideo.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    newBugsVideo.putExtra("isShow", false);
                    mContext.startActivity(newBugsVideo);
                    LogUtil.logD("ROSE_BROAD", "RUNNING MAin ConcertHall Video exist");
                }
            }
        }
    }

}
