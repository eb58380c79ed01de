// Stand-in: the device system's dual-screen service interface, with the members this app calls.
package com.renmeren.dualvideoscreen;

import com.renmeren.view.music.IRemoteCallback;

interface IDualVideoScreen {
    void registerCallback(String playType, IRemoteCallback callback);
    void unregisterCallback(String playType);
}
