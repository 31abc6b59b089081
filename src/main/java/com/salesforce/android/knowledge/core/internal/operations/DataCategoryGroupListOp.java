/*
 * Loads the full list of data category groups: the database path reads the stored list, the
 * network path fetches groups from HttpService and converts the response into a
 * DataCategoryGroupList, and the write-back saves that list. The request is handed to the base
 * constructor, but none of the three steps passes it on, so every request yields the same list.
 */
package com.salesforce.android.knowledge.core.internal.operations;

import com.salesforce.android.knowledge.core.internal.db.KnowledgeDatabase;
import com.salesforce.android.knowledge.core.internal.http.HttpService;
import com.salesforce.android.knowledge.core.internal.http.response.DataCategoryGroupsResponse;
import com.salesforce.android.knowledge.core.internal.model.DataCategoryGroupListModel;
import com.salesforce.android.knowledge.core.model.DataCategoryGroupList;
import com.salesforce.android.knowledge.core.requests.DataCategoryGroupListRequest;

import async.Task;
import function.Function;

class DataCategoryGroupListOp extends KnowledgeFetchSaveOp<DataCategoryGroupListRequest, DataCategoryGroupList> {

    @Override
    public Task<DataCategoryGroupList> fetchFromDb(KnowledgeDatabase database, DataCategoryGroupListRequest request) {
        // Takes no request argument; the stored list is returned whole.
        return database.retrieveDataCategoryGroupList();
    }

    @Override
    public Task<DataCategoryGroupList> fetchFromHttp(HttpService httpService, DataCategoryGroupListRequest request) {
        return httpService.fetchDataCategoryGroups().map(new Function<DataCategoryGroupsResponse, DataCategoryGroupList>() {
            @Override
            public DataCategoryGroupList apply(DataCategoryGroupsResponse dataCategoryGroupsResponse) {
                // The raw response is turned into the public model here, so the database and
                // callers only ever see DataCategoryGroupList.
                return DataCategoryGroupListModel.fromHttp(dataCategoryGroupsResponse);
            }
        });
    }

    @Override
    public Task<Void> writeToDb(KnowledgeDatabase database, DataCategoryGroupListRequest request, DataCategoryGroupList model) {
        // Saved without the request, matching retrieveDataCategoryGroupList, which reads the list
        // back without one.
        return database.saveDataCategoryGroupList(model);
    }

    public DataCategoryGroupListOp(DataCategoryGroupListRequest request, KnowledgeDatabase knowledgeDatabase, HttpService httpService) {
        super(request, knowledgeDatabase, httpService);
    }

    @Override
    public String getOfflineExceptionMessage() {
        return "Could not fetch DataCategoryGroups";
    }
}
