package ud;

import net.sqlcipher.database.SQLiteDatabase;

/**
 * Writes to the database, inside the transaction of its write task.
 */
public interface WriteOperation {
    void write(SQLiteDatabase database);
}
