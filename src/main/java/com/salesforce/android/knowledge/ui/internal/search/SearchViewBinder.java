/*
 * Binds the search screen's views to its presenter. onCreateView inflates the layout, wires the
 * result list to an InfiniteScrollListener that asks the presenter for more articles, and attaches
 * the presenter before listening to the search field. After that, the presenter drives the screen
 * through setSearchResults, setHasMoreArticles, refresh, showContent and setSearchTerms, while
 * typed text flows back through onSearchTermChanged. The layout manager and list controller live
 * as long as the binder, so the same adapter and paging state survive a view being destroyed and
 * created again.
 */
package com.salesforce.android.knowledge.ui.internal.search;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.salesforce.android.knowledge.core.model.ArticleSummary;
import com.salesforce.android.knowledge.ui.R;
import com.salesforce.android.knowledge.ui.internal.ViewBinder;
import com.salesforce.android.knowledge.ui.internal.articlelist.ArticleListController;
import com.salesforce.android.knowledge.ui.internal.util.InfiniteScrollListener;

import java.util.List;

/**
 * Binds the search screen: the term typed goes to the presenter, its results show in the article list (more are
 * asked for at its end), and one panel at a time for help, searching, no results, the results or an error.
 */
public class SearchViewBinder extends ViewBinder implements SearchView {
    private final SearchPresenter mPresenter;
    private final ArticleListController mListController;
    /**
     * Holds the layout manager given to the RecyclerView, so the paging checks read the same list
     * the user scrolls.
     */
    private final InfiniteScrollListener mInfiniteScrollListener;

    private View mRootView;
    private EditText mSearchTerm;
    private RecyclerView mResults;
    private View mHelp;
    private View mSearching;
    private View mEmpty;
    private View mError;

    private SearchViewBinder(Context context, SearchPresenter presenter) {
        mPresenter = presenter;
        mListController = new ArticleListController(presenter);
        // Built once per binder, so a re-created view reuses this layout manager rather than
        // getting a fresh one.
        mInfiniteScrollListener = InfiniteScrollListener.create(new LinearLayoutManager(context));
    }

    public static SearchViewBinder newInstance(Context context, SearchPresenter presenter) {
        return new SearchViewBinder(context, presenter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.knowledge_fragment_search, container, false);
        mSearchTerm = mRootView.findViewById(R.id.knowledge_search_term);
        mResults = mRootView.findViewById(R.id.knowledge_search_results);
        mHelp = mRootView.findViewById(R.id.knowledge_search_help);
        mSearching = mRootView.findViewById(R.id.knowledge_indeterminate_progress);
        mEmpty = mRootView.findViewById(R.id.knowledge_search_empty);
        mError = mRootView.findViewById(R.id.knowledge_error);

        mResults.setLayoutManager(mInfiniteScrollListener.getLayoutManager());
        mResults.setAdapter(mListController.getAdapter());
        // setBehaviorListener returns the listener itself, so this line both sets the callback and
        // adds the listener to the list.
        mResults.addOnScrollListener(mInfiniteScrollListener.setBehaviorListener(new InfiniteScrollListener.BehaviorListener() {
            @Override
            public void onScrolledToBottom() {
                mPresenter.onShowMoreArticles();
            }
        }));
        // The presenter is attached before the text watcher is added, so any setSearchTerms it
        // makes during attachment does not echo back as onSearchTermChanged.
        mPresenter.onViewCreated(this);
        mSearchTerm.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                mPresenter.onSearchTermChanged(s.toString());
            }
        });
        return mRootView;
    }

    @Override
    public void onDestroyView() {
        // Halts any fling in progress before the presenter is detached, so no further scroll
        // callbacks ask it for more articles.
        mResults.stopScroll();
        mPresenter.onViewDestroyed(this);
    }

    @Override
    public Context getContext() {
        // Valid only after onCreateView has set mRootView; calling it earlier throws a
        // NullPointerException.
        return mRootView.getContext();
    }

    @Override
    public void setSearchResults(List<ArticleSummary> searchResults) {
        mListController.setArticles(searchResults);
    }

    @Override
    public void setHasMoreArticles(boolean hasMoreArticles) {
        mListController.setHasMoreArticles(hasMoreArticles);
        // Updates both the list's footer state and the paging trigger, so scrolling to the end
        // stops requesting more once there is nothing left.
        mInfiniteScrollListener.hasMoreToScroll(hasMoreArticles);
    }

    @Override
    public void refresh() {
        mListController.notifyDataSetChanged();
    }

    @Override
    public void showContent(int content) {
        // Exactly one panel is visible when content matches one of the five constants; an unknown
        // value hides them all.
        mHelp.setVisibility(content == CONTENT_HELP ? View.VISIBLE : View.GONE);
        mEmpty.setVisibility(content == CONTENT_EMPTY ? View.VISIBLE : View.GONE);
        mResults.setVisibility(content == CONTENT_ARTICLES ? View.VISIBLE : View.GONE);
        mError.setVisibility(content == CONTENT_ERROR ? View.VISIBLE : View.GONE);
        mSearching.setVisibility(content == CONTENT_SEARCHING ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setSearchTerms(CharSequence searchTerm) {
        // setText fires the watcher and moves the cursor, so the equality check keeps an unchanged
        // term from being sent back to the presenter or resetting the field.
        if (!mSearchTerm.getText().toString().equals(searchTerm.toString())) {
            mSearchTerm.setText(searchTerm);
        }
    }
}
