// Stand-in for the New Relic Android agent (not served by Maven Central): called members only.
package com.newrelic.agent.android.instrumentation;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

/**
 * Each method here only calls the matching SQLiteDatabase method, while New Relic's agent also
 * times the call in a trace.
 */
public final class SQLiteInstrumentation {
    private SQLiteInstrumentation() {
    }

    public static void execSQL(SQLiteDatabase db, String sql) {
        db.execSQL(sql);
    }

    public static int delete(SQLiteDatabase db, String table, String whereClause, String[] whereArgs) {
        return db.delete(table, whereClause, whereArgs);
    }

    public static int update(SQLiteDatabase db, String table, ContentValues values, String whereClause, String[] whereArgs) {
        return db.update(table, values, whereClause, whereArgs);
    }

    public static long insertOrThrow(SQLiteDatabase db, String table, String nullColumnHack, ContentValues values) {
        return db.insertOrThrow(table, nullColumnHack, values);
    }
}
