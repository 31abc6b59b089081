package com.salesforce.android.knowledge.core.model;

import java.util.List;

/**
 * This class models the data category groups of the articles.
 */
public interface DataCategoryGroupList {
    List<DataCategoryGroup> getDataCategoryGroups();
}
