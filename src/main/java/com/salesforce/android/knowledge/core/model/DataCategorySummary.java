package com.salesforce.android.knowledge.core.model;

/**
 * This class models a data category of a data category group.
 */
public interface DataCategorySummary {

    /**
     * Returns the label shown for this data category.
     */
    String getLabel();

    /**
     * Returns the unique name of this data category.
     */
    String getName();

    /**
     * Returns the number of child categories of this data category.
     */
    int getNumSubCategories();
}
