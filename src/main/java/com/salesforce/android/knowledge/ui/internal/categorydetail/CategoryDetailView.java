package com.salesforce.android.knowledge.ui.internal.categorydetail;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.annotation.IntDef;

import com.salesforce.android.knowledge.core.model.ArticleSummary;
import com.salesforce.android.knowledge.ui.internal.AbstractView;
import com.salesforce.android.knowledge.ui.internal.models.DataCategoryInfo;
import com.salesforce.android.knowledge.ui.internal.toolbar.ToolbarView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

/**
 * View Interface for our Category Detail Fragment
 */
public interface CategoryDetailView extends AbstractView, ToolbarView {
    /**
     * showContent takes exactly one of these, and only that state's views are made visible.
     */
    int CONTENT_LOADING = 0;
    int CONTENT_DETAILS = 1;
    int CONTENT_EMPTY = 2;
    int CONTENT_ERROR = 3;

    /**
     * Shows the content based on the constant passed
     *
     * @param contentView identifier of specific content layout to show
     */
    void showContent(@Content int contentView);

    /**
     * Set the image associated with the current data category
     * @param drawable
     */
    void setHeaderImage(Drawable drawable);

    /**
     * Sets the title of the screen
     * @param articleTitle label of the current data category
     */
    void setHeaderText(String articleTitle);

    /***
     * Sets the articles and child categories to display
     */
    void setCategoryDetail(List<ArticleSummary> articles, List<DataCategoryInfo> categories, boolean hasMoreArticle);

    @Override
    void setWillReturnToHome(boolean willReturnToHome);

    /**
     * IntDef lets lint flag any int passed to showContent that is not one of the four constants.
     * CLASS retention keeps the annotation out of the runtime.
     */
    @Retention(RetentionPolicy.CLASS)
    @IntDef({CONTENT_LOADING, CONTENT_DETAILS, CONTENT_EMPTY, CONTENT_ERROR})
    @interface Content {
    }

    /**
     * Context of the inflated root view. The presenter uses it for images and connectivity checks.
     */
    @Override
    Context getContext();
}
