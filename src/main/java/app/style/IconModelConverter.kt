/*
 * Turns network UI nodes for icons and images into the component models the renderer consumes:
 * icons become text components and images become image components. Each public converter pulls the
 * node's own style list out of its layout styles and feeds it to StyleConverter and
 * TextStyleMapper with selectors specific to that node kind. When the node carries conditional
 * transitions, their styles, predicates and duration are wrapped in a
 * ConditionalTransitionModifier. The data variants fetch their content from the offer through
 * resolveOfferData, using the node's key and the button index, while the static variants read
 * content straight off the node. The converters keep no state, so they can be called in any order.
 */
package app.style

import app.collections.toPersistentList
import app.creative.CatalogItemModel
import app.creative.ComponentModel
import app.creative.ConditionalTransitionModifier
import app.creative.CreativeIcon
import app.creative.CreativeModule
import app.creative.OfferImageModel
import app.creative.OfferModel
import app.creative.ResponseOptionModel
import network.model.AnimationState
import network.model.DataIconElements
import network.model.DataIconTransitions
import network.model.DataImageElements
import network.model.DataImageTransitions
import network.model.StaticIconElements
import network.model.StaticIconTransitions
import network.model.StaticImageElements
import network.model.StaticImageTransitions
import network.model.UiNode

/**
 * Holds no fields; every converter reads only its arguments and the selector objects it names.
 */
internal object IconModelConverter {
    /**
     * Looks up the offer data of type [T] stored under [key]; yields null when the stored value is of another type.
     */
    private inline fun <reified T : Any> resolveOfferData(
        offer: OfferModel?,
        module: CreativeModule,
        buttonIndex: Int,
        key: String,
    ): T? =
        when (T::class) {
            // The branch is picked by exact equality of T's class, so a subtype of one of these
            // classes falls through to else and yields null. For icons, a null anywhere in the
            // offer, creative and icons chain, or an absent key, also gives null.
            CreativeIcon::class -> offer?.creative?.icons?.get(key) as? T
            OfferImageModel::class -> {
                // In the AddToCart module each button has its own catalog item, so the image comes
                // from that item's image properties under key. getOrNull turns an out-of-range
                // index into null: buttonIndex 2 with two catalog items gives null rather than
                // throwing.
                if (module == CreativeModule.AddToCart) {
                    offer?.catalogItems
                        ?.getOrNull(buttonIndex)
                        ?.imageWrapper
                        ?.properties
                        ?.get<OfferImageModel>(key) as? T
                } else {
                    // Every other module reads the creative-level image map, and buttonIndex plays
                    // no part.
                    offer?.creative?.offerImages?.get(key) as? T
                }
            }

            // Response options are looked up by key alone; buttonIndex is ignored here.
            ResponseOptionModel::class -> offer?.creative?.responseOptions?.get(key) as? T
            // Catalog items are looked up by buttonIndex alone; key is ignored, and an index past
            // the end gives null.
            CatalogItemModel::class -> offer?.catalogItems?.getOrNull(buttonIndex) as? T
            else -> null
        }

    /**
     * Converts an [UiNode.DataIcon] to a [ComponentModel.TextComponentModel].
     */
    fun createDataIconModel(
        dataIconModel: UiNode.DataIcon,
        offer: OfferModel?,
        module: CreativeModule,
        buttonIndex: Int,
    ): ComponentModel.TextComponentModel {
        // nodeStyles ends up null when the node has no styles, no elements or no own list. A
        // non-null elements value of another class makes the cast throw ClassCastException.
        val node = dataIconModel.node
        val nodeStyles = node.styles?.let { layoutStyle ->
            val styleModel = (layoutStyle.elements as DataIconElements?)?.own
            styleModel?.toPersistentList()
        }
        // The four mappers are passed positionally, and each gives mapOwnStyle a different
        // selector for one style facet. Their order must therefore match the parameters of
        // mapNodeStyleLists.
        val nodeStyleModel =
            StyleConverter.mapNodeStyleLists(
                nodeStyles,
                { ownStyle -> mapOwnStyle(ownStyle, DataIconDimensionSelector) },
                { ownStyle -> mapOwnStyle(ownStyle, DataIconBackgroundSelector) },
                { ownStyle -> mapOwnStyle(ownStyle, DataIconBorderSelector) },
                { ownStyle -> mapOwnStyle(ownStyle, DataIconSpacingSelector) },
            )
        // Animation
        val conditionalStyleModifier =
            node.styles?.conditionalTransitions?.let { conditionalStyleTransition ->
                // NOTE: Assumes that value is of type DataIconTransitions
                val dynamicIconStyleModel =
                    (conditionalStyleTransition.value as DataIconTransitions).own
                // Built only when conditional transitions exist. If the transition's own block is
                // null, all four facets passed to buildSheetItem are null. Predicates keep the
                // order of the AnimationState list, one predicate per state.
                ConditionalTransitionModifier(
                    dynamicIconSheetStyle =
                        StyleConverter.buildSheetItem(
                            dimension = dynamicIconStyleModel?.dimension,
                            background = dynamicIconStyleModel?.background,
                            border = dynamicIconStyleModel?.border,
                            spacing = dynamicIconStyleModel?.spacing,
                        ),
                    predicates =
                        conditionalStyleTransition.predicates
                            .map(AnimationState::toPredicate)
                            .toPersistentList(),
                    duration = conditionalStyleTransition.duration,
                )
            }

        // The icon's text is the name of the creative icon stored under iconKey in the creative's
        // icon map.
        val payload =
            resolveOfferData<CreativeIcon>(offer, module, buttonIndex, node.iconKey)

        // Static and text styles come from the same nodeStyles list through different selectors,
        // so one own-style entry can contribute to both lists.
        val staticStyles =
            StyleConverter.mapOptionalStyleList(
                nodeStyles,
                { ownStyle -> mapOwnStyle(ownStyle, DataIconStaticStyleSelector) },
            )
        val dynamicStyles =
            TextStyleMapper.mapStyleList(
                nodeStyles,
                { ownStyle -> mapOwnStyle(ownStyle, DataIconTextStyleSelector) },
            )

        // A missing icon, such as no offer or no entry under iconKey, yields empty text rather
        // than null.
        return ComponentModel.TextComponentModel(
            nodeStyle = nodeStyleModel,
            staticStyleList = staticStyles,
            dynamicStyleList = dynamicStyles,
            conditionalStyleModifier = conditionalStyleModifier,
            text = payload?.name.orEmpty(),
        )
    }

