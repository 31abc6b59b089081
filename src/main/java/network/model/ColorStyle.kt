package network.model

/**
 * The style of a progress indicator (its dots): container, background, border, dimension, flex child,
 * spacing and text, as IndicatorStyles holds them.
 */
typealias ColorStyle = IndicatorStyles
