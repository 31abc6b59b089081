package com.salesforce.android.knowledge.core.model;

import java.util.List;

/**
 * This class models the child data categories of a data category.
 */
public interface DataCategoryList {

    /**
     * Returns the child data categories.
     */
    List<DataCategorySummary> getDataCategories();
}
