/*
 * Inflates the Knowledge home layout and binds its loading spinner, category list, error and
 * offline views so the HomePresenter can drive them through the HomeView methods. In onCreateView,
 * bind runs first, and only then is the binder handed to the presenter, so the view fields are set
 * before the presenter calls back. The contents of the category list are delegated to
 * HomeListController, whose adapter backs the RecyclerView. Expanding or collapsing a category
 * first looks up the category's adapter position through the controller. The list's scroll
 * position is stored in the saved-state Bundle and restored from it.
 */
package com.salesforce.android.knowledge.ui.internal.home;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.salesforce.android.knowledge.core.model.ArticleList;
import com.salesforce.android.knowledge.ui.R;
import com.salesforce.android.knowledge.ui.internal.ViewBinder;
import com.salesforce.android.knowledge.ui.internal.models.DataCategoryInfo;

import java.util.List;

import functional.Consumer;

public class HomeViewBinder extends ViewBinder implements HomeView {
    /**
     * Bundle key for the category list's layout manager state, written in onSaveInstanceState and
     * read back in onViewStateRestored.
     */
    public static final String LAYOUT_MANAGER_STATE = "layout_manager_state";

    public final HomePresenter mPresenter;
    public final HomeListController mHomeListController;

    /**
     * These view fields stay null until onCreateView runs bind, so every view method depends on
     * that call happening first.
     */
    public View mRootView;
    public View mLoadingSpinner;
    public RecyclerView mCategoryList;
    public View mErrorView;
    public View mNetworkErrorView;

    private HomeViewBinder(@NonNull HomePresenter presenter, @NonNull HomeListController controller) {
        mPresenter = presenter;
        mHomeListController = controller;
    }

    /**
     * Creates a Home view binder. This view binder holds references to the
     * UI Views for showing the Knowledge Articles on a home page.
     *
     * @param presenter - The presenter of this fragment.
     * @return - The HomeViewBinder of the given view.
     */
    @NonNull
    public static HomeViewBinder newInstance(@NonNull HomePresenter presenter, @NonNull HomeListController controller) {
        return new HomeViewBinder(presenter, controller);
    }

