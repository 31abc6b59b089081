package listeners

/**
 * A host activity that a child fragment asks to finish; success tells it whether the fragment's
 * task (such as choosing a fleet) was completed.
 */
interface ActivityFinishListener {
    fun onFinishRequested(success: Boolean)
}
