package app.experience.ui

/**
 * Passes each view state a shown layout reports to the host's view-state callback, if it gave one.
 */
internal class UxConfigFunction(private val config: AnimateValueHelper) : (CoreViewState) -> Unit {
    override fun invoke(state: CoreViewState) {
        config.viewStateConfig?.onViewStateChanged?.invoke(state)
    }
}
