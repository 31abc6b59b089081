/*
 * Routes a dialog button press by kind: kind 0 asks MainActivity for the notification permission,
 * and any other kind runs the target's callback and dismisses the dialog. The pressed button index
 * is ignored.
 */
package com.drabevia.android.taximagic.util

import android.content.DialogInterface
import com.drabevia.android.taximagic.view.activity.MainActivity
import dialog.DialogClickListener as DialogCallback
import androidx.core.app.ActivityCompat

class DialogClickListener(val target:Any?, val kind:Int):DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        // Kind 0 leaves the dialog open, and its target must be a MainActivity for the cast to
        // succeed.
        when (kind) {
            0 -> {
                ActivityCompat.requestPermissions(
                    (target as MainActivity),
                    arrayOf("android.permission.POST_NOTIFICATIONS"),
                    59
                )
                return
            }
            else -> {
                (target as DialogCallback?)?.onClick()
                dialog.dismiss()
                return
            }
        }
    }
}
