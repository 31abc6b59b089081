/*
 * Builds one self-contained HTML string for an article from its title and fields, with CSS from
 * the CSS provider in the head and JS from the JS provider at the end of the body. Either provider
 * may be absent or return an empty string, and then its tag is left out.
 */
package com.salesforce.android.knowledge.ui.internal.articlewebview;

import android.content.Context;
import android.text.TextUtils;

import com.salesforce.android.knowledge.core.model.ArticleDetails;
import com.salesforce.android.knowledge.ui.KnowledgeCssProvider;
import com.salesforce.android.knowledge.ui.KnowledgeJsProvider;

/**
 * Renders an article into the HTML page the ArticleWebView loads: its title, then each field (a rich-text
 * field as the knowledge base wrote it, any other escaped), with the CSS and JS the providers give for it.
 */
public class ArticleDetailRenderer {
    private final Context mContext;
    private final KnowledgeCssProvider mCssProvider;
    private final KnowledgeJsProvider mJsProvider;

    private ArticleDetailRenderer(Context context, KnowledgeCssProvider cssProvider, KnowledgeJsProvider jsProvider) {
        mContext = context;
        mCssProvider = cssProvider;
        mJsProvider = jsProvider;
    }

    public static ArticleDetailRenderer create(Context context, ArticleDetails article,
                                               KnowledgeCssProvider cssProvider, KnowledgeJsProvider jsProvider) {
        return new ArticleDetailRenderer(context, cssProvider, jsProvider);
    }

    public String renderHtml(ArticleDetails article) {
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\">");
        html.append("<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">");
        String css = mCssProvider == null ? null : mCssProvider.getCssForArticle(article);
        if (!TextUtils.isEmpty(css)) {
            html.append("<style>").append(css).append("</style>");
        }
        // The title is HTML-encoded; String.valueOf turns a null title into the text "null"
        // instead of throwing.
        html.append("</head><body><h1>").append(TextUtils.htmlEncode(String.valueOf(article.getTitle()))).append("</h1>");
        if (article.getFields() != null) {
            for (ArticleDetails.Field field : article.getFields()) {
                // A null value becomes empty so the div is still written; the field name, encoded,
                // becomes the div's id.
                String value = field.getValue() == null ? "" : field.getValue();
                html.append("<div class=\"field\" id=\"").append(TextUtils.htmlEncode(String.valueOf(field.getName())))
                        .append("\">");
                // Rich-text values are inserted as markup; every other type is encoded, so, for
                // example, a < in plain text shows as a character rather than starting a tag.
                html.append(field.getType() == ArticleDetails.Field.TYPE_RICH_TEXT ? value : TextUtils.htmlEncode(value));
                html.append("</div>");
            }
        }
        // The script goes last in the body, so when it runs the title and field elements above it
        // are already in the page.
        String js = mJsProvider == null ? null : mJsProvider.getJsForArticle(article);
        if (!TextUtils.isEmpty(js)) {
            html.append("<script>").append(js).append("</script>");
        }
        return html.append("</body></html>").toString();
    }
}
