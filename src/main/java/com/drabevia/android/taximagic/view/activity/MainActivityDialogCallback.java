/*
 * Dialog button callback that finishes the main activity when the button it is attached to is
 * clicked.
 */
package com.drabevia.android.taximagic.view.activity;

import dialog.DialogClickListener;

public final class MainActivityDialogCallback implements DialogClickListener {
   public final MainActivity activity;

   public MainActivityDialogCallback(MainActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick() {
      this.activity.finish();
   }
}
