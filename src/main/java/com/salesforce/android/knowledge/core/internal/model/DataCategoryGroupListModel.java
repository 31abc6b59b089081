/*
 * Wraps a list of data category groups. fromHttp builds it from the parsed dataCategoryGroups
 * body, converting each group with DataCategoryGroupModel.fromHttp, and create builds it around a
 * single group.
 */
package com.salesforce.android.knowledge.core.internal.model;

import com.salesforce.android.knowledge.core.internal.http.response.DataCategoryGroupsResponse;
import com.salesforce.android.knowledge.core.model.DataCategoryGroup;
import com.salesforce.android.knowledge.core.model.DataCategoryGroupList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The data category groups of the articles.
 */
public class DataCategoryGroupListModel implements DataCategoryGroupList {
    private final List<DataCategoryGroup> mGroups;

    public DataCategoryGroupListModel(List<DataCategoryGroup> groups) {
        mGroups = groups;
    }

    public static DataCategoryGroupListModel fromHttp(DataCategoryGroupsResponse response) {
        List<DataCategoryGroup> groups = new ArrayList<>();
        // A body without categoryGroups gives an empty list rather than null.
        if (response.categoryGroups != null) {
            for (DataCategoryGroupsResponse.Group group : response.categoryGroups) {
                groups.add(DataCategoryGroupModel.fromHttp(group));
            }
        }
        return new DataCategoryGroupListModel(groups);
    }

    public static DataCategoryGroupListModel create(DataCategoryGroup group) {
        // singletonList is fixed-size and immutable, so callers must not add or remove groups from
        // a list made here.
        return new DataCategoryGroupListModel(Collections.singletonList(group));
    }

    @Override
    public List<DataCategoryGroup> getDataCategoryGroups() {
        return mGroups;
    }
}
