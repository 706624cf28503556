package com.cylara.news.data.room.model

import androidx.room.Entity
import androidx.room.PrimaryKey

/** A push-notification tag the user can follow; category "weather" marks weather tags. */
@Entity(tableName = "tags")
class Tag(@PrimaryKey var id: Int) {
    var name: String = ""
    var displayName: String? = null
    var description: String? = null
    var category: String? = null
    var enabled: Boolean = false
}
