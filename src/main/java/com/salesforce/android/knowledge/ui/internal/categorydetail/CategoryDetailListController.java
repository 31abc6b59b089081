/*
 * Backs the category detail RecyclerView with one flat list built from two data sets: article
 * summaries first, then an optional show-more row, then a sub-category header and the data
 * categories when any exist. getItemCount and getItemViewType derive the row layout from the same
 * three pieces of state, and onBindViewHolder depends on both agreeing for its position
 * arithmetic. onCreateViewHolder picks a holder for each view type and hands it the presenter so
 * taps reach it. The setters replace the data and notify the adapter obtained from ListController.
 */
package com.salesforce.android.knowledge.ui.internal.categorydetail;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.salesforce.android.knowledge.core.model.ArticleSummary;
import com.salesforce.android.knowledge.ui.R;
import com.salesforce.android.knowledge.ui.internal.models.DataCategoryInfo;
import com.salesforce.android.knowledge.ui.internal.util.ListController;

import java.util.ArrayList;
import java.util.List;

class CategoryDetailListController extends ListController<RecyclerView.ViewHolder> {
    public static final int TYPE_ARTICLE = 0;
    public static final int TYPE_SHOW_MORE_ARTICLES = 1;
    public static final int TYPE_SUB_CATEGORY_HEADER = 2;
    public static final int TYPE_DATA_CATEGORY = 3;

    private final CategoryDetailPresenter mPresenter;

    /**
     * Whether a show-more row follows the articles; changed through setHasMoreArticles so the
     * adapter is told of the inserted or removed row.
     */
    private boolean mHasMoreArticles = false;
    private final List<ArticleSummary> mArticleSummaries = new ArrayList<>();
    private final List<DataCategoryInfo> mDataCategories = new ArrayList<>();

    public static CategoryDetailListController create(CategoryDetailPresenter presenter) {
        return new CategoryDetailListController(presenter);
    }

    public static CategoryDetailListController create(CategoryDetailPresenter presenter, ListController.Adapter<RecyclerView.ViewHolder> adapter) {
        return new CategoryDetailListController(presenter, adapter);
    }

    private CategoryDetailListController(CategoryDetailPresenter presenter) {
        mPresenter = presenter;
    }

    private CategoryDetailListController(CategoryDetailPresenter presenter, ListController.Adapter<RecyclerView.ViewHolder> adapter) {
        super(adapter);
        mPresenter = presenter;
    }

    public boolean isEmpty() {
        return getItemCount() == 0;
    }

    @Override
    public int getItemCount() {
        // Worked example: 3 articles, more articles available and 2 categories gives 3 + 2 + 1
        // show-more row + 1 header = 7 rows.
        int articleCount = mArticleSummaries.size();
        int dataCategoryCount = mDataCategories.size();
        int totalCategory = articleCount + dataCategoryCount;

        if (mHasMoreArticles) {
            totalCategory++;
        }

        // The header row is counted only when there is at least one category, so a list without
        // categories ends at the article or show-more rows.
        if (mDataCategories.size() > 0) {
            totalCategory++;
        }

        return totalCategory;
    }

    @Override
    public int getItemViewType(int position) {
        // With the example above, positions 0-2 are articles, 3 is show-more, 4 is the header and
        // 5-6 are categories.
        if (position < mArticleSummaries.size()) {
            return TYPE_ARTICLE;
        }

        if (position == mArticleSummaries.size() && mHasMoreArticles) {
            return TYPE_SHOW_MORE_ARTICLES;
        }

        // Without a show-more row the header sits directly at articles.size(); with one it moves
        // down one slot.
        if (position == mArticleSummaries.size() || (position == mArticleSummaries.size() + 1 && mHasMoreArticles)) {
            return TYPE_SUB_CATEGORY_HEADER;
        }

        return TYPE_DATA_CATEGORY;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final int type = getItemViewType(position);
        switch (type) {
            case TYPE_ARTICLE:
                ((CategoryDetailViewHolder.Article) holder).setItem(mArticleSummaries.get(position));
                break;
            // These rows carry no item data; their holders only need the presenter given at
            // creation.
            case TYPE_SHOW_MORE_ARTICLES:
            case TYPE_SUB_CATEGORY_HEADER:
                // No item setting
                break;
            // Subtracts the first category position so the first category row maps to index 0; in
            // the example, position 5 - 5 = 0.
            case TYPE_DATA_CATEGORY:
                ((CategoryDetailViewHolder.Category) holder).setItem(mDataCategories.get(position - getCategoryListStartPosition()));
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case TYPE_ARTICLE:
                return CategoryDetailViewHolder.forArticle(mPresenter, layoutInflater, parent);
            case TYPE_SHOW_MORE_ARTICLES:
                View view = layoutInflater.inflate(R.layout.knowledge_cd_showmore_item, parent, false);
                return new CategoryDetailViewHolder.MoreArticles(mPresenter, view);
            case TYPE_SUB_CATEGORY_HEADER:
                view = layoutInflater.inflate(R.layout.knowledge_cd_category_header, parent, false);
                return new CategoryDetailViewHolder.SubCategories(mPresenter, view);
            case TYPE_DATA_CATEGORY:
                return CategoryDetailViewHolder.forDataCategory(mPresenter, layoutInflater, parent);
            default:
                throw new IllegalArgumentException("Unknown viewType");
        }
    }

    // Provide data and update list
    public void setArticles(List<ArticleSummary> articleSummaries) {
        mArticleSummaries.clear();
        mArticleSummaries.addAll(articleSummaries);
        // A full refresh, since the position of every later row shifts when the article count
        // changes.
        getAdapter().notifyDataSetChanged();
    }

    public void setDataCategories(List<DataCategoryInfo> dataCategories) {
        // An empty list returns early, leaving any earlier categories in place and sending no
        // notification.
        if (dataCategories.size() == 0) {
            return;
        }

        mDataCategories.clear();
        mDataCategories.addAll(dataCategories);
        getAdapter().notifyDataSetChanged();
    }

    private int getCategoryListStartPosition() {
        // Skips the articles, the header and, when present, the show-more row: 3 articles with
        // show-more gives 5, without gives 4.
        return mHasMoreArticles ? mArticleSummaries.size() + 2 : mArticleSummaries.size() + 1;
    }

    public void setHasMoreArticles(boolean hasMoreArticles) {
        // Only a real change of the flag notifies; the flag is updated first so getItemCount
        // already reflects it, and the single row affected is at articles.size(), where the
        // show-more row sits.
        if (mHasMoreArticles && !hasMoreArticles) {
            mHasMoreArticles = false;
            getAdapter().notifyItemRangeRemoved(mArticleSummaries.size(), 1);
        } else if (!mHasMoreArticles && hasMoreArticles) {
            mHasMoreArticles = true;
            getAdapter().notifyItemRangeInserted(mArticleSummaries.size(), 1);
        }
    }
}
