package com.raltetia.roktsdk.internal.widget

/** The state bags of the executes that have something to show, by execute id. */
class ApplicationStateRepository {
    private val placementStateBags = mutableMapOf<String, PlacementStateBag>()

    fun addPlacementStateBag(executeId: String, placementStateBag: PlacementStateBag) {
        placementStateBags[executeId] = placementStateBag
    }

    fun getPlacementStateBag(executeId: String): PlacementStateBag? = placementStateBags[executeId]
}
