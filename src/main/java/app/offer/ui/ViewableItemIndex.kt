/*
 * Picks the visible item count for the current page, clamped to 1..lastIndex+1 and recomputed only
 * when an input changes.
 */
package app.offer.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import kotlinx.collections.immutable.ImmutableList

@Composable
fun coerceViewableIndex(
    currentPage: Int,
    viewableItemsList: ImmutableList<Int>,
    lastIndex: Int
): Int {
    return remember(currentPage, viewableItemsList, lastIndex) {
        if (viewableItemsList.isEmpty()) 1
        else {
            // Pages past the end reuse the last entry. An empty list gives 1.
            val index = currentPage.coerceAtMost(viewableItemsList.size - 1)
            viewableItemsList[index].coerceIn(1, lastIndex + 1)
        }
    }
}
