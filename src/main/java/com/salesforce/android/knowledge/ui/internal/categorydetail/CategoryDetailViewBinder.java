/*
 * Implements the category detail screen's view on top of the toolbar binder: it inflates the
 * layout, wires the RecyclerView to the list controller's adapter, and reports its own creation
 * and destruction to the presenter. The presenter drives it through setCategoryDetail, which
 * forwards data to the list controller, and showContent, which switches between spinner, list,
 * empty message and error. Scroll position survives recreation through the saved Bundle: the
 * layout manager state and the scroll listener's own state are saved together and restored in
 * onViewStateRestored.
 */
package com.salesforce.android.knowledge.ui.internal.categorydetail;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.salesforce.android.knowledge.core.model.ArticleSummary;
import com.salesforce.android.knowledge.ui.R;
import com.salesforce.android.knowledge.ui.internal.models.DataCategoryInfo;
import com.salesforce.android.knowledge.ui.internal.toolbar.ToolbarViewBinder;
import com.salesforce.android.knowledge.ui.internal.util.DividerDecoration;
import com.salesforce.android.knowledge.ui.internal.util.ScrollPositionListener;
import com.salesforce.android.knowledge.ui.internal.views.TintedCollapsingToolbarLayout;

import java.util.List;

public class CategoryDetailViewBinder extends ToolbarViewBinder implements CategoryDetailView {
    /**
     * Bundle key for the RecyclerView layout manager state.
     */
    public static final String LAYOUT_MANAGER_STATE = "layout_manager_state";

    private final CategoryDetailListController mCategoryDetailListController;
    private final CategoryDetailPresenter mPresenter;
    /**
     * Tracks how far the list has scrolled; its saved total decides on restore whether the app bar
     * starts collapsed.
     */
    private final ScrollPositionListener mScrollPositionListener;

    public TintedCollapsingToolbarLayout mToolbarLayout;
    private AppBarLayout mAppBarLayout;
    private ImageView mHeaderImage;
    private RecyclerView mCategoryDetailList;
    private View mRootView;
    private View mLoadingSpinner;
    private View mEmptyCategoryMessage;
    private View mErrorView;

    private CategoryDetailViewBinder(CategoryDetailPresenter presenter, CategoryDetailListController detailListController, ScrollPositionListener scrollPositionListener) {
        super(presenter);
        mPresenter = presenter;
        mCategoryDetailListController = detailListController;
        mScrollPositionListener = scrollPositionListener;
    }

    public static CategoryDetailViewBinder newInstance(CategoryDetailPresenter presenter) {
        return new CategoryDetailViewBinder(
                presenter,
                CategoryDetailListController.create(presenter),
                new ScrollPositionListener());
    }

    public static CategoryDetailViewBinder newInstance(CategoryDetailPresenter presenter, CategoryDetailListController detailListController, ScrollPositionListener scrollPositionListener) {
        return new CategoryDetailViewBinder(presenter, detailListController, scrollPositionListener);
    }

    /**
     * Must run before the presenter is told of the view, since the presenter immediately sets
     * header text, image and content through these fields.
     */
    public void bind(View view) {
        mAppBarLayout = view.findViewById(R.id.knowledge_category_detail_app_bar_layout);
        mToolbarLayout = view.findViewById(R.id.knowledge_category_detail_collapse_toolbar);
        mHeaderImage = view.findViewById(R.id.knowledge_category_detail_header_image);
        mCategoryDetailList = view.findViewById(R.id.knowledge_category_detail_body);

        mLoadingSpinner = view.findViewById(R.id.knowledge_indeterminate_progress);
        mEmptyCategoryMessage = view.findViewById(R.id.knowledge_empty_category);
        mErrorView = view.findViewById(R.id.knowledge_error);

        final Drawable separator = ContextCompat.getDrawable(view.getContext(), R.drawable.knowledge_background_border);
        DividerDecoration itemDecoration = new DividerDecoration(separator);
        mCategoryDetailList.addItemDecoration(itemDecoration);
        mCategoryDetailList.setLayoutManager(new LinearLayoutManager(view.getContext()));
        // The adapter comes from the list controller, so that controller's setters update this
        // list.
        mCategoryDetailList.setAdapter(mCategoryDetailListController.getAdapter());
        mCategoryDetailList.addOnScrollListener(mScrollPositionListener);

        // Request another layout pass of the collapsing toolbar after the current one
        mToolbarLayout.post(new Runnable() {
            @Override
            public void run() {
                // Runs after the current layout pass completes, giving the collapsing toolbar a
                // second layout.
                mToolbarLayout.requestLayout();
            }
        });
    }

