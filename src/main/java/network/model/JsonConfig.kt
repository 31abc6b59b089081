/*
 * Reusable Json builder lambda enabling encodeDefaults, so default-valued properties, such as null
 * fields, are still written.
 */
package network.model

import kotlinx.serialization.json.JsonBuilder

class JsonConfig {
    companion object {
        val instance: (JsonBuilder.() -> Unit) = {
            encodeDefaults = true
        }
    }
}