    /**
     * Converts an [UiNode.DataImage] to a [ComponentModel.ImageComponentModel].
     */
    fun createDataImageModel(
        dataImageModel: UiNode.DataImage,
        offer: OfferModel?,
        module: CreativeModule,
        buttonIndex: Int,
    ): ComponentModel.ImageComponentModel {
        // Same extraction as for data icons, with DataImageElements as the expected element class.
        val node = dataImageModel.node
        val nodeStyles = node.styles?.let { layoutStyle ->
            val styleModel = (layoutStyle.elements as DataImageElements?)?.own
            styleModel?.toPersistentList()
        }
        val dynamicNodeStyleModel =
            StyleConverter.mapNodeStyleLists(
                nodeStyles,
                { ownStyle -> mapOwnStyle(ownStyle, DataImageDimensionSelector) },
                { ownStyle -> mapOwnStyle(ownStyle, DataImageBackgroundSelector) },
                { ownStyle -> mapOwnStyle(ownStyle, DataImageBorderSelector) },
                { ownStyle -> mapOwnStyle(ownStyle, DataImageSpacingSelector) },
            )

        // The AddToCart branch of resolveOfferData makes the image follow the catalog item at
        // buttonIndex; in all other modules every button sees the same image for a given imageKey.
        val payload =
            resolveOfferData<OfferImageModel>(offer, module, buttonIndex, node.imageKey)

        // Animations
        val conditionalStyleModifier =
            node.styles?.conditionalTransitions?.let { transitions ->
                // NOTE: Assumes that value is of type DataImageTransitions
                val dynamicImageStyleModel =
                    (transitions.value as DataImageTransitions).own
                // The image's transition styles go into dynamicIconSheetStyle, the same slot the
                // icon converters fill.
                ConditionalTransitionModifier(
                    dynamicIconSheetStyle =
                        StyleConverter.buildSheetItem(
                            dimension = dynamicImageStyleModel?.dimension,
                            background = dynamicImageStyleModel?.background,
                            border = dynamicImageStyleModel?.border,
                            spacing = dynamicImageStyleModel?.spacing,
                        ),
                    predicates =
                        transitions.predicates
                            .map(AnimationState::toPredicate)
                            .toPersistentList(),
                    duration = transitions.duration,
                )
            }

        // lightUrl falls back to an empty string when no image resolves, while darkUrl and alt
        // stay null. No text-style list is built for images.
        return ComponentModel.ImageComponentModel(
            nodeStyle = dynamicNodeStyleModel,
            staticStyleList =
                StyleConverter.mapOptionalStyleList(
                    nodeStyles,
                    { ownStyle -> mapOwnStyle(ownStyle, DataImageStaticStyleSelector) },
                ),
            conditionalStyleModifier = conditionalStyleModifier,
            lightUrl = payload?.lightImageUrl.orEmpty(),
            darkUrl = payload?.darkImageUrl,
            alt = payload?.altText,
        )
    }

