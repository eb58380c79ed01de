// Stand-in: the callback the device system's dual-screen service calls, with the members this app implements.
package com.renmeren.view.music;

import com.renmeren.remotecontrol.CurrentStateItem;

interface IRemoteCallback {
    void valueChanged(in CurrentStateItem item);
    void OnCompletion();
    void OnError();
    void OnIsBuffering(boolean isBuffering);
}
