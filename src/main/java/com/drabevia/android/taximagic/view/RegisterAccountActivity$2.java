/*
 * Click handler for a dialog's negative button: it posts message 113 through the
 * TaxiMagicApplication singleton and then dismisses the shared dialog held by AlertDialogManager.
 */
package com.drabevia.android.taximagic.view;

import android.view.View;

import com.drabevia.android.taximagic.TaxiMagicApplication;
import com.drabevia.android.taximagic.rc.util.dialogs.AlertDialogManager;

class RegisterAccountActivity$2 implements View.OnClickListener {
	final RegisterAccountActivity activity;

	RegisterAccountActivity$2(RegisterAccountActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		TaxiMagicApplication.getInstance().sendMessage(113);
		AlertDialogManager.getInstance().dismiss();
	}

}
