/*
 * Configuration callback that sets isLenient to true on the JsonBuilder it receives.
 */
package app.style

import app.model.JsonBuilder

internal object JsonSettingsConfigurer : (JsonBuilder) -> Unit {
    override fun invoke(builder: JsonBuilder) {
        builder.isLenient = true
    }
}
