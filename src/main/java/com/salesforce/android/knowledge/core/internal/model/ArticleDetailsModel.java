/*
 * Holds one article's details, built either from the parsed knowledgeArticles/{id} body or from an
 * existing ArticleSummary plus separately supplied details. The response constructor hands the
 * summary fields and the parsed publish date to ArticleSummaryModel, and parses the created and
 * modified dates with the same parseDate. It also turns each layout item into a FieldModel, whose
 * server type name becomes a Field type constant. All fields are final, so a built model keeps its
 * values, though the lists it holds are the ones it was given or built.
 */
package com.salesforce.android.knowledge.core.internal.model;

import com.salesforce.android.knowledge.core.internal.http.response.ArticleDetailsResponse;
import com.salesforce.android.knowledge.core.model.ArticleDetails;
import com.salesforce.android.knowledge.core.model.ArticleSummary;
import com.salesforce.android.knowledge.core.model.ChatterUser;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * An article with its fields, as the server gave it.
 */
public class ArticleDetailsModel extends ArticleSummaryModel implements ArticleDetails {
    private final String mArticleType;
    private final Date mCreatedDate;
    private final Date mLastModifiedDate;
    private final int mVersionNumber;
    private final List<Field> mFields;

    /**
     * Dates that are missing or don't match the API format become null rather than failing the
     * build. A null layoutItems yields an empty field list, so getFields does not return null for
     * a model built this way.
     */
    public ArticleDetailsModel(ArticleDetailsResponse response) {
        super(response.id, response.articleNumber, parseDate(response.lastPublishedDate), response.summary,
                response.title, response.urlName);
        mArticleType = response.articleType;
        mCreatedDate = parseDate(response.createdDate);
        mLastModifiedDate = parseDate(response.lastModifiedDate);
        mVersionNumber = response.versionNumber;
        mFields = new ArrayList<>();
        if (response.layoutItems != null) {
            for (ArticleDetailsResponse.LayoutItem item : response.layoutItems) {
                mFields.add(new FieldModel(item));
            }
        }
    }

    /**
     * Copies the six summary values through the summary's getters. The fields list is stored as
     * passed, not copied, so later changes the caller makes to it show through getFields.
     */
    public ArticleDetailsModel(ArticleSummary summary, String articleType, Date createdDate, Date lastModifiedDate,
                               int versionNumber, List<Field> fields) {
        super(summary.getArticleId(), summary.getArticleNumber(), summary.getLastPublished(), summary.getSummary(),
                summary.getTitle(), summary.getUrlName());
        mArticleType = articleType;
        mCreatedDate = createdDate;
        mLastModifiedDate = lastModifiedDate;
        mVersionNumber = versionNumber;
        mFields = fields;
    }

    @Override
    public String getArticleType() {
        return mArticleType;
    }

    @Override
    public ChatterUser getCreatedBy() {
        return null;
    }

    @Override
    public Date getCreatedDate() {
        return mCreatedDate;
    }

    @Override
    public List<Field> getFields() {
        return mFields;
    }

    @Override
    public ChatterUser getLastModifiedBy() {
        return null;
    }

    @Override
    public Date getLastModifiedDate() {
        return mLastModifiedDate;
    }

    @Override
    public int getVersionNumber() {
        return mVersionNumber;
    }

    public static class FieldModel implements Field {
        private final String mName;
        private final String mLabel;
        private final int mType;
        private final String mValue;

        public FieldModel(String name, String label, int type, String value) {
            mName = name;
            mLabel = label;
            mType = type;
            mValue = value;
        }

        /**
         * Type names are matched exactly and case-sensitively. A null, lower-case or unlisted name
         * gives TYPE_UNKNOWN, and RICH_TEXT_AREA maps to TYPE_RICH_TEXT.
         */
        FieldModel(ArticleDetailsResponse.LayoutItem item) {
            mName = item.name;
            mLabel = item.label;
            mValue = item.value;
            if ("TEXT".equals(item.type)) {
                mType = TYPE_TEXT;
            } else if ("TEXT_AREA".equals(item.type)) {
                mType = TYPE_TEXT_AREA;
            } else if ("LONG_TEXT_AREA".equals(item.type)) {
                mType = TYPE_LONG_TEXT_AREA;
            } else if ("RICH_TEXT_AREA".equals(item.type)) {
                mType = TYPE_RICH_TEXT;
            } else {
                mType = TYPE_UNKNOWN;
            }
        }

        @Override
        public String getName() {
            return mName;
        }

        @Override
        public String getLabel() {
            return mLabel;
        }

        @Override
        public int getType() {
            return mType;
        }

        @Override
        public String getValue() {
            return mValue;
        }
    }
}
