/*
 * Describes a request for the child categories of one data category in a named group. The Builder
 * takes both names up front, build copies them into the request's final fields, and submit passes
 * the request to a KnowledgeClient.
 */
package com.salesforce.android.knowledge.core.requests;

import async.Task2;
import com.salesforce.android.knowledge.core.KnowledgeClient;
import com.salesforce.android.knowledge.core.model.DataCategoryList;
import request.ArticleListRequestBase;

/**
 * The child categories of a data category of a group.
 */
public class DataCategoriesRequest extends ArticleListRequestBase {
    private final String mDataCategoryGroupName;
    private final String mDataCategoryName;

    DataCategoriesRequest(Builder builder) {
        super(builder);
        mDataCategoryGroupName = builder.mDataCategoryGroupName;
        mDataCategoryName = builder.mDataCategoryName;
    }

    public static Builder builder(String dataCategoryGroupName, String dataCategoryName) {
        return new Builder(dataCategoryGroupName, dataCategoryName);
    }

    public String getDataCategoryGroupName() {
        return mDataCategoryGroupName;
    }

    public String getDataCategoryName() {
        return mDataCategoryName;
    }

    public static class Builder extends ArticleListRequestBase.Builder<DataCategoriesRequest> {
        /**
         * Final and set only in the constructor, so a builder's group and category can't change
         * after builder() returns.
         */
        final String mDataCategoryGroupName;
        final String mDataCategoryName;

        Builder(String dataCategoryGroupName, String dataCategoryName) {
            mDataCategoryGroupName = dataCategoryGroupName;
            mDataCategoryName = dataCategoryName;
        }

        /**
         * Overridden only to narrow the return type, letting a chain go on to submit.
         */
        @Override
        public Builder returnCachedResults(boolean returnCachedResults) {
            super.returnCachedResults(returnCachedResults);
            return this;
        }

        /** Builds the request and submits it to the client. */
        public Task2<DataCategoryList> submit(KnowledgeClient client) {
            // Builds a fresh request on each call, so one builder can submit the same request more
            // than once.
            return client.submit(build());
        }

        @Override
        public DataCategoriesRequest build() {
            return new DataCategoriesRequest(this);
        }
    }
}
