/*
 * Describes a request for one article's details by id, with a flag for also caching its images.
 * The Builder collects the values, build copies them into final fields, and submit hands the built
 * request to a KnowledgeClient.
 */
package com.salesforce.android.knowledge.core.requests;

import async.Task2;
import com.salesforce.android.knowledge.core.KnowledgeClient;
import com.salesforce.android.knowledge.core.model.ArticleDetails;
import request.ArticleListRequestBase;

/**
 * One article's details, by its id; cacheImages() also stores its images for offline reading.
 */
public class ArticleDetailRequest extends ArticleListRequestBase {
    private final String mArticleId;
    private final boolean mCacheImages;

    ArticleDetailRequest(Builder builder) {
        super(builder);
        mArticleId = builder.mArticleId;
        mCacheImages = builder.mCacheImages;
    }

    public static Builder builder(String articleId) {
        return new Builder(articleId);
    }

    public String getArticleId() {
        return mArticleId;
    }

    public boolean cacheImages() {
        return mCacheImages;
    }

    public static class Builder extends ArticleListRequestBase.Builder<ArticleDetailRequest> {
        final String mArticleId;
        /**
         * Stays false until cacheImages is called.
         */
        boolean mCacheImages;

        Builder(String articleId) {
            mArticleId = articleId;
        }

        /**
         * Overridden only to narrow the return type, so a chain can go on to cacheImages or submit
         * after it.
         */
        @Override
        public Builder returnCachedResults(boolean returnCachedResults) {
            super.returnCachedResults(returnCachedResults);
            return this;
        }

        public Builder cacheImages(boolean cacheImages) {
            mCacheImages = cacheImages;
            return this;
        }

        /** Builds the request and submits it to the client. */
        public Task2<ArticleDetails> submit(KnowledgeClient client) {
            return client.submit(build());
        }

        @Override
        public ArticleDetailRequest build() {
            // Each call makes a new request from the builder's current values; changing the
            // builder later does not affect requests already built.
            return new ArticleDetailRequest(this);
        }
    }
}
