package dialog

/**
 * Called when the dialog button it was given to is pressed.
 */
fun interface DialogClickListener {
    fun onClick()
}
