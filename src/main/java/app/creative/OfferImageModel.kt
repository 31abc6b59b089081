/*
 * Holds light and dark image sources plus alt text and a title.
 */
package app.creative

public data class OfferImageModel(
    val light: String,
    val dark: String,
    val alt: String,
    val title: String
)
