/*
 * Builds a single camera Transition from the delegate provider's transition delegate during
 * construction and exposes it read-only.
 */
package nl

import app.viewport.MapOptions
import com.mapbox.maps.plugin.delegates.MapDelegateProvider
import wk.CameraAnimator
import wk.Transition

class MapTransitionProvider(
    delegateProvider: MapDelegateProvider,
    options: MapOptions
) {

    /**
     * Assigned once in init and never replaced afterwards.
     */
    val transition: Transition

    init {
        val transitionFactory = TransitionFactory(
            mapDelegateProvider = delegateProvider
        )

        transition = CameraAnimator.create(
            delegate = delegateProvider.transitionDelegate
        )
    }
}
