/*
 * Converts column and row nodes of the UI schema into layout component models, and flattens
 * scrollable or z-stack styles into their plain style types. For each node, the own style list is
 * read once. It is handed to StyleConverter.mapNodeStyleLists with one selector per property, and
 * to buildFlexItemPairs with flexChild and container selectors. An optional conditional transition
 * becomes an animation modifier. Children are converted by the caller's callback, and any child it
 * maps to null is dropped. Rows also force a fill height on their states when the first state
 * gives none.
 */
package app.style

import app.creative.ComponentModel
import app.creative.ConditionalTransitionModifier
import app.creative.ModifierSize
import app.creative.SheetItem
import app.creative.StateBlock
import app.collections.toPersistentList
import network.model.ColumnStyle
import network.model.ContainerStylingProperties
import network.model.RowStyle
import network.model.ScrollableColumnStyle
import network.model.ScrollableRowStyle
import network.model.UiNode
import network.model.ZStackContainerStylingProperties

/**
 * Copies container, background, border, dimension, flexChild and spacing from a scrollable column
 * style into a ColumnStyle; no other source field is read.
 */
internal fun mapColumnStaticStyleModel(styles: ScrollableColumnStyle) =
    ColumnStyle(
        container = styles.container,
        background = styles.background,
        border = styles.border,
        dimension = styles.dimension,
        flexChild = styles.flexChild,
        spacing = styles.spacing,
    )

/**
 * Builds container properties from only justifyContent, alignItems, shadow, overflow and blur of
 * the z-stack style; CellStyleExtractor calls it when a container is present.
 */
internal fun mapCellStaticStyleModel(styles: ZStackContainerStylingProperties) =
    ContainerStylingProperties(
        justifyContent = styles.justifyContent,
        alignItems = styles.alignItems,
        shadow = styles.shadow,
        overflow = styles.overflow,
        blur = styles.blur,
    )

/**
 * Row counterpart of mapColumnStaticStyleModel, reading the same six fields from a scrollable row
 * style.
 */
internal fun mapRowStaticStyleModel(styles: ScrollableRowStyle) =
    RowStyle(
        container = styles.container,
        background = styles.background,
        border = styles.border,
        dimension = styles.dimension,
        flexChild = styles.flexChild,
        spacing = styles.spacing,
    )

/**
 * Builds the OfferData for a column node; isLaunch is passed straight through as reverseScroll.
 */
internal fun columnToLayout(
    columnModel: UiNode.Column,
    isLaunch: Boolean,
    transformLayoutSchemaChildren: (UiNode) -> ComponentModel?,
): ComponentModel.OfferData {
    // Null when styles, elements or own is missing; the same list is reused for the component
    // states and for flexItems.
    val ownStyles = columnModel.node.styles?.elements?.own?.toPersistentList()
    // The five selector lambdas are passed positionally, so their order (spacing, dimension,
    // background, border, container) must match the parameter order of mapNodeStyleLists.
    return ComponentModel.OfferData(
        component = StyleConverter.mapNodeStyleLists(
            ownStyles,
            { ownStyle -> mapStyle(ownStyle) { style: ColumnStyle -> style.spacing } },
            { ownStyle -> mapStyle(ownStyle) { style: ColumnStyle -> style.dimension } },
            { ownStyle -> mapStyle(ownStyle) { style: ColumnStyle -> style.background } },
            { ownStyle -> mapStyle(ownStyle) { style: ColumnStyle -> style.border } },
            { ownStyle -> mapStyle(ownStyle) { style: ColumnStyle -> style.container } },
        ),
        animation =
            columnModel.node.styles?.conditionalTransitions?.let {
                // Built only when conditionalTransitions exists; if its value has no own style,
                // every property given to buildNodeStyle is null. Each predicate becomes one
                // animation state, keeping its order.
                ConditionalTransitionModifier(
                    style = StyleConverter.buildNodeStyle(
                        spacing = it.value.own?.spacing,
                        size = it.value.own?.dimension,
                        background = it.value.own?.background,
                        border = it.value.own?.border,
                        container = it.value.own?.container,
                    ),
                    animationStates = it.predicates.map(AnimationState::fromPredicate).toPersistentList(),
                    duration = it.duration,
                )
            },
        flexItems = StyleConverter.buildFlexItemPairs(
            ownStyles,
            { ownStyle -> mapStyle(ownStyle) { style: ColumnStyle -> style.flexChild } },
            { ownStyle -> mapStyle(ownStyle, ColumnContainerSelector) },
        ),
        reverseScroll = isLaunch,
        children = columnModel.node.children.mapNotNull(transformLayoutSchemaChildren).toPersistentList(),
    )
}

/**
 * Row version of columnToLayout; it differs in the height rule on the component states, in an
 * inline container selector for flex items, and in taking isLinear as reverseScroll.
 */
internal fun rowToLayout(
    rowModel: UiNode.Row,
    isLinear: Boolean,
    transformLayoutSchemaChildren: (UiNode) -> ComponentModel?,
): ComponentModel.OfferRowItem {
    // Same optional own style list as for columns, shared by the component states and flexItems.
    val ownStyles = rowModel.node.styles?.elements?.own?.toPersistentList()
    // Example: default heights [null, 40] become [Fill, Fill], while [40, null] is kept as is, and
    // an empty list stays empty. If mapNodeStyleLists returns null, one state with Fill height and
    // no pressed value is used instead.
    return ComponentModel.OfferRowItem(
        component = StyleConverter.mapNodeStyleLists(
            ownStyles,
            { ownStyle -> mapStyle(ownStyle) { style: RowStyle -> style.spacing } },
            { ownStyle -> mapStyle(ownStyle) { style: RowStyle -> style.dimension } },
            { ownStyle -> mapStyle(ownStyle) { style: RowStyle -> style.background } },
            { ownStyle -> mapStyle(ownStyle) { style: RowStyle -> style.border } },
            { ownStyle -> mapStyle(ownStyle) { style: RowStyle -> style.container } },
        )
            // when the first state has no height, every state fills the available height
            ?.let { list ->
                if (list.isNotEmpty() && (list.first().defaultValue.height) == null) list
                    .map {
                        // Only the default height is replaced; the pressed value is carried over
                        // unchanged.
                        StateBlock(
                            defaultValue = it.defaultValue.copy(height = ModifierSize.Fill),
                            pressedValue = it.pressedValue,
                        )
                    }.toPersistentList()
                else list
            }
            ?: listOf(
                StateBlock(defaultValue = SheetItem(height = ModifierSize.Fill), pressedValue = null),
            ).toPersistentList(),
        animation = rowModel.node.styles?.conditionalTransitions?.let {
            // Same transition mapping as for columns; when conditionalTransitions is absent,
            // animation stays null.
            ConditionalTransitionModifier(
                style = StyleConverter.buildNodeStyle(
                    spacing = it.value.own?.spacing,
                    size = it.value.own?.dimension,
                    background = it.value.own?.background,
                    border = it.value.own?.border,
                    container = it.value.own?.container,
                ),
                animationStates = it.predicates.map(AnimationState::fromPredicate).toPersistentList(),
                duration = it.duration,
            )
        },
        flexItems = StyleConverter.buildFlexItemPairs(
            ownStyles,
            { ownStyle -> mapStyle(ownStyle) { style: RowStyle -> style.flexChild } },
            { ownStyle -> mapStyle(ownStyle) { style: RowStyle -> style.container } },
        ),
        reverseScroll = isLinear,
        children = rowModel.node.children.mapNotNull(transformLayoutSchemaChildren).toPersistentList(),
    )
}
