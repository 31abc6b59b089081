/*
 * Drives the support home screen by loading three things in turn: the configured data category
 * group, the categories under the root category, and then a short article list for each category.
 * The results are kept so the view can be redrawn at any time. onViewCreated starts the chain: the
 * group handler's completion starts the category handler, whose result fills mDataCategories and
 * whose completion starts one article handler per category. Each step calls updateView or
 * expandCategory so the screen follows the data. Every request asks for cached results only when a
 * view exists and the device is offline. At most one category is expanded, tracked by reference in
 * mExpandedCategory.
 */
package com.salesforce.android.knowledge.ui.internal.home;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.salesforce.android.knowledge.core.model.ArticleList;
import com.salesforce.android.knowledge.core.model.ArticleSummary;
import com.salesforce.android.knowledge.core.model.DataCategoryGroup;
import com.salesforce.android.knowledge.core.model.DataCategoryList;
import com.salesforce.android.knowledge.core.model.DataCategorySummary;
import com.salesforce.android.knowledge.core.requests.ArticleListRequest;
import com.salesforce.android.knowledge.core.requests.DataCategoriesRequest;
import com.salesforce.android.knowledge.core.requests.DataCategoryGroupRequest;
import com.salesforce.android.knowledge.ui.KnowledgeUIAnalyticsEmit;
import com.salesforce.android.knowledge.ui.R;
import com.salesforce.android.knowledge.ui.internal.AbstractHandler;
import com.salesforce.android.knowledge.ui.internal.client.KnowledgeUIClientImpl;
import com.salesforce.android.knowledge.ui.internal.models.DataCategoryInfo;
import com.salesforce.android.knowledge.ui.internal.models.EmptyArticleList;
import com.salesforce.android.knowledge.ui.internal.models.Models;

import async.Task2;
import ff.Logger;
import ff.LoggerFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Main Presenter for {@link HomeView}
 */

public class HomePresenterImpl implements HomePresenter {
    public static final Logger log = LoggerFactory.getLogger(HomePresenterImpl.class);
    private static final int GRADIENT_RANGE = 8;
    private static final int GRADIENT_SIZE = 10; // Size of color gradient for categories
    public final KnowledgeUIClientImpl mUIClient;
    public final ColorCalculator mColorCalculator;

    /**
     * Null between onViewDestroyed and the next onViewCreated; updateView, isConnected and the
     * handlers' request and article callbacks check it before use.
     */
    public @Nullable HomeView mView;
    public final String mRootDataCategoryName;

    /**
     * Replaced wholesale by the category handler's result and empty until then. updateView uses
     * this to tell a failed load from a loaded one.
     */
    public List<DataCategoryInfo> mDataCategories = new ArrayList<>();

    /**
     * Compared by reference, so only the same DataCategoryInfo instance counts as expanded.
     */
    public @Nullable DataCategoryInfo   mExpandedCategory;
    public DataCategoryGroupHandler     mDataCategoryGroupHandler = new DataCategoryGroupHandler();
    public DataCategoryHandler          mDataCategoryHandler      = new DataCategoryHandler();
    /**
     * Filled on each completed category load and walked in onViewDestroyed to destroy each article
     * handler.
     */
    public final Set<ArticleListHandler> mArticleHandlers   = new HashSet<>();
    /**
     * Holds each category's first page of articles, or an EmptyArticleList once its request fails;
     * a category with no entry has not finished loading.
     */
    public final Map<DataCategoryInfo, ArticleList> mArticleListMap = new HashMap<>();

    public HomePresenterImpl(Builder builder) {
        mUIClient = builder.mUIClient;
        mRootDataCategoryName = builder.mRootDataCategoryName;
        mColorCalculator = builder.mColorCalculator;
    }

    @Override
    public void onDataCategorySelected(DataCategoryInfo dataCategory) {
        KnowledgeUIAnalyticsEmit.userSelectCategoryHeader(dataCategory.getLabel(), dataCategory.getName());
        // Selecting the expanded category collapses it. Any other selection collapses the previous
        // one first, so at most one stays open.
        if (dataCategory == mExpandedCategory) {
            mView.collapseCategory(dataCategory);
            mExpandedCategory = null;
            KnowledgeUIAnalyticsEmit.responseCollapsedCategoryHeader(dataCategory.getLabel(), dataCategory.getName());
        } else {
            if (mExpandedCategory != null) {
                mView.collapseCategory(mExpandedCategory);
                KnowledgeUIAnalyticsEmit.responseCollapsedCategoryHeader(mExpandedCategory.getLabel(), mExpandedCategory.getName());
            }
            // This can be null if the category's articles have not arrived yet; ArticleListHandler
            // calls expandCategory again when they do.
            ArticleList articleList = mArticleListMap.get(dataCategory);
            mView.expandCategory(dataCategory, articleList);
            mExpandedCategory = dataCategory;
            KnowledgeUIAnalyticsEmit.responseExpandedCategoryHeader(dataCategory.getLabel(), dataCategory.getName());
        }
    }

