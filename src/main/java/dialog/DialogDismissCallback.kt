package dialog

/**
 * A dialog button's callback that is told when the button closes the dialog. It is a
 * [DialogClickListener], so it can be given to any dialog button setter.
 */
fun interface DialogDismissCallback : DialogClickListener {
    fun onDismiss()

    override fun onClick() = onDismiss()
}
