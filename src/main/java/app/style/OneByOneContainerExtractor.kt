/*
 * Reads the container field from a one-by-one distribution style object.
 */
package app.style

internal object OneByOneContainerExtractor : (network.model.OneByOneDistributionStyles) -> Any? by(
        { style : network.model.OneByOneDistributionStyles -> style.`container` }
)
