/*
 * Converts styling blocks from the network model into UI-layer style objects built from Compose
 * units and alignments. Callers give mapNodeStyleLists or buildFlexItemPairs a list of per-state
 * blocks plus extractor functions. Each block is split into its default and pressed halves, and
 * each half becomes one SheetItem or ContainerProperties through buildNodeStyle or
 * combineFlexStyles. Space-separated numeric strings for padding, margin and offset go through
 * parseEdges and parseFloats, which fall back to zero instead of throwing. The object holds no
 * state, so its functions can be called in any order.
 */
package app.style

import app.creative.AlignmentUiModel
import app.creative.ArrangementUiModel
import app.creative.BackgroundImageUiModel
import app.creative.ClipShape
import app.creative.ContainerProperties
import app.creative.HeightSpec
import app.creative.ModifierSize
import app.creative.SheetItem
import app.creative.StateBlock
import app.creative.ThemeColorUiModel
import app.creative.UrlOpenMode
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toPersistentList
import network.model.BackgroundImagePosition
import network.model.BackgroundImageScale
import network.model.BackgroundStylingProperties
import network.model.BasicStateStylingBlock
import network.model.BorderStyle
import network.model.BorderStylingProperties
import network.model.ContainerStylingProperties
import network.model.DimensionHeightFitValue
import network.model.DimensionHeightValue
import network.model.DimensionStylingProperties
import network.model.DimensionWidth
import network.model.DimensionWidthValue
import network.model.FlexAlignment
import network.model.FlexChildStylingProperties
import network.model.FlexJustification
import network.model.LinkOpenTarget
import network.model.SpacingStyles

object StyleConverter {
    // Splits on spaces and keeps at most `count` numeric values; anything unparsable becomes 0.
    fun parseFloats(count: Int, s: String): ImmutableList<androidx.compose.ui.unit.Dp> {
        // take(count) cuts the list before parsing, and empty parts count toward the limit: "1  2"
        // splits into "1", "", "2" and yields 1, 0, 2 dp, while "1 2 3 4 5" with a count of 4
        // drops the 5.
        val iterable = s.split(' ').take(count)
        val list = java.util.ArrayList<androidx.compose.ui.unit.Dp>()
        for (part in iterable) {
            // A part that is not a number gives 0, and so does the empty part that a double
            // space or an empty string produces, so the result never has fewer than one entry.
            val floatValue = part.toFloatOrNull() ?: 0f
            val item = androidx.compose.ui.unit.Dp(floatValue)
            list.add(item)
        }
        return list.toPersistentList()
    }

    /**
     * Builds one StateBlock of SheetItem per input block, in input order. Each of the five
     * extractors runs on every block up front, and only the background extractor has no default. A
     * null or empty list gives null, not an empty list.
     */
    fun <T : BasicStateStylingBlock<*>> mapNodeStyleLists(
        blocks: ImmutableList<T>?,
        transformSpacing: (T) -> BasicStateStylingBlock<SpacingStyles> = EmptyStyledValueFactory.INSTANCE,
        transformDimension: (T) -> BasicStateStylingBlock<DimensionStylingProperties?> = EmptyDimensionStyleFactory.INSTANCE,
        transformBackground: (T) -> BasicStateStylingBlock<BackgroundStylingProperties?>,
        transformBorder: (T) -> BasicStateStylingBlock<BorderStylingProperties?> = EmptyBorderStyleFactory.INSTANCE,
        transformContainer: (T) -> BasicStateStylingBlock<ContainerStylingProperties?> = EmptyContainerStyleFactory.INSTANCE,
    ): ImmutableList<StateBlock<SheetItem>>? {

        // Each of the five lists is mapped from blocks, so it has the same size. getOrNull below
        // therefore finds an entry for every index, and the safe calls only matter when blocks is
        // null.
        val spacingBlocks = blocks?.map { item -> transformSpacing(item) }?.toPersistentList()
        val dimensionBlocks = blocks?.map { item: T -> transformDimension(item) }?.toPersistentList()
        val backgroundBlocks = blocks?.map { item: T -> transformBackground(item) }?.toPersistentList()
        val borderBlocks = blocks?.map { item: T -> transformBorder(item) }?.toPersistentList()
        val containerBlocks = blocks?.map { item: T -> transformContainer(item) }?.toPersistentList()

        return if (blocks != null && blocks.isNotEmpty()) {
            val list = ArrayList<StateBlock<SheetItem>>(blocks.size)
            for (i in 0 until blocks.size) {
                val spacing = spacingBlocks?.getOrNull(i)?.defaultValue
                val dimension = dimensionBlocks?.getOrNull(i)?.defaultValue
                val background = backgroundBlocks?.getOrNull(i)?.defaultValue
                val border = borderBlocks?.getOrNull(i)?.defaultValue
                val container = containerBlocks?.getOrNull(i)?.defaultValue

                // The default half of each extractor's result feeds this SheetItem and the pressed
                // half feeds the second one, so values from the two states are never mixed within
                // one SheetItem.
                val defaultNodeStyle = buildNodeStyle(spacing, dimension, background, border, container)

                val spacing1 = spacingBlocks?.getOrNull(i)?.pressed
                val dimension1 = dimensionBlocks?.getOrNull(i)?.pressed
                val background1 = backgroundBlocks?.getOrNull(i)?.pressed
                val border1 = borderBlocks?.getOrNull(i)?.pressed
                val container1 = containerBlocks?.getOrNull(i)?.pressed

                val pressedSpacing = buildNodeStyle(
                    spacing = spacing1,
                    dimensions = dimension1,
                    background = background1,
                    border = border1,
                    container = container1
                )

                val stateBlock = StateBlock(defaultNodeStyle, pressedSpacing)
                list.add(stateBlock)
            }
            list.toPersistentList()
        } else {
            null
        }
    }

