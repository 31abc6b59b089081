package app.challenge

import android.graphics.Rect
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.toComposeRect
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalView
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import app.offer.ui.ButtonEventCallback

internal fun Modifier.visibility(buttonEventCallback: ButtonEventCallback, offerIndex: Int): Modifier {
    return composed {
        // Starts at false, so a layout that is never at least half visible never reports.
        var viewVisible by remember { mutableStateOf(false) }
        val view = LocalView.current
        this.onGloballyPositioned {
            var fractionVisible = 0f
            // A detached view or layout counts as not visible at all.
            if (view.isAttachedToWindow && it.isAttached) {
                val totalArea = (it.size.height * it.size.width).toFloat()
                // A zero-size layout would divide by zero, so it stays at fraction 0.
                if (totalArea != 0f) {
                    val rect = Rect()
                    view.getWindowVisibleDisplayFrame(rect)
                    val layoutScreenBounds = rect.toComposeRect()

                    // bounds of the layout, compared with the visible display frame
                    val layoutArea = it.boundsInWindow()

                    // we calculate the intersection area between the layout bounds and the screen bounds
                    val intersectionRect = layoutScreenBounds.intersect(layoutArea)
                    // from the intersection area we can then calculate the area size:
                    val visibleArea = if (intersectionRect.width <= 0 || intersectionRect.height <= 0) 0f
                    else (intersectionRect.width * intersectionRect.height)

                    // if we divide it by the total layout area we get the fraction of the bounds actually visible
                    fractionVisible = visibleArea / totalArea
                }
            }
            // at least half of the layout must be visible
            val isVisible = fractionVisible >= 0.5f
            // For example, a 100x200 layout with a 100x120 intersection gives 12000 / 20000 = 0.6,
            // which counts as visible. The callback fires only when this result flips.
            if (isVisible != viewVisible) {
                viewVisible = isVisible
                buttonEventCallback(offerIndex, viewVisible)
            }
        }
    }
}
