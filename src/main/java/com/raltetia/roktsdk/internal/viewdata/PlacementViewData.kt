package com.raltetia.roktsdk.internal.viewdata

/** Spacing around or inside a view, in dp. */
data class BoundingBox(
    val start: Int = 0,
    val top: Int = 0,
    val end: Int = 0,
    val bottom: Int = 0,
)

/** A text and, by UI mode, the colour it is drawn in. */
data class TextViewData(
    val text: String,
    val textColor: Map<Int, String>? = null,
)

/** The message shown once the placement has no more offers. */
data class EndMessageViewData(
    val title: TextViewData,
    val content: TextViewData,
)

/** The footer under the offers (the placements served carry no footer links). */
class FooterViewData

/** One offer: its creative's copy, in the order served. */
data class OfferViewData(
    val copy: List<TextViewData>,
)

/** The box the offers sit in (the placement less its footer). */
data class ContainerViewData(
    val backgroundColor: Map<Int, String>? = null,
    val cornerRadius: Float = 0f,
    val borderThickness: Float = 0f,
    val borderColor: Map<Int, String>? = null,
    val padding: BoundingBox = BoundingBox(),
)

/** Everything an embedded placement is drawn from. Colour maps are keyed by UI mode (0 light, 1 dark). */
data class PlacementViewData(
    val sessionId: String?,
    val backgroundColor: Map<Int, String>? = null,
    val padding: BoundingBox? = null,
    val margin: BoundingBox? = null,
    val borderRadius: Float? = null,
    val container: ContainerViewData = ContainerViewData(),
    val endMessageViewData: EndMessageViewData? = null,
    val footerViewData: FooterViewData? = null,
    val offers: List<OfferViewData> = emptyList(),
)
