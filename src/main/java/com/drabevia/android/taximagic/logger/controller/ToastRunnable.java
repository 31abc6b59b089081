/*
 * Runnable that shows a long toast with a string resource resolved from the given Activity when
 * run.
 */
package com.drabevia.android.taximagic.logger.controller;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

public final class ToastRunnable implements Runnable {
  public final Activity activity;
  
  public final int messageResId;
  
  public ToastRunnable(Activity activity, int messageResId) {
    this.activity = activity;
    this.messageResId = messageResId;
  }
  
  @Override
  public final void run() {
    Activity activity = this.activity;
    String string = activity.getString(this.messageResId);
    // Duration 1 is Toast.LENGTH_LONG; Toast.makeText needs a thread with a Looper, such as the
    // main thread.
    Toast.makeText(
        
        (Context)activity, string, 1).show();
  }
}
