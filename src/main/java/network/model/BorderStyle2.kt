package network.model

/**
 * The border block of a style is called BorderStyle2 by the style classes; it is BorderStylingProperties.
 */
typealias BorderStyle2 = BorderStylingProperties
