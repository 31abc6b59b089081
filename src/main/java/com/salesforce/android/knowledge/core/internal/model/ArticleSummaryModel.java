/*
 * Holds an article summary's six values, built directly or from one parsed server article by
 * fromHttp, which converts the publish-date string with parseDate. parseDate is static and is also
 * used by ArticleDetailsModel for all of its dates.
 */
package com.salesforce.android.knowledge.core.internal.model;

import com.salesforce.android.knowledge.core.internal.http.response.ArticlesResponse;
import com.salesforce.android.knowledge.core.model.ArticleSummary;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * An article summary as the server gave it.
 */
public class ArticleSummaryModel implements ArticleSummary {
    private final String mArticleId;
    private final String mArticleNumber;
    private final Date mLastPublished;
    private final String mSummary;
    private final String mTitle;
    private final String mUrlName;

    public ArticleSummaryModel(String articleId, String articleNumber, Date lastPublished, String summary,
                               String title, String urlName) {
        mArticleId = articleId;
        mArticleNumber = articleNumber;
        mLastPublished = lastPublished;
        mSummary = summary;
        mTitle = title;
        mUrlName = urlName;
    }

    public static ArticleSummaryModel fromHttp(ArticlesResponse.Article article) {
        return new ArticleSummaryModel(article.id, article.articleNumber, parseDate(article.lastPublishedDate),
                article.summary, article.title, article.urlName);
    }

    /** A date of the REST API (ISO 8601, UTC), or null. */
    public static Date parseDate(String date) {
        // Null and empty strings short-circuit to null. So does any string the pattern can't
        // match, for example one with fractional seconds before the Z, because the ParseException
        // is caught.
        if (date == null || date.isEmpty()) return null;
        // A new formatter is made on each call because SimpleDateFormat keeps mutable state and is
        // not thread-safe. The Z is a quoted literal, so the zone must come from setTimeZone;
        // without it the time would be read in the device's default zone and shifted.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            return format.parse(date);
        } catch (ParseException e) {
            return null;
        }
    }

    @Override
    public String getArticleId() {
        return mArticleId;
    }

    @Override
    public String getArticleNumber() {
        return mArticleNumber;
    }

    @Override
    public Date getLastPublished() {
        return mLastPublished;
    }

    @Override
    public String getSummary() {
        return mSummary;
    }

    @Override
    public String getTitle() {
        return mTitle;
    }

    @Override
    public String getUrlName() {
        return mUrlName;
    }
}
