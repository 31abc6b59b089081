/*
 * Gives Room the schema, open helper and DAO behind EventDatabase. createOpenHelper wraps a
 * RoomOpenHelper delegate that creates the EventEntity table together with the master table, drops
 * the table on destructive migration and checks the stored columns on each open. eventsDao builds
 * one EventsDao_Impl lazily, and clearAllTables empties the table and then compacts the file.
 */
package com.quarera.ad.db

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper

/**
 * The implementation Room looks up for [EventDatabase] (written as Room's generator would).
 */
class EventDatabase_Impl : EventDatabase() {

    /**
     * Set only under the lock in eventsDao; it is volatile so that the unlocked first read sees a
     * fully built DAO.
     */
    @Volatile
    private var _eventsDao: EventsDao? = null

    override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
        // Version 1 must equal the @Database version; the hashes passed below are compared with
        // the one written to room_master_table.
        val openHelperCallback = RoomOpenHelper(config, object : RoomOpenHelper.Delegate(1) {
            override fun createAllTables(db: SupportSQLiteDatabase) {
                db.execSQL(CREATE_EVENT_TABLE)
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
                // The stored hash lets a later open tell whether the file was created with this
                // same schema.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '$IDENTITY_HASH')")
            }

            override fun dropAllTables(db: SupportSQLiteDatabase) {
                db.execSQL("DROP TABLE IF EXISTS `EventEntity`")
                mCallbacks?.forEach { it.onDestructiveMigration(db) }
            }

            override fun onCreate(db: SupportSQLiteDatabase) {
                mCallbacks?.forEach { it.onCreate(db) }
            }

            override fun onOpen(db: SupportSQLiteDatabase) {
                // The database is stored and the invalidation tracker set up before the registered
                // onOpen callbacks run, so those callbacks find both ready.
                mDatabase = db
                internalInitInvalidationTracker(db)
                mCallbacks?.forEach { it.onOpen(db) }
            }

            override fun onPreMigrate(db: SupportSQLiteDatabase) {
            }

            override fun onPostMigrate(db: SupportSQLiteDatabase) {
            }

            override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
                // Each Column gives name, type, not-null flag and primary-key position. Only id
                // has position 1, and campaignId is the one nullable column, matching String? in
                // EventEntity.
                val columns = hashMapOf(
                    "id" to TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY),
                    "adId" to TableInfo.Column("adId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY),
                    "event" to TableInfo.Column("event", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY),
                    "campaignId" to TableInfo.Column("campaignId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY),
                    "timestamp" to TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY),
                    "metadataJson" to TableInfo.Column("metadataJson", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY),
                )
                val expected = TableInfo("EventEntity", columns, HashSet(), HashSet())
                val existing = TableInfo.read(db, "EventEntity")
                // Any difference in type, nullability or key position fails validation, and the
                // message includes both table descriptions.
                return if (expected != existing) {
                    RoomOpenHelper.ValidationResult(
                        false,
                        "EventEntity(com.quarera.ad.db.EventEntity).\n Expected:\n$expected\n Found:\n$existing",
                    )
                } else {
                    RoomOpenHelper.ValidationResult(true, null)
                }
            }
        }, IDENTITY_HASH, LEGACY_HASH)
        // The factory from the builder's configuration creates the real SQLite helper, with the
        // RoomOpenHelper as its callback so that creating, opening and migrating all go through
        // the delegate above.
        val configuration = SupportSQLiteOpenHelper.Configuration.builder(config.context)
            .name(config.name)
            .callback(openHelperCallback)
            .build()
        return config.sqliteOpenHelperFactory.create(configuration)
    }

    override fun createInvalidationTracker(): InvalidationTracker =
        InvalidationTracker(this, HashMap(0), HashMap(0), "EventEntity")

    override fun clearAllTables() {
        // Throws when called on the main thread.
        assertNotMainThread()
        val db = openHelper.writableDatabase
        try {
            beginTransaction()
            db.execSQL("DELETE FROM `EventEntity`")
            setTransactionSuccessful()
        } finally {
            endTransaction()
            // Runs even if the delete failed; the full checkpoint writes the write-ahead log back
            // into the database file before VACUUM.
            db.query("PRAGMA wal_checkpoint(FULL)").close()
            // SQLite rejects VACUUM inside a transaction, so it is skipped while an outer
            // transaction is still open.
            if (!db.inTransaction()) {
                db.execSQL("VACUUM")
            }
        }
    }

    override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> =
        hashMapOf(EventsDao::class.java to EventsDao_Impl.getRequiredConverters())

    override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> = HashSet()

    override fun getAutoMigrations(
        autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>,
    ): List<Migration> = ArrayList()

    /**
     * The first read skips the lock once the DAO exists; the second, under the lock, stops two
     * threads from each building one.
     */
    override fun eventsDao(): EventsDao =
        _eventsDao ?: synchronized(this) {
            _eventsDao ?: EventsDao_Impl(this).also { _eventsDao = it }
        }

    private companion object {
        /**
         * Must match the columns in onValidateSchema, or every open of a database created from it
         * fails validation.
         */
        const val CREATE_EVENT_TABLE =
            "CREATE TABLE IF NOT EXISTS `EventEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `adId` TEXT NOT NULL, `event` TEXT NOT NULL, `campaignId` TEXT, `timestamp` INTEGER NOT NULL, `metadataJson` TEXT NOT NULL)"

        // Hash of the schema above; a stored database with another hash is rebuilt or rejected.
        const val IDENTITY_HASH = "b7c3c1f0f3a84e0c9e1d5a2e4f6b8d10"
        const val LEGACY_HASH = "b7c3c1f0f3a84e0c9e1d5a2e4f6b8d10"
    }
}
