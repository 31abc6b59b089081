/*
 * Runs the lifecycle hooks for the knowledge cache's SQLCipher database, creating, emptying or
 * dropping the data category group, data category, article and article mapping tables together,
 * and requesting write-ahead logging when the database is configured.
 */
package com.salesforce.android.knowledge.core.internal.db;

import ff.Logger;
import ff.LoggerFactory;

import net.sqlcipher.database.SQLiteDatabase;

import ud.DatabaseHelper;

public class KnowledgeDatabaseHelper implements DatabaseHelper {

    public static Logger log = LoggerFactory.getLogger(KnowledgeDatabaseHelper.class);

    @Override
    public String getSdkIdentifier() {
        return "KNOWLEDGE";
    }

    @Override
    public void onClear(SQLiteDatabase database) {
        // Tables are emptied in the reverse of the order onCreate creates them, starting with the
        // article mappings.
        ArticleMappingOperation.emptyTables(database);
        ArticleOperation.emptyTables(database);
        DataCategoryOperation.emptyTables(database);
        DataCategoryGroupOperation.emptyTables(database);
    }

    @Override
    public void onConfigure(SQLiteDatabase database) {
        if (!database.enableWriteAheadLogging()) {
            // A failure to enable write-ahead logging is only logged, so configuration carries on
            // without it.
            log.log(4, "Could not enable write-ahead logging for {}",
                    new Object[]{getSdkIdentifier()});
        }
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        DataCategoryGroupOperation.createTables(database);
        DataCategoryOperation.createTables(database);
        ArticleOperation.createTables(database);
        ArticleMappingOperation.createTables(database);
    }

    @Override
    public void onUpgrade(SQLiteDatabase database) {
        ArticleMappingOperation.dropTables(database);
        ArticleOperation.dropTables(database);
        DataCategoryOperation.dropTables(database);
        DataCategoryGroupOperation.dropTables(database);
        // An upgrade discards all cached rows and rebuilds the empty schema instead of migrating
        // existing data.
        onCreate(database);
    }

    @Override
    public int getDatabaseVersion() {
        return 12;
    }
}
