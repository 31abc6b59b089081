/*
 * Holds a background image's source, its alignment within the frame and its Compose content scale.
 */
package app.creative

import androidx.compose.ui.Alignment as ImageAlignment
import androidx.compose.ui.layout.ContentScale as ImageScale

public data class BackgroundImageUiModel(
    val url: ThemeColorUiModel,
    val position: ImageAlignment,
    val scaleType: ImageScale
)
