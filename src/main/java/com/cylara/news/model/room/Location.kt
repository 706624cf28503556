package com.cylara.news.model.room

import androidx.room.Entity
import androidx.room.PrimaryKey

/** A weather location the user searched, saved or is at; type is "saved" or "recent". */
@Entity(tableName = "locations")
data class Location(
    @PrimaryKey var id: String,
    var position: Int,
    var latitude: Double,
    var longitude: Double,
    var cityState: String,
    var name: String,
    var description: String,
    var locationId: String,
    var isGps: Boolean,
    var isSelected: Boolean,
    var isDefault: Boolean,
    var isPinned: Boolean,
    var isEnabled: Boolean,
    var notificationsEnabled: Boolean,
    var type: String,
    var timestamp: Long
)

/** One FAST channel schedule entry; timestamp is when the guide was last saved. */
@Entity(tableName = "fast_guide_items")
data class DefaultFastGuideItemModel(
    @PrimaryKey val id: String,
    val title: String?,
    val startTime: Long,
    val endTime: Long,
    val timestamp: Long = 0
)
