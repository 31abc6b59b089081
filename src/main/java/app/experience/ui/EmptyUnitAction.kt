/*
 * Shared stateless callback that ignores invocation and returns Unit.
 */
package app.experience.ui

// Action that does nothing
class EmptyUnitAction : () -> Unit {
    override fun invoke() = Unit
    companion object {
        @JvmField
        val instance: EmptyUnitAction = EmptyUnitAction()
    }
}
