package animation

import android.animation.ValueAnimator
import com.mapbox.maps.ScreenCoordinate
import java.io.Serializable
import camera.AnimatorOptions
import camera.CameraProperty

/**
 * Animator for the camera's screen anchor.
 *
 * @param options the animator options.
 * @param initializer the block with a one parameter which is an animator
 */
class AnchorAnimator(
    options: AnimatorOptions<ScreenCoordinate>,
    initializer: ((ValueAnimator) -> Unit)?
) : BaseAnimator<ScreenCoordinate>(NO_OP_EVALUATOR, options) {
    /**
     * Runs the caller's block on this animator after the base constructor has finished.
     */
    init {
        initializer?.invoke(this)
    }

    override val property = CameraProperty.ANCHOR

    private companion object {
        @Deprecated("")
        private val NO_OP_EVALUATOR = object : CameraTypeEvaluator<ScreenCoordinate> {
            override fun checkValues(cameraCurrentValue: Serializable, startValue: Any, values: Array<Any>): Boolean {
                return false
            }

            override fun evaluate(fraction: Float, startValue: ScreenCoordinate?, endValue: ScreenCoordinate?): ScreenCoordinate {
                return AnimatorEvaluators.screenCoordinateEvaluator.evaluate(fraction, startValue, endValue)
            }
        }
    }
}
