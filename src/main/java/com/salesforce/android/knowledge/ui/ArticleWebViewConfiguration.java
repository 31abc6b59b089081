package com.salesforce.android.knowledge.ui;

import com.salesforce.android.knowledge.core.KnowledgeClient;
import com.salesforce.android.knowledge.ui.internal.CssProviderWrapper;
import com.salesforce.android.knowledge.ui.internal.JsProviderWrapper;
import com.salesforce.android.knowledge.ui.internal.articlewebview.WebResourcesErrorListenerWrapper;

/**
 * ArticleWebViewConfiguration is used to configure your {@link ArticleWebView}. This provides
 * things like {@link KnowledgeCssProvider} as well as {@link KnowledgeJsProvider}
 */

public class ArticleWebViewConfiguration {
    public final KnowledgeCssProvider mCssProvider;
    public final KnowledgeJsProvider mJsProvider;
    public final ArticleWebView.WebResourceErrorListener mWebResourceErrorListener;
    public final KnowledgeClient mKnowledgeClient;

    /**
     * Fields are copied as given. Only build() wraps the providers and listener first, so calling
     * this constructor directly skips the wrapping.
     */
    public ArticleWebViewConfiguration(Builder builder) {
        this.mKnowledgeClient = builder.mClient;
        this.mCssProvider = builder.mCssProvider;
        this.mJsProvider = builder.mJsProvider;
        this.mWebResourceErrorListener = builder.mWebResourceErrorListener;
    }

    public KnowledgeCssProvider getCssProvider() {
        return this.mCssProvider;
    }

    public KnowledgeJsProvider getJsProvider() {
        return this.mJsProvider;
    }

    public KnowledgeClient getKnowledgeClient() {
        return this.mKnowledgeClient;
    }

    public ArticleWebView.WebResourceErrorListener getWebResourceErrorListener() {
        return this.mWebResourceErrorListener;
    }

    public static class Builder {
        public KnowledgeClient mClient;
        public KnowledgeCssProvider mCssProvider;
        public KnowledgeJsProvider mJsProvider;
        public ArticleWebView.WebResourceErrorListener mWebResourceErrorListener;

        public Builder(KnowledgeClient client) {
            this.mClient = client;
        }

        /**
         * Build a {@link ArticleWebViewConfiguration}
         *
         * @return a {@link ArticleWebViewConfiguration}
         */
        public ArticleWebViewConfiguration build() {
            // Each call replaces the builder's own fields with wrappers, so a second build() wraps
            // the earlier wrappers. A null provider is still passed to the wrapper.
            this.mCssProvider = CssProviderWrapper.create(mCssProvider);
            this.mJsProvider = JsProviderWrapper.create(mJsProvider);
            // The listener is always wrapped, even when none was set, so
            // getWebResourceErrorListener() of a built configuration is never null.
            // ArticleWebView's error callback relies on this.
            this.mWebResourceErrorListener = new WebResourcesErrorListenerWrapper(
                    mWebResourceErrorListener);
            return new ArticleWebViewConfiguration(this);
        }

        /**
         * The KnowledgeClient to be used.
         **/
        public ArticleWebViewConfiguration.Builder setClient(KnowledgeClient client) {
            // Replaces the client given to the constructor.
            this.mClient = client;
            return this;
        }

        /**
         * {@link KnowledgeCssProvider} is used to provide custom Css for your {@link ArticleWebView}.
         **/
        public ArticleWebViewConfiguration.Builder setCssProvider(KnowledgeCssProvider cssProvider) {
            mCssProvider = cssProvider;
            return this;
        }

        /**
         * {@link KnowledgeJsProvider} is used to provide custom Js for your {@link ArticleWebView}.
         **/
        public ArticleWebViewConfiguration.Builder setJsProvider(KnowledgeJsProvider jsProvider) {
            mJsProvider = jsProvider;
            return this;
        }

        /**
         * {@link ArticleWebView.WebResourceErrorListener} is used to notify the developer that bad
         * resources were retrieved.
         **/
        public ArticleWebViewConfiguration.Builder setWebResourceErrorListener(
                ArticleWebView.WebResourceErrorListener listener) {
            mWebResourceErrorListener = listener;
            return this;
        }
    }
}
