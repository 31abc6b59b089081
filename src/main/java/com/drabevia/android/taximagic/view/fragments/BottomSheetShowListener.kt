/*
 * Forces a bottom sheet dialog to open fully expanded when it is shown, and keeps it from being
 * swiped away to hidden.
 */
package com.drabevia.android.taximagic.view.fragments

import android.content.DialogInterface
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.drabevia.android.taximagic.R

class BottomSheetShowListener(val dialog: BottomSheetDialog) : DialogInterface.OnShowListener {

    override fun onShow(dialogInterface: DialogInterface?) {
        val bottomSheetId = R.id.design_bottom_sheet
        // If the Material sheet container is not found, the dialog keeps its default behavior.
        val bottomSheet = dialog.findViewById<View>(bottomSheetId)
        if (bottomSheet != null) {
            val behavior = BottomSheetBehavior.from(bottomSheet)
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            behavior.isHideable = false
            behavior.skipCollapsed = false
        }
    }
}
