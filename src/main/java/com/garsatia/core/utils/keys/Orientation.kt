/*
 * Two closed cases, Portrait and Landscape, which the metadata storage uses to pick logo variants.
 */
package com.garsatia.core.utils.keys

internal sealed class Orientation {
    internal data object Portrait : Orientation()
    internal data object Landscape : Orientation()
}
