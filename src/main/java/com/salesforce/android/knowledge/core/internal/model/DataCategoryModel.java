/*
 * Holds one data category and its direct children as a tree node; fromHttp builds the node and, by
 * calling itself for each child, the whole subtree beneath it.
 */
package com.salesforce.android.knowledge.core.internal.model;

import com.salesforce.android.knowledge.core.internal.http.response.DataCategoryGroupsResponse;
import com.salesforce.android.knowledge.core.model.DataCategoryTree;

import java.util.ArrayList;
import java.util.List;

/**
 * A data category with its child categories.
 */
public class DataCategoryModel implements DataCategoryTree {
    private final String mName;
    private final String mLabel;
    private final List<DataCategoryModel> mChildCategories;

    /**
     * childCategories must not be null, since getNumSubCategories calls size on it.
     */
    public DataCategoryModel(String name, String label, List<DataCategoryModel> childCategories) {
        mName = name;
        mLabel = label;
        mChildCategories = childCategories;
    }

    public static DataCategoryModel fromHttp(DataCategoryGroupsResponse.Category category) {
        List<DataCategoryModel> children = new ArrayList<>();
        // A leaf whose body has no childCategories gets an empty list, so it reports 0
        // subcategories.
        if (category.childCategories != null) {
            for (DataCategoryGroupsResponse.Category child : category.childCategories) {
                children.add(fromHttp(child));
            }
        }
        return new DataCategoryModel(category.name, category.label, children);
    }

    public List<DataCategoryModel> getChildCategories() {
        return mChildCategories;
    }

    @Override
    public String getName() {
        return mName;
    }

    @Override
    public String getLabel() {
        return mLabel;
    }

    /**
     * Counts direct children only: a node with two children that each have three children returns
     * 2.
     */
    @Override
    public int getNumSubCategories() {
        return mChildCategories.size();
    }
}
