/*
 * Loads the articles and child categories of one data category and decides what the category
 * detail view shows. Two handlers run the requests: createAsync builds each request, asking for
 * cached results when a view is attached but offline; handleResult stores the data in this
 * presenter's fields; and handleComplete or handleError calls updateView. The view attaches
 * through onViewCreated and detaches through onViewDestroyed; while none is attached, updateView
 * does nothing, and the stored state is pushed again when a new view attaches. Taps and toolbar
 * actions are passed straight to the client's navigator.
 */
package com.salesforce.android.knowledge.ui.internal.categorydetail;

import android.graphics.drawable.Drawable;

import com.salesforce.android.knowledge.core.model.ArticleList;
import com.salesforce.android.knowledge.core.model.ArticleSummary;
import com.salesforce.android.knowledge.core.model.DataCategoryList;
import com.salesforce.android.knowledge.core.requests.ArticleListRequest;
import com.salesforce.android.knowledge.core.requests.DataCategoriesRequest;
import com.salesforce.android.knowledge.ui.KnowledgeUIAnalyticsEmit;
import com.salesforce.android.knowledge.ui.internal.AbstractHandler;
import com.salesforce.android.knowledge.ui.internal.client.KnowledgeUIClientImpl;
import com.salesforce.android.knowledge.ui.internal.models.DataCategoryInfo;
import com.salesforce.android.knowledge.ui.internal.models.Models;

import java.util.LinkedList;
import java.util.List;

import async.Task2;

public class CategoryDetailPresenterImpl implements CategoryDetailPresenter {

    /**
     * Requested page size for the article preview shown above the show-more row.
     */
    private final static int sNumberOfArticles = 3;

    public final KnowledgeUIClientImpl mUIClient;
    public final DataCategoryInfo mDataCategory;

    public final ArticleListHandler mArticleListHandler = new ArticleListHandler();
    public final CategoryListHandler mCategoryListHandler = new CategoryListHandler();

    public CategoryDetailView mView;
    public List<ArticleSummary> mArticleList = new LinkedList<>();
    public List<DataCategoryInfo> mCategoryList = new LinkedList<>();
    public boolean mHasMoreArticles = false;
    /**
     * Last hasMoreRemotely value from the article result; lets updateView turn on the show-more
     * row later if the device is online by then.
     */
    private boolean mHasMoreRemoteArticles = false;

    private CategoryDetailPresenterImpl(KnowledgeUIClientImpl uiClient, DataCategoryInfo category) {
        mUIClient = uiClient;
        mDataCategory = category;
    }

    public static CategoryDetailPresenter create(KnowledgeUIClientImpl uiClient, DataCategoryInfo category) {
        return new CategoryDetailPresenterImpl(uiClient, category);
    }

    // Lifecycle
    @Override
    public void onCreate() {
        KnowledgeUIAnalyticsEmit.userSelectCategoryDetail(mDataCategory.getLabel(), mDataCategory.getName());
        mArticleListHandler.onCreate();
        mCategoryListHandler.onCreate();
    }

    // Lifecycle
    @Override
    public void onDestroy() {
        mArticleListHandler.onDestroy();
        mCategoryListHandler.onDestroy();
    }

    @Override
    public void onViewCreated(CategoryDetailView view) {
        mView = view;
        setHeaderContent(view);
        updateView();
    }

    @Override
    public void onViewDestroyed(CategoryDetailView view) {
        // Clears the reference only for the view it holds, so a late call from an older view does
        // not detach a newer one.
        if (view == mView) {
            mView = null;
        }
    }

    @Override
    public Drawable getDrawableForArticle(ArticleSummary data) {
        // Uses the attached view's Context, so this needs a view to be attached.
        return mUIClient.getImageProvider().getImageForArticle(mView.getContext(), data);
    }

    @Override
    public void onArticleSelected(ArticleSummary item) {
        mUIClient.getNavigator().launchArticleDetail(item);
    }

    @Override
    public void onChildCategorySelected(DataCategoryInfo category) {
        // Categories with sub-categories open another detail screen; leaf categories open their
        // article list directly.
        if (category.getNumSubCategories() > 0) {
            mUIClient.getNavigator().launchCategoryDetail(category);
        } else {
            mUIClient.getNavigator().launchArticleList(category);
        }
    }

    @Override
    public void onShowMoreArticles() {
        mUIClient.getNavigator().launchArticleList(mDataCategory);
    }

    @Override
    public void onBackPressed() {
        mUIClient.getNavigator().navigateBack();
    }

    @Override
    public void onSearchPressed() {
        mUIClient.getNavigator().launchSearch();
    }

    // State and Display

