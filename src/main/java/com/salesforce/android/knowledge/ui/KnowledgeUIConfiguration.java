/*
 * Holds what the Knowledge UI is set up with: three values fixed by create and three optional
 * providers set afterwards. The provider setters change this same object and return it, so calls
 * chain, and the getters hand back whatever was last set, or null when a provider was never given.
 */
package com.salesforce.android.knowledge.ui;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.salesforce.android.knowledge.core.KnowledgeConfiguration;

/**
 * The Knowledge UI's configuration: the core configuration its client is built from, the data
 * category group and the root category whose children the home screen shows, and the optional
 * image, CSS and JS providers.
 */
public class KnowledgeUIConfiguration {
    private final KnowledgeConfiguration mCoreConfiguration;
    private final String mDataCategoryGroupName;
    private final String mRootDataCategory;
    /**
     * Not final, so a provider can be replaced, or cleared with null, after create.
     */
    private KnowledgeImageProvider mImageProvider;
    private KnowledgeCssProvider mCssProvider;
    private KnowledgeJsProvider mJsProvider;

    /**
     * Private, so create is the one way in; create adds the NonNull annotations to the three
     * arguments.
     */
    private KnowledgeUIConfiguration(KnowledgeConfiguration coreConfiguration, String dataCategoryGroupName,
                                     String rootDataCategory) {
        mCoreConfiguration = coreConfiguration;
        mDataCategoryGroupName = dataCategoryGroupName;
        mRootDataCategory = rootDataCategory;
    }

    public static KnowledgeUIConfiguration create(@NonNull KnowledgeConfiguration coreConfiguration,
                                                  @NonNull String dataCategoryGroupName,
                                                  @NonNull String rootDataCategory) {
        return new KnowledgeUIConfiguration(coreConfiguration, dataCategoryGroupName, rootDataCategory);
    }

    /**
     * Passing null removes a provider set earlier; the same holds for cssProvider and jsProvider.
     */
    public KnowledgeUIConfiguration imageProvider(@Nullable KnowledgeImageProvider imageProvider) {
        mImageProvider = imageProvider;
        return this;
    }

    public KnowledgeUIConfiguration cssProvider(@Nullable KnowledgeCssProvider cssProvider) {
        mCssProvider = cssProvider;
        return this;
    }

    public KnowledgeUIConfiguration jsProvider(@Nullable KnowledgeJsProvider jsProvider) {
        mJsProvider = jsProvider;
        return this;
    }

    public KnowledgeConfiguration getCoreConfiguration() {
        return mCoreConfiguration;
    }

    public String getDataCategoryGroupName() {
        return mDataCategoryGroupName;
    }

    public String getRootDataCategory() {
        return mRootDataCategory;
    }

    /**
     * Null unless imageProvider was called with a provider, so callers must check.
     */
    @Nullable
    public KnowledgeImageProvider getImageProvider() {
        return mImageProvider;
    }

    @Nullable
    public KnowledgeCssProvider getCssProvider() {
        return mCssProvider;
    }

    @Nullable
    public KnowledgeJsProvider getJsProvider() {
        return mJsProvider;
    }
}
