package com.drabevia.android.taximagic.util

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import androidx.core.app.ActivityCompat

/**
 * OK button of a permission rationale dialog: asks for the permission the rationale explained.
 * Kind 3 is the phone-state permission, asked with request code 56, whose answer the launcher
 * handles in onRequestPermissionsResult.
 */
class PermissionDialogListener(
    private val activity: Activity,
    private val kind: Int,
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        dialog?.dismiss()
        if (kind == KIND_PHONE_STATE) {
            ActivityCompat.requestPermissions(
                activity,
                arrayOf(Manifest.permission.READ_PHONE_STATE),
                REQUEST_CODE_PHONE_STATE
            )
        }
    }

    companion object {
        const val KIND_PHONE_STATE = 3
        private const val REQUEST_CODE_PHONE_STATE = 56
    }
}
