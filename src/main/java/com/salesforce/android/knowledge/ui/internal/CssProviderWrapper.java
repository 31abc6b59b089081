/*
 * Wraps an optional caller-supplied CSS provider so article CSS is never null: a missing provider
 * or a null answer both become the empty string, and any other string passes through unchanged.
 */
package com.salesforce.android.knowledge.ui.internal;

import com.salesforce.android.knowledge.core.model.ArticleSummary;
import com.salesforce.android.knowledge.ui.KnowledgeCssProvider;

public class CssProviderWrapper implements KnowledgeCssProvider {
    private final KnowledgeCssProvider mCustomerCssProvider;

    private CssProviderWrapper(KnowledgeCssProvider cssProvider) {
        mCustomerCssProvider = cssProvider;
    }

    @Override
    public String getCssForArticle(ArticleSummary articleSummary) {
        String cssString;

        if (mCustomerCssProvider != null) {
            String articleCss = mCustomerCssProvider.getCssForArticle(articleSummary);
            cssString = articleCss != null ? articleCss : "";
        } else {
            cssString = "";
        }

        return cssString;
    }

    /**
     * Accepts a null provider, in which case every article gets empty CSS.
     */
    public static CssProviderWrapper create(KnowledgeCssProvider cssProvider) {
        return new CssProviderWrapper(cssProvider);
    }
}
