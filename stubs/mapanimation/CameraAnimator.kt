// Stand-in for the Mapbox Maps SDK camera animations plugin (not served by Maven Central), under the names the code uses: called members only.
package mapanimation

import android.animation.Animator
import android.animation.ValueAnimator
import com.mapbox.common.Cancelable
import com.mapbox.maps.CameraOptions
import com.mapbox.maps.MapView
import com.mapbox.maps.MapboxMap
import java.util.WeakHashMap

/** How a camera move is animated. */
class CameraAnimationOptions private constructor(val duration: Long?) {
    class CameraAnimationOptionsBuilder {
        private var duration: Long? = null

        fun duration(duration: Long) = apply { this.duration = duration }

        fun build() = CameraAnimationOptions(duration)
    }
}

/** One camera move: where to, how, and who is told when it ends. */
class CameraAnimationRequest(
    val cameraOptions: CameraOptions,
    val animationOptions: CameraAnimationOptions,
    val listener: Animator.AnimatorListener?,
)

/** The camera of one map: cancels the moves still running on it. */
class MapCamera internal constructor(private val map: MapboxMap?) {
    fun cancelAnimations(exceptOwners: List<String>?) {
        map?.let { CameraAnimator.cancelAll(it) }
    }
}

/**
 * Runs camera moves. There is no renderer here, so the camera is set at the start of the move; the
 * move's animator still runs for its duration so that listeners are told when it ends or is cancelled.
 */
object CameraAnimator {
    private val running = WeakHashMap<MapboxMap, MutableList<ValueAnimator>>()

    fun animate(
        map: MapboxMap,
        cameraOptions: CameraOptions,
        options: CameraAnimationOptions,
        listener: Animator.AnimatorListener?,
    ): Cancelable {
        val animator = ValueAnimator.ofFloat(0f, 1f)
        options.duration?.let { animator.duration = it }
        listener?.let { animator.addListener(it) }
        animator.addListener(object : android.animation.AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                synchronized(running) { running[map]?.remove(animator) }
            }
        })
        synchronized(running) { running.getOrPut(map) { mutableListOf() }.add(animator) }
        map.setCamera(cameraOptions)
        animator.start()
        return Cancelable { animator.cancel() }
    }

    fun getCamera(view: MapView?): MapCamera = MapCamera(view?.mapboxMap)

    internal fun cancelAll(map: MapboxMap) {
        val animators = synchronized(running) { running[map]?.toList() }.orEmpty()
        animators.forEach { it.cancel() }
    }
}

/** Starts the camera move of [request] on this map. */
fun MapboxMap.cameraAnimationsPlugin(request: CameraAnimationRequest): Cancelable =
    CameraAnimator.animate(this, request.cameraOptions, request.animationOptions, request.listener)
