package app.creative

import app.indicator.OfferText
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import models.ContainerModel

/**
 * One node of an offer layout tree, as the renderers in ModelRenderRegistry draw it. Styles are
 * kept per breakpoint (list index) with a default and a pressed block each.
 */
sealed class ComponentModel {

    /** Container styles (arrangement, alignment, gap, weight, self alignment) of this node. */
    open val containerProperties: ImmutableList<StateBlock<ContainerProperties>>? get() = null

    /** Stands for the offer card itself; its content comes from the offer's layout variant. */
    class EmptyOfferItem : ComponentModel() {
        override fun equals(other: Any?): Boolean = other is EmptyOfferItem
        override fun hashCode(): Int = EmptyOfferItem::class.hashCode()
    }

    data class TextComponentModel(
        val text: String,
        val textStyles: ImmutableList<StateBlock<TextStylingUiProperties>>?,
        val textTransition: ConditionalTransitionTextStyling?,
        val properties: ImmutableList<StateBlock<SheetItem>>?,
        val transition: ConditionalTransitionModifier?,
    ) : ComponentModel()

    data class ImageComponentModel(
        val url: String?,
        val altUrl: String?,
        val contentDescription: String?,
        val properties: ImmutableList<StateBlock<SheetItem>>?,
        val transition: ConditionalTransitionModifier?,
    ) : ComponentModel()

    /** "Offer n of m" style text, built from the offer state by formatOfferCounter. */
    data class OfferCounter(
        val template: OfferText,
        val textStyles: ImmutableList<StateBlock<TextStylingUiProperties>>?,
        val textTransition: ConditionalTransitionTextStyling?,
        val properties: ImmutableList<StateBlock<SheetItem>>?,
        val transition: ConditionalTransitionModifier?,
    ) : ComponentModel()

    /** Children stacked on top of each other. */
    data class ZStack(
        val children: ImmutableList<ComponentModel?>,
        val properties: ImmutableList<StateBlock<SheetItem>>?,
        override val containerProperties: ImmutableList<StateBlock<ContainerProperties>>?,
        val transition: ConditionalTransitionModifier?,
    ) : ComponentModel()

    /** A layer over the host screen, with a backdrop that may close it when tapped. */
    data class Overlay(
        val child: ComponentModel,
        val allowBackdropToClose: Boolean,
        val edgeToEdge: Boolean,
        val properties: ImmutableList<StateBlock<SheetItem>>?,
        override val containerProperties: ImmutableList<StateBlock<ContainerProperties>>?,
    ) : ComponentModel()

    /** A response button of the offer (accept or decline). */
    data class ButtonModel(
        val responseOption: ResponseOptionModel?,
        val openLinks: UrlOpenMode,
        override val properties: ImmutableList<StateBlock<ContainerProperties>>?,
        override val modifierProps: ImmutableList<StateBlock<SheetItem>>?,
        override val transitions: ConditionalTransitionModifier?,
        override val components: ImmutableList<ComponentModel?>,
    ) : ComponentModel(), ContainerModel {
        override val containerProperties get() = properties
    }

    /** The button that closes the layout. */
    data class CloseModel(
        override val properties: ImmutableList<StateBlock<ContainerProperties>>?,
        override val modifierProps: ImmutableList<StateBlock<SheetItem>>?,
        override val transitions: ConditionalTransitionModifier?,
        override val components: ImmutableList<ComponentModel?> = persistentListOf(),
    ) : ComponentModel(), ContainerModel {
        override val containerProperties get() = properties
    }

    /** A row that opens a link when clicked. */
    data class ClickableModel(
        val url: String,
        val linkOpenTarget: UrlOpenMode,
        override val properties: ImmutableList<StateBlock<ContainerProperties>>?,
        override val modifierProps: ImmutableList<StateBlock<SheetItem>>?,
        override val transitions: ConditionalTransitionModifier?,
        override val components: ImmutableList<ComponentModel?>,
    ) : ComponentModel(), ContainerModel {
        override val containerProperties get() = properties
    }

    /** A row that flips a custom state key between 0 and 1 when clicked. */
    data class ToggleModel(
        val key: String,
        override val properties: ImmutableList<StateBlock<ContainerProperties>>?,
        override val modifierProps: ImmutableList<StateBlock<SheetItem>>?,
        override val transitions: ConditionalTransitionModifier?,
        override val components: ImmutableList<ComponentModel?>,
    ) : ComponentModel(), ContainerModel {
        override val containerProperties get() = properties
    }
}
