package com.salesforce.android.knowledge.ui.internal.minimize;

import android.graphics.drawable.Drawable;

import com.salesforce.android.knowledge.core.model.ArticleSummary;

/**
 * What the minimised view shows of the article it stands for: its header image and its title.
 */
public class MinimizeContext {
    private final Drawable mHeader;
    private final ArticleSummary mArticleSummary;

    private MinimizeContext(Drawable header, ArticleSummary articleSummary) {
        mHeader = header;
        mArticleSummary = articleSummary;
    }

    public static MinimizeContext create(Drawable header, ArticleSummary articleSummary) {
        return new MinimizeContext(header, articleSummary);
    }

    public Drawable getHeader() {
        return mHeader;
    }

    public String getLabel() {
        return mArticleSummary.getTitle();
    }

    public String getArticleId() {
        return mArticleSummary.getArticleId();
    }
}
