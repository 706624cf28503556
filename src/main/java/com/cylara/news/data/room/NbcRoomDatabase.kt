/*
 * The Room database at schema version 6, holding tag, location and FAST guide entities behind four
 * DAOs. getInstance(context) builds it once per process under a lock and registers the steps 3 to
 * 4, 4 to 5 and 5 to 6. The no-argument getInstance returns the stored instance and throws if none
 * has been built.
 */
package com.cylara.news.data.room

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import app.callbacks.ServiceFactory
import com.cylara.news.data.room.dao.FastGuideItemDao
import com.cylara.news.data.room.dao.LocationDao
import com.cylara.news.data.room.dao.OngoingNotificationDao
import com.cylara.news.data.room.dao.TagDao
import com.cylara.news.data.room.model.Tag
import com.cylara.news.model.room.DefaultFastGuideItemModel
import com.cylara.news.model.room.Location

@Database(entities = [Tag::class, Location::class, DefaultFastGuideItemModel::class], version = 6)
abstract class NbcRoomDatabase : RoomDatabase() {
    abstract fun fastGuideItemDao(): FastGuideItemDao

    abstract fun ongoingNotificationDao(): OngoingNotificationDao

    abstract fun tagDao(): TagDao

    abstract fun locationDao(): LocationDao

    companion object {
        /**
         * Each migration is made on first read by a factory object and cast to Migration when the
         * database is built.
         */
        val MIGRATION_3_4 by lazy(ServiceFactory(18))
        val MIGRATION_4_5 by lazy(ServiceFactory(19))
        val MIGRATION_5_6 by lazy(ServiceFactory(20))

        @Volatile
        private var instance: NbcRoomDatabase? = null

        /**
         * The volatile read skips the lock once the instance exists, and the second check inside
         * the lock stops two racing threads from building two databases. Only the application
         * context is kept.
         */
        fun getInstance(context: Context): NbcRoomDatabase = instance ?: synchronized(this) {
            instance ?: Room.databaseBuilder(context.applicationContext, NbcRoomDatabase::class.java, "nbc_database")
                .addMigrations(MIGRATION_3_4 as Migration, MIGRATION_4_5 as Migration, MIGRATION_5_6 as Migration)
                .build()
                .also { instance = it }
        }

        /** The database that getInstance(context) built when the app started. */
        fun getInstance(): NbcRoomDatabase = instance!!
    }
}
