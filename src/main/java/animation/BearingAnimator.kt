package animation

import android.animation.ValueAnimator
import com.mapbox.maps.util.MathUtils
import camera.AnimatorOptions
import camera.CameraProperty

/**
 * Animator for the camera bearing.
 *
 * @param options the animator options.
 * @param initializer the block with a one parameter which is an animator
 */
class BearingAnimator(
    options: AnimatorOptions<Double>,
    initializer: ((ValueAnimator) -> Unit)?
) : BaseAnimator<Double>(DoubleEvaluator, options) {
    /**
     * Always true, so computeValues never falls back to the base implementation.
     */
    private val useOptimalPath = true

    init {
        initializer?.invoke(this)
    }

    override val property = CameraProperty.BEARING

    @Suppress("UNCHECKED_CAST")
    override fun computeValues(startValue: Any): Array<Any> {
        return if (useOptimalPath) {
            // The start value followed by all target values, so the shortest rotation path is computed.
            val bearings = DoubleArray(values.size + 1) { i ->
                if (i == 0) startValue as Double else values[i - 1]
            }
            // The returned array includes the start value at index 0, e.g. two targets give three
            // bearings.
            MathUtils.prepareOptimalBearingPath(bearings).toTypedArray() as Array<Any>
        } else super.computeValues(startValue)
    }
}
