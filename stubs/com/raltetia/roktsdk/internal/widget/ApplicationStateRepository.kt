// Stand-in for the legacy placement engine's state repository (the engine is not in the tree): called members only.
package com.raltetia.roktsdk.internal.widget

/** The state bags of the executes that have something to show, by execute id. */
class ApplicationStateRepository {
    private val placementStateBags = mutableMapOf<String, PlacementStateBag>()

    fun getPlacementStateBag(executeId: String): PlacementStateBag? = placementStateBags[executeId]
}
