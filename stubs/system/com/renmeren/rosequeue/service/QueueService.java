/*
 * setOpenPlaylist loads a playlist from the data name plus .json in dataDir, keeping each array
 * element as its JSON text. It hands one track at a time to the callback registered for the opened
 * play type. On completion, repeat 1 replays the same index; otherwise the next index follows, and
 * repeat 2 wraps to 0. Next also wraps, while previous stops at 0. An out-of-range index or a
 * missing callback leaves the position unchanged.
 */
package com.renmeren.rosequeue.service;

import android.content.Context;
import android.content.Intent;
import android.os.IInterface;
import android.os.RemoteException;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.renmeren.rosequeue.IQueueCallback;
import com.renmeren.rosequeue.IQueueService;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the device system's queue service (com.renmeren.rosequeue /
 * com.renmeren.rosequeue.service.QueueService), for runs and tests only. It keeps repeat (0 none,
 * 1 one, 2 all) and shuffle (0, 1), cycles them when asked with -1 and tells the apps
 * ("queue.cycle.change", "queue.shuffle.change"), keeps the playlist an app opens from a JSON data
 * file, and hands its tracks to the IQueueCallback registered for that play type.
 */
public class QueueService extends IQueueService.Stub {

    private final Context context;
    private final File dataDir;
    private final Map<String, IQueueCallback> callbacks = new HashMap<>();
    private final List<String> tracks = new ArrayList<>();
    private final List<String> events = new ArrayList<>();
    private String playType;
    private int position;
    private int repeat;
    private int shuffle;

    public QueueService(Context context, File dataDir) {
        this.context = context;
        this.dataDir = dataDir;
    }

    @Override
    public IInterface queryLocalInterface(String descriptor) {
        System.out.println("[system] queue service bound");
        return super.queryLocalInterface(descriptor);
    }

    /** What the apps told the queue, "call:playType[:value]" each. */
    public List<String> events() {
        return events;
    }

    private void hand(int index) throws RemoteException {
        IQueueCallback callback = callbacks.get(playType);
        if (callback == null || index < 0 || index >= tracks.size()) return;
        position = index;
        callback.setQueueSingleSource(tracks.get(index));
    }

    @Override
    public void registerCallback(IQueueCallback callback, String type) {
        callbacks.put(type, callback);
        events.add("registerCallback:" + type);
    }

    @Override
    public int getRepeat() {
        return repeat;
    }

    @Override
    public int getShuffle() {
        return shuffle;
    }

    @Override
    public void setRepeat(String type, int mode) {
        repeat = mode == -1 ? (repeat + 1) % 3 : mode;
        context.sendBroadcast(new Intent("queue.cycle.change"));
    }

    @Override
    public void setShuffle(String type, int mode) {
        shuffle = mode == -1 ? 1 - shuffle : mode;
        context.sendBroadcast(new Intent("queue.shuffle.change"));
    }

    @Override
    public void onPlayStart(String type) {
        events.add("onPlayStart:" + type);
    }

    @Override
    public void onCompletion(String type) throws RemoteException {
        events.add("onCompletion:" + type);
        if (repeat == 1) {
            hand(position);
        } else if (position + 1 < tracks.size()) {
            hand(position + 1);
        } else if (repeat == 2) {
            hand(0);
        }
    }

    @Override
    public void onGapLess(String type) throws RemoteException {
        onCompletion(type);
    }

    @Override
    public void onError(String type, int code) {
        events.add("onError:" + type + ":" + code);
    }

    @Override
    public void onNextPlay(int type) throws RemoteException {
        hand(position + 1 < tracks.size() ? position + 1 : 0);
    }

    @Override
    public void onPrevPlay() throws RemoteException {
        hand(Math.max(position - 1, 0));
    }

    @Override
    public void setOpenPlaylist(String mode, String data, String extra, int pos, int type, int shuffleMode)
            throws RemoteException {
        tracks.clear();
        try (Reader reader = new FileReader(new File(dataDir, data + ".json"))) {
            JsonArray arr = JsonParser.parseReader(reader).getAsJsonArray();
            arr.forEach(track -> tracks.add(track.toString()));
        } catch (IOException e) {
            events.add("onError:" + mode + ":" + e.getMessage());
            return;
        }
        playType = mode;
        shuffle = shuffleMode;
        hand(pos);
    }
}
