package com.salesforce.android.knowledge.ui.internal.home;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * A vertical list whose scrollToPosition brings the row to the top of the list.
 */
public class ScrollToTopLayoutManager extends LinearLayoutManager {
    public ScrollToTopLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void scrollToPosition(int position) {
        scrollToPositionWithOffset(position, 0);
    }
}
