/*
 * Maps Tag objects to and from the tags table. insertAll writes the whole list through one
 * reusable INSERT OR REPLACE adapter inside a single transaction, replacing any tag whose id
 * already exists. getTags reads every row with a pooled query, finds columns by name and rebuilds
 * each Tag through its id constructor and setters.
 */
package com.cylara.news.data.room.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.cylara.news.data.room.model.Tag;

import java.util.ArrayList;
import java.util.List;

public final class TagDao_Impl implements TagDao {
    private final RoomDatabase db;
    private final EntityInsertionAdapter<Tag> tagAdapter;

    public TagDao_Impl(@NonNull RoomDatabase db) {
        this.db = db;
        this.tagAdapter = new EntityInsertionAdapter<Tag>(db) {
            @Override // androidx.room.SharedSQLiteStatement
            @NonNull
            protected String createQuery() {
                // The explicit column list ties bind indexes 1 to 6 to these names, whatever the
                // table's column order.
                return "INSERT OR REPLACE INTO `tags` (`id`,`name`,`displayName`,`description`,`category`,`enabled`) VALUES (?,?,?,?,?,?)";
            }

            @Override // androidx.room.EntityInsertionAdapter
            protected void bind(@NonNull SupportSQLiteStatement statement, @NonNull Tag entity) {
                // name is bound with no null check, while displayName, description and category
                // become SQL NULL when unset.
                statement.bindLong(1, entity.getId());
                statement.bindString(2, entity.getName());
                if (entity.getDisplayName() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getDisplayName());
                }
                if (entity.getDescription() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getDescription());
                }
                if (entity.getCategory() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.getCategory());
                }
                // The flag is stored as 1 or 0 and read back as true for any non-zero value.
                statement.bindLong(6, entity.getEnabled() ? 1 : 0);
            }
        };
    }

    @Override // com.cylara.news.data.room.dao.TagDao
    public List<Tag> getTags() {
        // The query comes from a shared pool and takes no arguments; the finally block returns it.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM tags", 0);
        this.db.assertNotSuspendingTransaction();
        // false asks for no copied cursor, and null means no cancellation signal.
        final Cursor cursor = DBUtil.query(this.db, statement, false, null);
        try {
            // Columns are found by name, so a missing column throws instead of reading the wrong
            // one.
            final int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            final int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            final int displayNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "displayName");
            final int descriptionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "description");
            final int categoryIndex = CursorUtil.getColumnIndexOrThrow(cursor, "category");
            final int enabledIndex = CursorUtil.getColumnIndexOrThrow(cursor, "enabled");
            // Sized to the row count; an empty table gives an empty list.
            final List<Tag> result = new ArrayList<Tag>(cursor.getCount());
            while (cursor.moveToNext()) {
                final Tag item = new Tag(cursor.getInt(idIndex));
                item.setName(cursor.getString(nameIndex));
                // Nullable columns stay null when the row holds NULL.
                item.setDisplayName(cursor.isNull(displayNameIndex) ? null : cursor.getString(displayNameIndex));
                item.setDescription(cursor.isNull(descriptionIndex) ? null : cursor.getString(descriptionIndex));
                item.setCategory(cursor.isNull(categoryIndex) ? null : cursor.getString(categoryIndex));
                item.setEnabled(cursor.getInt(enabledIndex) != 0);
                result.add(item);
            }
            return result;
        } finally {
            // The cursor is closed before the query goes back to the pool.
            cursor.close();
            statement.release();
        }
    }

    @Override // com.cylara.news.data.room.dao.TagDao
    public void insertAll(List<Tag> tags) {
        this.db.assertNotSuspendingTransaction();
        this.db.beginTransaction();
        try {
            this.tagAdapter.insert(tags);
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
    }
}
