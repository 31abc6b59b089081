/*
 * Inside a session on flow, waits until the item loaded first from the collector shows up
 * unselected at the head of a fetched batch. Then it optionally dismisses that item and runs the
 * action. A null action returns before any session is opened.
 */
package app.challenge

import gestures.loadFirstPage
import gestures.withSession
import input.DataSource
import input.ScopeHost
import input.Session

internal class DelayedAction (
    private val action: (() -> Unit)?,
    private val flow: ScopeHost,
    private val collector: DataSource,
    private val autoDismiss: Boolean
) {

    suspend fun run() {
        if (action == null) return
        withSession(flow) {
            with(ItemMatcher(collector, autoDismiss, action)) { match() }
        }
    }

    class ItemMatcher(
        private val collector: DataSource,
        private val autoDismiss: Boolean,
        private val action: () -> Unit
    ) {
        // run the action once the first item is no longer selected; keep fetching while it stays selected.
        suspend fun Session.match() {
            val first = loadFirstPage(collector)

            do {
                val batch = fetchLoop(collector)
                // The batch must hold at least one item, since indexing [0] throws otherwise, and
                // only this head item is compared with the first page's item.
                val firstItems = batch.items[0]
                if (firstItems.id == first.id && !firstItems.isSelected) {
                    if (autoDismiss) firstItems.dismiss()
                    action()
                }
            } while (batch.items.any { it.id == first.id && it.isSelected })
        }
    }
}
