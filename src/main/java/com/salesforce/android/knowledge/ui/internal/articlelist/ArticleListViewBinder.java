/*
 * Binds the article-list screen's layout to its presenter and list controller. onCreateView
 * inflates the layout, then bind finds the views and wires the RecyclerView to the controller's
 * adapter and to an infinite-scroll listener, and only then is the presenter told the view exists.
 * From there the presenter drives the screen through setArticles, setHasMoreArticles, showContent
 * and the header setters, and scrolling near the bottom asks it for more articles. Scroll position
 * and the listener's state travel through the fragment's Bundle on save and restore.
 */
package com.salesforce.android.knowledge.ui.internal.articlelist;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.salesforce.android.knowledge.core.model.ArticleSummary;
import com.salesforce.android.knowledge.ui.R;
import com.salesforce.android.knowledge.ui.internal.toolbar.ToolbarViewBinder;
import com.salesforce.android.knowledge.ui.internal.util.DividerDecoration;
import com.salesforce.android.knowledge.ui.internal.util.InfiniteScrollListener;
import com.salesforce.android.knowledge.ui.internal.views.TintedCollapsingToolbarLayout;

import java.util.List;

import androidx.core.content.ContextCompat;

/**
 * Glue between our ArticleListView and ArticleListPresenter.
 * Responsible for managing the RecyclerView set up, capturing and responding to user actions/gestures, and
 * displaying Article content in the content region of the screen.
 */
public class ArticleListViewBinder extends ToolbarViewBinder implements ArticleListView {
    /**
     * Bundle key under which the layout manager's scroll state is saved and later read back.
     */
    public static final String LAYOUT_MANAGER_STATE = "layout_manager_state";
    public RecyclerView mRecyclerView;

    // Header
    private ImageView mHeaderImage;

    // Empty Category
    private View mEmptyCategoryMessage;

    // Error State
    private View mErrorMessage;

    // Progress Indicator
    private View mLoadingSpinner;

    /**
     * Supplies the RecyclerView's layout manager and tracks total scroll, so paging, saved state
     * and the AppBar collapse on restore all depend on it.
     */
    private final InfiniteScrollListener mInfiniteScrollListener;

    public final ArticleListPresenter mPresenter;
    public final ArticleListController mListController;
    private AppBarLayout mAppBarLayout;

    // UI Handles
    private View mRootView;

    public TintedCollapsingToolbarLayout mToolbarLayout;

    /**
     * Private, so instances come only from the two newInstance factories.
     */
    private ArticleListViewBinder(ArticleListPresenter presenter,
                                 ArticleListController presenterController,
                                 InfiniteScrollListener infiniteScrollListener) {
        super(presenter);
        mPresenter = presenter;
        mListController = presenterController;
        mInfiniteScrollListener = infiniteScrollListener;
    }

    /**
     * Factory that lets callers supply their own controller and scroll listener.
     */
    public static ArticleListViewBinder newInstance(ArticleListPresenter presenter,
                                              ArticleListController presenterController,
                                              InfiniteScrollListener infiniteScrollListener) {
        return new ArticleListViewBinder(presenter, presenterController, infiniteScrollListener);
    }


