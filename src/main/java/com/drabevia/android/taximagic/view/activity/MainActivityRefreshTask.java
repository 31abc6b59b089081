/*
 * Runnable that calls refresh on the main activity each time it runs.
 */
package com.drabevia.android.taximagic.view.activity;

public final class MainActivityRefreshTask implements Runnable {
   public final MainActivity activity;

   public MainActivityRefreshTask(MainActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void run() {
      this.activity.refresh();
   }
}