    @Override
    public void onShowMore(DataCategoryInfo dataCategory) {
        // Categories with sub-categories open a category detail screen; leaf categories open a
        // full article list.
        if (dataCategory.getNumSubCategories() > 0) {
            mUIClient.getNavigator().launchCategoryDetail(dataCategory);
        } else {
            mUIClient.getNavigator().launchArticleList(dataCategory);
        }
    }

    /**
     * Chooses what the screen shows from the handler failures, the loaded categories and
     * connectivity. A failed request with no categories shows state 3 when online and state 4 when
     * offline. Once categories exist, they are shown with state 1, and the expanded category is
     * re-expanded from the stored article list. With no failure and no categories, the view is
     * left unchanged.
     */
    public void updateView() {
        if (mView == null) {
            return;
        }
        boolean isConnected = isConnected();
        boolean didAnyRequestFail = mDataCategoryGroupHandler.hasFailed() ||
                mDataCategoryHandler.hasFailed();

        // If any of them failed because we were offline, then we'll show an offline presentation.
        if (didAnyRequestFail && mDataCategories.isEmpty() && isConnected) {
            mView.showContent(3);
            KnowledgeUIAnalyticsEmit.responseLaunched();
        } else if (didAnyRequestFail && mDataCategories.isEmpty() && !isConnected) {
            mView.showContent(4);
            KnowledgeUIAnalyticsEmit.responseLaunched();
        } else if (!mDataCategories.isEmpty()) {
            mView.setDataCategorySummaries(mDataCategories);
            mView.showContent(1);
            if (mExpandedCategory != null) {
                ArticleList articleList = mArticleListMap.get(mExpandedCategory);
                mView.expandCategory(mExpandedCategory, articleList);
            }
        }
    }

    @Override
    public void onViewCreated(HomeView view) {
        mView = view;
        // Only the group request starts here; each later request is started by the previous
        // handler's completion.
        mDataCategoryGroupHandler.onCreate();
        KnowledgeUIAnalyticsEmit.responseLoadedSupportHomeView(
                mUIClient.getConfiguration().getDataCategoryGroupName(), mRootDataCategoryName);
    }

    @Override
    public void onViewDestroyed(HomeView view) {
        mView = null;
        // Each handler is destroyed after mView is cleared, so callbacks that check mView skip
        // view updates.
        mDataCategoryGroupHandler.onDestroy();
        mDataCategoryHandler.onDestroy();
        for (ArticleListHandler handler: mArticleHandlers) {
            handler.onDestroy();
        }
    }

    public class DataCategoryGroupHandler extends AbstractHandler<DataCategoryGroup> {

        @Override
        public Task2<DataCategoryGroup> createAsync() {
            // returnCachedResults is true only when a view is attached and reports no connection.
            return DataCategoryGroupRequest.builder(mUIClient.getConfiguration().getDataCategoryGroupName())
                    .returnCachedResults(mView != null && !mUIClient.isConnected(mView.getContext()))
                    .submit(mUIClient.getKnowledgeCoreClient());
        }

        @Override
        public void handleError(Task2<?> task, Throwable error) {
            // Logs the error and redraws so updateView can show a failure state if no categories
            // were loaded.
            log.log(5, DataCategoryGroupHandler.class.getSimpleName(),
                    new Object[]{"Error submitting DataCategoryGroupRequest", error});
            updateView();
        }

        @Override
        public void handleComplete(Task2<?> task) {
            // Chains the category request; handleResult keeps nothing from the group result.
            mDataCategoryHandler.onCreate();
        }

        @Override
        public void handleResult(Task2<?> task, DataCategoryGroup result) {
        }
    }

    public class DataCategoryHandler extends AbstractHandler<DataCategoryList> {
        @Override
        public Task2<DataCategoryList> createAsync() {
            return DataCategoriesRequest.builder(mUIClient.getConfiguration().getDataCategoryGroupName(), mRootDataCategoryName)
                    .returnCachedResults(mView != null && !mUIClient.isConnected(mView.getContext()))
                    .submit(mUIClient.getKnowledgeCoreClient());
        }

        @Override
        public void handleError(Task2<?> task, Throwable error) {
            // Redraws so updateView can show a failure state when mDataCategories is still empty.
            updateView();
        }

        @Override
        public void handleComplete(Task2<?> task) {
            // Starts one article request per loaded category and then redraws. The handlers are
            // kept so onViewDestroyed can destroy them.
            for (DataCategoryInfo dataCategory : mDataCategories) {
                ArticleListHandler handler = new ArticleListHandler(dataCategory);
                handler.onCreate();
                mArticleHandlers.add(handler);
            }
            KnowledgeUIAnalyticsEmit.responseLaunched();
            updateView();
        }

