/*
 * Defines the tree of layout nodes that a schema is decoded into with kotlinx.serialization.
 * UiNode is a sealed base whose nested data classes are its only subtypes, so the polymorphic
 * serializer picks a subclass by matching the discriminator value against each @SerialName.
 * Container nodes hold child lists typed UiNode, which makes decoding recursive down to leaf nodes
 * such as text, icons and images. Most nodes pair base styles with keyed responsive styles,
 * transitions, a state id, a gesture and accessibility data, and every subclass carries a
 * transient type string naming itself.
 */
package network.model

import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Transient
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.raltetia.network.model.LayoutSchemaModel")
sealed class UiNode {
    @Serializable
    @SerialName("Row")
    data class Row(
        @Transient val type: String = "Row",
        val id: String? = null,
        val styles: RowStylingProperties? = null,
        val responsiveStyles: Map<String, RowStylingProperties?>? = null,
        val children: List<@Serializable UiNode>? = null,
        val transitions: @Serializable RowTransitions? = null,
        val stateId: String? = null,
        val gesture: @Serializable SlideGesture? = null,
        val accessibility: @Serializable A11y? = null,
    ) : UiNode()

    /**
     * Same shape as Row plus scrollSnapType; it reuses RowTransitions, so a change to that type
     * affects both nodes.
     */
    @Serializable
    @SerialName("ScrollableRow")
    data class ScrollableRow(
        @Transient val type: String = "ScrollableRow",
        val id: String? = null,
        val scrollSnapType: @Serializable ScrollSnapType? = null,
        val styles: ScrollableRowStylingProperties? = null,
        val responsiveStyles: Map<String, ScrollableRowStylingProperties?>? = null,
        val children: List<@Serializable UiNode>? = null,
        val transitions: @Serializable RowTransitions? = null,
        val stateId: String? = null,
        val gesture: @Serializable SlideGesture? = null,
        val accessibility: @Serializable A11y? = null,
    ) : UiNode()

    /**
     * Every field is optional; a missing children key decodes to null, not to an empty list.
     */
    @Serializable
    @SerialName("Column")
    data class Column(
        @Transient val type: String = "Column",
        val id: String? = null,
        val styles: ColumnStylingProperties? = null,
        val responsiveStyles: Map<String, ColumnStylingProperties?>? = null,

        val children: List<@Serializable UiNode>? = null,
        val transitions: @Serializable ColumnTransitions? = null,
        val stateId: String? = null,
        val gesture: @Serializable SlideGesture? = null,
        val accessibility: @Serializable A11y? = null,
    ) : UiNode()

    /**
     * Adds scrollSnapType to the Column shape and, unlike ScrollableRow, uses its own transitions
     * type.
     */
    @Serializable
    @SerialName("ScrollableColumn")
    data class ScrollableColumn(
        @Transient val type: String = "ScrollableColumn",
        val id: String? = null,
        val scrollSnapType: @Serializable ScrollSnapType? = null,
        val styles: ScrollableColumnStylingProperties? = null,
        val responsiveStyles: Map<String, ScrollableColumnStylingProperties?>? = null,

        val children: List<@Serializable UiNode>? = null,
        val transitions: @Serializable ScrollableColumnTransitions? = null,
        val stateId: String? = null,
        val gesture: @Serializable SlideGesture? = null,
        val accessibility: @Serializable A11y? = null,
    ) : UiNode()

    /**
     * Container with its own styling and transitions types; otherwise shaped like Row, with every
     * field optional.
     */
    @Serializable
    @SerialName("ZStack")
    data class ZStack(
        @Transient val type: String = "ZStack",
        val id: String? = null,
        val styles: ZStackStylingProperties? = null,
        val responsiveStyles: Map<String, ZStackStylingProperties?>? = null,

        val children: List<@Serializable UiNode>? = null,
        val transitions: @Serializable ZStackTransitions? = null,
        val stateId: String? = null,
        val gesture: @Serializable SlideGesture? = null,
        val accessibility: @Serializable A11y? = null,
    ) : UiNode()

    /**
     * id has no default, so input without an id fails decoding with a missing-field error; the
     * remaining fields stay optional.
     */
    @Serializable
    @SerialName("Overlay")
    data class Overlay(
        @Transient val type: String = "Overlay",
        val id: String,
        val styles: OverlayStylingProperties? = null,
        val responsiveStyles: Map<String, OverlayStylingProperties?>? = null,
        val children: List<@Serializable UiNode>? = null,
        val transitions: @Serializable OverlayTransitions? = null,
        val stateId: String? = null,
        val gesture: SlideGesture? = null,
        val accessibility: A11y? = null
    ) : UiNode()

    /**
     * Carries only an id plus optional indicator and control settings; it has no styles, children
     * or state id.
     */
    @Serializable
    @SerialName("Progress")
    data class Progress(
        @Transient val type: String = "Progress",
        val id: String? = null,
        val progressIndicator: @Serializable ProgressIndicator? = null,
        val progressControl: @Serializable ProgressControl? = null,
    ) : UiNode()

