/*
 * Converts carousel and grouped distribution nodes from the network model into component models.
 * Both methods follow the same path. First, the node's own element styles feed StyleConverter
 * twice: once through five selectors for the node style, and once for flex item pairs built from
 * padding and container. Next, an optional conditional transition is rebuilt from the same five
 * style fields. Finally, viewableItems values are converted with toInt(). The two methods differ
 * in the element and transition types they cast to, and in their last field: peek-through sizes
 * for carousels, a fade transition for grouped nodes.
 */
package app.style

import app.collections.toPersistentList
import app.creative.ComponentModel
import app.creative.ConditionalTransitionModifier
import app.creative.PeekThroughSizeModel
import app.creative.TransitionModel
import network.model.BasicStateStylingBlock
import network.model.CarouselDistributionElements
import network.model.CarouselDistributionStyles
import network.model.CarouselDistributionTransitions
import network.model.ConditionalStyleTransition
import network.model.GroupedDistributionElements
import network.model.GroupedDistributionStyles
import network.model.GroupedDistributionTransitions
import network.model.PeekThroughSize
import network.model.Transition
import network.model.UiNode

/**
 * Holds no state, so each call builds a fresh model from its argument alone.
 */
object DistributionModelMapper {

    /**
     * Elements are cast to CarouselDistributionElements? and pass null through when styles or
     * elements are missing, but an elements object of another type throws ClassCastException.
     * transition.value is cast without ?, so a present conditional transition whose value is not
     * CarouselDistributionTransitions also throws. conditionalTransitionModifier is null when
     * conditionalTransitions is null, and predicates keep their order. Each PeekThroughSize maps
     * to the model subtype of the same name with its value unchanged, e.g. Fixed(value) becomes
     * PeekThroughSizeModel.Fixed(value). That when is an expression and must stay exhaustive, so a
     * new PeekThroughSize subtype needs a branch here.
     */
    fun toCarouselModel(carouselDistributionModel: UiNode.CarouselDistribution): ComponentModel.OfferModel {
        val node = carouselDistributionModel.node
        // Flex item pairs take padding as the own style and container as the wrapper style, so
        // container feeds both nodeStyle and the wrapper side.
        return ComponentModel.OfferModel(
            nodeStyle = StyleConverter.mapNodeStyleLists(
                ownStyles = node.styles?.elements.let { it as CarouselDistributionElements? }?.own?.toPersistentList().wrapAll(),
                backgroundStyleSelector  = { ownStyle: BasicStateStylingBlock -> ownStyle.mapStyle { it.background }},
                spacingStyleSelector     = { ownStyle: BasicStateStylingBlock -> ownStyle.mapStyle { it.spacing }},
                borderStyleSelector      = { ownStyle: BasicStateStylingBlock -> ownStyle.mapStyle { it.border }},
                dimensionStyleSelector   = { ownStyle: BasicStateStylingBlock -> ownStyle.mapStyle { it.dimension }},
                containerStyleSelector   = { ownStyle: BasicStateStylingBlock -> ownStyle.mapStyle { it.container }},
            ),
            flexItemStyles = StyleConverter.buildFlexItemPairs(
                ownStyles = node.styles?.elements.let { it as CarouselDistributionElements? }?.own?.toPersistentList().wrapAll(),
                ownStyleSelector     = { ownStyle: BasicStateStylingBlock ->
                    ownStyle.mapStyle { style: CarouselDistributionStyles -> style.padding }
                },
                wrapperStyleSelector = { ownStyle: BasicStateStylingBlock ->
                    ownStyle.mapStyle{ style: CarouselDistributionStyles -> style.container }
                }
            ),
            conditionalTransitionModifier = node.styles?.conditionalTransitions.let { it as ConditionalStyleTransition? }?.let { transition ->
                ConditionalTransitionModifier(
                    nodeStyle = StyleConverter.buildNodeStyle(
                        spacing     =  transition.value.let { it as CarouselDistributionTransitions }.own?.spacing,
                        dimension   =  transition.value.let { it as CarouselDistributionTransitions }.own?.dimension,
                        background  =  transition.value.let { it as CarouselDistributionTransitions }.own?.background,
                        border      =  transition.value.let { it as CarouselDistributionTransitions }.own?.border,
                        container   =  transition.value.let { it as CarouselDistributionTransitions }.own?.container
                    ),
                    predicates = transition.predicates.map { it.toPredicateModel() }.toPersistentList(),
                    duration = transition.duration
                )
            },
            viewableItems = node.viewableItems.map{it.toInt()}.toPersistentList(),
            peekThroughSize = node.peekThroughSize.map{ size: PeekThroughSize ->
                when(size){
                    is PeekThroughSize.Fixed      -> PeekThroughSizeModel.Fixed(size.value)
                    is PeekThroughSize.Percentage -> PeekThroughSizeModel.Percentage(size.value)
                }
            }.toPersistentList()
        )
    }

