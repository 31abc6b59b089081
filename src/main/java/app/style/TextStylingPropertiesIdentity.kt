/*
 * Returns the given text styling properties unchanged, so a null input comes back as null.
 */
package app.style

import network.model.TextStylingProperties

internal object TextStylingPropertiesIdentity : (TextStylingProperties?) -> TextStylingProperties? {
    override fun invoke(properties: TextStylingProperties?): TextStylingProperties? = properties
}
