/*
 * Hosts a Compose-rendered experience inside a classic Android View. The optional layout name is
 * read once from XML attributes at construction. experienceResponse is assigned later, and because
 * it is backed by mutableStateOf, each assignment recomposes Content. Content renders
 * RoktExperience only while the response is non-empty.
 */
package com.raltetia.roktux

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.AbstractComposeView
import app.experience.ui.AnimateValueHelper
import core.ColorMode
import app.experience.ui.NoOpConsumer
import app.experience.ui.RoktExperience
import app.experience.ui.ThemeColors
import diagnostics.DiagnosticRepository
import image.ImageHandler

class RoktLayoutView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : AbstractComposeView(context, attrs, defStyleAttr) {

    /**
     * Starts empty, so nothing is drawn until a response is assigned.
     */
    private val experienceResponseState = mutableStateOf("")
    var experienceResponse by experienceResponseState

    private val layoutName: String? // Optional layout name from the XML attributes
    private val themeColors: ThemeColors = ThemeColors
    private val themeShapes: NoOpConsumer = NoOpConsumer

    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.RoktLayoutView)
        layoutName = typedArray.getString(R.styleable.RoktLayoutView_layoutName)
        typedArray.recycle()
    }

    @Composable
    override fun Content() {
        if (experienceResponse.isNotEmpty()) {
            // Keyless remember builds the helper once and reuses it across response changes.
            // Setting the response back to empty drops it from composition, so a new helper is
            // built the next time the response is non-empty.
            val helper = remember {
                AnimateValueHelper(
                    diagnosticsReporter = DiagnosticRepository.newInstance(),
                    imageHandlingStrategy = ImageHandler(),
                    colorMode = ColorMode.SYSTEM,
                    filePath = null,
                    useNativeRichTextBuilder = true,
                    diagnosticsEnabled = true,
                )
            }

            RoktExperience(
                experienceResponse = experienceResponse,
                layoutName = layoutName.orEmpty(),
                animateValueHelper = helper,
                themeColors = themeColors,
                themeShapes = themeShapes,
            )
        }
    }
}
