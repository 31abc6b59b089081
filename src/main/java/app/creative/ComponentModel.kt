package app.creative

import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import app.indicator.OfferText
import network.model.FadeInOutTransitionSettings
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import models.ContainerModel

/**
 * One node of an offer layout tree, as the renderers in ModelRenderRegistry draw it. Styles are
 * kept per breakpoint (list index) with a default and a pressed block each.
 */
sealed class ComponentModel {

    /** Container styles (arrangement, alignment, gap, weight, self alignment) of this node. */
    open val containerProperties: ImmutableList<StateBlock<ContainerProperties>>? get() = (this as? ContainerModel)?.properties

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
    ) : ComponentModel(), ContainerModel

    /** The button that closes the layout. */
    data class CloseModel(
        override val properties: ImmutableList<StateBlock<ContainerProperties>>?,
        override val modifierProps: ImmutableList<StateBlock<SheetItem>>?,
        override val transitions: ConditionalTransitionModifier?,
        override val components: ImmutableList<ComponentModel?> = persistentListOf(),
    ) : ComponentModel(), ContainerModel

    /** A row that opens a link when clicked. */
    data class ClickableModel(
        val url: String,
        val linkOpenTarget: UrlOpenMode,
        override val properties: ImmutableList<StateBlock<ContainerProperties>>?,
        override val modifierProps: ImmutableList<StateBlock<SheetItem>>?,
        override val transitions: ConditionalTransitionModifier?,
        override val components: ImmutableList<ComponentModel?>,
    ) : ComponentModel(), ContainerModel

    /** A row that flips a custom state key between 0 and 1 when clicked. */
    data class ToggleModel(
        val key: String,
        override val properties: ImmutableList<StateBlock<ContainerProperties>>?,
        override val modifierProps: ImmutableList<StateBlock<SheetItem>>?,
        override val transitions: ConditionalTransitionModifier?,
        override val components: ImmutableList<ComponentModel?>,
    ) : ComponentModel(), ContainerModel

    /** Shows one offer at a time, fading between them as the current offer changes. */
    data class OfferContainerModel(
        val items: ImmutableList<StateBlock<SheetItem>>?,
        val transitionStyles: ConditionalTransitionModifier?,
        val transition: FadeInOutTransitionSettings,
    ) : ComponentModel()
    /** Children laid out in a column. */
    data class OfferData(
        val children: ImmutableList<ComponentModel?>,
        val styles: ImmutableList<StateBlock<SheetItem>>?,
        val extraStyles: ConditionalTransitionModifier?,
        override val containerProperties: ImmutableList<StateBlock<ContainerProperties>>?,
        val isFocusable: Boolean,
    ) : ComponentModel()

    /** The layout shown in a modal bottom sheet; style colours the scrim behind it. */
    data class SheetStateSnapshot(
        val offerData: OfferData,
        val style: ImmutableList<StateBlock<SheetItem>>?,
        val allowHidden: Boolean,
        val clickable: Boolean,
    ) : ComponentModel()
    /** A carousel: a horizontal pager showing viewableItems offers at a time. */
    data class OfferModel(
        val viewableItems: ImmutableList<Int>,
        val peekThroughSize: ImmutableList<PeekThroughSizeModel>,
        val containerProps: ImmutableList<StateBlock<ContainerProperties>>?,
        val style: ImmutableList<StateBlock<SheetItem>>?,
        val transition: ConditionalTransitionModifier?,
    ) : ComponentModel() {
        override val containerProperties get() = containerProps
    }
    /** Styles of one cell of the offer indicator: box, container, transition and text. */
    data class OfferTextStyle(
        val style: ImmutableList<StateBlock<SheetItem>>?,
        val borderStyle: ImmutableList<StateBlock<ContainerProperties>>?,
        val transition: ConditionalTransitionModifier?,
        val textStyle: ImmutableList<StateBlock<TextStylingUiProperties>>?,
    )

    /**
     * The offer indicator: one cell per page, styled as completed, current or default. It shows
     * once the current offer reaches pageCount - 1.
     */
    data class OfferStyles(
        val text: OfferText,
        val pageCount: Int,
        val enabledText: Boolean,
        val style: ImmutableList<StateBlock<SheetItem>>?,
        val borderStyle: ImmutableList<StateBlock<ContainerProperties>>?,
        val transition: ConditionalTransitionModifier?,
        val defaultStyle: OfferTextStyle,
        val currentStyle: OfferTextStyle?,
        val completedStyle: OfferTextStyle?,
    ) : ComponentModel() {
        override val containerProperties get() = borderStyle
    }
    /** Children laid out in a row, scrolling horizontally when selectable. */
    data class OfferRowItem(
        val children: ImmutableList<ComponentModel?>,
        val properties: ImmutableList<StateBlock<ContainerProperties>>?,
        val style: ImmutableList<StateBlock<SheetItem>>?,
        val transition: ConditionalTransitionModifier?,
        val isSelectable: Boolean,
    ) : ComponentModel() {
        override val containerProperties get() = properties
    }
    /**
     * Children shown while targetTransition's predicates hold, entering and leaving with the
     * visibilityTarget animations.
     */
    data class ContainerNode(
        val children: ImmutableList<ComponentModel?>,
        val targetTransition: ImmutableList<OfferPredicate>,
        val visibilityTarget: VisibilityTransition,
    ) : ComponentModel()

    data class VisibilityTransition(
        val enter: EnterTransition,
        val exit: ExitTransition,
    )
    /** HTML text built from a counter template; links open with linkOpenTarget. */
    data class RichTextModel(
        val textTemplate: OfferText,
        val labelStyle: ImmutableList<StateBlock<TextStylingUiProperties>>?,
        val valueStyle: ImmutableList<StateBlock<TextStylingUiProperties>>?,
        val conditionalStyling: ConditionalTransitionTextStyling?,
        val linkOpenTarget: UrlOpenMode,
        val containerStyle: ImmutableList<StateBlock<SheetItem>>?,
        val transitionStyle: ConditionalTransitionModifier?,
    ) : ComponentModel()
    /** A row that moves the pager one page forward or back when clicked. */
    data class PagerComponentModel(
        val scrollDirection: ScrollDirection,
        override val properties: ImmutableList<StateBlock<ContainerProperties>>?,
        override val modifierProps: ImmutableList<StateBlock<SheetItem>>?,
        override val transitions: ConditionalTransitionModifier?,
        override val components: ImmutableList<ComponentModel?>,
    ) : ComponentModel(), ContainerModel
}
