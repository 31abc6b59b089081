/*
 * Declares what a knowledge client offers: one submit overload per request type, each returning a
 * Task2 that carries the matching model, plus the community URL and the offline resource cacher.
 * The overload that runs is picked from the request's static type at compile time.
 */
package com.salesforce.android.knowledge.core;

import com.salesforce.android.knowledge.core.model.ArticleDetails;
import com.salesforce.android.knowledge.core.model.ArticleList;
import com.salesforce.android.knowledge.core.model.DataCategoryGroup;
import com.salesforce.android.knowledge.core.model.DataCategoryGroupList;
import com.salesforce.android.knowledge.core.model.DataCategoryList;
import com.salesforce.android.knowledge.core.offline.OfflineResourceCacher;
import com.salesforce.android.knowledge.core.requests.ArticleDetailRequest;
import com.salesforce.android.knowledge.core.requests.ArticleListRequest;
import com.salesforce.android.knowledge.core.requests.DataCategoriesRequest;
import com.salesforce.android.knowledge.core.requests.DataCategoryGroupListRequest;
import com.salesforce.android.knowledge.core.requests.DataCategoryGroupRequest;

import async.Task2;

public interface KnowledgeClient {
    Task2<DataCategoryGroup> submit(DataCategoryGroupRequest request);

    Task2<DataCategoryGroupList> submit(DataCategoryGroupListRequest request);

    Task2<ArticleList> submit(ArticleListRequest request);

    Task2<ArticleDetails> submit(ArticleDetailRequest request);

    Task2<DataCategoryList> submit(DataCategoriesRequest req);

    String getCommunityUrl();

    /**
     * KnowledgeCore.createClient initializes this cacher's cache and only then hands the client
     * out, so callers of that path get a cacher that is ready.
     */
    OfflineResourceCacher getResourceCacher();
}