    @Serializable
    @SerialName("OneByOneDistribution")
    data class OneByOneDistribution(
        @Transient val type: String = "OneByOneDistribution",
        val id: String? = null,
        val styles: @Serializable OneByOneDistributionStyles,
        val responsiveStyles: @Serializable Map<String, OneByOneDistributionStyles>? = null,
        val children: List<@Serializable ButtonNode> = emptyList(),
        val transitions: @Contextual OneByOneDistributionTransitions? = null,
        val stateId: String? = null,
        val gesture: SlideGesture? = null,
        val accessibility: @Serializable A11y? = null
    ) : UiNode()

    /**
     * Mirrors OneByOneDistribution with carousel types: styles is required, children default to an
     * empty list, and responsiveStyles values may not be null.
     */
    @Serializable
    @SerialName("CarouselDistribution")
    data class CarouselDistribution(
        @Transient val type: String = "CarouselDistribution",
        val id: String? = null,
        val styles: @Serializable CarouselDistributionStyles,
        val responsiveStyles: @Serializable Map<String, CarouselDistributionStyles>? = null,
        val children: List<@Serializable ButtonNode> = listOf(),
        val transitions: @Contextual CarouselDistributionTransitions? = null,
        val stateId: String? = null,
        val gesture: SlideGesture? = null,
        val accessibility: @Serializable A11y? = null
    ) : UiNode()

    /**
     * Leaf text node with no children. responsiveStyles values are non-null, so a null entry in
     * that map fails decoding.
     */
    @Serializable
    @SerialName("BasicText")
    data class BasicText(
        @Transient val type: String = "BasicText",
        val id: String? = null,
        val text: String? = null,
        val styles: @Serializable BasicTextStylingProperties? = null,
        val responsiveStyles: Map<String, @Serializable BasicTextStylingProperties>? = null,
        val stateId: String? = null,
        val transitions: @Contextual BasicTextTransitions? = null,
        val gesture: @Serializable SlideGesture? = null,
        val accessibility: @Serializable A11y? = null
    ) : UiNode()

    /**
     * nodes has no default and must be supplied, even when empty.
     */
    @Serializable
    @SerialName("RichText")
    data class RichText(
        @Transient val type: String = "RichText",
        val id: String? = null,
        val nodes: List<@Serializable RichTextNode>,
        val styles: @Serializable RichTextStylingProperties? = null,
        val responsiveStyles: Map<String, @Serializable RichTextStylingProperties>? = null,
        val stateId: String? = null,
        val transitions: @Contextual RichTextTransitions? = null,
        val gesture: @Serializable SlideGesture? = null,
        val accessibility: @Serializable A11y? = null,
    ) : UiNode()

    /**
     * Icon node with no icon key of its own, unlike StaticIcon; all fields are optional.
     */
    @Serializable
    @SerialName("DataIcon")
    data class DataIcon(
        @Transient val type: String = "DataIcon",
        val id: String? = null,
        val styles: @Serializable IconStylingProperties? = null,
        val responsiveStyles: Map<String, @Serializable IconStylingProperties>? = null,
        val transitions: @Contextual IconTransitions? = null,
        val stateId: String? = null,
        val gesture: @Serializable SlideGesture? = null,
        val accessibility: @Serializable A11y? = null,
    ) : UiNode()

    /**
     * icon is required. This node shares styling and transitions types with DataIcon, but its
     * property order differs, which matters only for positional constructor calls, not for named
     * JSON keys.
     */
    @Serializable
    @SerialName("StaticIcon")
    data class StaticIcon(
        @Transient val type: String = "StaticIcon",
        val id: String? = null,
        val icon: @Serializable IconKey,
        val styles: @Serializable IconStylingProperties? = null,
        val transitions: @Contextual IconTransitions? = null,
        val responsiveStyles: Map<String, @Serializable IconStylingProperties>? = null,
        val stateId: String? = null,
        val gesture: @Serializable SlideGesture? = null,
        val accessibility: @Serializable A11y? = null,
    ) : UiNode()

    /**
     * Image node without a url field; every field has a default.
     */
    @Serializable
    @SerialName("DataImage")
    data class DataImage(
        @Transient val type: String = "DataImage",
        val id: String? = null,
        val styles: @Serializable ImageStylingProperties? = null,
        val responsiveStyles: Map<String, @Serializable ImageStylingProperties>? = null,
        val transitions: @Contextual ImageTransitions? = null,
        val stateId: String? = null,
        val gesture: @Serializable SlideGesture? = null,
        val accessibility: @Serializable A11y? = null,
    ) : UiNode()

