package com.garsatia.feature.utils.recyclerview.expandablerecyclerview;

import com.garsatia.feature.utils.recyclerview.ItemView;

/**
 * Represents an item in the list of items and view
 * that can be expandable or unexpandable item type
 *
 * @param <T> domain model class type to be represented
 */

public interface ExpandableItemView<T> extends ItemView<T> {

    /**
     * Get expansions state for an item shown view
     *
     * @return state of holder expanded or unexpanded
     */

    ExpandableItemViewHolder.Companion.ExpansionState getExpansionState();

    /**
     * Set expansion state for card presented by view
     *
     * @param expansionState a state of card
     */

    void setExpansionState(ExpandableItemViewHolder.Companion.ExpansionState expansionState);
}
