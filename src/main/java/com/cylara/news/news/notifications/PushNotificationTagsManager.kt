package com.cylara.news.news.notifications

import android.content.Context
import app.dispatch.LambdaDispatcher
import com.cylara.news.data.room.model.Tag

interface TagListener {
    fun onTagSelected(tag: Tag?)
}

/** A row of a tag list: type 1 a group header (its tag carries only the name), type 2 a tag. */
data class DataIndex(val type: Int, val tag: Tag)

class PushNotificationTagsManager(val context: Context) {
    private val tags by lazy(LambdaDispatcher(16, this))

    @Suppress("UNCHECKED_CAST")
    fun getTags() = tags as List<Tag>
}