    /**
     * Flattens one state's five property groups into a single SheetItem. A null group leaves its
     * fields null, except clip, which falls back to Solid whenever the border is missing or its
     * style is not Dashed.
     */
    fun buildNodeStyle(
        spacing: SpacingStyles?,
        dimensions: DimensionStylingProperties?,
        background: BackgroundStylingProperties?,
        border: BorderStylingProperties? = null,
        container: ContainerStylingProperties?
    ): SheetItem {
        return SheetItem(
            borderWidth = border?.width?.let { androidx.compose.ui.unit.Dp(it.toFloat()) },
            borderColor = border?.color?.let { val (a, b) = it; ThemeColorUiModel(a, b) },
            clip = if (border?.style == BorderStyle.Dashed) ClipShape.Dashed else ClipShape.Solid,
            borderDash = border?.dashArray?.let { dashArrayString ->
                val parts = try {
                    // The string is split on single spaces, so a double space yields an empty part
                    // whose toFloat throws. Any parse failure lands in the catch and gives four
                    // zeros.
                    dashArrayString.split(" ").map { it.toFloat() }.toPersistentList()
                } catch (e: Exception) {
                    persistentListOf(0f, 0f, 0f, 0f)
                }

                // Expands the dash list to exactly four values. For example, "4 2" becomes 4, 2,
                // 4, 2, "4 2 1" becomes 4, 2, 1, 2, and five or more values collapse to all zeros.
                when (parts.size) {
                    4 -> parts
                    3 -> persistentListOf(parts[0], parts[1], parts[2], parts[1])
                    2 -> persistentListOf(parts[0], parts[1], parts[0], parts[1])
                    1 -> persistentListOf(parts[0], parts[0], parts[0], parts[0])
                    else -> persistentListOf(0f, 0f, 0f, 0f)
                }
            },
            backgroundColor = background?.backgroundColor?.let {
                val (a, b) = it
                ThemeColorUiModel(a, b)
            },
            backgroundImage = background?.backgroundImage?.let {
                // A missing position anchors the image at the top-start corner, and a missing
                // scale uses Fit. The light and dark URLs are carried in a ThemeColorUiModel, the
                // same pair type used for colors.
                BackgroundImageUiModel(
                    url = ThemeColorUiModel(it.url.light, it.url.dark),
                    position = when (it.position) {
                        BackgroundImagePosition.Center      -> androidx.compose.ui.Alignment.Center
                        BackgroundImagePosition.Top         -> androidx.compose.ui.Alignment.TopCenter
                        BackgroundImagePosition.Bottom      -> androidx.compose.ui.Alignment.BottomCenter
                        BackgroundImagePosition.Left        -> androidx.compose.ui.Alignment.CenterStart
                        BackgroundImagePosition.Right       -> androidx.compose.ui.Alignment.CenterEnd
                        BackgroundImagePosition.TopLeft     -> androidx.compose.ui.Alignment.TopStart
                        BackgroundImagePosition.TopRight    -> androidx.compose.ui.Alignment.TopEnd
                        BackgroundImagePosition.BottomLeft  -> androidx.compose.ui.Alignment.BottomStart
                        BackgroundImagePosition.BottomRight -> androidx.compose.ui.Alignment.BottomEnd
                        null                                -> androidx.compose.ui.Alignment.TopStart
                    },
                    scale = when (it.scale) {
                        BackgroundImageScale.Fill -> androidx.compose.ui.layout.ContentScale.FillBounds
                        BackgroundImageScale.Crop -> androidx.compose.ui.layout.ContentScale.Crop
                        BackgroundImageScale.Fit, null -> androidx.compose.ui.layout.ContentScale.Fit
                    }
                )
            },

            shadowColor = container?.shadow?.color?.let {
                val (a, b) = it
                ThemeColorUiModel(a, b)
            },

            shadowOffset = container?.shadow?.let {
                // An offset is produced whenever a shadow exists, even if neither axis is set. A
                // missing axis becomes 0, so a shadow with only offsetX = 4 gives (4 dp, 0 dp).
                androidx.compose.ui.unit.DpOffset(androidx.compose.ui.unit.Dp(it.offsetX ?: 0f), androidx.compose.ui.unit.Dp(it.offsetY ?: 0f))
            },

            shadowRadius = container?.shadow?.blurRadius?.let { androidx.compose.ui.unit.Dp(it) },

            shadowSpread = container?.shadow?.spreadRadius,

            blurRadius = container?.blur,

            minHeight = dimensions?.minHeight?.let { androidx.compose.ui.unit.Dp(it) },
            minWidth = dimensions?.minWidth?.let { androidx.compose.ui.unit.Dp(it) },
            maxHeight = dimensions?.maxHeight?.let { androidx.compose.ui.unit.Dp(it) },
            maxWidth = dimensions?.maxWidth?.let { androidx.compose.ui.unit.Dp(it) },

            height = when (val height = dimensions?.height) {
                is DimensionHeightValue.Fit -> when (height.value) {
                    // Only WrapContent wraps, and every other fit value fills. A percentage is
                    // divided by 100 to turn it into a fraction of 1.
                    DimensionHeightFitValue.WrapContent -> HeightSpec.Wrap
                    else                                -> HeightSpec.Fill
                }
                is DimensionHeightValue.Fixed -> HeightSpec.Pixels(height.value)
                is DimensionHeightValue.Percentage -> HeightSpec.Fraction(height.value / 100)
                null -> null
            },

            width = when (val width = dimensions?.width) {
                is DimensionWidthValue.Fit -> when (width.value) {
                    // Same rule as height: only WrapContent wraps, any other fit value fills, and
                    // a percentage is divided by 100.
                    DimensionWidth.WrapContent -> ModifierSize.Wrap
                    else                       -> ModifierSize.Fill
                }
                is DimensionWidthValue.Fixed -> ModifierSize.Pixels(width.value)
                is DimensionWidthValue.Percentage -> ModifierSize.Fraction(width.value / 100)
                null -> null
            },

            padding = spacing?.padding?.let { parseEdges(it) },

            margin = spacing?.margin?.let { parseEdges(it) },

            offset = spacing?.offset?.let {
                // Only the first two numbers are read, as x and y. For example, "5" gives (5 dp, 0
                // dp) because the missing y falls back to 0, and "5 8 9" ignores the 9.
                val values = parseFloats(2, it)
                val ax = values.getOrNull(0)?.value ?: 0f
                val bx = values.getOrNull(1)?.value ?: 0f
                androidx.compose.ui.unit.DpOffset(androidx.compose.ui.unit.Dp(ax), androidx.compose.ui.unit.Dp(bx))
            },

            rotateZ = dimensions?.rotateZ
        )
    }

