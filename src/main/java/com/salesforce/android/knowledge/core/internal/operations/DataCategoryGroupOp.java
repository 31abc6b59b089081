/*
 * Loads one data category group by name, either from the database or from the server, and saves a
 * group to the database. Both fetch paths load every group and then narrow the result to the
 * requested one with the shared pick function. The HTTP path first converts the parsed body into
 * models. The base KnowledgeFetchSaveOp receives the request, database and HTTP service through
 * the constructor.
 */
package com.salesforce.android.knowledge.core.internal.operations;

import com.salesforce.android.knowledge.core.internal.db.KnowledgeDatabase;
import com.salesforce.android.knowledge.core.internal.http.HttpService;
import com.salesforce.android.knowledge.core.internal.http.response.DataCategoryGroupsResponse;
import com.salesforce.android.knowledge.core.internal.model.DataCategoryGroupListModel;
import com.salesforce.android.knowledge.core.model.DataCategoryGroup;
import com.salesforce.android.knowledge.core.model.DataCategoryGroupList;
import com.salesforce.android.knowledge.core.requests.DataCategoryGroupRequest;

import java.util.NoSuchElementException;

import async.Task;
import function.Function;

/**
 * Fetch-save operation for one data category group, picked by name from the groups.
 */
class DataCategoryGroupOp extends KnowledgeFetchSaveOp<DataCategoryGroupRequest, DataCategoryGroup> {

    public DataCategoryGroupOp(DataCategoryGroupRequest request, KnowledgeDatabase database, HttpService httpService) {
        super(request, database, httpService);
    }

    @Override
    public Task<DataCategoryGroup> fetchFromDb(KnowledgeDatabase database, DataCategoryGroupRequest request) {
        return database.retrieveDataCategoryGroupList().map(pick(request));
    }

    @Override
    public Task<DataCategoryGroup> fetchFromHttp(HttpService httpService, final DataCategoryGroupRequest request) {
        return httpService.fetchDataCategoryGroups().map(new Function<DataCategoryGroupsResponse, DataCategoryGroupList>() {
            @Override
            public DataCategoryGroupList apply(DataCategoryGroupsResponse response) {
                return DataCategoryGroupListModel.fromHttp(response);
            }
        }).map(pick(request));
    }

    @Override
    public Task<Void> writeToDb(KnowledgeDatabase database, DataCategoryGroupRequest request, DataCategoryGroup model) {
        // Saves only the single picked group, not the whole list that was fetched.
        return database.saveDataCategoryGroup(model);
    }

    @Override
    public String getOfflineExceptionMessage() {
        return "Could not fetch DataCategoryGroup";
    }

    /**
     * Scans in list order and returns the first group whose name equals the requested one exactly,
     * so duplicates after it are ignored. With no match, including when the requested name is
     * null, it throws NoSuchElementException. Every group must have a non-null name, since equals
     * is called on it.
     */
    private static Function<DataCategoryGroupList, DataCategoryGroup> pick(final DataCategoryGroupRequest request) {
        return new Function<DataCategoryGroupList, DataCategoryGroup>() {
            @Override
            public DataCategoryGroup apply(DataCategoryGroupList groups) {
                for (DataCategoryGroup group : groups.getDataCategoryGroups()) {
                    if (group.getName().equals(request.getDataCategoryGroupName())) {
                        return group;
                    }
                }
                throw new NoSuchElementException("No data category group " + request.getDataCategoryGroupName());
            }
        };
    }
}
