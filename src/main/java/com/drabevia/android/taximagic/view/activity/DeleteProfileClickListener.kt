/*
 * Asks for confirmation before a business profile is deleted: a click opens a themed dialog whose
 * negative button carries the delete action and whose positive button only cancels.
 */
package com.drabevia.android.taximagic.view.activity

import android.view.View
import com.drabevia.android.taximagic.R
import com.drabevia.android.taximagic.view.dialogs.ThemedAlertDialog

class DeleteProfileClickListener(private val activity: BusinessProfileActivity) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        ThemedAlertDialog.Builder(activity).apply {
            setMessageHtml(activity.getString(R.string.delete_business_profile_confirmation))

            // The delete action is a BusinessProfileOrMainFragmentCallback built with the activity
            // and code 0.
            setNegativeButton(
                activity.getString(R.string.delete_profile),
                BusinessProfileOrMainFragmentCallback(activity, 0)
            )

            // A null listener means the button just dismisses the dialog.
            setPositiveButton(activity.getString(R.string.cancel), null)
        }.show()
    }
}
