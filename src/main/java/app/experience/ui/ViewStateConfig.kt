package app.experience.ui

/**
 * The view state a rendered experience starts from (null for a fresh one) and the callback that
 * receives each new state it reports, e.g. to cache it.
 */
class ViewStateConfig(
    val currentViewState: CoreViewState?,
    val onViewStateChanged: (CoreViewState) -> Unit,
)
