/*
 * Fills an article list row with the article's title, summary and optional thumbnail, and makes
 * taps on the row animate. setArticleContent looks up three child views, any of which may be
 * absent. It sets the summary at once, then sets it again after the title's first layout, when the
 * title's line count is known, so title and summary share a three-line budget.
 */
package com.salesforce.android.knowledge.ui.internal.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.salesforce.android.knowledge.core.model.ArticleSummary;
import com.salesforce.android.knowledge.ui.R;
import com.salesforce.android.knowledge.ui.internal.util.AnimatedOnClickListener;

public class ArticleItemView extends RelativeLayout {

    /**
     * Line budget shared by title and summary: a two-line title leaves one summary line, and a
     * title of three or more lines still leaves one because of the floor of 1 below.
     */
    private static final int MAX_LINES = 3;

    public ArticleItemView(Context c) {
        super(c);
    }

    public ArticleItemView(Context c, AttributeSet attrs) {
        super(c, attrs);
    }

    public void setArticleContent(final ArticleSummary article, final Drawable image) {

        final TextView title = ViewUtil.findById(this, R.id.knowledge_article_item_title);
        final TextView summary = ViewUtil.findById(this, R.id.knowledge_article_item_summary);
        final ImageView icon = ViewUtil.findById(this, R.id.knowledge_article_item_thumbnail);

        if (title != null) {
            title.setText(article.getTitle());
            // The title's line count is only known after layout, so the summary limit is worked
            // out in a one-shot listener that removes itself after the first layout change.
            title.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    if (summary != null) {
                        final int lines = Math.max(1, MAX_LINES - title.getLineCount());
                        summary.setMaxLines(lines);
                        summary.setText(article.getSummary());
                    }
                    title.removeOnLayoutChangeListener(this);
                }
            });
        }
        if (summary != null) {
            // Shows the summary right away, before the layout pass narrows its maximum line count.
            summary.setText(article.getSummary());
        }
        if (icon != null) {
            // Hide the view completely if there is no image
            icon.setVisibility(image == null ? GONE : VISIBLE);
            icon.setImageDrawable(image);
        }
    }

    @Override
    public void setOnClickListener(View.OnClickListener l) {
        // Each listener passed in is wrapped by AnimatedOnClickListener, using this view's
        // context, before it is registered.
        super.setOnClickListener(AnimatedOnClickListener.wrap(getContext(), l));
    }
}
