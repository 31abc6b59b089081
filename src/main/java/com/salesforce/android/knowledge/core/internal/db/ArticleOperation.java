/*
 * Caches articles in SQLite. knowledge_article holds one row per article, with has_details set
 * once the full article has been written, and knowledge_article_field holds the full article's
 * fields in order. WriteList and WriteDetails fill these rows, with list data going through
 * writeSummary and details layered on top. ReadList pages through the summaries, joining
 * knowledge_article_category when a category is requested, and ReadDetails reads back only an
 * article whose details were stored. Emptying and dropping handle the field table before the
 * article table.
 */
package com.salesforce.android.knowledge.core.internal.db;

import android.database.Cursor;

import com.salesforce.android.knowledge.core.internal.model.ArticleDetailsModel;
import com.salesforce.android.knowledge.core.internal.model.ArticleListModel;
import com.salesforce.android.knowledge.core.internal.model.ArticleSummaryModel;
import com.salesforce.android.knowledge.core.model.ArticleDetails;
import com.salesforce.android.knowledge.core.model.ArticleList;
import com.salesforce.android.knowledge.core.model.ArticleSummary;
import com.salesforce.android.knowledge.core.requests.ArticleDetailRequest;
import com.salesforce.android.knowledge.core.requests.ArticleListRequest;

import net.sqlcipher.database.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import ud.ReadOperation;
import ud.WriteOperation;

/**
 * The articles (knowledge_article) and the fields of those read in full (knowledge_article_field).
 */
class ArticleOperation {
    /**
     * The first six columns of every summary query, in the order summary() reads them by index 0
     * to 5; ReadDetails appends its own columns after them as 6 to 9.
     */
    private static final String SUMMARY_COLUMNS = "a.id, a.number, a.last_published, a.summary, a.title, a.url_name";

    static void createTables(SQLiteDatabase database) {
        database.execSQL("CREATE TABLE knowledge_article (id TEXT PRIMARY KEY, number TEXT, last_published INTEGER, "
                + "summary TEXT, title TEXT, url_name TEXT, article_type TEXT, created INTEGER, modified INTEGER, "
                + "version INTEGER, has_details INTEGER DEFAULT 0)");
        database.execSQL("CREATE TABLE knowledge_article_field (article_id TEXT, position INTEGER, name TEXT, "
                + "label TEXT, type INTEGER, value TEXT)");
    }

    static void emptyTables(SQLiteDatabase database) {
        database.execSQL("DELETE FROM knowledge_article_field");
        database.execSQL("DELETE FROM knowledge_article");
    }

    static void dropTables(SQLiteDatabase database) {
        database.execSQL("DROP TABLE IF EXISTS knowledge_article_field");
        database.execSQL("DROP TABLE IF EXISTS knowledge_article");
    }

    /**
     * Dates are stored as epoch milliseconds; a null date becomes SQL NULL.
     */
    private static Long time(Date date) {
        return date == null ? null : date.getTime();
    }

    /**
     * The reverse of time: a NULL column gives null, otherwise the stored milliseconds as a Date.
     */
    private static Date date(Cursor cursor, int column) {
        return cursor.isNull(column) ? null : new Date(cursor.getLong(column));
    }

    private static ArticleSummaryModel summary(Cursor cursor) {
        return new ArticleSummaryModel(cursor.getString(0), cursor.getString(1), date(cursor, 2), cursor.getString(3),
                cursor.getString(4), cursor.getString(5));
    }

    /**
     * Inserts a bare row only when the id is new, then updates the summary columns. A row that
     * already has details therefore keeps its article_type, created, modified, version and
     * has_details, which INSERT OR REPLACE would reset.
     */
    private static void writeSummary(SQLiteDatabase database, ArticleSummary article) {
        database.execSQL("INSERT OR IGNORE INTO knowledge_article (id) VALUES (?)", new Object[]{article.getArticleId()});
        database.execSQL("UPDATE knowledge_article SET number = ?, last_published = ?, summary = ?, title = ?, "
                        + "url_name = ? WHERE id = ?",
                new Object[]{article.getArticleNumber(), time(article.getLastPublished()), article.getSummary(),
                        article.getTitle(), article.getUrlName(), article.getArticleId()});
    }

    /** The request's page of the articles of its category, or of those whose title or summary has its term. */
    static class ReadList implements ReadOperation<ArticleList> {
        private final ArticleListRequest mRequest;

        ReadList(ArticleListRequest request) {
            mRequest = request;
        }

