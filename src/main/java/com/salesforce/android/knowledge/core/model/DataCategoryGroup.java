package com.salesforce.android.knowledge.core.model;

import java.util.List;

/**
 * This class models a data category group with its top data categories.
 */
public interface DataCategoryGroup {
    String getName();

    String getLabel();

    List<DataCategoryTree> getTopCategories();
}
