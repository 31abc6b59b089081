/*
 * Turns data category summaries into DataCategoryInfo lists, with a ColorSelector choosing each
 * item's color.
 */
package com.salesforce.android.knowledge.ui.internal.models;

import com.salesforce.android.knowledge.core.model.DataCategorySummary;
import com.salesforce.android.knowledge.ui.KnowledgeImageProvider;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Static factory methods for models.
 */
public class Models {
    /**
     * Items are numbered from 0 in iteration order; for three items, the selector sees indexes 0,
     * 1 and 2. Output order matches input order, and an empty collection gives an empty list.
     */
    public static List<DataCategoryInfo> dataCategoriesFrom(final Collection<? extends DataCategorySummary> items,
                                                     final ColorSelector colorSelector,
                                                     final KnowledgeImageProvider imageProvider) {
        List<DataCategoryInfo> itemInfos = new ArrayList<>(items.size());
        int i = 0;
        for (DataCategorySummary item : items)
            itemInfos.add(DataCategoryInfo.create(item, colorSelector.getColor(item, i++), imageProvider));
        return itemInfos;
    }

    /**
     * The returned selector ignores both the item and its index, so every category gets the same
     * color.
     */
    public static ColorSelector constantColor(final int color) {
        return new ColorSelector() {
            @Override
            public int getColor(DataCategorySummary item, int itemIndex) {
                return color;
            }
        };
    }
}
