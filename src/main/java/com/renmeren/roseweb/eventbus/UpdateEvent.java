/*
 * Event object pairing a TYPE with a login STATE; both are set only in the constructor and read
 * through getters.
 */
package com.renmeren.roseweb.eventbus;

public class UpdateEvent {
    public enum TYPE {
        REFRESH
    }

    public enum STATE {
        NONE,
        LOG_IN,
        LOG_OUT
    }

    private TYPE mType;
    private final STATE mState;

    public UpdateEvent(TYPE type, STATE state) {
        mType = type;
        mState = state;
    }

    public STATE getState() {
        return mState;
    }

    public TYPE getType() {
        return mType;
    }
}
