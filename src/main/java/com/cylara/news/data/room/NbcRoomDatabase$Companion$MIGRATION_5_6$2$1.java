/*
 * Schema step from version 5 to 6. It creates the fast_guide_items table keyed by a text id, with
 * a nullable title and required start, end and timestamp integers. IF NOT EXISTS leaves a table
 * that is already there untouched.
 */
package com.cylara.news.data.room;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * The migration object that NbcRoomDatabase.MIGRATION_5_6 lazily creates; it adds the FAST guide table.
 */
public final class NbcRoomDatabase$Companion$MIGRATION_5_6$2$1 extends Migration {
    public NbcRoomDatabase$Companion$MIGRATION_5_6$2$1(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }

    @Override // androidx.room.migration.Migration
    public void migrate(SupportSQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `fast_guide_items` (`id` TEXT NOT NULL, `title` TEXT, `startTime` INTEGER NOT NULL, `endTime` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`id`))");
    }
}
