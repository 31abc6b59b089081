/*
 * A single Json instance, set at construction, decodes every schema string, and map keeps no state
 * between calls. map walks the response's plugins. It decodes each outer layout with the
 * RootSchemaModel serializer and each slot's variant with the UiNode serializer, then hands both
 * to node, which recurses through children and column. The slot's offer is passed down the variant
 * tree so response buttons can find their option. When an offer is present, offer rebuilds the
 * creative for each such button.
 */
package app.offers

import app.creative.CatalogItemModel
import app.creative.ComponentModel
import app.creative.CreativeModel
import app.creative.LayoutVariant
import app.creative.OfferModel
import app.creative.Payload
import app.creative.PluginModel
import app.creative.PluginSettings
import app.creative.ResponseOptionModel
import app.creative.SlotModel
import app.creative.UrlOpenMode
import app.element.ElementProperties
import app.style.mapStyleList
import keys.TypedKey
import app.collections.toImmutableList as toAppList
import app.collections.toImmutableMap as toAppMap
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.persistentMapOf
import kotlinx.collections.immutable.toImmutableList
import kotlinx.collections.immutable.toImmutableMap
import kotlinx.serialization.json.Json
import network.model.BasicStateStylingBlock
import network.model.FadeInOutTransitionSettings
import network.model.LayoutDisplayPreset
import network.model.LayoutSettings
import network.model.NetworkOffer
import network.model.PartnerExperienceResponse
import network.model.RootSchemaModel
import network.model.UiNode

/**
 * Maps a decoded experience response to the payload the layout and its offers are drawn from: each
 * plugin's outer layout and each slot's layout variant (schema text) become component trees, its
 * offer the creative with its copy and response options. Of the node styles, a text's text style is
 * mapped (app/style's mapStyleList); the others are not (the renderers' defaults apply).
 */
internal class LayoutMapper(private val json: Json) {

    /**
     * A null plugin list yields a payload with no plugins. Each breakpoint value goes through
     * toInt. noMoreOffers is true only when the schema's settings exist and closeOnComplete is
     * exactly true, so absent settings or a null flag give false.
     */
    fun map(response: PartnerExperienceResponse): Payload = Payload(
        response.plugins.orEmpty().map { container ->
            val plugin = container.plugin
            val config = plugin.config
            // Malformed or mismatched schema text makes decodeFromString throw, and nothing here
            // catches it. One bad plugin therefore aborts the whole map call, and the same holds
            // for each slot's variant text below.
            val schema = json.decodeFromString(
                RootSchemaModel.serializer(UiNode.serializer(), LayoutDisplayPreset.serializer(), LayoutSettings.serializer()),
                config.outerLayoutSchema,
            )
            // The outer layout is mapped with no offer, so any response button in it ends with a
            // null option. A slot without an offer or variant keeps null there, and a variant
            // whose root node maps to null also leaves the slot's variant null.
            PluginModel(
                id = plugin.id,
                name = plugin.name,
                targetElementSelector = plugin.targetElementSelector,
                instanceGuid = config.instanceGuid,
                token = config.token,
                outerLayoutSchema = node(schema.layout, null),
                slots = config.slots.map { slot ->
                    SlotModel(
                        slot.instanceGuid,
                        slot.token,
                        slot.offer?.let(::offer),
                        slot.layoutVariant?.let { variant ->
                            node(json.decodeFromString(UiNode.serializer(), variant.layoutVariantSchema), slot.offer)
                                ?.let { LayoutVariant(variant.layoutVariantId, it) }
                        },
                    )
                }.toAppList(),
                breakpoint = schema.breakpoints.mapValues { it.value.toInt() }.toAppMap(),
                settings = PluginSettings(noMoreOffers = schema.settings?.closeOnComplete == true),
            )
        }.toImmutableList(),
    )

