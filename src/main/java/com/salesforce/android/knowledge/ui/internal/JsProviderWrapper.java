/*
 * Wraps an optional caller-supplied JavaScript provider so article script is never null: a missing
 * provider or a null answer both become the empty string, and any other string passes through
 * unchanged.
 */
package com.salesforce.android.knowledge.ui.internal;

import com.salesforce.android.knowledge.core.model.ArticleSummary;
import com.salesforce.android.knowledge.ui.KnowledgeJsProvider;

public class JsProviderWrapper implements KnowledgeJsProvider {
    private final KnowledgeJsProvider mCustomerJsProvider;

    private JsProviderWrapper(KnowledgeJsProvider jsProvider) {
        mCustomerJsProvider = jsProvider;
    }

    @Override
    public String getJsForArticle(ArticleSummary articleSummary) {
        String jsString;

        if (mCustomerJsProvider != null) {
            String customerJs = mCustomerJsProvider.getJsForArticle(articleSummary);
            jsString = customerJs != null ? customerJs : "";
        } else {
            jsString = "";
        }

        return jsString;
    }

    /**
     * Accepts a null provider, in which case every article gets empty script.
     */
    public static JsProviderWrapper create(KnowledgeJsProvider jsProvider) {
        return new JsProviderWrapper(jsProvider);
    }
}