    // Lifecycle
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.knowledge_fragment_category_detail, container, false);
        // Order matters: views are looked up and the list wired before onViewCreated, which may
        // call setCategoryDetail and showContent at once.
        bind(mRootView);
        mPresenter.onViewCreated(this);
        return mRootView;
    }

    // "Dettaching" the View that generated it
    @Override
    public void onDestroyView() {
        // Stops any fling before the presenter drops this view.
        mCategoryDetailList.stopScroll();
        mPresenter.onViewDestroyed(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The layout manager state is stored under the fixed key so onViewStateRestored can read
        // it back.
        outState.putParcelable(LAYOUT_MANAGER_STATE, mCategoryDetailList.getLayoutManager().onSaveInstanceState());
        mScrollPositionListener.onSaveInstanceSate(outState);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);

        // An empty Bundle skips restoring entirely.
        if (!savedInstanceState.isEmpty()) {
            final Parcelable state = savedInstanceState.getParcelable(LAYOUT_MANAGER_STATE);
            final RecyclerView recyclerView = mCategoryDetailList;

            mScrollPositionListener.onRestoreInstanceState(savedInstanceState);
            // A positive saved scroll total means the list was scrolled away from the top, so the
            // app bar is collapsed at once without animation to match.
            if (mScrollPositionListener.getScrollYTotal() > 0) {
                mAppBarLayout.setExpanded(false, false);
            }

            // Deferred to the view's message queue, so the scroll state is applied after the
            // current layout work rather than during it.
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    recyclerView.getLayoutManager().onRestoreInstanceState(state);
                }
            });
        }
    }

    @Override
    public void setCategoryDetail(List<ArticleSummary> articles, List<DataCategoryInfo> categories, boolean hasMoreArticle) {
        // Articles are set before the show-more flag because setHasMoreArticles notifies at the
        // current article count.
        mCategoryDetailListController.setArticles(articles);
        mCategoryDetailListController.setDataCategories(categories);
        mCategoryDetailListController.setHasMoreArticles(hasMoreArticle);
    }

    @Override
    public void showContent(@Content int contentView) {
        mLoadingSpinner.setVisibility(contentView == CONTENT_LOADING ? View.VISIBLE : View.GONE);
        // The list uses INVISIBLE rather than GONE, so it keeps its place in the layout while
        // hidden; the other views are removed from layout.
        mCategoryDetailList.setVisibility(contentView == CONTENT_DETAILS ? View.VISIBLE : View.INVISIBLE);
        mEmptyCategoryMessage.setVisibility(contentView == CONTENT_EMPTY ? View.VISIBLE : View.GONE);
        mErrorView.setVisibility(contentView == CONTENT_ERROR ? View.VISIBLE : View.GONE);

        // Any state other than details collapses the app bar, using the animated call.
        if (mCategoryDetailList.getVisibility() != View.VISIBLE) {
            mAppBarLayout.setExpanded(false);
        }
    }

    @Override
    public Context getContext() {
        return mRootView.getContext();
    }

    @Override
    public Toolbar getToolbar() {
        // Looked up on each call.
        return mRootView.findViewById(R.id.knowledge_category_detail_toolbar);
    }

    @Override
    public void setHeaderImage(Drawable drawable) {
        mHeaderImage.setImageDrawable(drawable);
    }

    @Override
    public void setHeaderText(String articleTitle) {
        mToolbarLayout.setTitle(articleTitle);
    }
}
