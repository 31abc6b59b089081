package dialogs

import android.content.Context
import android.content.DialogInterface
import android.util.TypedValue
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat

/**
 * Plain alert dialogs for the older screens. A [DialogBuilder] makes its dialog at once, so the
 * static helpers below can change title, message and buttons of [DialogBuilder.alertDialog] at any
 * time before or after it is shown.
 */
object AlertDialogHelper {

    class DialogBuilder(private val context: Context) {

        val alertDialog: AlertDialog = AlertDialog.Builder(context).create()

        fun setTitle(textId: Int) = alertDialog.setTitle(textId)

        fun setMessage(textId: Int) = alertDialog.setMessage(context.getString(textId))

        fun setMessage(text: CharSequence?) = alertDialog.setMessage(text)

        fun setView(view: View) = alertDialog.setView(view)

        fun setPositiveButton(textId: Int, listener: DialogInterface.OnClickListener?) =
            alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, context.getString(textId), listener)

        fun setPositiveButton(textId: Int, action: () -> Unit) =
            setPositiveButton(textId, DialogInterface.OnClickListener { _, _ -> action() })

        fun setNegativeButton(textId: Int, listener: DialogInterface.OnClickListener?) =
            alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, context.getString(textId), listener)

        fun setNegativeButton(textId: Int, action: () -> Unit) =
            setNegativeButton(textId, DialogInterface.OnClickListener { _, _ -> action() })

        /** The dialog can then only be left through its buttons. */
        fun applyDefaults() = setNotCancelable(alertDialog)

        fun create(): AlertDialog = alertDialog

        fun build(): AlertDialog = alertDialog

        fun show() = alertDialog.show()

        fun dismiss() = alertDialog.dismiss()

        fun isShowing(): Boolean = alertDialog.isShowing
    }

    @JvmStatic
    fun setTitle(dialog: AlertDialog, title: CharSequence?) = dialog.setTitle(title)

    @JvmStatic
    fun setMessage(dialog: AlertDialog, message: CharSequence?) = dialog.setMessage(message)

    @JvmStatic
    fun setNotCancelable(dialog: AlertDialog) {
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
    }

    @JvmStatic
    fun show(dialog: AlertDialog) = dialog.show()

    /** A dialog that was never shown is left alone. */
    @JvmStatic
    fun dismiss(dialog: AlertDialog) {
        if (dialog.isShowing) {
            dialog.dismiss()
        }
    }

    /** Colours the buttons of a shown dialog with the theme's accent colour. */
    @JvmStatic
    fun styleButtons(dialog: AlertDialog) {
        val accent = TypedValue()
        if (!dialog.context.theme.resolveAttribute(android.R.attr.colorAccent, accent, true)) {
            return
        }
        val color = if (accent.resourceId != 0) ContextCompat.getColor(dialog.context, accent.resourceId) else accent.data
        for (which in intArrayOf(DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_NEUTRAL)) {
            dialog.getButton(which)?.setTextColor(color)
        }
    }

    /** Styles the buttons each time the dialog is shown. */
    @JvmStatic
    fun styleDialog(dialog: AlertDialog) {
        dialog.setOnShowListener { styleButtons(dialog) }
    }
}
