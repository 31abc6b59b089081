package app.offer.ui

import androidx.compose.foundation.pager.PageSize
import androidx.compose.ui.unit.Density

/**
 * Fits viewableItems pages side by side in the pager, with the page spacing between them.
 */
class ViewableItemsPageSize(private val viewableItems: Int) : PageSize {
    override fun Density.calculateMainAxisPageSize(availableSpace: Int, pageSpacing: Int): Int {
        return (availableSpace - (viewableItems - 1) * pageSpacing) / viewableItems
    }

    override fun equals(other: Any?): Boolean =
        other is ViewableItemsPageSize && other.viewableItems == viewableItems

    override fun hashCode(): Int = viewableItems
}
