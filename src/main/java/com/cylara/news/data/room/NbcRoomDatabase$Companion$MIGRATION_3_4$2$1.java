package com.cylara.news.data.room;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * The migration object that NbcRoomDatabase.MIGRATION_3_4 lazily creates; it adds the saved/recent type.
 */
public final class NbcRoomDatabase$Companion$MIGRATION_3_4$2$1 extends Migration {
    public NbcRoomDatabase$Companion$MIGRATION_3_4$2$1(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }

    @Override // androidx.room.migration.Migration
    public void migrate(SupportSQLiteDatabase db) {
        db.execSQL("ALTER TABLE `locations` ADD COLUMN `type` TEXT NOT NULL DEFAULT 'saved'");
    }
}
