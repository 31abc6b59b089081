package ud;

import net.sqlcipher.database.SQLiteDatabase;

/**
 * Reads one model from the database.
 */
public interface ReadOperation<T> {
    T read(SQLiteDatabase database);
}