    // CSS-like shorthand (1 to 4 values) mapped to start, top, end, bottom.
    fun parseEdges(s: String?): androidx.compose.foundation.layout.PaddingValues {
        // A null string yields zero padding on every edge.
        return if (s != null) {
            val floats = parseFloats(4, s)
            when (floats.size) {
                1 -> {
                    val t = floats[0]
                    androidx.compose.foundation.layout.PaddingValues(t, t, t, t)
                }
                2 -> {
                    val t = floats[0]
                    val r = floats[1]
                    // With two values, the first sets top and bottom and the second sets start and
                    // end. For example, "8 16" gives start 16, top 8, end 16, bottom 8.
                    androidx.compose.foundation.layout.PaddingValues(r, t, r, t)
                }
                3 -> {
                    val t = floats[0]
                    val r = floats[1]
                    val b = floats[2]
                    // With three values, the order is top, horizontal, bottom. For example, "1 2
                    // 3" gives start 2, top 1, end 2, bottom 3.
                    androidx.compose.foundation.layout.PaddingValues(r, t, r, b)
                }
                4 -> {
                    val t = floats[0]
                    val r = floats[1]
                    val b = floats[2]
                    val l = floats[3]
                    // Four values run top, right, bottom, left and are reordered into
                    // PaddingValues' start, top, end, bottom. For example, "1 2 3 4" gives start
                    // 4, top 1, end 2, bottom 3. Because left is passed as start, it lands on the
                    // right in right-to-left layouts.
                    androidx.compose.foundation.layout.PaddingValues(l, t, r, b)
                }
                else -> androidx.compose.foundation.layout.PaddingValues(androidx.compose.ui.unit.Dp(0f), androidx.compose.ui.unit.Dp(0f), androidx.compose.ui.unit.Dp(0f), androidx.compose.ui.unit.Dp(0f))
            }
        } else {
            androidx.compose.foundation.layout.PaddingValues(androidx.compose.ui.unit.Dp(0f), androidx.compose.ui.unit.Dp(0f), androidx.compose.ui.unit.Dp(0f), androidx.compose.ui.unit.Dp(0f))
        }
    }

