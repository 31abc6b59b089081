/*
 * Paints a box shadow under a composable: a rounded rectangle, grown by spread and moved by x and
 * y, is drawn with an optionally blurred paint, and the composable's own rounded shape is clipped
 * out.
 */
package app.offer.ui

import android.graphics.BlurMaskFilter
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.RoundRect
import androidx.compose.ui.graphics.ClipOp
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.clipPath
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

class DrawBehindShadowLambda(
  val spread: Float,
  val x: Float,
  val y: Float,
  val color: Long,
  val blur: Float,
  val radius: Float,
) : Function1<DrawScope, Unit> {
  override operator fun invoke(drawScope: DrawScope) {
    with(drawScope) {
      val paint = Paint()
      val canvas = drawScope.drawContext.canvas
      paint.asFrameworkPaint().setColor(Color(color.toULong()).toArgb())
      // A zero blur leaves the paint without a mask filter, which gives a hard-edged shadow.
      if (Dp(blur) != 0.dp) {
        paint.asFrameworkPaint().maskFilter = BlurMaskFilter(Dp(blur).toPx(),
            BlurMaskFilter.Blur.NORMAL)
      }
      val spreadPixel = Dp(spread).toPx()
      // Example: spread 4 and y 2 at density 2 give spreadPixel 8 and top -8 + 4 = -4 px.
      val top = 0f - spreadPixel + Dp(y).toPx()
      val left = 0f - spreadPixel + Dp(x).toPx()
      val bottom = drawScope.size.height + spreadPixel + Dp(y).toPx()
      val right = drawScope.size.width + spreadPixel + Dp(x).toPx()
      // The clip shape uses the unspread, unshifted bounds with the same corner radius.
      val path = Path().apply {
        addRoundRect(RoundRect(0f, 0f, drawScope.size.width, drawScope.size.height,
            CornerRadius(Dp(radius).toPx())))
      }
      // Only the area outside the component's own shape receives the shadow
      drawScope.clipPath(path, ClipOp.Difference) {
        val shadowPath = Path().apply {
          addRoundRect(RoundRect(left, top, right, bottom, CornerRadius(Dp(radius).toPx())))
        }
        // The raw canvas draw picks up the blur filter set on the framework paint.
        canvas.drawPath(shadowPath, paint)
      }
    }
  }
}
