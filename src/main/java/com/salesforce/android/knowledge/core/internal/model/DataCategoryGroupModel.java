/*
 * Holds a group's name, label and top categories. fromHttp converts each top category with
 * DataCategoryModel.fromHttp, which recurses into its children, so one call builds the group's
 * whole tree.
 */
package com.salesforce.android.knowledge.core.internal.model;

import com.salesforce.android.knowledge.core.internal.http.response.DataCategoryGroupsResponse;
import com.salesforce.android.knowledge.core.model.DataCategoryGroup;
import com.salesforce.android.knowledge.core.model.DataCategoryTree;

import java.util.ArrayList;
import java.util.List;

/**
 * A data category group with its top categories.
 */
public class DataCategoryGroupModel implements DataCategoryGroup {
    private final String mName;
    private final String mLabel;
    private final List<DataCategoryTree> mTopCategories;

    /**
     * The list is stored as given; DataCategoryModel instances fit it because they implement
     * DataCategoryTree.
     */
    public DataCategoryGroupModel(String name, String label, List<DataCategoryTree> topCategories) {
        mName = name;
        mLabel = label;
        mTopCategories = topCategories;
    }

    public static DataCategoryGroupModel fromHttp(DataCategoryGroupsResponse.Group group) {
        List<DataCategoryTree> top = new ArrayList<>();
        // A missing topCategories list becomes empty, so getTopCategories on a model built here is
        // not null.
        if (group.topCategories != null) {
            for (DataCategoryGroupsResponse.Category category : group.topCategories) {
                top.add(DataCategoryModel.fromHttp(category));
            }
        }
        return new DataCategoryGroupModel(group.name, group.label, top);
    }

    @Override
    public String getName() {
        return mName;
    }

    @Override
    public String getLabel() {
        return mLabel;
    }

    @Override
    public List<DataCategoryTree> getTopCategories() {
        return mTopCategories;
    }
}
