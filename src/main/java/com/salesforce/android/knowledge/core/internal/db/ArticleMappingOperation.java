/*
 * Records, in the knowledge_article_category table, which articles each data category lists and in
 * what order. The static methods create, empty and drop that table, and WriteList stores one
 * fetched list into it.
 */
package com.salesforce.android.knowledge.core.internal.db;

import com.salesforce.android.knowledge.core.model.ArticleList;
import com.salesforce.android.knowledge.core.model.ArticleSummary;

import net.sqlcipher.database.SQLiteDatabase;

import ud.WriteOperation;

/**
 * Which articles a data category lists (knowledge_article_category), in the server's order.
 */
class ArticleMappingOperation {
    static void createTables(SQLiteDatabase database) {
        database.execSQL("CREATE TABLE knowledge_article_category (category TEXT, article_id TEXT, position INTEGER, "
                + "PRIMARY KEY (category, article_id))");
    }

    static void emptyTables(SQLiteDatabase database) {
        database.execSQL("DELETE FROM knowledge_article_category");
    }

    static void dropTables(SQLiteDatabase database) {
        database.execSQL("DROP TABLE IF EXISTS knowledge_article_category");
    }

    static class WriteList implements WriteOperation {
        private final String mCategory;
        private final ArticleList mArticles;

        WriteList(String category, ArticleList articles) {
            mCategory = category;
            mArticles = articles;
        }

        @Override
        public void write(SQLiteDatabase database) {
            for (ArticleSummary article : mArticles.getArticles()) {
                // An article already listed in the category keeps its old position, and a new one
                // gets the category's current row count, so positions grow in the order articles
                // first arrive. For example, with 3 rows in the category a new article gets
                // position 3, while rewriting an existing one leaves its position unchanged.
                database.execSQL("INSERT OR REPLACE INTO knowledge_article_category (category, article_id, position) "
                                + "VALUES (?, ?, COALESCE((SELECT position FROM knowledge_article_category WHERE category = ? AND article_id = ?), "
                                + "(SELECT COUNT(*) FROM knowledge_article_category WHERE category = ?)))",
                        new Object[]{mCategory, article.getArticleId(), mCategory, article.getArticleId(), mCategory});
            }
        }
    }
}
