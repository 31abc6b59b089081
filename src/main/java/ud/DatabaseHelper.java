package ud;

import net.sqlcipher.database.SQLiteDatabase;

/**
 * An SDK's schema in its encrypted database: created, configured, upgraded (by version) and cleared.
 */
public interface DatabaseHelper {
    String getSdkIdentifier();

    void onClear(SQLiteDatabase database);

    void onConfigure(SQLiteDatabase database);

    void onCreate(SQLiteDatabase database);

    void onUpgrade(SQLiteDatabase database);

    int getDatabaseVersion();
}
