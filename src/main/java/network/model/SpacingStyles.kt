package network.model

/**
 * The spacing block of a style is called SpacingStyles by the style classes; it is SpacingStylingProperties.
 */
typealias SpacingStyles = SpacingStylingProperties
