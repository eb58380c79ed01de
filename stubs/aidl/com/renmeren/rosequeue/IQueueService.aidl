// Stand-in: the device system's queue service interface, with the members this app calls.
package com.renmeren.rosequeue;

import com.renmeren.rosequeue.IQueueCallback;

interface IQueueService {
    void registerCallback(IQueueCallback callback, String playType);
    int getRepeat();
    int getShuffle();
    void setRepeat(String playType, int repeat);
    void setShuffle(String playType, int shuffle);
    void onPlayStart(String playType);
    void onCompletion(String playType);
    void onGapLess(String playType);
    void onError(String playType, int type);
    void onNextPlay(int type);
    void onPrevPlay();
    void setOpenPlaylist(String mode, String data, String extra, int position, int playType, int shuffle);
}
