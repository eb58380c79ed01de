package com.renmeren.roseweb.common;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView whose fling can be turned off, so that remote keys move the list row by row.
 */
public class FastScrollRecyclerView extends RecyclerView {

    private boolean mFlingScrollMove = true;

    public FastScrollRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFlingScrollMove(boolean isFling) {
        mFlingScrollMove = isFling;
    }

    @Override
    public boolean fling(int velocityX, int velocityY) {
        return mFlingScrollMove && super.fling(velocityX, velocityY);
    }
}