    /**
     * The close and search buttons only forward clicks to the presenter. The list gets a
     * ScrollToTopLayoutManager and the controller's adapter, so the controller owns the rows.
     */
    public void bind(@NonNull View rootView) {
        mLoadingSpinner = rootView.findViewById(R.id.knowledge_indeterminate_progress);
        mCategoryList = rootView.findViewById(R.id.knowledge_category_list);
        mErrorView = rootView.findViewById(R.id.knowledge_error);
        mNetworkErrorView = rootView.findViewById(R.id.knowledge_network_error);

        rootView.findViewById(R.id.knowledge_home_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.onCloseClicked();
            }
        });

        rootView.findViewById(R.id.knowledge_home_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPresenter.onSearchClicked();
            }
        });

        mCategoryList.setLayoutManager(new ScrollToTopLayoutManager(rootView.getContext()));
        mCategoryList.setAdapter(mHomeListController.getAdapter());
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Passing false leaves attaching the view to the caller, which receives it as the return
        // value. bind must come before onViewCreated so that showContent and the other calls the
        // presenter makes find their views.
        mRootView = inflater.inflate(R.layout.knowledge_fragment_home, container, false);

        // Configure view + model
        bind(mRootView);

        // Attach view to presenter
        mPresenter.onViewCreated(this);

        return mRootView;
    }

    @Override
    public void onDestroyView() {
        // Stops any scroll in progress before the presenter detaches from this view.
        mCategoryList.stopScroll();
        mPresenter.onViewDestroyed(this);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Save the scroll state
        super.onSaveInstanceState(outState);
        // Assumes bind has already set a layout manager on the list; its state is stored under
        // LAYOUT_MANAGER_STATE.
        outState.putParcelable(LAYOUT_MANAGER_STATE, mCategoryList.getLayoutManager().onSaveInstanceState());
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        // Restore the scroll state
        super.onViewStateRestored(savedInstanceState);
        // An empty Bundle skips the restore, which leaves the layout manager at its default
        // position.
        if (!savedInstanceState.isEmpty()) {
            Parcelable parcelable = savedInstanceState.getParcelable(LAYOUT_MANAGER_STATE);
            mCategoryList.getLayoutManager().onRestoreInstanceState(parcelable);
        }
    }

    @Override
    public void setDataCategorySummaries(@NonNull List<DataCategoryInfo> dataCategorySummaries) {
        mHomeListController.setDataCategorySummaries(dataCategorySummaries);
    }

    @Override
    public void expandCategory(@NonNull final DataCategoryInfo dataCategorySummary, final @NonNull ArticleList articleList) {
        // Once the position resolves, the header holder at that position is marked expanded, the
        // controller inserts the articles, and the list scrolls to that position so the expanded
        // header is on screen.
        mHomeListController.positionOf(dataCategorySummary)
            .then(new Consumer<Integer>() {
                @Override
                public void consume(Integer position) {
                    // Update the view
                    setPositionExpanded(position, true);

                    // Build the list
                    mHomeListController.expandCategory(dataCategorySummary, articleList);

                    // Scroll to the expand position
                    mCategoryList.scrollToPosition(position);
                }
            });
    }

    @Override
    public void collapseCategory(@NonNull final DataCategoryInfo dataCategorySummary) {
        // Same lookup as expandCategory, but it marks the header collapsed and has the controller
        // remove the category's rows, without scrolling.
        mHomeListController.positionOf(dataCategorySummary)
            .then(new Consumer<Integer>() {
                @Override
                public void consume(Integer position) {
                    // Update the view
                    setPositionExpanded(position, false);

                    // Update the list
                    mHomeListController.collapseCategory(dataCategorySummary);
                }
            });
    }

    @Override
    public Context getContext() {
        // Only valid after onCreateView has set mRootView.
        return mRootView.getContext();
    }

    public void setPositionExpanded(final int position, final boolean expanded) {
        // Returns null when that position is not currently laid out, so headers that are off
        // screen are left alone. Any holder found is cast to CategoryHeaderViewHolder, so the
        // position must be a header row.
        final RecyclerView.ViewHolder viewHolder = mCategoryList.findViewHolderForAdapterPosition(position);
        if (viewHolder != null) {
            ((CategoryHeaderViewHolder) viewHolder).setExpanded(expanded);
        }
    }

    @Override
    public void showContent(@HomeContents final int content) {
        // At most one of the four views is visible. For example, CONTENT_OFFLINE shows only the
        // network error, and CONTENT_EMPTY shows none of them. The list becomes INVISIBLE rather
        // than GONE, so it keeps its layout space.
        mLoadingSpinner.setVisibility(content == CONTENT_LOADING ? View.VISIBLE : View.GONE);
        mCategoryList.setVisibility(content == CONTENT_CATEGORIES ? View.VISIBLE : View.INVISIBLE);
        mErrorView.setVisibility(content == CONTENT_ERROR ? View.VISIBLE : View.GONE);
        mNetworkErrorView.setVisibility(content == CONTENT_OFFLINE ? View.VISIBLE : View.GONE);
    }

    /**
     * Creates a Home view binder. This view binder holds references to the
     * UI Views for showing the Knowledge Articles on a home page.
     *
     * @param presenter - The presenter of this fragment.
     * @return - The HomeViewBinder of the given view.
     */
    @NonNull
    public static HomeViewBinder newInstance(@NonNull Context context, @NonNull HomePresenter presenter) {
        // Builds the list controller with an inflater from the given context and the same
        // presenter, then delegates to the two-argument factory.
        return HomeViewBinder.newInstance(presenter, HomeListController.create(LayoutInflater.from(context), presenter));
    }

    @Override
    public int getBackgroundColor() {
        // Returns the resource id of the platform's transparent color.
        return android.R.color.transparent;
    }
}
