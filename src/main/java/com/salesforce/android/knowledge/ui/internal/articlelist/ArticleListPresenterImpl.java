/*
 * Loads the articles of one data category page by page and keeps them in a single growing list
 * that the view shows. Each page is fetched by an ArticleListHandler bound to a page number. Its
 * result merges into mArticles, updates mHasMorePages and refreshes the view, then updateView
 * picks the error, empty or article state. Because the view may come and go while a load runs,
 * each view call checks mView for null, and a request for more made during a load is queued
 * through mLoadMoreWhenComplete.
 */
package com.salesforce.android.knowledge.ui.internal.articlelist;

import android.graphics.drawable.Drawable;

import com.salesforce.android.knowledge.core.model.ArticleList;
import com.salesforce.android.knowledge.core.model.ArticleSummary;
import com.salesforce.android.knowledge.core.requests.ArticleListRequest;
import com.salesforce.android.knowledge.ui.KnowledgeUIAnalyticsEmit;
import com.salesforce.android.knowledge.ui.internal.AbstractHandler;
import com.salesforce.android.knowledge.ui.internal.client.KnowledgeUIClientImpl;
import com.salesforce.android.knowledge.ui.internal.models.DataCategoryInfo;

import java.util.ArrayList;
import java.util.List;

import async.Task2;

public class ArticleListPresenterImpl implements ArticleListPresenter {

    private static final int PAGE_SIZE = 10;

    public final DataCategoryInfo mDataCategory;
    public final KnowledgeUIClientImpl mUIClient;

    public ArticleListView mView;

    /**
     * Passed by reference to the view in onViewCreated, so later merges change the same list the
     * view was given.
     */
    public List<ArticleSummary> mArticles = new ArrayList<>();
    public int mPageNumber = 1;
    public boolean mLoadMoreWhenComplete;
    public boolean mHasMorePages;

    /**
     * The first handler targets page 1; each later one is created in onShowMoreArticles.
     */
    private ArticleListHandler mArticleListHandler = new ArticleListHandler(mPageNumber);

    /**
     * Merges by equals: an article already present is replaced in place and keeps its position,
     * and a new one is appended, so reloading a page does not duplicate rows.
     */
    public void add(List<ArticleSummary> articles) {
        for (ArticleSummary article : articles) {
            if (mArticles.contains(article)) {
                final int index = mArticles.indexOf(article);
                mArticles.set(index, article);
            } else {
                mArticles.add(article);
            }
        }
    }

    /**
     * Each handler fetches exactly one page; its analytics tell the first page apart from later
     * ones.
     */
    public class ArticleListHandler extends AbstractHandler<ArticleList> {
        private final int mPageNum;

        public ArticleListHandler(int pageNum) {
            mPageNum = pageNum;
        }

        @Override
        public Task2<ArticleList> createAsync() {
            // returnCachedResults is true only when a view is attached and the client reports no
            // connection; with no view it is false.
            return ArticleListRequest.builder()
                    .returnCachedResults(mView != null && !mUIClient.isConnected(mView.getContext()))
                    .dataCategory(mUIClient.getConfiguration().getDataCategoryGroupName(), mDataCategory.getName())
                    .queryMethod(1)
                    .pageSize(PAGE_SIZE)
                    .pageNumber(mPageNum)
                    .submit(mUIClient.getKnowledgeCoreClient());
        }

        @Override
        public void handleResult(Task2<?> task, ArticleList result) {
            add(result.getArticles());
            // More pages exist if the cache has more, or if the device is online and the server
            // has more, but never after an empty page. Example: a page of 10 fetched offline, with
            // hasMoreRemotely true and nothing more cached, gives false.
            mHasMorePages = (result.hasMoreCached() || (mView != null && mUIClient.isConnected(mView.getContext()) && result.hasMoreRemotely())) && !result.getArticles().isEmpty();
            if (mView != null) {
                mView.setHasMoreArticles(mHasMorePages);
                mView.refresh();
            }
            updateView();
        }

        @Override
        public void handleError(Task2<?> task, Throwable error) {
            updateView();
        }

