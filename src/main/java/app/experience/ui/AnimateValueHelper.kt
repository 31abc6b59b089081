package app.experience.ui

import androidx.compose.ui.text.font.FontFamily
import core.ColorMode
import image.ImageHandlingStrategy

/**
 * Settings of one rendered experience: the loaded font families by name, how images are loaded,
 * the colour mode, the view state to start from and to report to, whether it is a preview (XML
 * host) and whether videos play.
 */
class AnimateValueHelper(
    val fontFamilies: Map<String, FontFamily>? = null,
    val imageHandlingStrategy: ImageHandlingStrategy = ImageHandlingStrategy(),
    val colorMode: ColorMode = ColorMode.SYSTEM,
    val viewStateConfig: ViewStateConfig? = null,
    val isPreview: Boolean = false,
    val shouldPlayVideo: Boolean = true,
)
