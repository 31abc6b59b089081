package com.salesforce.android.knowledge.ui.internal.models;

import com.salesforce.android.knowledge.core.model.DataCategorySummary;

/**
 * Picks the colour of a data category from the category and its index in the list.
 */
public interface ColorSelector {
    int getColor(DataCategorySummary item, int itemIndex);
}
