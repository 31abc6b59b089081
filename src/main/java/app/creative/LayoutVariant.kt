package app.creative

/**
 * The layout chosen for one slot; component is the root of the tree the renderers draw.
 */
public data class LayoutVariant(
    val layoutVariantId: String,
    val component: ComponentModel
)
