/*
 * Dialog button callback that empties the code field on the verify phone screen, so the user can
 * enter a new code after a failed verification.
 */
package com.drabevia.android.taximagic.view.activity;

import com.drabevia.android.taximagic.databinding.ActivityVerifyPhoneBinding;

import dialog.DialogClickListener;

public final class VerifyPhoneClearCodeCallback implements DialogClickListener {
   public final VerifyPhoneActivity activity;

   public VerifyPhoneClearCodeCallback(VerifyPhoneActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick() {
      this.activity.requireBinding().etCode.setText("");
   }
}
