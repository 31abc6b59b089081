/*
 * Caches the data category groups in knowledge_group, ordered by position in the order they were
 * given, and rebuilds each group's category tree through DataCategoryOperation. WriteList stores
 * each group and replaces its categories in knowledge_category. ReadList reads the groups back in
 * order, each with its full tree under the top-level parent "". createTables makes only
 * knowledge_group, so both operations also need the knowledge_category table that
 * DataCategoryOperation creates.
 */
package com.salesforce.android.knowledge.core.internal.db;

import android.database.Cursor;

import com.salesforce.android.knowledge.core.internal.model.DataCategoryGroupListModel;
import com.salesforce.android.knowledge.core.internal.model.DataCategoryGroupModel;
import com.salesforce.android.knowledge.core.internal.model.DataCategoryModel;
import com.salesforce.android.knowledge.core.model.DataCategoryGroup;
import com.salesforce.android.knowledge.core.model.DataCategoryGroupList;
import com.salesforce.android.knowledge.core.model.DataCategoryTree;

import net.sqlcipher.database.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import ud.ReadOperation;
import ud.WriteOperation;

/**
 * The data category groups (knowledge_group) and their category trees (knowledge_category).
 */
class DataCategoryGroupOperation {
    static void createTables(SQLiteDatabase database) {
        database.execSQL("CREATE TABLE knowledge_group (name TEXT PRIMARY KEY, label TEXT, position INTEGER)");
    }

    static void emptyTables(SQLiteDatabase database) {
        database.execSQL("DELETE FROM knowledge_group");
    }

    static void dropTables(SQLiteDatabase database) {
        database.execSQL("DROP TABLE IF EXISTS knowledge_group");
    }

    static class ReadList implements ReadOperation<DataCategoryGroupList> {
        @Override
        public DataCategoryGroupList read(SQLiteDatabase database) {
            List<DataCategoryGroup> groups = new ArrayList<>();
            Cursor cursor = database.rawQuery("SELECT name, label FROM knowledge_group ORDER BY position", new String[0]);
            try {
                while (cursor.moveToNext()) {
                    List<DataCategoryTree> top = new ArrayList<>();
                    // Top categories are the rows stored with parent "", and children recurses
                    // down the tree from each of them.
                    top.addAll(DataCategoryOperation.children(database, cursor.getString(0), ""));
                    groups.add(new DataCategoryGroupModel(cursor.getString(0), cursor.getString(1), top));
                }
            } finally {
                cursor.close();
            }
            return new DataCategoryGroupListModel(groups);
        }
    }

    static class WriteList implements WriteOperation {
        private final DataCategoryGroupList mGroups;

        WriteList(DataCategoryGroupList groups) {
            mGroups = groups;
        }

        @Override
        public void write(SQLiteDatabase database) {
            // The position counts groups in the order given, so reading by position restores that
            // order; INSERT OR REPLACE overwrites a group already stored under the same name.
            int position = 0;
            for (DataCategoryGroup group : mGroups.getDataCategoryGroups()) {
                database.execSQL("INSERT OR REPLACE INTO knowledge_group (name, label, position) VALUES (?, ?, ?)",
                        new Object[]{group.getName(), group.getLabel(), position++});
                // The group's old categories are removed before its tree is written, because
                // DataCategoryOperation.write numbers positions by counting the group's existing
                // rows. Without this delete, positions would continue from the old count and
                // dropped categories would remain.
                database.execSQL("DELETE FROM knowledge_category WHERE group_name = ?", new Object[]{group.getName()});
                for (DataCategoryTree category : group.getTopCategories()) {
                    // Top categories are written with parent "", the value that children() looks
                    // up for the top level.
                    DataCategoryOperation.write(database, group.getName(), "", (DataCategoryModel) category);
                }
            }
        }
    }
}
