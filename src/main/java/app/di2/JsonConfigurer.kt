/*
 * Sets fixed options on a given JsonBuilder: flags C, D, E, G and L on and flag B off; other flags
 * are left as they are.
 */
package app.di2

import app.model.JsonBuilder

/**
 * Configures the JSON builder
 *
 */
class JsonConfigurer() : (JsonBuilder)->Unit {
    override fun invoke(fJson: JsonBuilder) {
        fJson.flagD = true
        fJson.flagC = true
        fJson.flagL = true
        fJson.flagE = true
        fJson.flagG = true
        fJson.flagB = false
    }
}
