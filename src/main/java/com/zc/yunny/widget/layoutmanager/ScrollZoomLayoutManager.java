package com.zc.yunny.widget.layoutmanager;

import android.content.Context;
import android.view.View;

/**
 * Carousel whose centred item is full size and shrinks towards MIN_SCALE as it moves one interval
 * away; items are itemSpace px apart.
 */
public class ScrollZoomLayoutManager extends CustomLayoutManager {

    private static final float MIN_SCALE = 0.8f;

    private final int mItemSpace;

    /**
     * scrollEnabled: whether the user can scroll the items sideways.
     */
    public ScrollZoomLayoutManager(Context context, int itemSpace, boolean scrollEnabled) {
        super(scrollEnabled);
        mItemSpace = itemSpace;
    }

    @Override
    protected float setInterval() {
        return mItemWidth + mItemSpace;
    }

    @Override
    protected void setItemViewProperty(View itemView, float targetOffset) {
        float distance = Math.min(Math.abs(targetOffset) / mInterval, 1f);
        float scale = 1f - (1f - MIN_SCALE) * distance;
        itemView.setScaleX(scale);
        itemView.setScaleY(scale);
    }
}
