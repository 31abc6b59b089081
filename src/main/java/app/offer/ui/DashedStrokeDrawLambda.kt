/*
 * Draws the node's content, then a dashed rounded outline over the full draw area, using a pixel
 * stroke width, a corner radius and a packed color.
 */
package app.offer.ui

import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.Stroke

class DashedStrokeDrawLambda(
  val borderThickness: Float,
  val borderAnimationDistance: Float,
  val brush: Long,
) : Function1<ContentDrawScope, Unit> {
  override operator fun invoke(drawScope: ContentDrawScope) {
    // Draw the actual content first, the border goes on top of it
    drawScope.drawContent()

    // Dashes and gaps are both 10 px with phase 0, so the dash pattern stays fixed.
    val pathEffect = PathEffect.dashPathEffect(floatArrayOf(10f, 10f), 0F)

    val style = Stroke(width = borderThickness, pathEffect = pathEffect)

    // draw the dashed rounded border
    drawScope.drawRoundRect(
        color = Color(brush.toULong()),
        cornerRadius = CornerRadius(borderAnimationDistance),
        style = style
    )
  }
}
