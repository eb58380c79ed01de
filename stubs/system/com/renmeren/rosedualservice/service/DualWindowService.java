package com.renmeren.rosedualservice.service;

import android.os.IInterface;

import com.renmeren.dualvideoscreen.IDualVideoScreen;
import com.renmeren.view.music.IRemoteCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the device system's dual-screen service (com.renmeren.rosedualservice /
 * com.renmeren.rosedualservice.service.DualWindowService), for runs and tests only. It keeps the
 * IRemoteCallback each play type registers, through which the second screen reports its player.
 */
public class DualWindowService extends IDualVideoScreen.Stub {

    private final Map<String, IRemoteCallback> callbacks = new HashMap<>();

    @Override
    public IInterface queryLocalInterface(String descriptor) {
        System.out.println("[system] dual-screen service bound");
        return super.queryLocalInterface(descriptor);
    }

    public IRemoteCallback callback(String playType) {
        return callbacks.get(playType);
    }

    @Override
    public void registerCallback(String playType, IRemoteCallback callback) {
        callbacks.put(playType, callback);
    }

    @Override
    public void unregisterCallback(String playType) {
        callbacks.remove(playType);
    }
}
