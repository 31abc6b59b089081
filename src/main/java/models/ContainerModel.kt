package models

import app.creative.ComponentModel
import app.creative.ConditionalTransitionModifier
import app.creative.ContainerProperties
import app.creative.SheetItem
import app.creative.StateBlock
import kotlinx.collections.immutable.ImmutableList

/**
 * A clickable row of components (buttons, links, toggles) as renderOffer draws it.
 */
interface ContainerModel {
    val properties: ImmutableList<StateBlock<ContainerProperties>>?
    val modifierProps: ImmutableList<StateBlock<SheetItem>>?
    val transitions: ConditionalTransitionModifier?
    val components: ImmutableList<ComponentModel?>
}
