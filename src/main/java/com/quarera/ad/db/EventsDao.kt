/*
 * Room operations on queued ad events: save one, delete a batch, clear all and read all.
 */
package com.quarera.ad.db

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

/**
 * Queue of ad events; the implementation is EventsDao_Impl.
 */
@Dao
interface EventsDao {
    /**
     * Saving an event whose id already exists overwrites that row instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun saveEvent(event: EventEntity)

    @Delete
    fun removeEvents(events: List<EventEntity>)

    @Query("DELETE FROM EventEntity")
    fun clear()

    @Query("SELECT * FROM EventEntity")
    fun getEvents(): List<EventEntity>
}
