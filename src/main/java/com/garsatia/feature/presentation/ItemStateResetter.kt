/*
 * Prepares a list of InfoHeader rows, stores it on the fragment, has the fragment refresh and
 * submit it, and then dims the screen after a pause. The list is changed in place before it is
 * stored. The order is required because refreshItems and submitItems read fragment.items.
 */
package com.garsatia.feature.presentation

import com.garsatia.core.transaction.model.listitems.InfoHeader
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import ui.style.DimStyle

internal class ItemStateResetter(
    private val fragment: ChallengeFragment,
    private val scope: CoroutineScope
) {
    suspend fun reset(items: ArrayList<InfoHeader>?) {
        items?.apply {
            forEachIndexed { i, item ->
                // Rows without an expansion flag are hidden, the rest are numbered by pair
                if (item.expanded == null) {
                    item.visibility = false
                } else {
                    // Rows are numbered by integer division of the index, so indexes 4 and 5 both
                    // get visibleIndex 2.
                    item.visibleIndex = i / 2
                }
            }
        }
        fragment.items = items
        fragment.refreshItems()
        fragment.submitItems(fragment.items ?: ArrayList())
        // Suspends for 500 ms before the light dimming, so the caller must run reset in a
        // coroutine.
        delay(500)
        fragment.applyDimming(DimStyle.Light)
    }
}
