/*
 * Vertical grid layout manager whose smoothScrollToPosition can replace the default smooth scroll
 * with a fixed-speed one in a chosen direction. Callers set the direction with setScrollDirection
 * before scrolling. Calling setNomalSmoothScroll(true) makes the next call keep only the default
 * scroll, and that call clears the flag again, so the flag affects one call only.
 */
package com.renmeren.roseweb.common;

import android.content.Context;
import android.graphics.PointF;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class CustomSmoothScrollGridManager extends GridLayoutManager {

    private Context mContext;

    public static int SCROLL_DIRECTION_UP = 1;
    public static int SCROLL_DIRECTION_DOWN = 2;
    public int scroll_direction;

    /**
     * Milliseconds to travel one inch; calculateSpeedPerPixel divides by densityDpi, so at 320 dpi
     * each pixel takes 200 / 320 = 0.625 ms, and a larger value scrolls more slowly.
     */
    private static final float SPEED_INCH = 200f;
    private boolean isNomalSmoothScroll;
    /**
     * Creates a vertical GridLayoutManager
     *
     * @param context Current context, will be used to access resources.
     * @param spanCount The number of columns in the grid
     */
    public CustomSmoothScrollGridManager(Context context, int spanCount) {
        super(context, spanCount);
        mContext = context;
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        // The default scroll always starts first; when the flag is clear, startSmoothScroll below
        // stops it and runs the custom scroller instead.
        super.smoothScrollToPosition(recyclerView, state, position);

        if(isNomalSmoothScroll)
        {
            isNomalSmoothScroll = false;
            return;
        }

        LinearSmoothScroller smoothScroller = new LinearSmoothScroller(mContext) {

            @Override
            public PointF computeScrollVectorForPosition(int targetPosition) {
                // The grid is vertical. Any value other than SCROLL_DIRECTION_UP, including the
                // unset 0, scrolls down.
                return scroll_direction == SCROLL_DIRECTION_UP ? new PointF(0, -1) : new PointF(0, 1);
            }

            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                return SPEED_INCH / displayMetrics.densityDpi;
            }
        };

        // The scroller moves along the fixed vector until the target view is laid out, then
        // settles on it.
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }

    public void setScrollDirection(int scroll_direction)
    {
        this.scroll_direction = scroll_direction;
    }

    public void setNomalSmoothScroll(boolean isNomalSmoothScroll)
    {
        this.isNomalSmoothScroll = isNomalSmoothScroll;
    }
}
