/*
 * Horizontal or vertical list layout manager whose smoothScrollToPosition can replace the default
 * smooth scroll with a fixed-speed horizontal one. The direction comes from setScrollDirection,
 * set before scrolling. setNomalSmoothScroll(true) makes only the next call keep the default
 * scroll, and that call resets the flag.
 */
package com.renmeren.roseweb.common;

import android.content.Context;
import android.graphics.PointF;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class CustomSmoothScrollLinearManager extends LinearLayoutManager {

    private Context mContext;

    public static int SCROLL_DIRECTION_LEFT = 1;
    public static int SCROLL_DIRECTION_RIGHT = 2;
    public int scroll_direction;

    /**
     * Milliseconds per inch; at 240 dpi each pixel takes 150 / 240 = 0.625 ms, so this scroller
     * runs faster than the grid's 200.
     */
    private static final float SPEED_INCH = 150f;
    private boolean isNomalSmoothScroll;
    /**
     * Creates a LinearLayoutManager
     *
     * @param context Current context, will be used to access resources.
     * @param orientation Layout orientation
     * @param reverseLayout Whether to lay out items in reverse order
     */
    public CustomSmoothScrollLinearManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        mContext = context;
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        // The default scroll starts first; startSmoothScroll below stops it when the custom
        // scroller takes over.
        super.smoothScrollToPosition(recyclerView, state, position);

        if(isNomalSmoothScroll)
        {
            isNomalSmoothScroll = false;
            return;
        }

        LinearSmoothScroller smoothScroller = new LinearSmoothScroller(mContext) {

            @Override
            public PointF computeScrollVectorForPosition(int targetPosition) {
                // SCROLL_DIRECTION_LEFT gives a vector of -1 on x; any other value, including the
                // unset 0, scrolls right.
                return scroll_direction == SCROLL_DIRECTION_LEFT ? new PointF(-1, 0) : new PointF(1, 0);
            }

            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                return SPEED_INCH / displayMetrics.densityDpi;
            }
        };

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
