/*
 * Creates a camera Transition from a map delegate provider's transition delegate at construction,
 * and keeps that provider's map reference.
 */
package nl

import android.view.animation.PathInterpolator
import com.mapbox.maps.MapboxMap
import com.mapbox.maps.plugin.delegates.MapDelegateProvider
import wk.CameraAnimator
import wk.Transition

class TransitionFactory(
    mapDelegateProvider: MapDelegateProvider
) {

    val transition: Transition

    /**
     * Read from the provider once here, so a map the provider returns later is not picked up.
     */
    private val mapboxMap: MapboxMap = mapDelegateProvider.mapboxMap

    init {
        transition = CameraAnimator.create(
            delegate = mapDelegateProvider.transitionDelegate
        )
    }

    /**
     * Held in the companion object, so every instance shares these interpolators.
     */
    companion object {
        private val linear = PathInterpolator(0.0f, 0.0f, 1.0f, 1.0f)
        private val slowInSlowOut =
            PathInterpolator(0.4f, 0.0f, 0.4f, 1.0f)
    }
}
