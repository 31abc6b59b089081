/*
 * Wraps the element properties for a catalog item's image container.
 */
package app.creative

import app.element.ElementProperties

public data class CatalogImageWrapperModel(
    val properties: ElementProperties
)
