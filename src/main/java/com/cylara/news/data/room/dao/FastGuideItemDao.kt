/*
 * Declares Room access to the stored fast guide items, tags and locations, plus one DAO with no
 * queries. Fast guide items are saved and then all stamped with one save time inside a single
 * transaction.
 */
package com.cylara.news.data.room.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.cylara.news.data.room.model.Tag
import com.cylara.news.model.room.DefaultFastGuideItemModel
import com.cylara.news.model.room.Location

@Dao
interface FastGuideItemDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(items: List<DefaultFastGuideItemModel>)

    /**
     * There is no WHERE clause, so every row gets the time, including rows that were not in the
     * latest batch.
     */
    @Query("UPDATE fast_guide_items SET timestamp = :timestamp")
    fun updateTimestamp(timestamp: Long)

    /** The items and their save time land in one transaction. */
    @Transaction
    suspend fun saveGuide(items: ArrayList<DefaultFastGuideItemModel>) {
        insertAll(items)
        // Runs after the insert, so the timestamps the new rows were inserted with are overwritten
        // as well.
        updateTimestamp(System.currentTimeMillis())
    }
}

@Dao
interface TagDao {
    @Query("SELECT * FROM tags")
    fun getTags(): List<Tag>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(tags: List<Tag>)
}

@Dao
interface OngoingNotificationDao

@Dao
interface LocationDao {
    @Query("SELECT * FROM locations ORDER BY position")
    fun getAll(): List<Location>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(locations: List<Location>)
}
