package com.quarera.ad.db

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One ad event waiting to be reported. An id of 0 lets the database assign the next one.
 */
@Entity
data class EventEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Int = 0,
    val adId: String,
    val event: String,
    val campaignId: String?,
    val timestamp: Long,
    val metadataJson: String,
)
