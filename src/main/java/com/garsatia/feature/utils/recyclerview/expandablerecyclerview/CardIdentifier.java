package com.garsatia.feature.utils.recyclerview.expandablerecyclerview;

/**
 * Identifies a view type in adapter based on internal position
 */

public interface CardIdentifier {

    /**
     * Identify an item type based on its position
     *
     * @param position an absolute position of an item (or header)
     */

    int identifyItem(int position);
}
