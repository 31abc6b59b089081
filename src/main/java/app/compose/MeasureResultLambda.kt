/*
 * Turns a measured content size plus fixed offsets into a layout result limited by the given
 * constraints, passing the placement block through unchanged.
 */
package app.compose

import androidx.compose.foundation.lazy.layout.LazyLayoutMeasureScope
import constraints.ConstraintsUtil
import kotlin.jvm.internal.Lambda

/** Three-argument lambda that creates the measured layout, constrained to the given constraints. */
public class MeasureResultLambda(
    private val measureScope: LazyLayoutMeasureScope,
    private val constraints: Long,
    private val offsetX: Int,
    private val offsetY: Int,
) : Lambda<Any?>(3), Function3<Any?, Any?, Any?, Any?> {

    public override fun invoke(w: Any?, h: Any?, result: Any?): Any? {
        // Arguments arrive untyped; sizes that are not Numbers, or a block that is not a function,
        // make these casts throw.
        val width = (w as Number).toInt()
        val height = (h as Number).toInt()
        val placeBlock = result as Function1<Any?, Unit>

        // Offsets are added before clamping: width 100 with offsetX 20 gives 120, which
        // ConstraintsUtil then checks against the packed constraints.
        val maxW = ConstraintsUtil.constrainWidth(width + offsetX, constraints)
        val maxH = ConstraintsUtil.constrainHeight(height + offsetY, constraints)

        // No alignment lines are reported, because the map is always empty.
        return measureScope.layout(
            maxW,
            maxH,
            emptyMap(),
            placeBlock,
        )
    }
}