    public void updateView() {
        if (mView == null) {
            return;
        }
        // The flag only turns on here: once set it stays true, and it also becomes true when
        // remote articles exist and the device is now connected, for example after a result that
        // arrived offline.
        mHasMoreArticles = mHasMoreArticles || (mHasMoreRemoteArticles && mUIClient.isConnected(mView.getContext()));
        boolean articlesDoneFetching = mArticleListHandler.isComplete();
        boolean categoriesDoneFetching = mCategoryListHandler.isComplete();
        boolean doneFetching = articlesDoneFetching && categoriesDoneFetching;

        boolean errorFetching = mArticleListHandler.hasFailed() || mCategoryListHandler.hasFailed();
        boolean noContent = mArticleList.isEmpty() && mCategoryList.isEmpty();

        // Checks run in priority order: any handler failure shows the error screen even if the
        // other request returned data; the empty screen appears only once both requests are done;
        // otherwise any data found is shown. With no data and a request still running, nothing
        // changes.
        if (errorFetching) {
            mView.showContent(CategoryDetailView.CONTENT_ERROR);
            KnowledgeUIAnalyticsEmit.responseLoadedCategoryDetailView(mDataCategory.getLabel(), mDataCategory.getName());
        } else if (noContent && doneFetching) {
            mView.showContent(CategoryDetailView.CONTENT_EMPTY);
            KnowledgeUIAnalyticsEmit.responseLoadedCategoryDetailView(mDataCategory.getLabel(), mDataCategory.getName());
        } else if (!noContent) {
            // Data is handed to the view before switching to the details layout, so the list is
            // filled when it becomes visible.
            mView.setCategoryDetail(mArticleList, mCategoryList, mHasMoreArticles);
            mView.showContent(CategoryDetailView.CONTENT_DETAILS);
            KnowledgeUIAnalyticsEmit.responseLoadedCategoryDetailView(mDataCategory.getLabel(), mDataCategory.getName());
        }
    }

    private void setHeaderContent(CategoryDetailView view) {
        view.setHeaderText(mDataCategory.getLabel());
        view.setWillReturnToHome(mUIClient.getNavigator().willReturnToHome());
        Drawable drawable = mDataCategory.getDrawable(view.getContext());
        // A null drawable leaves the header image as it is.
        if (drawable != null) {
            view.setHeaderImage(drawable);
        }
    }

    // Handlers

    public class ArticleListHandler extends AbstractHandler<ArticleList> {
        private ArticleListHandler() {
        }

        @Override
        public Task2<ArticleList> createAsync() {
            // Cached results are requested only when a view is attached and reports no connection;
            // with no view attached the flag is false.
            return ArticleListRequest.builder()
                    .returnCachedResults(mView != null && !mUIClient.isConnected(mView.getContext()))
                    .dataCategory(mUIClient.getConfiguration().getDataCategoryGroupName(), mDataCategory.getName())
                    .queryMethod(1)
                    .pageSize(sNumberOfArticles)
                    .submit(mUIClient.getKnowledgeCoreClient());
        }

        @Override
        public void handleResult(Task2<?> task, ArticleList articleList) {
            mArticleList = articleList.getArticles();
            // Show-more is on when more articles exist in the cache, or remotely while the
            // attached view is online. Example: hasMoreCached false and hasMoreRemotely true while
            // offline gives false here, while mHasMoreRemoteArticles keeps true for updateView.
            mHasMoreArticles = (articleList.hasMoreCached()) || (mView != null && mUIClient.isConnected(mView.getContext()) && articleList.hasMoreRemotely());
            mHasMoreRemoteArticles = articleList.hasMoreRemotely();
        }

        @Override
        public void handleComplete(Task2<?> task) {
            // Both completion and failure redraw, since updateView reads each handler's state
            // itself.
            updateView();
        }

        @Override
        public void handleError(Task2<?> task, Throwable error) {
            updateView();
        }
    }

    public class CategoryListHandler extends AbstractHandler<DataCategoryList> {
        private CategoryListHandler() {
        }

        @Override
        public Task2<DataCategoryList> createAsync() {
            return DataCategoriesRequest.builder(mUIClient.getConfiguration().getDataCategoryGroupName(), mDataCategory.getName())
                    .returnCachedResults(mView != null && !mUIClient.isConnected(mView.getContext()))
                    .submit(mUIClient.getKnowledgeCoreClient());
        }

        @Override
        public void handleResult(Task2<?> task, DataCategoryList result) {
            // Every child category is given the parent category's colour.
            mCategoryList = Models.dataCategoriesFrom(result.getDataCategories(), Models.constantColor(mDataCategory.getColor()), mUIClient.getImageProvider());
        }

        @Override
        public void handleComplete(Task2<?> task) {
            updateView();
        }

        @Override
        public void handleError(Task2<?> task, Throwable error) {
            updateView();
        }
    }
}
