package com.cylara.news.news.notifications

import android.content.Context
import app.dispatch.LambdaDispatcher
import com.cylara.news.data.room.NbcRoomDatabase
import com.cylara.news.data.room.model.Tag
import com.urbanairship.UAirship

interface TagListener {
    fun onTagSelected(tag: Tag?)
}

/** A row of a tag list: type 1 a group header (its tag carries only the name), type 2 a tag. */
data class DataIndex(val type: Int, val tag: Tag)

class PushNotificationTagsManager(val context: Context) {
    private val tags by lazy(LambdaDispatcher(16, this))
    private val dao get() = NbcRoomDatabase.getInstance(context).tagDao()

    @Suppress("UNCHECKED_CAST")
    fun getTags() = tags as List<Tag>

    /** The kept choices, at first those R.xml.tags gives; read off the main thread. */
    fun getSavedTags(): List<Tag> = dao.getTags().ifEmpty { getTags().onEach(::save) }

    /** Keeps the tag's choice and follows it, or stops, on the push channel. */
    fun save(tag: Tag) {
        dao.insertAll(listOf(tag))
        UAirship.i().i.i.editTags().apply { if (tag.enabled) addTag(tag.name) else removeTag(tag.name) }.apply()
    }
}
