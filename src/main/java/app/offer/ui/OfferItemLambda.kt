/*
 * Renders one lazy-list item of an offer progress row and picks its text style by comparing the
 * item's position with the number of pages already passed. The index is shifted by offset, and the
 * result selects both the text and the style.
 */
package app.offer.ui

import androidx.compose.runtime.Composer
import app.creative.ComponentModel
import app.offers.OfferUiState
import app.offers.UiEvent
import androidx.compose.foundation.lazy.LazyItemScope

class OfferItemLambda(
    val offset: Int,
    val paging: OfferUiState,
    val styles: ComponentModel.OfferStyles,
    val itemRenderer: OfferItemContent,
    val texts: List<String>,
    val enabled: Boolean,
    val selected: Boolean,
    val columns: Int,
    val onEvent: (UiEvent) -> Unit,
    val flags: Int
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {

    override fun invoke(itemScope: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        // If the caller left bits 0x70 clear, the index's change state is filled in from
        // composer.changed(index): 32 means changed and 16 means unchanged.
        val dirty = if ((changed and 0x70) == 0) changed or (if (composer.changed(index)) 32 else 16) else changed
        if ((dirty and 0x2d1) == 144 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val i = index + offset
            val total = Math.ceil(paging.currentOfferIndex.toDouble() / paging.viewableItems)
            // With currentOfferIndex 5 and viewableItems 2, total is ceil(2.5) = 3. Positions 0 to
            // 2 take the completed style, position 3 takes the current style, and positions from 4
            // on take the default style.
            val style: ComponentModel.OfferTextStyle? = when {
                i.toDouble() < total -> styles.completedStyle ?: styles.defaultStyle
                i == Math.ceil(paging.currentOfferIndex.toDouble() / paging.viewableItems).toInt() ->
                    styles.currentStyle ?: styles.completedStyle ?: styles.defaultStyle
                else -> styles.defaultStyle
            }
            val baseStyle = styles.defaultStyle
            // texts must hold an entry at index + offset, or this line throws.
            val s = texts[i]
            // Moves the caller's change flags into the renderer's parameter slots.
            val shifted = flags shl 3
            itemRenderer.renderOfferContent(
                style, baseStyle, s, enabled, selected, columns, paging, onEvent, composer,
                ((flags shl 9) and 0x380000) or (shifted and 0x1c00) or (0xe000 and flags) or
                    (0x70000 and flags) or (0x1c00000 and shifted) or (shifted and 0xe000000)
            )
        }
    }
}
