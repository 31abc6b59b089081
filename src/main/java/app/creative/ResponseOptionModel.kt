/*
 * Wraps the element properties for a single response option.
 */
package app.creative

import app.element.ElementProperties

public data class ResponseOptionModel(
    val properties: ElementProperties
)
