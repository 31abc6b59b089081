/*
 * Click handler for a dialog's positive button: it moves the registration pager to page 1, the
 * Sign In page, and then dismisses the shared alert dialog.
 */
package com.drabevia.android.taximagic.view;

import android.view.View;

import com.drabevia.android.taximagic.rc.util.dialogs.AlertDialogManager;

class RegisterAccountActivity$1 implements View.OnClickListener {
    final RegisterAccountActivity activity;

    RegisterAccountActivity$1(RegisterAccountActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.viewPager.setCurrentItem(1);
        AlertDialogManager.getInstance().dismiss();
    }
}
