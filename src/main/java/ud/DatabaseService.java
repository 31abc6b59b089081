/*
 * Holds one open SQLCipher database at a time, tied to the config object it was opened for.
 * getDatabase reopens whenever config has been replaced. On open it runs the helper's onConfigure,
 * then onCreate or onUpgrade in one transaction when the stored version differs. delete closes the
 * open database before removing files by name prefix; both methods are synchronized, so a delete
 * cannot close the database in the middle of an open. The key is one per SDK identifier, shared by
 * every user's database.
 */
package ud;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import net.sqlcipher.database.SQLiteDatabase;

import java.io.File;
import java.security.SecureRandom;

import hf.JobQueue;

/**
 * An SDK's SQLCipher database: the one its current config names, opened (and created or upgraded by its helper) on
 * first use, with a key made for the install and kept in the SDK's private preferences. Its jobs run on its queue.
 */
public class DatabaseService {
    private static final String KEY_PREFERENCES = "salesforce_database_keys";

    public final JobQueue jobQueue;
    public final DatabaseConfig.Builder configBuilder;
    /**
     * Read once per getDatabase call; assigning a new config makes the next call close the old
     * database and open the new one.
     */
    public volatile DatabaseConfig config;
    private final Context mContext;
    private final DatabaseHelper mHelper;
    private SQLiteDatabase mDatabase;
    private DatabaseConfig mOpenConfig;

    public DatabaseService(Builder builder) {
        jobQueue = builder.jobQueue;
        configBuilder = builder.configBuilder;
        configBuilder.userId = builder.userId;
        config = configBuilder.build();
        mContext = builder.context;
        mHelper = builder.helper;
    }

    /** The database of the current config, opened. Called on the job queue. */
    public synchronized SQLiteDatabase getDatabase() {
        DatabaseConfig current = config;
        // Compares config objects by identity, so a new config naming the same file still reopens
        // it.
        if (mDatabase != null && mOpenConfig == current) {
            return mDatabase;
        }
        close();
        SQLiteDatabase.loadLibs(mContext);
        File file = mContext.getDatabasePath(current.getDatabaseName());
        file.getParentFile().mkdirs();
        SQLiteDatabase database = SQLiteDatabase.openOrCreateDatabase(file, key(), null);
        mHelper.onConfigure(database);
        int version = database.getVersion();
        if (version != mHelper.getDatabaseVersion()) {
            database.beginTransaction();
            try {
                // Version 0 is a file no schema was written to, so onCreate runs. Any other
                // mismatch, for example stored 1 against helper 3, runs onUpgrade once and then
                // stores 3.
                if (version == 0) {
                    mHelper.onCreate(database);
                } else {
                    mHelper.onUpgrade(database);
                }
                database.setVersion(mHelper.getDatabaseVersion());
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
        }
        mDatabase = database;
        mOpenConfig = current;
        return database;
    }

    /** Closes and deletes the databases whose names start with the prefix (this user's, or all). */
    public synchronized void delete(String namePrefix) {
        close();
        // The path of a dummy name serves only to find the databases directory; listFiles gives
        // null if that directory is missing.
        File[] files = mContext.getDatabasePath("x").getParentFile().listFiles();
        if (files == null) return;
        for (File file : files) {
            if (file.getName().startsWith(namePrefix)) {
                file.delete();
            }
        }
    }

    public DatabaseHelper getHelper() {
        return mHelper;
    }

    private void close() {
        if (mDatabase != null) {
            mDatabase.close();
            mDatabase = null;
        }
    }

    private String key() {
        SharedPreferences prefs = mContext.getSharedPreferences(KEY_PREFERENCES, Context.MODE_PRIVATE);
        String name = mHelper.getSdkIdentifier();
        String key = prefs.getString(name, null);
        if (key == null) {
            // 32 random bytes, Base64-encoded without line breaks, give a 44-character passphrase;
            // apply stores it asynchronously.
            byte[] bytes = new byte[32];
            new SecureRandom().nextBytes(bytes);
            key = Base64.encodeToString(bytes, Base64.NO_WRAP);
            prefs.edit().putString(name, key).apply();
        }
        return key;
    }

    public static class Builder {
        public Context context;
        public String userId;
        public DatabaseHelper helper;
        public JobQueue jobQueue;
        public DatabaseConfig.Builder configBuilder;
    }
}
