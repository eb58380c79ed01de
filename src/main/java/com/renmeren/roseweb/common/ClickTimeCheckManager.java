/*
 * Throttles repeated events: checkTime returns false and restarts the window when more than
 * mClickTime ms have passed since the last accepted call, and returns true otherwise.
 */
package com.renmeren.roseweb.common;

public class ClickTimeCheckManager {

    private long mClickTime = 0;
    private long mFirstClickTime = 0;

    public ClickTimeCheckManager(long clicktime)
    {
        this.mClickTime = clicktime;
    }

    public boolean checkTime()
    {
        if (System.currentTimeMillis() > mFirstClickTime + mClickTime)
        {
            mFirstClickTime = System.currentTimeMillis();
            return false;
        }
        return true;
    }
}