        @Override
        public ArticleList read(SQLiteDatabase database) {
            List<String> args = new ArrayList<>();
            String sql;
            // With a category, only articles mapped to it are read, through the join on the
            // mapping table.
            if (mRequest.getDataCategoryName() != null) {
                sql = "SELECT " + SUMMARY_COLUMNS + " FROM knowledge_article a JOIN knowledge_article_category c "
                        + "ON c.article_id = a.id WHERE c.category = ?";
                args.add(mRequest.getDataCategoryName());
            } else {
                // WHERE 1 is always true, so the search filter below can always begin with AND.
                sql = "SELECT " + SUMMARY_COLUMNS + " FROM knowledge_article a WHERE 1";
            }
            if (mRequest.getSearchTerm() != null) {
                // The same pattern is bound once per column, and the term is wrapped in % so it
                // matches anywhere in the title or summary.
                sql += " AND (a.title LIKE ? OR a.summary LIKE ?)";
                args.add("%" + mRequest.getSearchTerm() + "%");
                args.add("%" + mRequest.getSearchTerm() + "%");
            }
            // Category lists keep the stored mapping order; search-only lists sort by title.
            sql += mRequest.getDataCategoryName() != null ? " ORDER BY c.position" : " ORDER BY a.title";
            sql += " LIMIT ? OFFSET ?";
            // One row beyond the page size is read only to learn whether another page exists. For
            // example, pageSize 10 and pageNumber 3 give LIMIT 11 OFFSET 20, which covers rows 21
            // to 31.
            args.add(String.valueOf(mRequest.getPageSize() + 1));
            args.add(String.valueOf((mRequest.getPageNumber() - 1) * mRequest.getPageSize()));
            List<ArticleSummary> articles = new ArrayList<>();
            Cursor cursor = database.rawQuery(sql, args.toArray(new String[0]));
            try {
                while (cursor.moveToNext()) {
                    articles.add(summary(cursor));
                }
            } finally {
                // Closed in finally, so a failure while reading rows still releases the cursor.
                cursor.close();
            }
            // If the extra row came back, a next page exists and only the first pageSize rows are
            // returned. For example, 11 rows for page size 10 give 10 articles and more = true,
            // while 7 rows give all 7 and false.
            boolean more = articles.size() > mRequest.getPageSize();
            return new ArticleListModel(more ? articles.subList(0, mRequest.getPageSize()) : articles, more, false);
        }
    }

    static class WriteList implements WriteOperation {
        private final ArticleListRequest mRequest;
        private final ArticleList mArticles;

        WriteList(ArticleListRequest request, ArticleList articles) {
            mRequest = request;
            mArticles = articles;
        }

        @Override
        public void write(SQLiteDatabase database) {
            // Writes only each article's summary row, leaving stored details and category mappings
            // untouched.
            for (ArticleSummary article : mArticles.getArticles()) {
                writeSummary(database, article);
            }
        }
    }

    /** An article read in full before; none (a failed read) otherwise. */
    static class ReadDetails implements ReadOperation<ArticleDetails> {
        private final ArticleDetailRequest mRequest;

        ReadDetails(ArticleDetailRequest request) {
            mRequest = request;
        }

        @Override
        public ArticleDetails read(SQLiteDatabase database) {
            // Requiring has_details = 1 means an article known only from a list counts as not
            // cached.
            Cursor cursor = database.rawQuery("SELECT " + SUMMARY_COLUMNS + ", a.article_type, a.created, a.modified, "
                    + "a.version FROM knowledge_article a WHERE a.id = ? AND a.has_details = 1",
                    new String[]{mRequest.getArticleId()});
            try {
                // A missing or summary-only article throws IllegalStateException rather than
                // returning null, so the caller sees a failed read.
                if (!cursor.moveToFirst()) {
                    throw new IllegalStateException("Article " + mRequest.getArticleId() + " is not cached");
                }
                // Columns 6 to 9 are the detail columns appended after SUMMARY_COLUMNS; the fields
                // are queried while this cursor is still open.
                return new ArticleDetailsModel(summary(cursor), cursor.getString(6), date(cursor, 7),
                        date(cursor, 8), cursor.getInt(9), fields(database));
            } finally {
                cursor.close();
            }
        }

        /**
         * Reads the requested article's stored fields in the order they were written, starting
         * from position 0; an article with no fields gives an empty list.
         */
        private List<ArticleDetails.Field> fields(SQLiteDatabase database) {
            List<ArticleDetails.Field> fields = new ArrayList<>();
            Cursor cursor = database.rawQuery("SELECT name, label, type, value FROM knowledge_article_field "
                    + "WHERE article_id = ? ORDER BY position", new String[]{mRequest.getArticleId()});
            try {
                while (cursor.moveToNext()) {
                    fields.add(new ArticleDetailsModel.FieldModel(cursor.getString(0), cursor.getString(1),
                            cursor.getInt(2), cursor.getString(3)));
                }
            } finally {
                cursor.close();
            }
            return fields;
        }
    }

    static class WriteDetails implements WriteOperation {
        private final ArticleDetails mArticle;

        WriteDetails(ArticleDetails article) {
            mArticle = article;
        }

        @Override
        public void write(SQLiteDatabase database) {
            // writeSummary first makes sure the row exists and refreshes its summary, so the
            // update below always has a row to change.
            writeSummary(database, mArticle);
            // Setting has_details = 1 here is what makes ReadDetails find this article.
            database.execSQL("UPDATE knowledge_article SET article_type = ?, created = ?, modified = ?, version = ?, "
                            + "has_details = 1 WHERE id = ?",
                    new Object[]{mArticle.getArticleType(), time(mArticle.getCreatedDate()),
                            time(mArticle.getLastModifiedDate()), mArticle.getVersionNumber(), mArticle.getArticleId()});
            // The old fields are deleted first, so a rewrite replaces the list instead of
            // appending to it, and positions restart at 0 in the order ReadDetails reads them
            // back.
            database.execSQL("DELETE FROM knowledge_article_field WHERE article_id = ?",
                    new Object[]{mArticle.getArticleId()});
            int position = 0;
            for (ArticleDetails.Field field : mArticle.getFields()) {
                database.execSQL("INSERT INTO knowledge_article_field (article_id, position, name, label, type, value) "
                                + "VALUES (?, ?, ?, ?, ?, ?)",
                        new Object[]{mArticle.getArticleId(), position++, field.getName(), field.getLabel(),
                                field.getType(), field.getValue()});
            }
        }
    }
}
