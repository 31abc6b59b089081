/*
 * Holds a data category summary for the UI, together with a display color and an image provider.
 * It is built through create or Models.dataCategoriesFrom. Its drawable is looked up on demand
 * rather than stored.
 */
package com.salesforce.android.knowledge.ui.internal.models;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.salesforce.android.knowledge.core.model.DataCategorySummary;
import com.salesforce.android.knowledge.ui.KnowledgeImageProvider;

/**
 * UI specific representation of a data category
 */
public class DataCategoryInfo implements DataCategorySummary {

    private final String mName;
    private final String mLabel;
    private final int mNumSubCategories;
    private final int mColor;
    private final KnowledgeImageProvider mImageProvider;

    /**
     * Name, label and subcategory count are read once here, and the getters return those stored
     * values.
     */
    public DataCategoryInfo(final DataCategorySummary dataCategory, final int color, final KnowledgeImageProvider imageProvider) {
        mName = dataCategory.getName();
        mLabel = dataCategory.getLabel();
        mNumSubCategories = dataCategory.getNumSubCategories();
        mColor = color;
        mImageProvider = imageProvider;
    }

    /**
     * Leaves name, label and provider null, and the color and subcategory count zero.
     */
    public DataCategoryInfo() {
        mName = null;
        mLabel = null;
        mNumSubCategories = 0;
        mColor = 0;
        mImageProvider = null;
    }

    public static DataCategoryInfo create(final DataCategorySummary dataCategorySummary, final int color, final KnowledgeImageProvider imageProvider) {
        return new DataCategoryInfo(dataCategorySummary, color, imageProvider);
    }

    public int getColor() {
        return mColor;
    }

    /**
     * Passes this object to the provider, so the provider can use its name, label and color to
     * pick an image.
     */
    public Drawable getDrawable(Context context) {
        return mImageProvider.getImageForDataCategory(context, this);
    }

    @Override
    public String getLabel() {
        return mLabel;
    }

    @Override
    public String getName() {
        return mName;
    }

    @Override
    public int getNumSubCategories() {
        return mNumSubCategories;
    }
}