        @Override
        public void handleComplete(Task2<?> task) {
            emitLoadAnalytics();
            // The flag is cleared before onShowMoreArticles runs, so a queued request is acted on
            // once.
            if (mLoadMoreWhenComplete) {
                mLoadMoreWhenComplete = false;
                onShowMoreArticles();
            }
            updateView();
        }

        private void emitLoadAnalytics() {
            if (mPageNum == 1) {
                KnowledgeUIAnalyticsEmit.responseLoadedArticleListView(mDataCategory.getLabel(), mDataCategory.getName());
            } else {
                KnowledgeUIAnalyticsEmit.responseLoadedMoreArticles(mDataCategory.getLabel(), mDataCategory.getName());
            }
        }
    }

    @Override
    public Drawable getDrawableForArticle(ArticleSummary summary) {
        return mView != null ? mUIClient.getImageProvider().getImageForArticle(mView.getContext(), summary) : null;
    }

    public void updateView() {
        if (mView == null) {
            // We don't have our view yet
            return;
        }
        // An error takes priority over loaded articles, so if a later page fails the error state
        // is shown even though earlier pages are present.
        boolean hasError = mArticleListHandler.hasFailed();
        boolean isEmpty = mArticles.isEmpty();
        if (hasError) {
            mView.showContent(ArticleListView.CONTENT_ERROR);
        } else if (isEmpty) {
            mView.showContent(ArticleListView.CONTENT_EMPTY);
        } else {
            mView.showContent(ArticleListView.CONTENT_ARTICLES);
        }
    }

    @Override
    public void onCreate() {
        KnowledgeUIAnalyticsEmit.userSelectArticleList(mDataCategory.getLabel(), mDataCategory.getName());
    }

    @Override
    public void onViewCreated(ArticleListView view) {
        // The view receives the current list and flag first, so a re-created view shows what was
        // loaded before; only then does the current handler's onCreate run.
        mView = view;
        mView.setHeaderImage(mDataCategory.getDrawable(view.getContext()));
        mView.setHeaderText(mDataCategory.getLabel());
        mView.setArticles(mArticles);
        mView.setHasMoreArticles(mHasMorePages);
        mView.setWillReturnToHome(mUIClient.getNavigator().willReturnToHome());
        mArticleListHandler.onCreate();
    }

    @Override
    public void onViewDestroyed(ArticleListView view) {
        // Only the attached view is cleared, so a late destroy of an older view leaves a newer one
        // in place.
        if (view == mView) {
            mView = null;
        }
    }

    @Override
    public void onDestroy() {
        mArticleListHandler.onDestroy();
        mArticles.clear();
        if (mView != null) {
            mView.refresh();
        }
    }

    @Override
    public void onShowMoreArticles() {
        // While a page is loading, the request is only remembered. After a failure the page number
        // is kept, so the same page is retried: if page 2 fails, the next call builds a handler
        // for page 2 again.
        if (!mArticleListHandler.inProgress()) {
            KnowledgeUIAnalyticsEmit.userShowMoreArticles(mDataCategory.getLabel(), mDataCategory.getName());
            if (!mArticleListHandler.hasFailed()) {
                mPageNumber++;
            }
            mArticleListHandler = new ArticleListHandler(mPageNumber);
            mArticleListHandler.onCreate();
        } else {
            mLoadMoreWhenComplete = true;
        }
    }

    @Override
    public void onArticleSelected(ArticleSummary article) {
        mUIClient.getNavigator().launchArticleDetail(article);
    }

    @Override
    public void onSearchPressed() {
        mUIClient.getNavigator().launchSearch();
    }

    @Override
    public void onBackPressed() {
        mUIClient.getNavigator().navigateBack();
    }

    private ArticleListPresenterImpl(KnowledgeUIClientImpl context, DataCategoryInfo dataCategory) {
        mUIClient = context;
        mDataCategory = dataCategory;
    }

    public static ArticleListPresenterImpl create(KnowledgeUIClientImpl context, DataCategoryInfo dataCategory) {
        return new ArticleListPresenterImpl(context, dataCategory);
    }
}
