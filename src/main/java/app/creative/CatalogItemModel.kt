/*
 * Pairs a catalog item's element properties with its image wrapper.
 */
package app.creative

import app.element.ElementProperties

public data class CatalogItemModel(
    val properties: ElementProperties,
    val imageWrapper: CatalogImageWrapperModel
)