    /**
     * Uses the same per-index pairing as mapNodeStyleLists, but for flex layout. Each block's
     * flex-child and container parts are merged into a default and a pressed ContainerProperties.
     * Both extractors have defaults, and a null or empty list gives null.
     */
    fun <T : BasicStateStylingBlock<*>> buildFlexItemPairs(
        blocks: ImmutableList<T>?,
        transformFlexChild: (T) -> BasicStateStylingBlock<FlexChildStylingProperties> = EmptyFlexChildStyleFactory.INSTANCE,
        transformContainer: (T) -> BasicStateStylingBlock<ContainerStylingProperties?> = EmptyFlexContainerStyleFactory.INSTANCE,
    ): ImmutableList<StateBlock<ContainerProperties>>? {
        val containerList = blocks?.map { item -> transformContainer(item) }?.toPersistentList()
        val childList = blocks?.map { item -> transformFlexChild(item) }?.toPersistentList()

        return if (blocks != null && blocks.isNotEmpty()) {
            val size = blocks.size
            val result = ArrayList<StateBlock<ContainerProperties>>(size)
            repeat(size) { i ->
                val flexChild = childList?.getOrNull(i)
                val container = containerList?.getOrNull(i)

                val defaultStyle = combineFlexStyles(flexChild?.defaultValue, container?.defaultValue)
                val pressedStyle = combineFlexStyles(flexChild?.pressed, container?.pressed)

                result.add(
                    StateBlock(
                        defaultValue = defaultStyle,
                        pressed = pressedStyle
                    )
                )
            }
            result.toPersistentList()
        } else {
            null
        }
    }

    /**
     * Merges a child's own flex settings with its container's layout settings for one state.
     * justifyContent becomes the vertical arrangement and alignItems the horizontal alignment,
     * while weight and gap pass through unchanged. Each result is null when its input is null.
     */
    fun combineFlexStyles(
        flexChild: FlexChildStylingProperties?,
        container: ContainerStylingProperties?
    ): ContainerProperties {

        val childWeight = flexChild?.weight

        val arrangement: ArrangementUiModel? = when (container?.justifyContent) {
            FlexJustification.Center      -> ArrangementUiModel.Center
            FlexJustification.FlexStart   -> ArrangementUiModel.FlexStart
            FlexJustification.FlexEnd     -> ArrangementUiModel.FlexEnd
            null                    -> null
        }

        val horizontalAlign: AlignmentUiModel? = when (container?.alignItems) {
            FlexAlignment.Center    -> AlignmentUiModel.Center
            FlexAlignment.FlexStart -> AlignmentUiModel.FlexStart
            FlexAlignment.FlexEnd   -> AlignmentUiModel.FlexEnd
            FlexAlignment.Stretch   -> AlignmentUiModel.Stretch
            null              -> null
        }

        val itemSpacing = container?.gap

        // The same alignSelf value fills both horizontalAlignSelf and verticalAlignment, so these
        // two fields always hold the same alignment.
        val crossAxisAlignment = toAlignment(flexChild?.alignSelf)

        val horizontalAlignSelf = toAlignment(flexChild?.alignSelf)

        return ContainerProperties(
            childWeight             = childWeight,
            verticalArrangement     = arrangement,
            horizontalAlignment     = horizontalAlign,
            horizontalAlignSelf     = horizontalAlignSelf,
            verticalAlignment       = crossAxisAlignment,
            gap         = itemSpacing
        )
    }

    /**
     * Maps each flex alignment to the UI alignment of the same name. A null input stays null, so
     * an unset value stays unset.
     */
    fun toAlignment(alignment: FlexAlignment?): AlignmentUiModel? =
        when (alignment) {
            FlexAlignment.Center    -> AlignmentUiModel.Center
            FlexAlignment.FlexStart -> AlignmentUiModel.FlexStart
            FlexAlignment.FlexEnd   -> AlignmentUiModel.FlexEnd
            FlexAlignment.Stretch   -> AlignmentUiModel.Stretch
            null                    -> null
        }

    /**
     * Only Internally maps to UrlOpenMode.Internally. A null target and every other value map to
     * Externally.
     */
    fun toPositionType(target: LinkOpenTarget?): UrlOpenMode =
        when (target) {
            LinkOpenTarget.Internally -> UrlOpenMode.Internally
            else      -> UrlOpenMode.Externally
        }

}
