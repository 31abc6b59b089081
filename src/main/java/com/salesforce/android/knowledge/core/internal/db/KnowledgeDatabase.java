package com.salesforce.android.knowledge.core.internal.db;

import android.content.Context;

import http.AuthenticatedUser;

import com.salesforce.android.knowledge.core.internal.model.DataCategoryGroupListModel;
import com.salesforce.android.knowledge.core.model.ArticleDetails;
import com.salesforce.android.knowledge.core.model.ArticleList;
import com.salesforce.android.knowledge.core.model.DataCategoryGroup;
import com.salesforce.android.knowledge.core.model.DataCategoryGroupList;
import com.salesforce.android.knowledge.core.model.DataCategoryList;
import com.salesforce.android.knowledge.core.requests.ArticleDetailRequest;
import com.salesforce.android.knowledge.core.requests.ArticleListRequest;
import com.salesforce.android.knowledge.core.requests.DataCategoriesRequest;

import hf.JobQueue;
import hf.JobThreadFactory;

import java.util.Objects;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;

import ud.CategoryCallbackWrapper;
import ud.ClearCacheOperation;
import ud.DeleteAllCacheOperation;
import ud.DeleteUserCacheOperation;
import ud.DatabaseConfig;
import ud.DatabaseService;
import ud.ReadTask;

import async.Task;

/**
 * Wrapper class responsible for reading and writing our model to the database.
 */
public class KnowledgeDatabase {

    private final DatabaseService mDatabaseService;

    /**
     * When built through build(), the service handed over here is never null.
     */
    public KnowledgeDatabase(Builder builder) {
        mDatabaseService = builder.mDatabaseService;
    }

    /**
     * Clear the caches for the current user.
     */
    public void clearCacheForCurrentUser() {
        // Runs later on the service's job queue, not on the calling thread. With the default queue
        // from build(), it runs after every job submitted before it.
        mDatabaseService.jobQueue.submit(new ClearCacheOperation(mDatabaseService));
    }

    /**
     * Create a new database instance for the given userId, this database will be used as the
     * active database for this {@link KnowledgeDatabase}.
     *
     * @param userId The Salesforce user's id.
     */
    public void createDatabaseForUser(String userId) {
        // This config builder is shared with the service, so the user id set here stays on it for
        // every later config build until it is changed again.
        DatabaseConfig.Builder configBuilder = mDatabaseService.configBuilder;
        configBuilder.userId = userId;
        // Replacing the config switches the active database; no cached data is cleared or deleted
        // by the switch.
        mDatabaseService.config = configBuilder.build();
    }

    /**
     * Switch to a general database that is not tied to any user.
     */
    public void createUnauthenticatedDatabase() {
        DatabaseConfig.Builder configBuilder = mDatabaseService.configBuilder;
        // Clears any user id left on the shared config builder by createDatabaseForUser; otherwise
        // the rebuilt config would still name that user.
        configBuilder.userId = null;
        mDatabaseService.config = configBuilder.build();
    }

    /**
     * Delete all cache data for all users.
     */
    public void deleteCacheForAllUsers() {
        // Queued like the other cache operations, so this returns before any data is gone.
        mDatabaseService.jobQueue.submit(new DeleteAllCacheOperation(mDatabaseService));
    }

    /**
     * Delete all cache data for the currently active user.
     */
    public void deleteCacheForCurrentUser() {
        mDatabaseService.jobQueue.submit(new DeleteUserCacheOperation(mDatabaseService));
    }

    /**
     * Fetch the details for an article from the database.
     *
     * @param request The request containing the article we are fetching.
     * @return A {@link Task} resulting in an {@link ArticleDetails} object.
     */
    public Task<ArticleDetails> fetchArticleDetails(ArticleDetailRequest request) {
        // Each read task carries a single operation, and the result arrives through the returned
        // task rather than synchronously.
        ReadTask.Builder<ArticleDetails> builder = new ReadTask.Builder<>();
        builder.addOperation(new ArticleOperation.ReadDetails(request));
        return builder.execute(mDatabaseService);
    }

    /**
     * Fetch the summaries for a given node from the database.
     *
     * @param request The request for the article list we are fetching.
     * @return A {@link Task} containing the {@link ArticleList}.
     */
    public Task<ArticleList> fetchArticles(ArticleListRequest request) {
        ReadTask.Builder<ArticleList> builder = new ReadTask.Builder<>();
        builder.addOperation(new ArticleOperation.ReadList(request));
        return builder.execute(mDatabaseService);
    }

    /**
     * Fetch the data categories from the database for the given request.
     *
     * @param request The request to fetch the data categories.
     * @return A {@link Task} containing the {@link DataCategoryList}.
     */
    public Task<DataCategoryList> fetchDataCategories(DataCategoriesRequest request) {
        ReadTask.Builder<DataCategoryList> builder = new ReadTask.Builder<>();
        builder.addOperation(new DataCategoryOperation.ReadList(request));
        return builder.execute(mDatabaseService);
    }

