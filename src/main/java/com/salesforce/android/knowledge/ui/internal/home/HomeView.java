package com.salesforce.android.knowledge.ui.internal.home;

import android.content.Context;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;

import com.salesforce.android.knowledge.core.model.ArticleList;
import com.salesforce.android.knowledge.ui.internal.AbstractView;
import com.salesforce.android.knowledge.ui.internal.models.DataCategoryInfo;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

/**
 * Contract the home presenter uses to drive the category screen. The presenter decides what to
 * show and the view only renders it.
 */
public interface HomeView extends AbstractView {

    /**
     * The current content on the Home Fragment.
     *
     * - {@link #CONTENT_LOADING} - The view will show a loading spinner while the category list is being fetched.
     * - {@link #CONTENT_CATEGORIES} Currently populated categories are shown.
     * - {@link #CONTENT_ERROR} - Currently showing a general error.
     * - {@link #CONTENT_OFFLINE} - The network is not connected to the internet.
     * - {@link #CONTENT_EMPTY} - The category list was completely empty.
     */
    int CONTENT_LOADING = 0;
    int CONTENT_CATEGORIES = 1;
    int CONTENT_EMPTY = 2;
    int CONTENT_ERROR = 3;
    int CONTENT_OFFLINE = 4;

    /**
     * Lint uses this to flag any int passed to showContent that is not one of the five constants.
     * CLASS retention keeps it out of the runtime. A new state must be added both above and to
     * this list.
     */
    @IntDef({CONTENT_LOADING,
            CONTENT_CATEGORIES,
            CONTENT_EMPTY,
            CONTENT_ERROR,
            CONTENT_OFFLINE })
    @Retention(RetentionPolicy.CLASS)
    @interface HomeContents {}

    /**
     * Sets the categories that should be present on the view.
     * @param dataCategorySummaries The new categories to put in the view.
     */
    void setDataCategorySummaries(@NonNull List<DataCategoryInfo> dataCategorySummaries);

    /**
     * Expands a dataCategory's content in the view.
     * @param dataCategorySummary The dataCategory summary to be expanded.
     * @param articleList The new article list to show.
     */
    void expandCategory(@NonNull DataCategoryInfo dataCategorySummary, @NonNull ArticleList articleList);

    /**
     * Collapses a dataCategory in the view.
     * @param dataCategorySummary The dataCategory summary to be collapsed.
     */
    void collapseCategory(@NonNull DataCategoryInfo dataCategorySummary);

    /**
     * Sets what content should be shown in the current view.
     * @param content One of the {@link HomeContents} values
     */
    void showContent(@HomeContents int content);

    /**
     * Get the context of the home view.
     * @return The current context for the home view's context.
     */
    @Override
    Context getContext();
}
