/*
 * Describes a request for one page of articles, narrowed by a data category with a query method,
 * by a search term, or by both. The Builder gathers the values, with a default page size of 20 and
 * page number of 1. build copies them into final fields, and submit passes the result to a
 * KnowledgeClient. The query method is kept as an int constant and is turned into the REST API's
 * name only when read.
 */
package com.salesforce.android.knowledge.core.requests;

import async.Task2;
import com.salesforce.android.knowledge.core.KnowledgeClient;
import com.salesforce.android.knowledge.core.model.ArticleList;
import request.ArticleListRequestBase;

/**
 * A page of the articles of a data category (queryMethod AT, BELOW, ABOVE or ABOVE_OR_BELOW it), or of those that
 * match a search term.
 */
public class ArticleListRequest extends ArticleListRequestBase {
    /**
     * Values for Builder.queryMethod; getQueryMethod maps each one to its API name.
     */
    public static final int QUERY_METHOD_AT = 1;
    public static final int QUERY_METHOD_BELOW = 2;
    public static final int QUERY_METHOD_ABOVE = 3;
    public static final int QUERY_METHOD_ABOVE_OR_BELOW = 4;

    private final String mDataCategoryGroup;
    private final String mDataCategoryName;
    private final int mQueryMethod;
    private final int mPageSize;
    private final int mPageNumber;
    private final String mSearchTerm;

    ArticleListRequest(Builder builder) {
        super(builder);
        mDataCategoryGroup = builder.mDataCategoryGroup;
        mDataCategoryName = builder.mDataCategoryName;
        mQueryMethod = builder.mQueryMethod;
        mPageSize = builder.mPageSize;
        mPageNumber = builder.mPageNumber;
        mSearchTerm = builder.mSearchTerm;
    }

    public static Builder builder() {
        return new Builder();
    }

    public String getDataCategoryGroup() {
        return mDataCategoryGroup;
    }

    public String getDataCategoryName() {
        return mDataCategoryName;
    }

    /** The REST API's name of the query method, or null when none is set. */
    public String getQueryMethod() {
        // An unset method stays 0 and returns null, as does any value outside 1 to 4; for example,
        // queryMethod(2) gives "BELOW".
        switch (mQueryMethod) {
            case QUERY_METHOD_AT: return "AT";
            case QUERY_METHOD_BELOW: return "BELOW";
            case QUERY_METHOD_ABOVE: return "ABOVE";
            case QUERY_METHOD_ABOVE_OR_BELOW: return "ABOVE_OR_BELOW";
            default: return null;
        }
    }

    public int getPageSize() {
        return mPageSize;
    }

    public int getPageNumber() {
        return mPageNumber;
    }

    public String getSearchTerm() {
        return mSearchTerm;
    }

    public static class Builder extends ArticleListRequestBase.Builder<ArticleListRequest> {
        String mDataCategoryGroup;
        String mDataCategoryName;
        /**
         * Stays 0 unless queryMethod is called, which means no query method.
         */
        int mQueryMethod;
        int mPageSize = 20;
        int mPageNumber = 1;
        String mSearchTerm;

        /**
         * Overridden only to return this Builder type, so the chain keeps access to the filter
         * setters and submit.
         */
        @Override
        public Builder returnCachedResults(boolean returnCachedResults) {
            super.returnCachedResults(returnCachedResults);
            return this;
        }

        /**
         * Sets the group and the category in one call, replacing any earlier values of both.
         */
        public Builder dataCategory(String groupName, String categoryName) {
            mDataCategoryGroup = groupName;
            mDataCategoryName = categoryName;
            return this;
        }

        public Builder queryMethod(int queryMethod) {
            mQueryMethod = queryMethod;
            return this;
        }

        /**
         * There is no range check here: zero or negative page sizes and page numbers pass into the
         * request unchanged.
         */
        public Builder pageSize(int pageSize) {
            mPageSize = pageSize;
            return this;
        }

        public Builder pageNumber(int pageNumber) {
            mPageNumber = pageNumber;
            return this;
        }

        public Builder searchTerm(String searchTerm) {
            mSearchTerm = searchTerm;
            return this;
        }

        /** Builds the request and submits it to the client. */
        public Task2<ArticleList> submit(KnowledgeClient client) {
            return client.submit(build());
        }

        @Override
        public ArticleListRequest build() {
            return new ArticleListRequest(this);
        }
    }
}
