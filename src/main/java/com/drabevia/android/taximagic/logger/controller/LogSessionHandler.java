/*
 * Contract for a named handler that attaches to an Activity.
 */
package com.drabevia.android.taximagic.logger.controller;

import android.app.Activity;

public interface LogSessionHandler {
  String getName();
  
  void attach(Activity activity);
}
