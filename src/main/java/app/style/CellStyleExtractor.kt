/*
 * Converts a ZStackStyle's container into cell container properties, or yields null when the
 * container is absent.
 */
package app.style

import network.model.ContainerStylingProperties
import network.model.ZStackStyle

internal val CellStyleExtractor: (ZStackStyle) -> ContainerStylingProperties? =
    { style -> style.container?.let(::mapCellStaticStyleModel) }
