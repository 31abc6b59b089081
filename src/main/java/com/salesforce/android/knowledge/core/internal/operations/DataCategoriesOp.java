/*
 * Serves data category lists from the database only, implementing Operation directly instead of
 * the fetch-and-save base, so there is no network read or write-back. The returned task exists
 * from construction, so callers may attach handlers before start(); start() forwards the database
 * task's outcome into it.
 */
package com.salesforce.android.knowledge.core.internal.operations;

import operation.Operation;

import com.salesforce.android.knowledge.core.internal.db.KnowledgeDatabase;
import com.salesforce.android.knowledge.core.internal.http.HttpService;
import com.salesforce.android.knowledge.core.model.DataCategoryList;
import com.salesforce.android.knowledge.core.requests.DataCategoriesRequest;

import async.CompletedTask;
import async.Task;

/**
 * Internal operation for DataCategory fetches, served from the database.
 */
class DataCategoriesOp implements Operation<DataCategoryList> {

    private final DataCategoriesRequest mRequest;
    private final KnowledgeDatabase mDatabase;

    /**
     * Never reassigned, so the same task is returned both before and after start().
     */
    private CompletedTask<DataCategoryList> mReturnValue = new CompletedTask<>();

    public DataCategoriesOp(DataCategoriesRequest request, KnowledgeDatabase database, HttpService httpService) {
        mRequest = request;
        mDatabase = database;
    }

    @Override
    public Task<DataCategoryList> getReturnValue() {
        return mReturnValue;
    }

    @Override
    public Operation<DataCategoryList> start() {
        mDatabase.fetchDataCategories(mRequest).forwardTo(mReturnValue);
        return this;
    }
}
