package network.model

/*
 * Shorter names some style classes and their readers give the style blocks.
 */

typealias Border = BorderStylingProperties

typealias Background = BackgroundStylingProperties

typealias Spacing = SpacingStylingProperties

typealias Dimension = DimensionStylingProperties

typealias Size = DimensionStylingProperties

typealias Container = ContainerStylingProperties

typealias FlexChild = FlexChildStylingProperties

typealias TextStylingConfig = TextStylingProperties

typealias FlexChildStylingConfig = FlexChildStylingProperties

/** A per-state styling block (default, pressed, hovered, ...) of a node's own style. */
typealias ClientState<T> = BasicStateStylingBlock<T>

typealias StylingBlock<T> = BasicStateStylingBlock<T>
