package com.salesforce.android.knowledge.core.model;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Date;
import java.util.List;

/**
 * This class models the Knowledge article details.
 */
public interface ArticleDetails extends ArticleSummary {

    /**
     * Returns the unique identifier of this article.
     */
    @Override
    String getArticleId();

    /**
     * Returns the visible and unique id of this article.
     */
    @Override
    String getArticleNumber();

    /**
     * Returns the article type.
     */
    String getArticleType();

    /**
     * Returns the user who created this version of the article.
     */
    ChatterUser getCreatedBy();

    /**
     * Returns the date when this version of the article was created.
     */
    Date getCreatedDate();

    /**
     * Returns the collection of different article fields consisting of attribute name and value.
     */
    List<Field> getFields();

    /**
     * Returns the user who created the very last version of the article.
     */
    ChatterUser getLastModifiedBy();

    /**
     * Returns the date when the last version of the article was created.
     */
    Date getLastModifiedDate();

    /**
     * Returns the last date of publication of this article.
     */
    @Override
    Date getLastPublished();

    /**
     * Returns the summary of this article.
     */
    @Override
    String getSummary();

    /**
     * Returns the title of this article.
     */
    @Override
    String getTitle();

    /**
     * Returns the URL name of this article.
     */
    @Override
    String getUrlName();

    /**
     * Returns the version number of this article.
     */
    int getVersionNumber();

    /**
     * Represents an article field.
     */
    interface Field {

        /**
         * Marks ints that hold one of the TYPE_ constants below. CLASS retention keeps it in the
         * class file but out of reach of reflection at runtime, so it only guides tooling.
         */
        @Retention(RetentionPolicy.CLASS)
        @interface Type {}

        /**
         * Zero is also the default of an unset int, so a field whose type was never assigned reads
         * as unknown.
         */
        int TYPE_UNKNOWN = 0;
        int TYPE_TEXT = 1;
        int TYPE_TEXT_AREA = 2;
        int TYPE_LONG_TEXT_AREA = 3;
        /**
         * Values run 0 to 4. A new type needs a new constant outside this range so stored ints
         * keep their meaning.
         */
        int TYPE_RICH_TEXT = 4;

        /**
         * Returns the field name.
         */
        String getName();

        /**
         * Returns the user-friendly label of this field.
         */
        String getLabel();

        /**
         * Returns the field type.
         */
        @Type int getType();

        /**
         * Returns the value of this article field.
         */
        String getValue();
    }
}
