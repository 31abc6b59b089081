/*
 * Converts a Z-stack container through TableLayoutMapper.toCellStyle and yields null when the
 * container is null.
 */
package app.style

import network.model.ZStackStyle

internal object ShapeOfBorderExtractor : Function1<ZStackStyle, Any?> {

    override fun invoke(
        p1: ZStackStyle,
    ): Any? = p1.container?.let(TableLayoutMapper::toCellStyle)
}
