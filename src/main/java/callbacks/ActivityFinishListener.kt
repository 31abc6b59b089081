package callbacks

/**
 * Lets a fragment ask its host activity to finish: true after a successful choice, false when
 * the fragment gives up (the host then leaves its result as set).
 */
interface ActivityFinishListener {
    fun onFinishRequested(success: Boolean)
}
