/*
 * Builds a new operation for each kind of knowledge fetch, handing it the request together with
 * the database and HTTP service it should use. The factory holds no state and calls no start()
 * itself, so every call returns a fresh object and the caller starts it and reads its return
 * value.
 */
package com.salesforce.android.knowledge.core.internal.operations;

import operation.Operation;

import com.salesforce.android.knowledge.core.internal.db.KnowledgeDatabase;
import com.salesforce.android.knowledge.core.internal.http.HttpService;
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

/**
 * Internal class for creating an instance of a given {@link Operation}.
 */
public class OperationFactory {

    /**
     * Only article details need an OfflineResourceCacher, used when the request asks for images to
     * be cached.
     */
    public Operation<ArticleDetails> fetchArticleDetails(ArticleDetailRequest request, KnowledgeDatabase database, HttpService httpService, OfflineResourceCacher cacher) {
        return new ArticleDetailsOp(request, database, httpService, cacher);
    }

    /**
     * Each method returns the general Operation type, so callers depend only on its start and
     * return-value methods.
     */
    public Operation<ArticleList> fetchArticles(ArticleListRequest request, KnowledgeDatabase database, HttpService httpService) {
        return new ArticlesOp(request, database, httpService);
    }

    /**
     * Unlike the other results, this operation serves categories from the database alone and
     * writes nothing back.
     */
    public Operation<DataCategoryList> fetchDataCategories(DataCategoriesRequest request, KnowledgeDatabase database, HttpService httpService) {
        return new DataCategoriesOp(request, database, httpService);
    }

    public Operation<DataCategoryGroup> fetchDataCategoryGroup(DataCategoryGroupRequest request, KnowledgeDatabase database, HttpService httpService) {
        return new DataCategoryGroupOp(request, database, httpService);
    }

    public Operation<DataCategoryGroupList> fetchDataCategoryGroupList(DataCategoryGroupListRequest request, KnowledgeDatabase database, HttpService httpService) {
        // The group list operation ignores the request's contents when reading and saving, so any
        // request yields the whole list.
        return new DataCategoryGroupListOp(request, database, httpService);
    }
}
