/*
 * Holds the child categories of one data category as summaries; the list is stored and returned as
 * passed, so its order and contents are whatever the caller supplied.
 */
package com.salesforce.android.knowledge.core.internal.model;

import com.salesforce.android.knowledge.core.model.DataCategoryList;
import com.salesforce.android.knowledge.core.model.DataCategorySummary;

import java.util.List;

/**
 * The child categories of a data category.
 */
public class DataCategoryListModel implements DataCategoryList {
    private final List<DataCategorySummary> mDataCategories;

    public DataCategoryListModel(List<DataCategorySummary> dataCategories) {
        mDataCategories = dataCategories;
    }

    @Override
    public List<DataCategorySummary> getDataCategories() {
        return mDataCategories;
    }
}
