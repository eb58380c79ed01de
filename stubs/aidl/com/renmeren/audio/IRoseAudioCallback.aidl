// Stand-in: the callback the device system's audio service calls, with the members this app implements.
package com.renmeren.audio;

import com.renmeren.remotecontrol.RoseAudioItem;

interface IRoseAudioCallback {
    void onLoading(String playType);
    void onBuffering(String playType, in RoseAudioItem item);
    void valueChanged(String playType, in RoseAudioItem item);
    void onStateChanged(String playType, in RoseAudioItem item, boolean state);
    void onPlayStart(String playType, in RoseAudioItem item);
    void onCompletion(String playType, in RoseAudioItem item);
    void onCompletionGapless(String playType, in RoseAudioItem item);
    void onOpenningError(String playType, in RoseAudioItem item);
    void onError(String playType, in RoseAudioItem item);
}