    public void bind(@NonNull View view) {
        mRecyclerView = view.findViewById(R.id.knowledge_article_list_body);
        mEmptyCategoryMessage = view.findViewById(R.id.knowledge_empty_category);

        mHeaderImage = view.findViewById(R.id.knowledge_article_list_header_image);
        mAppBarLayout = view.findViewById(R.id.knowledge_article_list_app_bar_layout);
        mToolbarLayout = view.findViewById(R.id.knowledge_article_list_collapse_toolbar);
        mErrorMessage = view.findViewById(R.id.knowledge_error);
        mLoadingSpinner = view.findViewById(R.id.knowledge_indeterminate_progress);

        // The listener is told to fire INFINITE_SCROLL_ITEM_THRESHOLD items before the end, and
        // each time it fires the presenter is asked for the next page of articles.
        mInfiniteScrollListener.setBottomThresholdOffset(INFINITE_SCROLL_ITEM_THRESHOLD)
                .setBehaviorListener(new InfiniteScrollListener.BehaviorListener() {
                    @Override
                    public void onScrolledToBottom() {
                        mPresenter.onShowMoreArticles();
                    }
                });

        // RecyclerView UI set up
        Drawable divider = ContextCompat.getDrawable(view.getContext(), R.drawable.knowledge_background_border);
        DividerDecoration dividerDecoration = new DividerDecoration(divider);
        mRecyclerView.addItemDecoration(dividerDecoration);

        // The layout manager is taken from the listener so that the listener measures positions on
        // the same manager that lays out the list.
        mRecyclerView.setLayoutManager(mInfiniteScrollListener.getLayoutManager());
        mRecyclerView.setAdapter(mListController.getAdapter());
        mRecyclerView.addOnScrollListener(mInfiniteScrollListener);

        // Initialize our state
        mRecyclerView.setVisibility(View.INVISIBLE);
        // The list starts invisible and both messages gone, so nothing shows until showContent
        // picks one of them.
        mEmptyCategoryMessage.setVisibility(View.GONE);
        mErrorMessage.setVisibility(View.GONE);

        // The toolbar re-layout is posted to run after the current pass instead of inside bind.
        mToolbarLayout.post(new Runnable() {
            @Override
            public void run() {
                mToolbarLayout.requestLayout();
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.knowledge_fragment_article_list, container, false /*attachToRoot */);

        // bind runs before onViewCreated because the presenter may call straight back into methods
        // that use the views bind looks up.
        bind(mRootView);
        mPresenter.onViewCreated(this);
        return mRootView;
    }

    @Override
    public void onDestroyView() {
        // Any running fling is halted before the presenter is told the view is gone.
        mRecyclerView.stopScroll();
        mPresenter.onViewDestroyed(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The layout manager set in bind is asked for its state, which is stored next to the
        // listener's own saved state.
        Parcelable layoutState = mRecyclerView.getLayoutManager().onSaveInstanceState();
        outState.putParcelable(LAYOUT_MANAGER_STATE, layoutState);
        mInfiniteScrollListener.onSaveInstanceSate(outState);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // An empty Bundle means nothing was saved, so scroll state and the AppBar are left as bind
        // set them.
        if (!savedInstanceState.isEmpty()) {
            final Parcelable layoutState = savedInstanceState.getParcelable(LAYOUT_MANAGER_STATE);
            mInfiniteScrollListener.onRestoreInstanceState(savedInstanceState);
            // A positive restored scroll total means the list was scrolled, so the AppBar is
            // collapsed without animation to match the restored offset.
            if (mInfiniteScrollListener.getScrollYTotal() > 0) {
                // Collapse the AppBar
                mAppBarLayout.setExpanded(false, false);
            }
            // The layout state is applied in a posted Runnable so it runs after the current frame
            // rather than while the view is still being restored.
            mRecyclerView.post(new Runnable() {
                @Override
                public void run() {
                    mRecyclerView.getLayoutManager().onRestoreInstanceState(layoutState);
                }
            });
        }
    }

    @Override
    public void setHasMoreArticles(boolean hasMoreArticles) {
        // Both the controller and the listener are updated, so that when this is false the adapter
        // knows the list is complete and the listener stops requesting pages.
        mListController.setHasMoreArticles(hasMoreArticles);
        mInfiniteScrollListener.hasMoreToScroll(hasMoreArticles);
    }

    @Override
    public void showContent(@Content int content) {
            // Codes: 1 shows the list, 2 the empty-category message and 3 the error. For example,
            // 2 makes the list invisible, the empty message visible and the error gone, then
            // collapses the AppBar with animation; any other code hides all three. The list uses
            // INVISIBLE rather than GONE, so it keeps its layout space.
            mRecyclerView.setVisibility(content == 1 ? View.VISIBLE : View.INVISIBLE);
            mEmptyCategoryMessage.setVisibility(content == 2 ? View.VISIBLE : View.GONE);
            mErrorMessage.setVisibility(content == 3 ? View.VISIBLE : View.GONE);

            // Any call to showContent ends the loading state, whichever content it picks.
            if (mLoadingSpinner.getVisibility() == View.VISIBLE) {
                mLoadingSpinner.setVisibility(View.GONE);
            }

            if (content == 2 || content == 3) {
                mAppBarLayout.setExpanded(false);
            }
    }

    /**
     * Number of items from the end of the list at which the infinite-scroll listener asks for
     * more.
     */
    public static final int INFINITE_SCROLL_ITEM_THRESHOLD = 2;

    public static ArticleListViewBinder newInstance(@NonNull Context context,
                                              @NonNull ArticleListPresenter presenter) {
        // The default wiring gives the listener a new LinearLayoutManager, which lays out
        // vertically by default, and builds the controller over the same presenter.
        return new ArticleListViewBinder(presenter,
                new ArticleListController(presenter),
                InfiniteScrollListener.create(new LinearLayoutManager(context)));
    }

    @Override
    public Context getContext() {
        // Works only after onCreateView has inflated the root view.
        return mRootView.getContext();
    }

    @Override
    public Toolbar getToolbar() {
        // Looked up from the root view on each call rather than cached in bind.
        return mRootView.findViewById(R.id.knowledge_article_list_toolbar);
    }

    @Override
    public void refresh() {
        // Redraws the list from the controller's current data without fetching anything.
        mListController.notifyDataSetChanged();
    }

    @Override
    public void setArticles(List<ArticleSummary> articles) {
        mListController.setArticles(articles);
    }

    @Override
    public void setHeaderImage(@NonNull Drawable image) {
        mHeaderImage.setImageDrawable(image);
    }

    @Override
    public void setHeaderText(String text) {
        // The header text becomes the collapsing toolbar's title.
        mToolbarLayout.setTitle(text);
    }
}