    /**
     * Options are keyed only as "positive" or "negative": an isPositive of false or null both give
     * "negative". associate keeps the last option for a repeated key, so two negative options
     * leave just the second. A button's responseKey must be one of these two names to find an
     * option. Images, links, icons and the catalog list are always empty.
     */
    private fun offer(offer: NetworkOffer) = OfferModel(
        offer.campaignId,
        CreativeModel(
            referralCreativeId = offer.creative.referralCreativeId,
            instanceGuid = offer.creative.instanceGuid,
            token = offer.creative.token,
            responseOptions = offer.creative.responseOptions.associate { option ->
                (if (option.isPositive == true) "positive" else "negative") to ResponseOptionModel(
                    ElementProperties(
                        mapOf(
                            TypedKey(String::class.java, "id") to option.id,
                            TypedKey(String::class.java, "instanceGuid") to option.instanceGuid,
                            TypedKey(String::class.java, "token") to option.token,
                            TypedKey(Boolean::class.javaObjectType, "isPositive") to (option.isPositive == true),
                        ),
                    ),
                )
            }.toImmutableMap(),
            copy = offer.creative.copy.toImmutableMap(),
            images = persistentMapOf(),
            links = persistentMapOf(),
            icons = persistentMapOf(),
        ),
        emptyList<CatalogItemModel>().toAppList(),
    )

    /**
     * A null list gives an empty one. Nodes that node does not draw stay in the list as null
     * entries, which OfferColumnRenderer skips when drawing. The list keeps the input order.
     */
    private fun children(nodes: List<UiNode>?, offer: NetworkOffer?) =
        nodes.orEmpty().map { node(it, offer) }.toImmutableList()

    /** The component of [node]; null for a node this mapper does not draw. */
    private fun node(node: UiNode, offer: NetworkOffer?): ComponentModel? = when (node) {
        is UiNode.Overlay -> ComponentModel.Overlay(
            child = column(node.children, offer),
            allowBackdropToClose = false,
            edgeToEdge = false,
            properties = null,
            containerProperties = null,
        )
        is UiNode.Column -> column(node.children, offer)
        is UiNode.ScrollableColumn -> column(node.children, offer)
        is UiNode.Row -> ComponentModel.OfferRowItem(children(node.children, offer), null, null, null, false)
        is UiNode.ScrollableRow -> ComponentModel.OfferRowItem(children(node.children, offer), null, null, null, false)
        is UiNode.ZStack -> ComponentModel.ZStack(children(node.children, offer), null, null, null)
        is UiNode.BasicText -> ComponentModel.TextComponentModel(
            node.text.orEmpty(), mapStyleList(node.styles?.text?.let { persistentListOf(BasicStateStylingBlock(it)) }) { it }, null, null, null,
        )
        is UiNode.StaticImage -> ComponentModel.ImageComponentModel(node.url, null, null, null, null)
        is UiNode.OneByOneDistribution -> ComponentModel.OfferContainerModel(null, null, FadeInOutTransitionSettings(FADE_MILLIS))
        is UiNode.CreativeResponse -> ComponentModel.ButtonModel(
            responseOption = offer?.let { offer(it) }?.creative?.responseOptions?.get(node.responseKey),
            openLinks = UrlOpenMode.Externally,
            properties = null,
            modifierProps = null,
            transitions = null,
            components = children(node.children, offer),
        )
        is UiNode.CloseButton -> ComponentModel.CloseModel(null, null, null, children(node.children, offer))
        is UiNode.StaticLink -> ComponentModel.ClickableModel(
            node.url.orEmpty(), UrlOpenMode.Externally, null, null, null, children(node.children, offer),
        )
        else -> null
    }

    /**
     * Overlay, Column and ScrollableColumn all end up as this same OfferData, so a scrollable
     * column is built exactly like a plain one.
     */
    private fun column(nodes: List<UiNode>?, offer: NetworkOffer?) =
        ComponentModel.OfferData(children(nodes, offer), null, null, null, false)

    private companion object {
        // The duration given to the fade transition of every OneByOneDistribution container.
        const val FADE_MILLIS = 600
    }
}
