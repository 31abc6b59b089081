/*
 * Wraps an AppCompat AlertDialog.Builder built with a dark or light style, and exposes it through
 * the nested ThemedAlertDialogBuilder, whose setters forward to private configuring methods. The
 * dialog object is built once, by createDialog or lazily on first show, from whatever the builder
 * holds at that moment. Later setters change only the builder, not a dialog that already exists.
 * Showing also paints the window background to match the style and turns web addresses and phone
 * numbers in the message view into tappable links. One second after show, an accessibility focus
 * event is sent from the message.
 */
package com.drabevia.android.taximagic.view.dialogs

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Handler
import android.text.Html
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.util.Linkify
import android.util.Patterns
import android.view.accessibility.AccessibilityEvent
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.LifecycleOwner
import dialog.DialogClickListener as DialogButtonCallback
import com.drabevia.android.taximagic.R
import com.drabevia.android.taximagic.TaxiMagicApplication
import com.drabevia.android.taximagic.util.DialogClickListener
import com.drabevia.android.taximagic.util.PhoneStatePermissionDialogClickListener
import androidx.core.content.ContextCompat
import androidx.core.text.util.LinkifyCompat

class ThemedAlertDialog private constructor(
    context: Context,
    private val darkTheme: Boolean,
) {
    private val builder: AlertDialog.Builder = AlertDialog.Builder(
        context, if (darkTheme) {
            R.style.CustomCurbDialog
        } else {
            R.style.CustomWhiteCurbDialog
        }
    )

    /**
     * Null until createDialog runs, directly or from showDialog; isShowing, dismissDialog and the
     * announcement treat null as nothing to do.
     */
    private var dialog: AlertDialog? = null

    fun createDialog() {
        val created = builder.create()
        // Only affects dialogs the builder creates afterwards
        setCancelable(false)
        dialog = created
    }

    fun setCancelable(cancelable: Boolean) {
        builder.setCancelable(cancelable)
    }

    val isShowing: Boolean
        get() = dialog != null && dialog!!.isShowing

    private fun dismissDialog() {
        dialog?.dismiss()
    }

    /**
     * Unlike setPositiveButton, this sets the button even when text is empty.
     */
    private fun setNegativeButton(text: String, listener: DialogButtonCallback?) {
        builder.setNegativeButton(
            text,
            PhoneStatePermissionDialogClickListener(listener, 1)
        )
    }

    private fun setTitle(text: CharSequence?) {
        // Null or empty text returns early and leaves any earlier title on the builder in place.
        if (text.isNullOrEmpty()) return
        builder.setTitle(text)
    }

    private fun setMessage(text: Spanned?) {
        if (text.isNullOrEmpty()) return
        builder.setMessage(text)
    }

    private fun setLinkifiedMessage(text: String?) {
        if (text.isNullOrEmpty()) return
        val message = SpannableString(text)
        // Linkify.ALL marks web addresses, email addresses and phone numbers as link spans before
        // the text reaches the builder.
        Linkify.addLinks(message, Linkify.ALL)
        builder.setMessage(message)
    }

    private fun setPositiveButton(text: String, listener: DialogButtonCallback?) {
        // An empty label skips the call, so no positive button is added, or an earlier one stays.
        if (text.isNotEmpty()) {
            builder.setPositiveButton(
                text,
                DialogClickListener(
                    listener,
                    1
                )
            )
        }
    }

    private fun showDialog() {
        // An existing dialog is reused, so configuration made after the first create or show does
        // not reach it.
        if (dialog == null) {
            createDialog()
        }
        if (dialog != null) {
            dialog!!.show()
        }
        // The background is set after show(); the dark style gets info_gray_bg and the light style
        // gets white.
        val w = dialog?.window
        w?.run {
            val bgColorId: Int = if (darkTheme) {
                R.color.info_gray_bg
            } else {
                R.color.white
            }
            val color = ContextCompat.getColor(TaxiMagicApplication.application, bgColorId)
            setBackgroundDrawable(ColorDrawable(color))
        }
        dialog?.findViewById<TextView>(android.R.id.message)?.run {
            LinkifyCompat.addLinks(this, Patterns.WEB_URL, "http://", arrayOf("https://", "rtsp://"), Linkify.sUrlMatchFilter, null)
            Linkify.addLinks(this, Patterns.PHONE, "tel:", Linkify.sPhoneNumberMatchFilter, Linkify.sPhoneNumberTransformFilter)
            // Without a LinkMovementMethod the link spans, including those from
            // setLinkifiedMessage, would not respond to taps.
            movementMethod = LinkMovementMethod.getInstance()
        }
    }

    /** The name most screens build this dialog by. */
    typealias Builder = ThemedAlertDialogBuilder

    class ThemedAlertDialogBuilder(
        private val context: Context,
        darkTheme: Boolean = true,
    ) {
        /**
         * Each builder owns one ThemedAlertDialog, so create, show, dismiss and getDialog all act
         * on the same dialog.
         */
        private val alertDialog = ThemedAlertDialog(context, darkTheme)

        fun registerLifecycle(lifecycleOwner: LifecycleOwner) {
            lifecycleOwner.lifecycle.addObserver(DialogLifecycleObserver(this))
        }

        @Suppress("unused")
        fun create() {
            alertDialog.createDialog()
        }

        fun dismiss() {
            alertDialog.dismissDialog()
        }

        /**
         * Returns null until create or show has built the dialog.
         */
        fun getDialog(): AlertDialog? {
            return alertDialog.dialog
        }

        val isShowing: Boolean
            get() = alertDialog.isShowing

        fun setCancelable(cancelable: Boolean) {
            alertDialog.setCancelable(cancelable)
        }

        @Suppress("unused")
        fun setMessageRes(res: Int) {
            // A failed resource lookup is printed and swallowed, leaving the message unset; the
            // other Res setters handle failures the same way.
            try {
                alertDialog.setLinkifiedMessage(context.getString(res))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        @Suppress("unused")
        fun setMessage(text: Spanned?) {
            alertDialog.setMessage(text)
        }

        @Suppress("unused")
        fun setMessageHtml(text: CharSequence?) {
            // Checked before parsing, so null or empty text leaves the message unchanged.
            if (text.isNullOrEmpty()) return
            val spanned: Spanned = Html.fromHtml(text.toString(), Html.FROM_HTML_MODE_LEGACY)
            alertDialog.setMessage(spanned)
        }

        fun setNegativeButtonRes(res: Int, listener: DialogButtonCallback?) {
            try {
                alertDialog.setNegativeButton(context.getString(res), listener)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        @Suppress("unused")
        fun setNegativeButton(text: String, listener: DialogButtonCallback?) {
            alertDialog.setNegativeButton(text, listener)
        }

        fun setLinkifiedMessage(text: String?) {
            if (text.isNullOrEmpty()) return
            alertDialog.setLinkifiedMessage(text)
        }

        fun setPositiveButtonRes(res: Int, listener: DialogButtonCallback?) {
            try {
                alertDialog.setPositiveButton(context.getString(res), listener)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        fun setPositiveButton(text: String, listener: DialogButtonCallback?) {
            alertDialog.setPositiveButton(text, listener)
        }

        @Suppress("unused")
        fun setTitleRes(res: Int) {
            try {
                alertDialog.setTitle(context.getString(res))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        @Suppress("unused")
        fun setTitle(text: CharSequence?) {
            alertDialog.setTitle(text)
        }

        fun show() {
            alertDialog.showDialog()
            // Handler() binds to the calling thread's Looper, so show must be called on a thread
            // that has one. The announcement fires 1000 ms later even if the dialog has been
            // dismissed by then, since announceDialog only checks for null.
            Handler().postDelayed({ announceDialog() }, 1000)
        }

        private fun announceDialog() {
            // Nothing is sent if no dialog was ever created.
            // The event goes from the dialog's message view, so the message is what gets announced.
            alertDialog.dialog?.let { it.findViewById<TextView>(android.R.id.message)?.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED) }
        }
    }
}
