/*
 * View holders for the rows of a category detail list, each bound to one item type and reporting
 * clicks back to a shared CategoryDetailPresenter. The static factories inflate the article and
 * data-category layouts and wrap them in the matching subclass. A caller hands an item to setItem,
 * which stores it and then calls bind, so each subclass renders from getItem at that moment.
 * Article, Category and MoreArticles register themselves as click listeners on their root view and
 * forward the click, with the current item where there is one, to the presenter.
 */
package com.salesforce.android.knowledge.ui.internal.categorydetail;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.salesforce.android.knowledge.core.model.ArticleSummary;
import com.salesforce.android.knowledge.ui.R;
import com.salesforce.android.knowledge.ui.internal.models.DataCategoryInfo;
import com.salesforce.android.knowledge.ui.internal.views.ArticleItemView;

/**
 * Base view holder for the items of the category detail list.
 */
public abstract class CategoryDetailViewHolder<T> extends RecyclerView.ViewHolder {
    /**
     * Written only by setItem; for the Void-typed holders the only value it can hold is null.
     */
    public T mItem;
    private final CategoryDetailPresenter mPresenter;

    public CategoryDetailViewHolder(CategoryDetailPresenter presenter, @NonNull View itemView) {
        super(itemView);
        mPresenter = presenter;
    }

    /**
     * The layout is inflated with attachToRoot false so that RecyclerView can attach the row
     * itself; the cast requires the layout's root to be an ArticleItemView, otherwise a
     * ClassCastException is thrown here.
     */
    public static Article forArticle(CategoryDetailPresenter presenter, LayoutInflater inflater, ViewGroup parent) {
        final ArticleItemView itemView = (ArticleItemView) inflater.inflate(R.layout.knowledge_article_item, parent, false);
        return new Article(presenter, itemView);
    }

    public static Category forDataCategory(CategoryDetailPresenter presenter, LayoutInflater inflater, ViewGroup parent) {
        final View itemView = inflater.inflate(R.layout.knowledge_cd_category_item, parent, false);
        return new Category(presenter, itemView);
    }

    /**
     * The item is stored before bind runs so that bind, which reads it through getItem, renders
     * the new item rather than the previous one.
     */
    void setItem(T item) {
        mItem = item;
        bind();
    }

    public CategoryDetailPresenter getPresenter() {
        return mPresenter;
    }

    T getItem() {
        return mItem;
    }

    /**
     * Empty by default; MoreArticles and SubCategories keep this no-op because they have no item
     * to render.
     */
    public void bind() {
    }

    public static class Article extends CategoryDetailViewHolder<ArticleSummary> implements View.OnClickListener {
        public Article(CategoryDetailPresenter presenter, ArticleItemView itemView) {
            super(presenter, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void bind() {
            final ArticleSummary articleSummary = getItem();
            final ArticleItemView articleItemView = (ArticleItemView) this.itemView;
            // The presenter chooses the drawable for each summary, so the row and its image are
            // always set together from the same item.
            articleItemView.setArticleContent(articleSummary, getPresenter().getDrawableForArticle(articleSummary));
        }

        @Override
        public void onClick(View v) {
            getPresenter().onArticleSelected(getItem());
        }
    }

    public static class Category extends CategoryDetailViewHolder<DataCategoryInfo> implements View.OnClickListener {
        public Category(CategoryDetailPresenter presenter, @NonNull View itemView) {
            super(presenter, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void bind() {
            final DataCategoryInfo info = getItem();
            // The view is looked up on every bind, so the category layout must contain this id; an
            // item of null would make the next line throw a NullPointerException.
            TextView categoryLabel = itemView.findViewById(R.id.knowledge_category_category_label);
            categoryLabel.setText(info.getLabel());
        }

        @Override
        public void onClick(View v) {
            getPresenter().onChildCategorySelected(getItem());
        }
    }

    public static class MoreArticles extends CategoryDetailViewHolder<Void> implements View.OnClickListener {

        public MoreArticles(CategoryDetailPresenter presenter, @NonNull View itemView) {
            super(presenter, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            getPresenter().onShowMoreArticles();
        }
    }

    /**
     * Unlike the other holders it registers no click listener, so this row only displays its
     * layout.
     */
    public static class SubCategories extends CategoryDetailViewHolder<Void> {
        public SubCategories(CategoryDetailPresenter presenter, @NonNull View itemView) {
            super(presenter, itemView);
        }
    }
}
