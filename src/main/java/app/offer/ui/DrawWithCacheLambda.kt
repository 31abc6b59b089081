/*
 * Builds the cached draw step for a dashed border: it passes its three values to a new
 * DashedStrokeDrawLambda and registers that with onDrawWithContent.
 */
package app.offer.ui

import androidx.compose.ui.draw.CacheDrawScope
import androidx.compose.ui.draw.DrawResult

class DrawWithCacheLambda(
  val borderThickness: Float,
  val borderAnimationDistance: Float,
  val brush: Long,
) : Function1<CacheDrawScope, DrawResult> {
  override operator fun invoke(onBuildModifier: CacheDrawScope): DrawResult {
    return onBuildModifier.onDrawWithContent(
        DashedStrokeDrawLambda(borderThickness, borderAnimationDistance, brush))
  }
}
