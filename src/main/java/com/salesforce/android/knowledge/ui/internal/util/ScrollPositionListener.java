package com.salesforce.android.knowledge.ui.internal.util;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Adds up how far a list has scrolled, and keeps it in the screen's state bundle.
 */
public class ScrollPositionListener extends RecyclerView.OnScrollListener {
    public static final String SCROLL_Y_TOTAL = "scroll_y_total";

    private int mScrollYTotal;

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        mScrollYTotal += dy;
    }

    public int getScrollYTotal() {
        return mScrollYTotal;
    }

    public void onSaveInstanceSate(Bundle outState) {
        outState.putInt(SCROLL_Y_TOTAL, mScrollYTotal);
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
        mScrollYTotal = savedInstanceState.getInt(SCROLL_Y_TOTAL, 0);
    }
}
