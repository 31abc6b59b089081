/*
 * Request for the list of data category groups; it adds nothing to the base request, and its
 * builder fixes the built type and keeps chained calls typed.
 */
package com.salesforce.android.knowledge.core.requests;

import request.ArticleListRequestBase;

/**
 * The data category groups of the articles.
 */
public class DataCategoryGroupListRequest extends ArticleListRequestBase {

    DataCategoryGroupListRequest(Builder builder) {
        super(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder extends ArticleListRequestBase.Builder<DataCategoryGroupListRequest> {
        /**
         * Returns this Builder rather than the base builder type, so build() can follow in the
         * same chain.
         */
        @Override
        public Builder returnCachedResults(boolean returnCachedResults) {
            super.returnCachedResults(returnCachedResults);
            return this;
        }

        @Override
        public DataCategoryGroupListRequest build() {
            return new DataCategoryGroupListRequest(this);
        }
    }
}
