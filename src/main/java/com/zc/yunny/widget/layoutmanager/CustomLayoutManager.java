package com.zc.yunny.widget.layoutmanager;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * Horizontal carousel: item i's centre sits interval * i right of the list's centre, less the
 * scrolled offset, so offset 0 centres item 0 and offset interval * i centres item i. Every item
 * is laid out, in adapter order (child i is item i), which suits the short lists it is made for.
 * Subclasses give the interval and style each item by its distance from the centre.
 */
public abstract class CustomLayoutManager extends RecyclerView.LayoutManager {

    protected int mItemWidth;
    protected int mItemHeight;
    /** Distance between the centres of neighbouring items, in px. */
    protected float mInterval;
    /** Scrolled distance, from 0 to interval * (itemCount - 1). */
    protected float mOffset;
    private boolean mScrollEnabled;

    protected CustomLayoutManager(boolean scrollEnabled) {
        mScrollEnabled = scrollEnabled;
    }

    /**
     * The distance between item centres, once the item size is known.
     */
    protected abstract float setInterval();

    /**
     * Styles an item whose centre is targetOffset px right of the list's centre (negative: left).
     */
    protected abstract void setItemViewProperty(View itemView, float targetOffset);

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        if (state.getItemCount() == 0) {
            mOffset = 0;
            return;
        }
        layoutItems(recycler, state);
    }

    private void layoutItems(RecyclerView.Recycler recycler, RecyclerView.State state) {
        int count = state.getItemCount();
        for (int i = 0; i < count; i++) {
            View view = recycler.getViewForPosition(i);
            addView(view);
            measureChildWithMargins(view, 0, 0);
            if (i == 0) {
                mItemWidth = getDecoratedMeasuredWidth(view);
                mItemHeight = getDecoratedMeasuredHeight(view);
                mInterval = setInterval();
                mOffset = Math.max(0, Math.min(mOffset, maxOffset(count)));
            }
            int centreX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2;
            int top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - mItemHeight) / 2;
            float targetOffset = i * mInterval - mOffset;
            int left = (int) (centreX - mItemWidth / 2f + targetOffset);
            layoutDecorated(view, left, top, left + mItemWidth, top + mItemHeight);
            setItemViewProperty(view, targetOffset);
        }
    }

    private float maxOffset(int count) {
        return mInterval * (count - 1);
    }

    @Override
    public boolean canScrollHorizontally() {
        return mScrollEnabled;
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (state.getItemCount() == 0) {
            return 0;
        }
        float newOffset = Math.max(0, Math.min(mOffset + dx, maxOffset(state.getItemCount())));
        int scrolled = (int) (newOffset - mOffset);
        mOffset += scrolled;
        detachAndScrapAttachedViews(recycler);
        layoutItems(recycler, state);
        return scrolled;
    }

    @Override
    public void scrollToPosition(int position) {
        mOffset = position * mInterval;
        requestLayout();
    }

    /**
     * How far to scroll (px, negative = back) so the item nearest the centre is centred.
     */
    public int getOffsetCenterView() {
        if (mInterval == 0) {
            return 0;
        }
        return (int) (Math.round(mOffset / mInterval) * mInterval - mOffset);
    }
}
