/*
 * Runs a paged article search for the search screen. A changed, non-empty term stops the running
 * handler, clears the results and starts a SearchHandler for page 1. A request for more articles
 * starts the next page, or defers it until the running request finishes. Each handler merges its
 * page into mSearchResults, the list handed to the view, and updateView picks the content panel
 * from the handler's state and whether any results exist. The view can detach and reattach, and
 * the results, term and paging state persist in between.
 */
package com.salesforce.android.knowledge.ui.internal.search;

import android.graphics.drawable.Drawable;

import http.ResponseException;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.salesforce.android.knowledge.core.internal.http.response.ErrorResponse;
import com.salesforce.android.knowledge.core.model.ArticleList;
import com.salesforce.android.knowledge.core.model.ArticleSummary;
import com.salesforce.android.knowledge.core.requests.ArticleListRequest;
import com.salesforce.android.knowledge.ui.KnowledgeUIAnalyticsEmit;
import com.salesforce.android.knowledge.ui.internal.AbstractHandler;
import com.salesforce.android.knowledge.ui.internal.client.KnowledgeUIClientImpl;

import ff.Logger;
import ff.LoggerFactory;

import async.Task2;

import java.util.ArrayList;
import java.util.List;

public class SearchPresenterImpl implements SearchPresenter {

    public static final Logger log = LoggerFactory.getLogger(SearchPresenter.class);
    /**
     * Number of articles requested per page.
     */
    public static final int PAGE_SIZE = 20;
    @Instrumented
    public class SearchHandler extends AbstractHandler<ArticleList> {
        private final int mPageNum;
        private final CharSequence mSearchTerm;
        private final String INVALID_SEARCH = "INVALID_SEARCH";

        public SearchHandler(final CharSequence searchTerm,
                             final int pageNum) {
            mSearchTerm = searchTerm;
            mPageNum = pageNum;
        }

        @Override
        public Task2<ArticleList> createAsync() {
            // Cached results are requested only when a view is attached and the client reports no
            // connection. With no view attached, a live request is made.
            return ArticleListRequest.builder()
                    .returnCachedResults(mView != null && !mUIClient.isConnected(mView.getContext()))
                    .pageSize(PAGE_SIZE)
                    .queryMethod(2)
                    .searchTerm(mSearchTerm.toString())
                    .pageNumber(mPageNum)
                    .submit(mUIClient.getKnowledgeCoreClient());

        }

        @Override
        public void handleComplete(Task2<?> task) {
            // A page requested while this one was running is started now, and the flag is reset
            // before the call.
            if (mLoadMoreWhenComplete) {
                mLoadMoreWhenComplete = false;
                onShowMoreArticles();
            }
            updateView();
        }

        @Override
        public void handleError(Task2<?> task, Throwable error) {
            // Errors that are not HTTP response errors just refresh the view, which shows the
            // error panel if the handler has failed.
            if (!(error instanceof ResponseException)) {
                updateView();
                return;
            }


            String body = ((ResponseException) error).responseBody;
            try {
                // The body is parsed as an array of ErrorResponse. If the first entry marks an
                // invalid search, the help panel replaces the error. Unparseable JSON is logged
                // and falls through to the normal view update.
                ErrorResponse[] responses = mGson.fromJson(body, ErrorResponse[].class);
                if (responses != null && responses.length >= 1 &&
                        responses[0].isInvalidSearch()) {
                    clearSearchResults();
                    return;
                }
            } catch (JsonSyntaxException e) {
                log.log(5, "Unexpected invalid search result returned", new Object[]{e});
            }

            updateView();
        }

        @Override
        public void handleResult(Task2<?> task, ArticleList articleList) {
            add(articleList.getArticles());
            // More pages are reported only if the page was non-empty, unless nothing more is
            // cached and there is no attached, connected view. For example, a 20-article page
            // while online gives true, an empty page gives false, and offline with no more cached
            // gives false.
            boolean hasArticles = (!articleList.hasMoreCached() && !(mView != null && mUIClient.isConnected(mView.getContext())))
                    ? false
                    : !articleList.getArticles().isEmpty();
            mHasMoreArticles = hasArticles;
            if (mView != null) {
                mView.setHasMoreArticles(mHasMoreArticles);
                mView.refresh();
            }
            KnowledgeUIAnalyticsEmit.responseLoadedSearchResult();
            updateView();
        }
    }

    // -- properties

    public final KnowledgeUIClientImpl mUIClient;
    /**
     * This Gson instance is used only to decode error response bodies.
     */
    public final Gson mGson = new GsonBuilder()
            .setDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'")
            .create();
    /**
     * The same list instance is handed to the view, so each change to it is followed by a refresh.
     */
    public List<ArticleSummary> mSearchResults = new ArrayList<>();
    public boolean mHasMoreArticles;
    /**
     * Set when more articles are requested while a page is still loading, and consumed in
     * handleComplete.
     */
    public boolean mLoadMoreWhenComplete;
    /**
     * Starts at 1 and is reset to 1 for each new term.
     */
    private int mPageNumber = 1;
    /**
     * Makes the search-view-loaded analytics event fire once per presenter, however often a view
     * attaches.
     */
    public boolean mIsFirstLaunch = true;
    public CharSequence mLastKnownSearch = "";


    private SearchHandler mSearchHandler;


    public SearchView mView;

    // -- lifecycle

