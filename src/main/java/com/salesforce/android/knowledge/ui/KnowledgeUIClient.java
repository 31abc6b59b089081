package com.salesforce.android.knowledge.ui;

import android.app.Activity;

import com.salesforce.android.knowledge.core.KnowledgeClient;
import com.salesforce.android.knowledge.core.model.ArticleSummary;

/**
 * The Knowledge UI: launches the knowledge home or an article over an activity, and closes; it shows what its core
 * client fetches, styled by its CSS, JS and image providers.
 */
public interface KnowledgeUIClient {
    void launchHome(Activity activity);

    void launchArticle(Activity activity, ArticleSummary summary);

    void close();

    void addOnCloseListener(OnCloseListener listener);

    void removeOnCloseListener(OnCloseListener listener);

    KnowledgeClient getKnowledgeCoreClient();

    KnowledgeUIConfiguration getConfiguration();

    KnowledgeCssProvider getCssProvider();

    KnowledgeJsProvider getJsProvider();

    KnowledgeImageProvider getImageProvider();

    /** Told when the Knowledge UI closes. */
    interface OnCloseListener {
        void onClose();
    }
}
