package app.creative

import app.alignment.ImageAlignment
import app.scale.ImageScale

/**
 * Pairs one image URL with its alignment and scale; all are required.
 */
public data class BackgroundImageUiModel(
    val url: ImageUrl,
    val position: ImageAlignment,
    val scaleType: ImageScale
)
