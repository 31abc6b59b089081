/*
 * Turns the requested colour mode into the name "DARK" or "LIGHT". An explicit DARK is kept,
 * SYSTEM or null reads the night bits of the current activity's configuration, and any other value
 * becomes LIGHT.
 */
package com.raltetia.roktsdk

import android.content.res.Configuration.UI_MODE_NIGHT_MASK
import android.content.res.Configuration.UI_MODE_NIGHT_NO
import android.content.res.Configuration.UI_MODE_NIGHT_YES
import io.ColorMode
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
internal class DeviceConfigurationProvider @Inject constructor(
    private val applicationStateRepository: ApplicationStateRepository
) {
    fun getColorMode(colorMode: ColorMode?): String {
        return when (colorMode) {
            null,
            ColorMode.SYSTEM -> {
                // With no live activity, uiMode is 0, whose night bits match neither constant, so
                // the result falls to LIGHT.
                val uiMode =
                    applicationStateRepository.currentActivity.get()?.resources?.configuration?.uiMode ?: 0
                // For example, uiMode 0x21 masked with 0x30 gives 0x20, UI_MODE_NIGHT_YES, so the
                // result is "DARK".
                when ((uiMode and UI_MODE_NIGHT_MASK)) {
                    UI_MODE_NIGHT_YES,
                    -> ColorMode.DARK.name
                    UI_MODE_NIGHT_NO -> ColorMode.LIGHT.name
                    else -> ColorMode.LIGHT.name
                }
            }
            ColorMode.DARK -> ColorMode.DARK.name
            else -> ColorMode.LIGHT.name
        }
    }
}
