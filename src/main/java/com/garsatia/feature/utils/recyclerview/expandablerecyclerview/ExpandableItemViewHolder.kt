/*
 * Holder whose expansionState lives on the wrapped view when that view is an ExpandableItemView.
 * For any other view, reads return Collapsed and writes are dropped.
 */
package com.garsatia.feature.utils.recyclerview.expandablerecyclerview

import android.view.View
import androidx.annotation.Keep
import com.garsatia.feature.utils.recyclerview.ItemViewHolder

class ExpandableItemViewHolder<T>(itemView: View) : ItemViewHolder<T>(itemView) {

    var expansionState: ExpansionState
        get() {
            return ((getItemView() as? ExpandableItemView<*>)?.expansionState) ?: ExpansionState.Collapsed
        }
        set(value) {
            (getItemView() as? ExpandableItemView<*>)?.expansionState = value
        }

    @Keep
    companion object {
        /**
         * There are exactly two states, so a when over ExpansionState needs no else branch.
         */
        sealed class ExpansionState {
            data object Collapsed : ExpansionState()
            data object Expanded : ExpansionState()
        }
    }
}