    /**
     * Fetch a list of data category groups from the database.
     *
     * @return A {@link Task} containing the {@link DataCategoryGroupList}.
     */
    public Task<DataCategoryGroupList> retrieveDataCategoryGroupList() {
        ReadTask.Builder<DataCategoryGroupList> builder = new ReadTask.Builder<>();
        builder.addOperation(new DataCategoryGroupOperation.ReadList());
        return builder.execute(mDatabaseService);
    }

    /**
     * Save a complete {@link ArticleDetails} object to the cache.
     *
     * @param articleDetails The {@link ArticleDetails} to cache.
     */
    public Task<Void> saveArticleDetails(ArticleDetails articleDetails) {
        CategoryCallbackWrapper.Builder builder = new CategoryCallbackWrapper.Builder();
        builder.addOperation(new ArticleOperation.WriteDetails(articleDetails));
        return builder.execute(mDatabaseService);
    }

    /**
     * Save a list of article summaries to the database.
     *
     * @param request     The request used to execute the summary request that will be cached.
     * @param articleList The {@link ArticleList} model representing the summaries to be cached.
     */
    public Task<Void> saveArticleSummaries(ArticleListRequest request,
                                                ArticleList articleList) {
        // Both writes go into one task, so the caller gets a single completion covering the
        // summaries and their category mapping.
        final CategoryCallbackWrapper.Builder builder = new CategoryCallbackWrapper.Builder();
        builder.addOperation(new ArticleOperation.WriteList(request, articleList));

        // If we have a data category name, we should create a mapping between the article and
        // data category
        if (request.getDataCategoryName() != null) {
            // Without a category name there is nothing to map the articles to, so only the
            // summaries are written.
            builder.addOperation(
                    new ArticleMappingOperation.WriteList(request.getDataCategoryName(), articleList));
        }

        return builder.execute(mDatabaseService);
    }

    /**
     * Save a data category group to the database.
     *
     * @param dataCategoryGroup The {@link DataCategoryGroup} to cache.
     */
    public Task<Void> saveDataCategoryGroup(DataCategoryGroup dataCategoryGroup) {
        CategoryCallbackWrapper.Builder builder = new CategoryCallbackWrapper.Builder();
        // The single group is wrapped in a group list model so it can reuse the same list write
        // operation as saveDataCategoryGroupList.
        builder.addOperation(new DataCategoryGroupOperation.WriteList(
                DataCategoryGroupListModel.create(dataCategoryGroup)));
        return builder.execute(mDatabaseService);
    }

    /**
     * Save a data category group list to the database.
     *
     * @param dataCategoryGroupList The {@link DataCategoryGroupList} to cache.
     */
    public Task<Void> saveDataCategoryGroupList(DataCategoryGroupList dataCategoryGroupList) {
        CategoryCallbackWrapper.Builder builder = new CategoryCallbackWrapper.Builder();
        builder.addOperation(new DataCategoryGroupOperation.WriteList(
                dataCategoryGroupList));
        return builder.execute(mDatabaseService);
    }

    /**
     * {@link Builder} creates a new instance of our database.
     */
    public static class Builder {

        public AuthenticatedUser mUserId;
        public DatabaseService mDatabaseService;
        public Context mContext;

        public KnowledgeDatabase build() {
            // Check required components.
            Objects.requireNonNull(mContext);

            // A missing user gives a null id, the same value createUnauthenticatedDatabase uses
            // for the database not tied to any user.
            final String userId = mUserId == null ? null : mUserId.getUserId();

            // A supplied service is used as is; the user and context do not reach it, though the
            // context must still be non-null or build() throws.
            if (mDatabaseService == null) {
                DatabaseService.Builder serviceBuilder = new DatabaseService.Builder();
                serviceBuilder.context = mContext;
                serviceBuilder.userId = userId;
                serviceBuilder.helper = new KnowledgeDatabaseHelper();
                Objects.requireNonNull(serviceBuilder.context);
                Objects.requireNonNull(serviceBuilder.helper);
                if (serviceBuilder.jobQueue == null) {
                    // One worker thread runs queued jobs one at a time in submission order, so
                    // cache clears, deletes and writes never overlap.
                    serviceBuilder.jobQueue =
                            new JobQueue(Executors.newSingleThreadExecutor(JobThreadFactory.create()));
                }
                if (serviceBuilder.configBuilder == null) {
                    // This config builder shares the service's context and helper, and
                    // createDatabaseForUser later mutates this same instance.
                    DatabaseConfig.Builder configBuilder = new DatabaseConfig.Builder();
                    configBuilder.context = serviceBuilder.context;
                    configBuilder.helper = serviceBuilder.helper;
                    serviceBuilder.configBuilder = configBuilder;
                }
                mDatabaseService = new DatabaseService(serviceBuilder);
            }

            return new KnowledgeDatabase(this);
        }

        public Builder databaseService(DatabaseService databaseService) {
            mDatabaseService = databaseService;
            return this;
        }

        public Builder forUser(AuthenticatedUser userId) {
            mUserId = userId;
            return this;
        }

        public Builder with(Context context) {
            mContext = context;
            return this;
        }
    }

    public static Builder builder() {
        return new Builder();
    }
}
