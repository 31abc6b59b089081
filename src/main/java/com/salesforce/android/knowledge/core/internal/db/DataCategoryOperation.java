/*
 * Stores each group's category tree flattened into knowledge_category rows, each naming its
 * parent, with "" as the parent of a top category. write walks a tree depth-first and numbers rows
 * per group in write order. children rebuilds a subtree by querying one level and recursing, and
 * ReadList uses it to return the subtree under a requested category.
 */
package com.salesforce.android.knowledge.core.internal.db;

import android.database.Cursor;

import com.salesforce.android.knowledge.core.internal.model.DataCategoryListModel;
import com.salesforce.android.knowledge.core.internal.model.DataCategoryModel;
import com.salesforce.android.knowledge.core.model.DataCategoryList;
import com.salesforce.android.knowledge.core.model.DataCategorySummary;
import com.salesforce.android.knowledge.core.requests.DataCategoriesRequest;

import net.sqlcipher.database.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import ud.ReadOperation;

/**
 * The data categories of the groups (knowledge_category), each under its parent ("" for a top category).
 */
class DataCategoryOperation {
    static void createTables(SQLiteDatabase database) {
        database.execSQL("CREATE TABLE knowledge_category (group_name TEXT, name TEXT, label TEXT, parent TEXT, "
                + "position INTEGER, PRIMARY KEY (group_name, name))");
    }

    static void emptyTables(SQLiteDatabase database) {
        database.execSQL("DELETE FROM knowledge_category");
    }

    static void dropTables(SQLiteDatabase database) {
        database.execSQL("DROP TABLE IF EXISTS knowledge_category");
    }

    static void write(SQLiteDatabase database, String group, String parent, DataCategoryModel category) {
        // Position is the group's current row count, so it follows depth-first write order across
        // the whole group and a parent is numbered before its children. For example, top A with
        // children A1 and A2, then top B, give A 0, A1 1, A2 2 and B 3, so ordering siblings by
        // position keeps their given order.
        database.execSQL("INSERT OR REPLACE INTO knowledge_category (group_name, name, label, parent, position) "
                        + "VALUES (?, ?, ?, ?, (SELECT COUNT(*) FROM knowledge_category WHERE group_name = ?))",
                new Object[]{group, category.getName(), category.getLabel(), parent, group});
        for (DataCategoryModel child : category.getChildCategories()) {
            write(database, group, category.getName(), child);
        }
    }

    /** The child categories of parent in group, each with its own children. */
    static List<DataCategoryModel> children(SQLiteDatabase database, String group, String parent) {
        // All rows of this level are copied out and the cursor is closed before recursing, so only
        // one cursor is open at a time instead of one per tree level.
        List<String[]> rows = new ArrayList<>();
        Cursor cursor = database.rawQuery("SELECT name, label FROM knowledge_category WHERE group_name = ? "
                + "AND parent = ? ORDER BY position", new String[]{group, parent});
        try {
            while (cursor.moveToNext()) {
                rows.add(new String[]{cursor.getString(0), cursor.getString(1)});
            }
        } finally {
            cursor.close();
        }
        List<DataCategoryModel> children = new ArrayList<>();
        for (String[] row : rows) {
            children.add(new DataCategoryModel(row[0], row[1], children(database, group, row[0])));
        }
        return children;
    }

    static class ReadList implements ReadOperation<DataCategoryList> {
        private final DataCategoriesRequest mRequest;

        ReadList(DataCategoriesRequest request) {
            mRequest = request;
        }

        @Override
        public DataCategoryList read(SQLiteDatabase database) {
            List<DataCategorySummary> categories = new ArrayList<>();
            // Returns the direct children of the requested category, each with its descendants; an
            // unknown group or category gives an empty list.
            categories.addAll(children(database, mRequest.getDataCategoryGroupName(), mRequest.getDataCategoryName()));
            return new DataCategoryListModel(categories);
        }
    }
}
