/*
 * Request for one data category group, named when its builder is made. The name goes from builder
 * to request, and submit builds the request and hands it to a KnowledgeClient, whose task yields
 * the DataCategoryGroup.
 */
package com.salesforce.android.knowledge.core.requests;

import async.Task2;
import com.salesforce.android.knowledge.core.KnowledgeClient;
import com.salesforce.android.knowledge.core.model.DataCategoryGroup;
import request.ArticleListRequestBase;

/**
 * One data category group, by its name, with its category tree.
 */
public class DataCategoryGroupRequest extends ArticleListRequestBase {
    private final String mDataCategoryGroupName;

    DataCategoryGroupRequest(Builder builder) {
        super(builder);
        mDataCategoryGroupName = builder.mDataCategoryGroupName;
    }

    /**
     * The only way to get a builder outside this package, since the Builder constructor is
     * package-private; the name can't be changed afterwards.
     */
    public static Builder builder(String dataCategoryGroupName) {
        return new Builder(dataCategoryGroupName);
    }

    public String getDataCategoryGroupName() {
        return mDataCategoryGroupName;
    }

    public static class Builder extends ArticleListRequestBase.Builder<DataCategoryGroupRequest> {
        final String mDataCategoryGroupName;

        Builder(String dataCategoryGroupName) {
            mDataCategoryGroupName = dataCategoryGroupName;
        }

        /**
         * Narrows the return type so the chain stays on this Builder and can end in submit.
         */
        @Override
        public Builder returnCachedResults(boolean returnCachedResults) {
            super.returnCachedResults(returnCachedResults);
            return this;
        }

        /** Builds the request and submits it to the client. */
        public Task2<DataCategoryGroup> submit(KnowledgeClient client) {
            return client.submit(build());
        }

        @Override
        public DataCategoryGroupRequest build() {
            return new DataCategoryGroupRequest(this);
        }
    }
}
