/*
 * Handles a dialog button press in one of two modes chosen by kind: 0 asks MainActivity for the
 * phone-state permission, and any other value forwards the press to a DialogClickListener and
 * dismisses the dialog.
 */
package com.drabevia.android.taximagic.util

import android.content.DialogInterface
import androidx.core.app.ActivityCompat
import com.drabevia.android.taximagic.view.activity.MainActivity
import dialog.DialogClickListener

class PhoneStatePermissionDialogClickListener(val target: Any?, val kind: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (kind) {
            0 -> ActivityCompat.requestPermissions(
                target as MainActivity,
                arrayOf("android.permission.READ_PHONE_STATE"),
                56
            )
            else -> {
                dialog!!
                (target as DialogClickListener?)?.onClick()
                dialog.dismiss()
            }
        }
    }
}
