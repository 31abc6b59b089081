package com.salesforce.android.knowledge.core.model;

/**
 * This class models a data category as a node of its group's category tree.
 */
public interface DataCategoryTree extends DataCategorySummary {
}
