/*
 * Click handler that switches the pager to the Sign In page and copies the number typed on the
 * sign-up page into the login fragment's emailField.
 */
package com.drabevia.android.taximagic.view;

import android.view.View;

import com.drabevia.android.taximagic.rc.util.dialogs.AlertDialogManager;

class RegisterAccountActivity$3 implements View.OnClickListener {
	final RegisterAccountActivity activity;

	RegisterAccountActivity$3(RegisterAccountActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.viewPager.setCurrentItem(1);
		// The copy is skipped while emailField is null; the page switch and the dismissal still
		// happen.
		if (activity.loginFragment.emailField != null) {
			activity.loginFragment.emailField.setText(activity.signUpFragment.phoneNumberField.getText().toString());
		}
		AlertDialogManager.getInstance().dismiss();
	}

}
