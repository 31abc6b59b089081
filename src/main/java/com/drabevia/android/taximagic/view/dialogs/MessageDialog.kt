package com.drabevia.android.taximagic.view.dialogs

import android.content.Context
import android.content.DialogInterface
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.util.Linkify
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * An alert dialog builder that keeps the last dialog it made, so the screen can later ask whether
 * it is showing and dismiss it. Buttons take either a plain action or a DialogInterface listener.
 */
class MessageDialog(context: Context) : AlertDialog.Builder(context) {

    private var dialog: AlertDialog? = null
    private var linkified = false
    private val ownerContext: Context = context

    override fun create(): AlertDialog {
        val created = super.create()
        if (linkified) {
            // The message view exists only once shown; without the movement method links do not
            // respond to taps.
            created.setOnShowListener {
                created.findViewById<TextView>(android.R.id.message)?.movementMethod = LinkMovementMethod.getInstance()
            }
        }
        dialog = created
        return created
    }

    fun dismiss() {
        dialog?.dismiss()
    }

    fun isShowing(): Boolean = dialog?.isShowing == true

    /** The dialog is dismissed when its screen is destroyed, so its window never leaks. */
    fun setAutoDismiss(): MessageDialog {
        (ownerContext as? LifecycleOwner)?.lifecycle?.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                dismiss()
            }
        })
        return this
    }

    fun setNonCancelable(): MessageDialog {
        setCancelable(false)
        return this
    }

    fun setMessageRes(res: Int): MessageDialog {
        setMessage(res)
        return this
    }

    fun setTitleRes(res: Int): MessageDialog {
        setTitle(res)
        return this
    }

    /** Web addresses, phone numbers and e-mail addresses in text become links. */
    fun setLinkifiedMessage(text: String?): MessageDialog {
        if (!text.isNullOrEmpty()) {
            val message = SpannableString(text)
            Linkify.addLinks(message, Linkify.ALL)
            setMessage(message)
            linkified = true
        }
        return this
    }

    fun setPositiveButton(textId: Int, action: () -> Unit): MessageDialog {
        setPositiveButton(textId, DialogInterface.OnClickListener { _, _ -> action() })
        return this
    }

    fun setNegativeButton(textId: Int, action: () -> Unit): MessageDialog {
        setNegativeButton(textId, DialogInterface.OnClickListener { _, _ -> action() })
        return this
    }

    fun setPositive(textId: Int, listener: DialogInterface.OnClickListener?): MessageDialog {
        setPositiveButton(textId, listener)
        return this
    }

    fun setPositive(text: String, listener: DialogInterface.OnClickListener?): MessageDialog {
        setPositiveButton(text, listener)
        return this
    }

    fun setNegative(textId: Int, listener: DialogInterface.OnClickListener?): MessageDialog {
        setNegativeButton(textId, listener)
        return this
    }

    fun setPositiveButtonText(text: String, listener: DialogInterface.OnClickListener?): MessageDialog {
        setPositiveButton(text, listener)
        return this
    }

    fun setNegativeButtonText(text: String, action: () -> Unit): MessageDialog {
        setNegativeButton(text, DialogInterface.OnClickListener { _, _ -> action() })
        return this
    }
}
