/*
 * Runnable that calls refresh on the main activity on whatever thread runs it.
 */
package com.drabevia.android.taximagic.view.activity;

public final class MainActivityRefreshRunnable implements Runnable {
   public final MainActivity activity;

   public MainActivityRefreshRunnable(MainActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void run() {
      this.activity.refresh();
   }
}
