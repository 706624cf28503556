/*
 * Builds, checks and opens the SQLite schema behind the app's Room database and hands out its
 * DAOs. createOpenHelper gives RoomOpenHelper a delegate that creates or drops the tags, locations
 * and fast_guide_items tables, compares them with the expected schema, and forwards create, open
 * and destructive-migration events to registered callbacks. The invalidation tracker watches the
 * same three tables so observers learn of writes. Each DAO is built on first request, cached in a
 * field and shares this database. clearAllTables empties all three tables in one transaction, then
 * checkpoints and vacuums the file.
 */
package com.cylara.news.data.room;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomMasterTable;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.cylara.news.data.room.dao.FastGuideItemDao;
import com.cylara.news.data.room.dao.FastGuideItemDao_Impl;
import com.cylara.news.data.room.dao.LocationDao;
import com.cylara.news.data.room.dao.LocationDao_Impl;
import com.cylara.news.data.room.dao.OngoingNotificationDao;
import com.cylara.news.data.room.dao.OngoingNotificationDao_Impl;
import com.cylara.news.data.room.dao.TagDao;
import com.cylara.news.data.room.dao.TagDao_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class NbcRoomDatabase_Impl extends NbcRoomDatabase {
    /**
     * Each DAO field starts null and is set once while holding this object's lock; volatile lets
     * the getters read a set value without taking the lock.
     */
    private volatile FastGuideItemDao _fastGuideItemDao;
    private volatile OngoingNotificationDao _ongoingNotificationDao;
    private volatile TagDao _tagDao;
    private volatile LocationDao _locationDao;

    @Override // androidx.room.RoomDatabase
    @NonNull
    protected SupportSQLiteOpenHelper createOpenHelper(@NonNull DatabaseConfiguration config) {
        SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(6) {
            @Override // androidx.room.RoomOpenHelper.Delegate
            public void createAllTables(@NonNull SupportSQLiteDatabase db) {
                // In tags, enabled is stored as INTEGER 0 or 1, and displayName, description and
                // category are the only columns that may hold NULL.
                db.execSQL("CREATE TABLE IF NOT EXISTS `tags` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `displayName` TEXT, `description` TEXT, `category` TEXT, `enabled` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                // Every locations column is NOT NULL, and their order matters: LocationDao_Impl
                // inserts without a column list and reads rows back by position, both following
                // this order.
                db.execSQL("CREATE TABLE IF NOT EXISTS `locations` (`id` TEXT NOT NULL, `position` INTEGER NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `cityState` TEXT NOT NULL, `name` TEXT NOT NULL, `description` TEXT NOT NULL, `locationId` TEXT NOT NULL, `isGps` INTEGER NOT NULL, `isSelected` INTEGER NOT NULL, `isDefault` INTEGER NOT NULL, `isPinned` INTEGER NOT NULL, `isEnabled` INTEGER NOT NULL, `notificationsEnabled` INTEGER NOT NULL, `type` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `fast_guide_items` (`id` TEXT NOT NULL, `title` TEXT, `startTime` INTEGER NOT NULL, `endTime` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                db.execSQL(RoomMasterTable.CREATE_QUERY);
                // The stored hash lets the next open tell whether the schema on disk is the one
                // this code expects; INSERT OR REPLACE keeps a single row however often the tables
                // are created.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'f59186ee92e9f9dc110c0a9d9f0622b4')");
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void dropAllTables(@NonNull SupportSQLiteDatabase db) {
                db.execSQL("DROP TABLE IF EXISTS `tags`");
                db.execSQL("DROP TABLE IF EXISTS `locations`");
                db.execSQL("DROP TABLE IF EXISTS `fast_guide_items`");
                // Callbacks hear of the destructive migration only after the tables are gone, so
                // no old rows remain for them to read.
                List<? extends RoomDatabase.Callback> _callbacks = NbcRoomDatabase_Impl.this.mCallbacks;
                if (_callbacks != null) {
                    for (RoomDatabase.Callback _callback : _callbacks) {
                        _callback.onDestructiveMigration(db);
                    }
                }
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void onCreate(@NonNull SupportSQLiteDatabase db) {
                List<? extends RoomDatabase.Callback> _callbacks = NbcRoomDatabase_Impl.this.mCallbacks;
                if (_callbacks != null) {
                    for (RoomDatabase.Callback _callback : _callbacks) {
                        _callback.onCreate(db);
                    }
                }
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void onOpen(@NonNull SupportSQLiteDatabase db) {
                // mDatabase is set before the tracker is initialised on this connection, so the
                // callbacks' onOpen run against a database whose writes are already tracked.
                NbcRoomDatabase_Impl.this.mDatabase = db;
                NbcRoomDatabase_Impl.this.internalInitInvalidationTracker(db);
                List<? extends RoomDatabase.Callback> _callbacks = NbcRoomDatabase_Impl.this.mCallbacks;
                if (_callbacks != null) {
                    for (RoomDatabase.Callback _callback : _callbacks) {
                        _callback.onOpen(db);
                    }
                }
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void onPreMigrate(@NonNull SupportSQLiteDatabase db) {
                // Before migrations run, DBUtil removes Room's FTS content-sync triggers so they
                // don't fire while tables are changed.
                DBUtil.dropFtsSyncTriggers(db);
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            @NonNull
            public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull SupportSQLiteDatabase db) {
                // Each table is checked the same way. An expected TableInfo is built from each
                // column's name, SQL type, NOT NULL flag, primary-key position (1 for id, 0 for
                // every other column) and default value. It is then compared with TableInfo.read
                // on the live file. The first mismatch returns an invalid result carrying both
                // descriptions, and Room then refuses to open the database.
                HashMap<String, TableInfo.Column> _columnsTags = new HashMap<String, TableInfo.Column>(6);
                _columnsTags.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTags.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTags.put("displayName", new TableInfo.Column("displayName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTags.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTags.put("category", new TableInfo.Column("category", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTags.put("enabled", new TableInfo.Column("enabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // No foreign keys or indices are expected, so an extra index on the table in the
                // file also fails the comparison.
                TableInfo _infoTags = new TableInfo("tags", _columnsTags, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
                TableInfo _existingTags = TableInfo.read(db, "tags");
                if (!_infoTags.equals(_existingTags)) {
                    return new RoomOpenHelper.ValidationResult(false, "tags(com.cylara.news.data.room.model.Tag).\n Expected:\n" + _infoTags + "\n Found:\n" + _existingTags);
                }
                // The locations check expects all 16 columns NOT NULL, with the TEXT id as the
                // only primary-key column.
                HashMap<String, TableInfo.Column> _columnsLocations = new HashMap<String, TableInfo.Column>(16);
                _columnsLocations.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLocations.put("position", new TableInfo.Column("position", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLocations.put("latitude", new TableInfo.Column("latitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLocations.put("longitude", new TableInfo.Column("longitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLocations.put("cityState", new TableInfo.Column("cityState", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLocations.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLocations.put("description", new TableInfo.Column("description", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLocations.put("locationId", new TableInfo.Column("locationId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLocations.put("isGps", new TableInfo.Column("isGps", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLocations.put("isSelected", new TableInfo.Column("isSelected", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLocations.put("isDefault", new TableInfo.Column("isDefault", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLocations.put("isPinned", new TableInfo.Column("isPinned", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLocations.put("isEnabled", new TableInfo.Column("isEnabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLocations.put("notificationsEnabled", new TableInfo.Column("notificationsEnabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLocations.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLocations.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                TableInfo _infoLocations = new TableInfo("locations", _columnsLocations, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
                TableInfo _existingLocations = TableInfo.read(db, "locations");
                if (!_infoLocations.equals(_existingLocations)) {
                    return new RoomOpenHelper.ValidationResult(false, "locations(com.cylara.news.model.room.Location).\n Expected:\n" + _infoLocations + "\n Found:\n" + _existingLocations);
                }
                HashMap<String, TableInfo.Column> _columnsFastGuideItems = new HashMap<String, TableInfo.Column>(5);
                _columnsFastGuideItems.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsFastGuideItems.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsFastGuideItems.put("startTime", new TableInfo.Column("startTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsFastGuideItems.put("endTime", new TableInfo.Column("endTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsFastGuideItems.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                TableInfo _infoFastGuideItems = new TableInfo("fast_guide_items", _columnsFastGuideItems, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
                TableInfo _existingFastGuideItems = TableInfo.read(db, "fast_guide_items");
                if (!_infoFastGuideItems.equals(_existingFastGuideItems)) {
                    return new RoomOpenHelper.ValidationResult(false, "fast_guide_items(com.cylara.news.model.room.DefaultFastGuideItemModel).\n Expected:\n" + _infoFastGuideItems + "\n Found:\n" + _existingFastGuideItems);
                }
                // Reached only when all three tables match.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "f59186ee92e9f9dc110c0a9d9f0622b4", "f59186ee92e9f9dc110c0a9d9f0622b4");
        // config.name becomes the file name, and the factory from the configuration builds the
        // actual helper around the callback.
        SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
        return config.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    @Override // androidx.room.RoomDatabase
    @NonNull
    protected InvalidationTracker createInvalidationTracker() {
        // With no FTS shadow tables and no views, both maps are empty, and the tracker follows
        // only the three named tables.
        HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "tags", "locations", "fast_guide_items");
    }

    @Override // androidx.room.RoomDatabase
    public void clearAllTables() {
        // Deleting and vacuuming block, so calls from the main thread are refused.
        super.assertNotMainThread();
        SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // The three deletes commit together or not at all.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `tags`");
            _db.execSQL("DELETE FROM `locations`");
            _db.execSQL("DELETE FROM `fast_guide_items`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // The FULL checkpoint moves write-ahead-log pages into the main file. VACUUM cannot
            // run inside a transaction, so when a caller's outer transaction is still open after
            // endTransaction, the vacuum is skipped.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override // com.cylara.news.data.room.NbcRoomDatabase
    public FastGuideItemDao fastGuideItemDao() {
        // Once built, the DAO is returned without locking. The null check is repeated under the
        // lock so that two racing threads still build only one instance.
        if (_fastGuideItemDao != null) {
            return _fastGuideItemDao;
        }
        synchronized (this) {
            if (_fastGuideItemDao == null) {
                _fastGuideItemDao = new FastGuideItemDao_Impl(this);
            }
            return _fastGuideItemDao;
        }
    }

    @Override // com.cylara.news.data.room.NbcRoomDatabase
    public TagDao tagDao() {
        // Same lazy, single-instance pattern as fastGuideItemDao.
        if (_tagDao != null) {
            return _tagDao;
        }
        synchronized (this) {
            if (_tagDao == null) {
                _tagDao = new TagDao_Impl(this);
            }
            return _tagDao;
        }
    }

    @Override
    public OngoingNotificationDao ongoingNotificationDao() {
        // Same pattern again.
        if (_ongoingNotificationDao != null) {
            return _ongoingNotificationDao;
        }
        synchronized (this) {
            if (_ongoingNotificationDao == null) {
                _ongoingNotificationDao = new OngoingNotificationDao_Impl(this);
            }
            return _ongoingNotificationDao;
        }
    }

    @Override
    public synchronized LocationDao locationDao() {
        if (_locationDao == null) {
            _locationDao = new LocationDao_Impl(this);
        }
        return _locationDao;
    }
}
