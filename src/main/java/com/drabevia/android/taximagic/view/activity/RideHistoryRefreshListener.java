/*
 * Swipe-to-refresh callback that asks the ride history activity's rides adapter to reload; the
 * adapter is fetched again on each swipe.
 */
package com.drabevia.android.taximagic.view.activity;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public final class RideHistoryRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
   public final RideHistoryActivity activity;

   public RideHistoryRefreshListener(RideHistoryActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onRefresh() {
      this.activity.getRidesAdapter().refresh();
   }
}