        @Override
        public void handleResult(Task2<?> task, DataCategoryList result) {
            // Converts the summaries to view models, with colors from mColorCalculator and images
            // from the image provider. They are shown at once, before their article lists load.
            List<DataCategorySummary> categories = result.getDataCategories();
            mDataCategories = Models.dataCategoriesFrom(categories, mColorCalculator, mUIClient.getImageProvider());
            updateView();
        }
    }

    /**
     * Loads the first page of articles for one category and stores it under that category in
     * mArticleListMap.
     */
    public class ArticleListHandler extends AbstractHandler<ArticleList> {
        private final DataCategoryInfo mCategoryModel;

        public ArticleListHandler(DataCategoryInfo dataCategory) {
            mCategoryModel = dataCategory;
        }

        @Override
        public Task2<ArticleList> createAsync() {
            // Cache-only when a view is attached and the device is offline, matching the other
            // requests.
            boolean loadFromCacheOnly = mView != null && !mUIClient.isConnected(mView.getContext());
            return ArticleListRequest.builder()
                    .returnCachedResults(loadFromCacheOnly)
                    .dataCategory(mUIClient.getConfiguration().getDataCategoryGroupName(), mCategoryModel.getName())
                    .queryMethod(1)
                    .pageSize(3)
                    .submit(mUIClient.getKnowledgeCoreClient());
        }

        @Override
        public void handleError(Task2<?> task, Throwable error) {
            // A failed category still gets a list entry, but it is pushed to the view only if that
            // category is open.
            mArticleListMap.put(mCategoryModel, new EmptyArticleList());
            if (mView != null && mCategoryModel == mExpandedCategory) {
                mView.expandCategory(mCategoryModel, mArticleListMap.get(mCategoryModel));
            }
        }

        @Override
        public void handleComplete(Task2<?> task) {
        }

        @Override
        public void handleResult(Task2<?> task, ArticleList result) {
            mArticleListMap.put(mCategoryModel, result);
            // Only the open category is redrawn; the others use the stored list when next
            // expanded.
            if (mView != null && mCategoryModel == mExpandedCategory) {
                mView.expandCategory(mCategoryModel, result);
            }
        }
    }

    @Override
    public Drawable getImageForArticle(ArticleSummary summary) {
        return mUIClient.getImageProvider().getImageForArticle(mView.getContext(), summary);
    }

    @Override
    public boolean isCategoryExpanded(DataCategoryInfo dataCategoryInfo) {
        // Uses reference equality, matching how mExpandedCategory is assigned in
        // onDataCategorySelected.
        return dataCategoryInfo == mExpandedCategory;
    }

    @Override
    public boolean isConnected() {
        // False whenever no view is attached, because connectivity is checked through the view's
        // context.
        return mView != null && mUIClient.isConnected(mView.getContext());
    }

    @Override
    public void onArticleSelected(ArticleSummary article) {
        mUIClient.getNavigator().launchArticleDetail(article);
    }

    @Override
    public void onCloseClicked() {
        mUIClient.closeUI();
    }

    @Override
    public void onSearchClicked() {
        mUIClient.getNavigator().launchSearch();
    }

    @Override
    public void onCreate() {
        KnowledgeUIAnalyticsEmit.userLaunch();
    }

    @Override
    public void onDestroy() {

    }

    public static Builder builder(KnowledgeUIClientImpl uiClient, String rootDataCategoryName) {
        return new Builder(uiClient, rootDataCategoryName);
    }

    /**
     * Collects the client and root category name. A ColorCalculator from colorCalculator or
     * baseColorFromContext is required before build.
     */
    public static class Builder {
        public final String mRootDataCategoryName;
        public final KnowledgeUIClientImpl mUIClient;
        public ColorCalculator mColorCalculator;

        public Builder(@NonNull KnowledgeUIClientImpl uiClient, @NonNull String rootDataCategoryName) {
            mUIClient = uiClient;
            mRootDataCategoryName = rootDataCategoryName;
        }

        public Builder colorCalculator(@NonNull ColorCalculator calculator) {
            mColorCalculator = calculator;
            return this;
        }

        public Builder baseColorFromContext(@NonNull Context context) {
            // Builds the gradient from the brand primary color, passing GRADIENT_SIZE 10 and
            // GRADIENT_RANGE 8 to the calculator.
            int brandColor = ContextCompat.getColor(context, R.color.salesforce_brand_primary);
            mColorCalculator = new ColorCalculator(brandColor, GRADIENT_SIZE, GRADIENT_RANGE);
            return this;
        }

        public HomePresenterImpl build() {
            // The calculator is required because the category handler passes it to
            // Models.dataCategoriesFrom for every loaded category.
            if (mColorCalculator == null) {
                throw new IllegalStateException("Must supply a color calculator");
            }
            return new HomePresenterImpl(this);
        }
    }
}
