/*
 * Carries out FastGuideItemDao against the shared RoomDatabase. A reusable insert adapter writes
 * items with INSERT OR REPLACE keyed by id. A shared UPDATE statement stamps one time on every
 * row. saveGuide runs its work inside one suspending transaction, while the blocking methods each
 * open a transaction of their own.
 */
package com.cylara.news.data.room.dao;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.cylara.news.analytics.ActionDispatcher;
import com.cylara.news.model.room.DefaultFastGuideItemModel;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class FastGuideItemDao_Impl implements FastGuideItemDao {
    public final RoomDatabase db;
    public final EntityInsertionAdapter<DefaultFastGuideItemModel> itemAdapter;
    private final SharedSQLiteStatement preparedStmtOfUpdateTimestamp;

    public FastGuideItemDao_Impl(@NonNull RoomDatabase db) {
        this.db = db;
        this.itemAdapter = new EntityInsertionAdapter<DefaultFastGuideItemModel>(db) {
            @Override // androidx.room.SharedSQLiteStatement
            @NonNull
            protected String createQuery() {
                return "INSERT OR REPLACE INTO `fast_guide_items` (`id`,`title`,`startTime`,`endTime`,`timestamp`) VALUES (?,?,?,?,?)";
            }

            @Override // androidx.room.EntityInsertionAdapter
            protected void bind(@NonNull SupportSQLiteStatement statement, @NonNull DefaultFastGuideItemModel entity) {
                // id is bound without a null check, so it must be non-null; a null title becomes
                // SQL NULL.
                statement.bindString(1, entity.getId());
                if (entity.getTitle() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getTitle());
                }
                // Start, end and save times are all bound as longs.
                statement.bindLong(3, entity.getStartTime());
                statement.bindLong(4, entity.getEndTime());
                statement.bindLong(5, entity.getTimestamp());
            }
        };
        // One compiled UPDATE is shared across calls, and each acquire must be matched by a
        // release.
        this.preparedStmtOfUpdateTimestamp = new SharedSQLiteStatement(db) {
            @Override // androidx.room.SharedSQLiteStatement
            @NonNull
            public String createQuery() {
                return "UPDATE fast_guide_items SET timestamp = ?";
            }
        };
    }

    @Override // com.cylara.news.data.room.dao.FastGuideItemDao
    public void insertAll(List<DefaultFastGuideItemModel> items) {
        this.db.assertNotSuspendingTransaction();
        this.db.beginTransaction();
        try {
            // Rows whose id already exists are replaced; an empty list commits an empty
            // transaction.
            this.itemAdapter.insert(items);
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
    }

    @Override // com.cylara.news.data.room.dao.FastGuideItemDao
    public void updateTimestamp(long timestamp) {
        this.db.assertNotSuspendingTransaction();
        SupportSQLiteStatement stmt = this.preparedStmtOfUpdateTimestamp.acquire();
        // The argument is bound before the transaction starts, and the outer finally hands the
        // statement back even if the update throws.
        stmt.bindLong(1, timestamp);
        try {
            this.db.beginTransaction();
            try {
                // The count of changed rows is discarded.
                stmt.executeUpdateDelete();
                this.db.setTransactionSuccessful();
            } finally {
                this.db.endTransaction();
            }
        } finally {
            this.preparedStmtOfUpdateTimestamp.release(stmt);
        }
    }

    @Override // com.cylara.news.data.room.dao.FastGuideItemDao
    public Object saveGuide(ArrayList<DefaultFastGuideItemModel> items, Continuation<? super Unit> continuation) {
        // The transaction body is the dispatcher's kind 3: insert, then stamp the time.
        return RoomDatabaseKt.withTransaction(this.db, new ActionDispatcher(this, 3, items), continuation);
    }
}
