package app.di2

import app.model.JsonBuilder

/**
 * Configures the JSON builder like [JsonConfigurer], additionally setting flagA
 *
 */
class StrictJsonConfigurer : (JsonBuilder)->Unit {
    override fun invoke(fJson: JsonBuilder) {
        fJson.flagD = true
        // flagA is the only difference from JsonConfigurer. Keep the other assignments the same as
        // there.
        fJson.flagA = true
        fJson.flagC = true
        fJson.flagL = true
        fJson.flagE = true
        fJson.flagG = true
        fJson.flagB = false
    }
}
