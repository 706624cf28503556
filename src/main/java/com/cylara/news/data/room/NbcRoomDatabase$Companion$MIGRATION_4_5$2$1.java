package com.cylara.news.data.room;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * The migration object that NbcRoomDatabase.MIGRATION_4_5 lazily creates; it adds the time a recent location was used.
 */
public final class NbcRoomDatabase$Companion$MIGRATION_4_5$2$1 extends Migration {
    public NbcRoomDatabase$Companion$MIGRATION_4_5$2$1(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }

    @Override // androidx.room.migration.Migration
    public void migrate(SupportSQLiteDatabase db) {
        db.execSQL("ALTER TABLE `locations` ADD COLUMN `timestamp` INTEGER NOT NULL DEFAULT 0");
    }
}