    /**
     * Mirrors toCarouselModel with the grouped element and transition types, including the same
     * ClassCastException when a conditional transition's value is another type. Instead of
     * peek-through sizes it sets transition from node.transition. The when has only a FadeInOut
     * branch and is used as an expression, so it must be exhaustive: any new Transition subtype
     * fails to compile until it is mapped here. FadeInOut copies settings.duration unchanged.
     */
    fun toGroupedModel(groupedDistributionModel: UiNode.GroupedDistribution): ComponentModel.GroupedModel {
        val node = groupedDistributionModel.node
        // Flex items again pair padding (own) with container (wrapper); viewableItems are
        // converted one by one with toInt(), keeping their order.
        return ComponentModel.GroupedModel(
            nodeStyle = StyleConverter.mapNodeStyleLists(
                ownStyles = node.styles?.elements.let { it as GroupedDistributionElements? }?.own?.toPersistentList().wrapAll(),
                backgroundStyleSelector  = { ownStyle: BasicStateStylingBlock -> ownStyle.mapStyle { it.background }},
                spacingStyleSelector     = { ownStyle: BasicStateStylingBlock -> ownStyle.mapStyle { it.spacing }},
                borderStyleSelector      = { ownStyle: BasicStateStylingBlock -> ownStyle.mapStyle { it.border }},
                dimensionStyleSelector   = { ownStyle: BasicStateStylingBlock -> ownStyle.mapStyle { it.dimension }},
                containerStyleSelector   = { ownStyle: BasicStateStylingBlock -> ownStyle.mapStyle { it.container }},
            ),
            flexItemStyles = StyleConverter.buildFlexItemPairs(
                ownStyles = node.styles?.elements.let { it as GroupedDistributionElements? }?.own?.toPersistentList().wrapAll(),
                ownStyleSelector     = { ownStyle: BasicStateStylingBlock ->
                    ownStyle.mapStyle { style: GroupedDistributionStyles -> style.padding }
                },
                wrapperStyleSelector = { ownStyle: BasicStateStylingBlock ->
                    ownStyle.mapStyle{ style: GroupedDistributionStyles -> style.container }
                }
            ),
            conditionalTransitionModifier = node.styles?.conditionalTransitions.let { it as ConditionalStyleTransition? }?.let { transition ->
                ConditionalTransitionModifier(
                    nodeStyle = StyleConverter.buildNodeStyle(
                        spacing     =  transition.value.let { it as GroupedDistributionTransitions }.own?.spacing,
                        dimension   =  transition.value.let { it as GroupedDistributionTransitions }.own?.dimension,
                        background  =  transition.value.let { it as GroupedDistributionTransitions }.own?.background,
                        border      =  transition.value.let { it as GroupedDistributionTransitions }.own?.border,
                        container   =  transition.value.let { it as GroupedDistributionTransitions }.own?.container
                    ),
                    predicates = transition.predicates.map { it.toPredicateModel() }.toPersistentList(),
                    duration = transition.duration
                )
            },
            viewableItems = node.viewableItems.map{it.toInt()}.toPersistentList(),
            transition = when (val nodeTransition = node.transition) {
                is Transition.FadeInOut -> TransitionModel.FadeInOut(duration = nodeTransition.settings.duration)
            }
        )
    }
}