    public SearchPresenterImpl(KnowledgeUIClientImpl knowledgeUIClient) {
        // The initial handler is never started. It ensures mSearchHandler is non-null for
        // updateView and onShowMoreArticles.
        mSearchHandler = new SearchHandler("", 1);
        mUIClient = knowledgeUIClient;
    }

    @Override
    public void onCreate() {
        KnowledgeUIAnalyticsEmit.userSelectSearchView();
    }

    @Override
    public void onDestroy() {
        // Stops any in-flight request and empties the shared list, refreshing a view that is still
        // attached.
        mSearchHandler.onDestroy();

        mSearchResults.clear();

        if (mView != null) {
            mView.refresh();
        }
    }

    @Override
    public void onViewCreated(SearchView searchView) {
        // A reattached view is given the current results, paging flag and term, so it shows the
        // state that was built up while it was detached.
        mView = searchView;
        mView.setSearchResults(mSearchResults);
        mView.setHasMoreArticles(mHasMoreArticles);
        mView.setSearchTerms(mLastKnownSearch);
        if (mIsFirstLaunch) {
            KnowledgeUIAnalyticsEmit.responseLoadedSearchView();
            mIsFirstLaunch = false;
        }
        updateView();
    }

    @Override
    public void onViewDestroyed(SearchView searchView) {
        // Only the view currently held is released, so a late detach from an older view does not
        // drop a newer one.
        if (mView == searchView) {
            mView = null;
        }
    }

    @Override
    public void onSearchTermChanged(CharSequence searchTerm) {
        // Changes are ignored while no view is attached, and a term equal to the last one is
        // ignored too.
        if (mView == null) {
            return;
        } else if (searchTerm.equals(mLastKnownSearch)) {
            return;
        } else {
            // Stop the current searchhandler because its results aren't valid anymore
            mSearchHandler.onDestroy();
            mLastKnownSearch = searchTerm;

            // Clearing the term shows the help panel and starts no request.
            if (mLastKnownSearch.length() == 0) {
                KnowledgeUIAnalyticsEmit.userClearSearchTerm();
                clearSearchResults();
            } else if (mLastKnownSearch.length() >= 1) {
                KnowledgeUIAnalyticsEmit.userInputSearchTerm(searchTerm);
                clearSearchResults();
                // Reset page number
                mPageNumber = 1;
                // Create another search handler
                mSearchHandler = new SearchHandler(mLastKnownSearch, mPageNumber);
                mSearchHandler.onCreate();

                updateView();
            }
        }
    }

    @Override
    public void onShowMoreArticles() {
        if (!mSearchHandler.inProgress()) {
            // Create another search handler with the next page of results
            mSearchHandler = new SearchHandler(mLastKnownSearch, ++mPageNumber);
            mSearchHandler.onCreate();
        } else {
            // There's a search in progress so don't load the next page of results yet.
            // We don't want to interrupt this search but we also don't want to request 2 consecutive pages.
            mLoadMoreWhenComplete = true;
        }
    }

    /**
     * Empties the results and, if a view is attached, refreshes it and shows the help panel.
     */
    public void clearSearchResults() {
        mSearchResults.clear();
        if (mView != null) {
            mView.refresh();
            mView.showContent(SearchView.CONTENT_HELP);
        }
    }


    /**
     * An incoming article equal to one already held replaces it in place, and new ones are
     * appended. For example, [A, B] plus [B', C] gives [A, B', C].
     */
    public void add(List<ArticleSummary> results) {
        for (ArticleSummary result : results) {
            if (!mSearchResults.contains(result)) {
                mSearchResults.add(result);
            } else {
                int index = mSearchResults.indexOf(result);
                mSearchResults.remove(index);
                mSearchResults.add(index, result);
            }
        }
    }

    // -- actions

    @Override
    public Drawable getDrawableForArticle(ArticleSummary articleSummary) {
        // Returns null when no view is attached, because the image provider needs the view's
        // context.
        if (mView != null) {
            return mUIClient.getImageProvider().getImageForArticle(mView.getContext(), articleSummary);
        }

        return null;
    }

    @Override
    public void onArticleSelected(ArticleSummary articleSummary) {
        // Selecting an article only navigates while a view is attached.
        if (mView != null) {
            mUIClient.getNavigator().launchArticleDetail(articleSummary);
        }
    }

    // -- private methods

    public void updateView() {
        if (mView == null) {
            return;
        }

        boolean isEmpty = mSearchResults.isEmpty();
        // The checks run in order: a failed handler wins, then loading, then empty once complete,
        // then articles, and otherwise help. Loading means a term longer than one character, an
        // incomplete handler and no results. For example, the term "ab" with a request running and
        // no results shows the searching panel.
        boolean isLoading = mLastKnownSearch.length() > 1 && !mSearchHandler.isComplete() && isEmpty;

        // if we're loading or if we've encountered an error
        if (mSearchHandler.hasFailed()) {
            mView.showContent(SearchView.CONTENT_ERROR);
        } else if (isLoading) {
            mView.showContent(SearchView.CONTENT_SEARCHING);
        } else if (isEmpty && mSearchHandler.isComplete()) {
            mView.showContent(SearchView.CONTENT_EMPTY);
        } else if (!isEmpty) {
            mView.showContent(SearchView.CONTENT_ARTICLES);
        } else {
            mView.showContent(SearchView.CONTENT_HELP);
        }
    }
    // -- builder

    public static SearchPresenter create(KnowledgeUIClientImpl knowledgeUIClient) {
        // Every call returns a new presenter with empty results and page 1.
        return new SearchPresenterImpl(knowledgeUIClient);
    }


}
