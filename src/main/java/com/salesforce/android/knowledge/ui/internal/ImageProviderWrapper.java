package com.salesforce.android.knowledge.ui.internal;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.salesforce.android.knowledge.core.model.ArticleSummary;
import com.salesforce.android.knowledge.core.model.DataCategorySummary;
import com.salesforce.android.knowledge.ui.KnowledgeImageProvider;

/**
 * Wraps {@link KnowledgeImageProvider} so we don't have to deal
 * with null image providers, and can ensure each client can have its own copy of the images object.
 */
public class ImageProviderWrapper implements KnowledgeImageProvider {
    private final KnowledgeImageProvider mCustomerProvider;

    private ImageProviderWrapper(KnowledgeImageProvider imageProvider) {
        mCustomerProvider = imageProvider;
    }

    /**
     * A null provider or a null drawable yields null. Otherwise a new drawable is built from the
     * shared constant state and mutated, so tint or alpha changes on it do not reach other holders
     * of the same image.
     */
    @Override
    public Drawable getImageForArticle(Context context, ArticleSummary articleSummary) {
        Drawable provided = mCustomerProvider != null
                ? mCustomerProvider.getImageForArticle(context, articleSummary) : null;

        // Client should have its own drawable instance
        return provided != null ? provided.getConstantState().newDrawable().mutate() : provided;
    }

    /**
     * Uses the same null handling and per-call copy as getImageForArticle.
     */
    @Override
    public Drawable getImageForDataCategory(Context context, DataCategorySummary dataCategorySummary) {
        Drawable provided = mCustomerProvider != null
                ? mCustomerProvider.getImageForDataCategory(context, dataCategorySummary) : null;

        // Client should have its own drawable instance
        return provided != null ? provided.getConstantState().newDrawable().mutate() : provided;
    }

    public static ImageProviderWrapper create(KnowledgeImageProvider imageProvider) {
        return new ImageProviderWrapper(imageProvider);
    }
}