    /**
     * url is required, so decoding fails when it is missing; the styling and transitions types are
     * shared with DataImage.
     */
    @Serializable
    @SerialName("StaticImage")
    data class StaticImage(
        @Transient val type: String = "StaticImage",
        val id: String? = null,
        val url: String,
        val styles: @Serializable ImageStylingProperties? = null,
        val responsiveStyles: Map<String, @Serializable ImageStylingProperties>? = null,
        val transitions: @Contextual ImageTransitions? = null,
        val stateId: String? = null,
        val gesture: @Serializable SlideGesture? = null,
        val accessibility: @Serializable A11y? = null,
    ) : UiNode()

    /**
     * id is required and url is optional; the node has children but no transitions, state id or
     * gesture.
     */
    @Serializable
    @SerialName("StaticLink")
    data class StaticLink(
        @Transient val type: String = "StaticLink",
        val id: String,
        val url: String? = null,
        val children: List<@Serializable UiNode>? = null,
        val styles: @Serializable LinkStylingProperties? = null,
        val responsiveStyles: Map<String, @Serializable LinkStylingProperties>? = null,
        val accessibility: @Serializable A11y? = null,
    ) : UiNode()

    /**
     * id, trigger and action have no defaults and must all be present; children and accessibility
     * may be omitted.
     */
    @Serializable
    @SerialName("ToggleButtonStateTrigger")
    data class ToggleButtonStateTrigger(
        @Transient val type: String = "ToggleButtonStateTrigger",
        val id: String,
        val trigger: @Serializable Trigger,
        val children: List<@Serializable UiNode>? = null,
        val action: @Serializable Action,
        val accessibility: @Serializable A11y? = null
    ) : UiNode()

    /**
     * Requires id and action; stateId, children and accessibility may be omitted.
     */
    @Serializable
    @SerialName("CloseButton")
    data class CloseButton(
        @Transient val type: String = "CloseButton",
        val id: String,

        val stateId: String? = null,
        val children: List<@Serializable UiNode>? = null,
        val action: @Serializable Action,
        val accessibility: @Serializable A11y? = null
    ) : UiNode()

    /**
     * Requires id and styles; items and children default to empty lists, so absent keys never
     * yield null. It has no transitions, state id, gesture or accessibility.
     */
    @Serializable
    @SerialName("GroupedDistribution")
    data class GroupedDistribution(
        @Transient val type: String = "GroupedDistribution",
        val id: String,
        val styles: @Serializable GroupedDistributionStyles,
        val responsiveStyles: @Serializable Map<String, GroupedDistributionStyles>? = null,
        val items: @Serializable List<GroupedDistributionItem> = emptyList(),
        val children: List<@Serializable UiNode> = emptyList()
    ) : UiNode()

    /**
     * accessibilityElements is a required list of UiNode, decoded recursively like children;
     * responseKey and children may be omitted.
     */
    @Serializable
    @SerialName("CreativeResponse")
    data class CreativeResponse(
        @Transient val type: String = "CreativeResponse",
        val id: String,
        val accessibilityElements: List<@Serializable UiNode>,
        val responseKey: String? = null,
        val children: List<@Serializable UiNode>? = null,
    ) : UiNode()

    /**
     * Only id is required; monitoredDismissActions holds plain strings.
     */
    @Serializable
    @SerialName("BottomSheet")
    data class BottomSheet(
        @Transient val type: String = "BottomSheet",
        val id: String,
        val monitoredDismissActions: List<String>? = null,
        val background: @Serializable BackgroundElement? = null
    ) : UiNode()

    /**
     * Both id and states are required; the node has no children list of its own.
     */
    @Serializable
    @SerialName("When")
    data class When(
        @Transient val type: String = "When",
        val id: String,
        val states: WhenStates
    ) : UiNode()

    /**
     * children has no default and is non-null, so the key must be present and a null value is
     * rejected.
     */
    @Serializable
    @SerialName("SlideStateTrigger")
    data class SlideStateTrigger(
        @Transient val type: String = "SlideStateTrigger",
        val id: String,
        val children: List<@Serializable UiNode>
    ) : UiNode()

    /**
     * id is nullable but has no default, so under default Json settings the key must appear,
     * possibly as null; children is required and non-null.
     */
    @Serializable
    @SerialName("AccessibilityGrouped")
    data class AccessibilityGrouped(
        @Transient val type: String = "AccessibilityGrouped",
        val id: String?,
        val children: List<@Serializable UiNode>
    ) : UiNode()

    /**
     * No property has a default, so under default Json settings every key must be present, with
     * null allowed where the type is nullable. styles is a list of StylingProperties, and each
     * responsiveStyles value is such a list or null.
     */
    @Serializable
    @SerialName("ScrollableStack")
    data class ScrollableStack(
        @Transient val type: String = "ScrollableStack",
        val id: String?,
        val styles: List<@Serializable StylingProperties>,
        val responsiveStyles: @Contextual Map<String, List<StylingProperties>?>?,
        val children: List<@Serializable UiNode>?,
        val transitions: @Serializable TransitionProperties?,
        val stateId: String?,
        val gesture: @Serializable SlideGesture?,
        val accessibility: @Serializable A11y?
    ) : UiNode()
}
