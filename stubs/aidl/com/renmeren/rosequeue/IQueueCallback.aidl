// Stand-in: the callback the device system's queue service calls, with the members this app implements.
package com.renmeren.rosequeue;

interface IQueueCallback {
    void setQueueSingleSource(String localJson);
    void setQueueTrackInit(String playType, String localJson);
    void setQueueGapLessSource(String playType, String localJson);
    void onQueueCompletion(String playType);
    void setRecommandSource(String playType, String localJson);
    void setNextAddSource(String localJson, boolean isForce);
    void setNextSourceRemove();
}