    /**
     * Converts an [UiNode.StaticIcon] to a [ComponentModel.TextComponentModel].
     */
    fun createStaticIconModel(staticIconModel: UiNode.StaticIcon): ComponentModel.TextComponentModel {
        // No offer or button index is taken; style and content come only from the node.
        val node = staticIconModel.node
        val nodeStyles = node.styles?.let { layoutStyle ->
            val styleModel = (layoutStyle.elements as StaticIconElements?)?.own
            styleModel?.toPersistentList()
        }
        val dynamicNodeStyleModel =
            StyleConverter.mapNodeStyleLists(
                nodeStyles,
                { ownStyle -> mapOwnStyle(ownStyle, StaticIconDimensionSelector) },
                { ownStyle -> mapOwnStyle(ownStyle, StaticIconBackgroundSelector) },
                { ownStyle -> mapOwnStyle(ownStyle, StaticIconBorderSelector) },
                { ownStyle -> mapOwnStyle(ownStyle, StaticIconSpacingSelector) },
            )
        // Animation
        val conditionalStyleModifier =
            node.styles?.conditionalTransitions?.let { conditionalStyleTransition ->
                // NOTE: Assumes that value is of type StaticIconTransitions
                val dynamicIconStyleModel =
                    (conditionalStyleTransition.value as StaticIconTransitions).own
                // Mirrors the data icon modifier, differing only in the transitions class the
                // value is cast to.
                ConditionalTransitionModifier(
                    dynamicIconSheetStyle =
                        StyleConverter.buildSheetItem(
                            dimension = dynamicIconStyleModel?.dimension,
                            background = dynamicIconStyleModel?.background,
                            border = dynamicIconStyleModel?.border,
                            spacing = dynamicIconStyleModel?.spacing,
                        ),
                    predicates =
                        conditionalStyleTransition.predicates
                            .map(AnimationState::toPredicate)
                            .toPersistentList(),
                    duration = conditionalStyleTransition.duration,
                )
            }

        val staticStyles =
            StyleConverter.mapOptionalStyleList(
                nodeStyles,
                { ownStyle -> mapOwnStyle(ownStyle, StaticIconStaticStyleSelector) },
            )
        val dynamicStyles =
            TextStyleMapper.mapStyleList(
                nodeStyles,
                { ownStyle -> mapOwnStyle(ownStyle, StaticIconTextStyleSelector) },
            )

        // The text is the node's own name, so unlike data icons it needs no lookup and has no
        // empty-string fallback.
        return ComponentModel.TextComponentModel(
            nodeStyle = dynamicNodeStyleModel,
            staticStyleList = staticStyles,
            dynamicStyleList = dynamicStyles,
            conditionalStyleModifier = conditionalStyleModifier,
            text = node.name,
        )
    }

    /**
     * Converts an [UiNode.StaticImage] to a [ComponentModel.ImageComponentModel].
     */
    fun createStaticImageModel(staticImageModel: UiNode.StaticImage): ComponentModel.ImageComponentModel {
        // Follows the static icon path but builds an image model and produces no text-style list.
        val node = staticImageModel.node
        val nodeStyles = node.styles?.let { layoutStyle ->
            val styleModel = (layoutStyle.elements as StaticImageElements?)?.own
            styleModel?.toPersistentList()
        }
        val dynamicNodeStyleModel =
            StyleConverter.mapNodeStyleLists(
                nodeStyles,
                { ownStyle -> mapOwnStyle(ownStyle, StaticImageDimensionSelector) },
                { ownStyle -> mapOwnStyle(ownStyle, StaticImageBackgroundSelector) },
                { ownStyle -> mapOwnStyle(ownStyle, StaticImageBorderSelector) },
                { ownStyle -> mapOwnStyle(ownStyle, StaticImageSpacingSelector) },
            )

        // Animations
        val conditionalStyleModifier =
            node.styles?.conditionalTransitions?.let { transitions ->
                // NOTE: Assumes that value is of type StaticImageTransitions
                val dynamicImageStyleModel =
                    (transitions.value as StaticImageTransitions).own
                ConditionalTransitionModifier(
                    dynamicIconSheetStyle =
                        StyleConverter.buildSheetItem(
                            dimension = dynamicImageStyleModel?.dimension,
                            background = dynamicImageStyleModel?.background,
                            border = dynamicImageStyleModel?.border,
                            spacing = dynamicImageStyleModel?.spacing,
                        ),
                    predicates =
                        transitions.predicates
                            .map(AnimationState::toPredicate)
                            .toPersistentList(),
                    duration = transitions.duration,
                )
            }

        // Both URLs and the alt text are copied from the node as they are; nothing is looked up in
        // an offer.
        return ComponentModel.ImageComponentModel(
            nodeStyle = dynamicNodeStyleModel,
            staticStyleList =
                StyleConverter.mapOptionalStyleList(
                    nodeStyles,
                    { ownStyle -> mapOwnStyle(ownStyle, StaticImageStaticStyleSelector) },
                ),
            conditionalStyleModifier = conditionalStyleModifier,
            lightUrl = node.url.light,
            darkUrl = node.url.dark,
            alt = node.alt,
        )
    }
}
