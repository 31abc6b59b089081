/*
 * Extends the scroll-total tracking with paging: on every downward scroll it checks whether the
 * last visible row is within the threshold of the end and, while more content is available, calls
 * the behaviour listener. The listener and threshold are set through chained setters, and the
 * owner switches paging off with hasMoreToScroll(false) once nothing is left to load.
 */
package com.salesforce.android.knowledge.ui.internal.util;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Tells its behaviour listener when a list is scrolled to within the threshold of its last row, while there
 * is more to load.
 */
public class InfiniteScrollListener extends ScrollPositionListener {
    private final LinearLayoutManager mLayoutManager;
    private BehaviorListener mBehaviorListener;
    /**
     * Number of rows before the last one at which paging starts; the default 0 waits until the
     * last row itself is visible.
     */
    private int mBottomThresholdOffset;
    /**
     * Starts true, so paging can fire before the owner has reported anything.
     */
    private boolean mHasMoreToScroll = true;

    private InfiniteScrollListener(LinearLayoutManager layoutManager) {
        mLayoutManager = layoutManager;
    }

    public static InfiniteScrollListener create(LinearLayoutManager layoutManager) {
        return new InfiniteScrollListener(layoutManager);
    }

    public LinearLayoutManager getLayoutManager() {
        return mLayoutManager;
    }

    public InfiniteScrollListener setBottomThresholdOffset(int offset) {
        mBottomThresholdOffset = offset;
        return this;
    }

    public InfiniteScrollListener setBehaviorListener(BehaviorListener listener) {
        mBehaviorListener = listener;
        return this;
    }

    public void hasMoreToScroll(boolean hasMore) {
        mHasMoreToScroll = hasMore;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Keeps the inherited scroll total up to date before the paging check runs.
        super.onScrolled(recyclerView, dx, dy);
        int last = mLayoutManager.findLastVisibleItemPosition();
        // Fires on every qualifying downward scroll, not only once, so the listener must tolerate
        // repeated calls. With 20 rows and an offset of 3, it fires once the last visible position
        // is 16 or more.
        if (mHasMoreToScroll && mBehaviorListener != null && dy > 0
                && last >= mLayoutManager.getItemCount() - 1 - mBottomThresholdOffset) {
            mBehaviorListener.onScrolledToBottom();
        }
    }

    public interface BehaviorListener {
        void onScrolledToBottom();
    }
}
