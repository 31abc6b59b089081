package network.model

/**
 * The fit value of a width (wrap-content, fit-width).
 */
typealias DimensionWidth = DimensionWidthFitValue
