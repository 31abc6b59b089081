/*
 * Adjusts a kotlinx JsonBuilder by setting its a property to true.
 */
package com.raltetia.roktsdk

import kotlinx.serialization.json.JsonBuilder

object RoktJsonBuilderConfig : (JsonBuilder) -> Unit {
    override fun invoke(jsonBuilder: JsonBuilder) {
        jsonBuilder.a = true
    }
}
