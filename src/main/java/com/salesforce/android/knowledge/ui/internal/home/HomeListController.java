/*
 * Lays out the home screen's category list for a RecyclerView: one header row per category, plus
 * at most one summary row placed right after the expanded category's header. The presenter pushes
 * state in through setDataCategorySummaries, expandCategory and collapseCategory, and each of
 * these re-notifies the adapter. The adapter then reads the rows through getItemCount,
 * getItemViewType and onBindViewHolder, which all derive the layout from summaryPosition.
 * positionOf maps a category back to its adapter position with the same offset rule, so it agrees
 * with the rows that are bound.
 */
package com.salesforce.android.knowledge.ui.internal.home;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.salesforce.android.knowledge.core.model.ArticleList;
import com.salesforce.android.knowledge.ui.R;
import com.salesforce.android.knowledge.ui.internal.models.DataCategoryInfo;
import com.salesforce.android.knowledge.ui.internal.util.ListController;

import java.util.ArrayList;
import java.util.List;

import optional.Maybe;

/**
 * The home screen's list: a header row per category, and below an expanded category's header a row with its
 * article summaries.
 */
public class HomeListController extends ListController<RecyclerView.ViewHolder> {
    /**
     * View types that onCreateViewHolder switches on; getItemViewType returns TYPE_SUMMARY only at
     * summaryPosition and TYPE_HEADER everywhere else.
     */
    public static final int TYPE_HEADER = 0;
    public static final int TYPE_SUMMARY = 1;

    private final LayoutInflater mInflater;
    private final HomePresenter mPresenter;
    private final List<DataCategoryInfo> mCategories = new ArrayList<>();
    /**
     * Only one category can be expanded at a time, and a summary row appears only when both this
     * and mExpandedArticles are non-null and the category is still in mCategories.
     */
    private DataCategoryInfo mExpanded;
    private ArticleList mExpandedArticles;

    private HomeListController(LayoutInflater inflater, HomePresenter presenter) {
        mInflater = inflater;
        mPresenter = presenter;
    }

    public static HomeListController create(LayoutInflater inflater, HomePresenter presenter) {
        return new HomeListController(inflater, presenter);
    }

    /**
     * Replaces the list with a copy of the given one but keeps the expansion, so the summary row
     * disappears if the expanded category is not in the new list.
     */
    public void setDataCategorySummaries(List<DataCategoryInfo> categories) {
        mCategories.clear();
        mCategories.addAll(categories);
        notifyDataSetChanged();
    }

    /** The adapter position of the category's header, if the list holds it. */
    public Maybe<Integer> positionOf(DataCategoryInfo category) {
        int index = mCategories.indexOf(category);
        if (index < 0) {
            return new Maybe<>(null);
        }
        // The summary row sits after the expanded header. With A, B, C and B expanded,
        // positionOf(C) finds index 2, sees expandedIndex 1 above it, and returns 3.
        int expandedIndex = mExpanded == null ? -1 : mCategories.indexOf(mExpanded);
        boolean summaryAbove = expandedIndex >= 0 && expandedIndex < index && mExpandedArticles != null;
        return new Maybe<>(summaryAbove ? index + 1 : index);
    }

    /**
     * Replaces any earlier expansion, so calling this for a second category collapses the first.
     */
    public void expandCategory(DataCategoryInfo category, ArticleList articles) {
        mExpanded = category;
        mExpandedArticles = articles;
        notifyDataSetChanged();
    }

    public void collapseCategory(DataCategoryInfo category) {
        // Compares by reference, so only the exact expanded instance collapses the row; any other
        // argument leaves the list untouched and sends no notification.
        if (category == mExpanded) {
            mExpanded = null;
            mExpandedArticles = null;
            notifyDataSetChanged();
        }
    }

    /**
     * Returns -1 when no summary row should show; otherwise the slot just after the expanded
     * header. With A, B, C and B expanded with articles, this is 2.
     */
    private int summaryPosition() {
        int expandedIndex = mExpanded == null || mExpandedArticles == null ? -1 : mCategories.indexOf(mExpanded);
        return expandedIndex < 0 ? -1 : expandedIndex + 1;
    }

    @Override
    public int getItemCount() {
        // One row per category, plus one row when a summary shows; for A, B, C with B expanded
        // this gives 4.
        return mCategories.size() + (summaryPosition() < 0 ? 0 : 1);
    }

    @Override
    public int getItemViewType(int position) {
        return position == summaryPosition() ? TYPE_SUMMARY : TYPE_HEADER;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_SUMMARY) {
            return CategorySummaryViewHolder.create(
                    mInflater.inflate(R.layout.knowledge_home_category_summary, parent, false), mInflater, mPresenter);
        }
        return CategoryHeaderViewHolder.create(
                mInflater.inflate(R.layout.knowledge_home_category_header, parent, false), mPresenter);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Rows after the summary are shifted by one. In the A, B, C example, position 3 is past
        // summary 2, so it binds mCategories.get(2), which is C.
        int summary = summaryPosition();
        if (position == summary) {
            ((CategorySummaryViewHolder) holder).setArticleList(mExpanded, mExpandedArticles);
        } else {
            CategoryHeaderViewHolder header = (CategoryHeaderViewHolder) holder;
            header.setDataCategory(header.getContext(), mCategories.get(summary >= 0 && position > summary ? position - 1 : position));
        }
    }
}
