package com.quarera.ad.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

/**
 * The ad SDK's database of events not yet reported. Room builds EventDatabase_Impl.
 */
@Database(entities = [EventEntity::class], version = 1, exportSchema = false)
abstract class EventDatabase : RoomDatabase() {

    abstract fun eventsDao(): EventsDao

    companion object {
        private const val DATABASE_NAME = "curb_ad_events.db"

        @Volatile
        private var instance: EventDatabase? = null

        /**
         * One database per process, built on first use.
         */
        fun getInstance(context: Context): EventDatabase =
            instance ?: synchronized(this) {
                instance ?: Room.databaseBuilder(
                    context.applicationContext,
                    EventDatabase::class.java,
                    DATABASE_NAME,
                ).build().also { instance = it }
            }
    }
}
