/*
 * Shows the fragment's InfoHeader rows in the informationZone RecyclerView through an
 * ExpandableListAdapter, and opens or closes a panel when a panel header is clicked. render runs
 * renderList on the UI thread, which builds a fresh vertical layout manager and adapter and wires
 * the click and card-type lambdas back into this companion. On a click, onExpansionChanged changes
 * flags in place on fragment.items, recomputes the visible list into adapter.items, updates the
 * frame's expansion state and notifies one row. getViewType reads the same visible list, so it
 * stays in step with adapter.items only if both are recomputed after each change.
 */
package com.garsatia.feature.presentation

import androidx.recyclerview.widget.LinearLayoutManager
import app.challenge.binding.NativeLayoutBinding
import com.garsatia.core.transaction.model.listitems.InfoHeader
import expandable.ExpandableLayout
import app.expandable.ExpandableListAdapter
import app.ui.expandable.PanelState
import app.ui.expandable.PanelViewHolder
import util.Extensions.orZero
import viewholder.ItemViewHolder

internal class InfoListRenderer(
    private val fragment: ChallengeFragment,
    private val items: ArrayList<InfoHeader>,
) {
    fun render() {
        fragment.binding.also { binding ->
            fragment.activity?.runOnUiThread {
                renderList(binding, fragment, items)
            }
        }
    }

    companion object {
        fun renderList(
            binding: NativeLayoutBinding,
            fragment: ChallengeFragment,
            list: ArrayList<InfoHeader>
        ) {
            binding.informationZone.also { rv ->
                rv.layoutManager = null
                rv.adapter = null
                rv.layoutManager = LinearLayoutManager(rv.context).apply {
                    orientation = LinearLayoutManager.VERTICAL
                    isAutoMeasureEnabled = false
                }
                rv.adapter = ExpandableListAdapter(
                    ChallengeViewHolderFactory(fragment), fragment.edgeStyle,
                    fragment.visibleItems(list).orEmpty(),
                    fragment.logger
                ).apply {
                    // The lambda captures the adapter itself as this, so the click handler can
                    // replace its items and send change notifications.
                    itemClickListener = { viewHolder -> onExpansionChanged(fragment, this, viewHolder) }
                    cardIdentifier = { position -> getViewType(fragment, position) }
                }
            }
        }

        fun onExpansionChanged(
            fragment: ChallengeFragment,
            adapter: ExpandableListAdapter, viewHolder: ItemViewHolder,
        ) {
            if (viewHolder is PanelViewHolder) {
                val position = viewHolder.position()
                val headerIndex =
                    fragment.items?.let { fragment.adapterIndexOf(it, position) }.orZero()
                // A frame that is not an ExpandableLayout, or that has no state yet, counts as
                // Collapsed, so the first click on it expands.
                val panelState = with(viewHolder.frame) {
                    if (this is ExpandableLayout) {
                        expansionState ?: PanelState.Collapsed
                    } else {
                        PanelState.Collapsed
                    }
                }
                when (panelState) {
                    PanelState.Collapsed -> {
                        // The row right after the header is shown and the header is flagged
                        // expanded. For example, a header at index 4 makes row 5 visible. Calling
                        // get requires such a row to exist in the full list.
                        adapter.items =
                            fragment.items?.apply {
                                get(headerIndex + 1).apply { visibility = true }
                                get(headerIndex).apply { expanded = true }
                                fragment.expandItems(this, position)
                            }.let {
                                fragment.visibleItems(it)
                            }.orEmpty()
                        with(viewHolder.frame) {
                            if (this is ExpandableLayout) {
                                expansionState = PanelState.Expanded
                            }
                        }
                        // Exactly one row is announced at position + 1, the slot just under the
                        // clicked header, to match the single row made visible above.
                        adapter.notifyItemRangeInserted(
                            position + 1,
                            1
                        )
                    }

                    else -> {
                        // Any state other than Collapsed reverses the expand branch: it hides the
                        // following row, clears the flag and announces one removed row under the
                        // header.
                        adapter.items =
                            fragment.items?.apply {
                                get(headerIndex + 1).apply { visibility = false }
                                get(headerIndex).apply { expanded = false }
                                fragment.collapseItems(this, position)
                            }.let {
                                fragment.visibleItems(it)
                            }.orEmpty()
                        with(viewHolder.frame) {
                            if (this is ExpandableLayout) {
                                expansionState = PanelState.Collapsed
                            }
                        }
                        adapter.notifyItemRangeRemoved(
                            position + 1, 1
                        )
                    }
                }
            }
        }

        // 1 for rows that carry an expansion flag, 2 for all other rows
        fun getViewType(
            fragment: ChallengeFragment,
            position: Int
        ): Int {
            // The list is taken from fragment.items through visibleItems, not from adapter.items.
            // A position past the end gives 2, as does a null list; for example, position 3 in a
            // three-row list gives 2.
            return (fragment.items?.let { fragment.visibleItems(it) })?.let {
                if (it.size > position) {
                    when (it[position].expanded) {
                        null -> 2
                        else -> 1
                    }
                } else {
                    2
                }
            } ?: 2
        }
    }
}
