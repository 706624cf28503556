/*
 * Reads and writes the locations table by column position rather than by name. Inserts bind values
 * in table order, and reads map cursor columns 0 to 15 onto Location's constructor, so both depend
 * on the column order in the CREATE TABLE statement.
 */
package com.cylara.news.data.room.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SimpleSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.cylara.news.model.room.Location;

import java.util.ArrayList;
import java.util.List;

public final class LocationDao_Impl implements LocationDao {
    public final RoomDatabase db;
    public final EntityInsertionAdapter<Location> itemAdapter;

    public LocationDao_Impl(RoomDatabase db) {
        this.db = db;
        itemAdapter = new EntityInsertionAdapter<Location>(db) {
            @Override
            protected String createQuery() {
                // Without a column list, the 16 values fill the table's columns in their declared
                // order.
                return "INSERT OR REPLACE INTO `locations` VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, Location entity) {
                // SimpleSQLiteQuery.bind binds each array entry at its index plus one and turns
                // booleans into 1 or 0.
                SimpleSQLiteQuery.bind(statement, new Object[] {entity.getId(), entity.getPosition(), entity.getLatitude(), entity.getLongitude(),
                        entity.getCityState(), entity.getName(), entity.getDescription(), entity.getLocationId(), entity.isGps(), entity.isSelected(),
                        entity.isDefault(), entity.isPinned(), entity.isEnabled(), entity.getNotificationsEnabled(), entity.getType(), entity.getTimestamp()});
            }
        };
    }

    @Override
    public List<Location> getAll() {
        db.assertNotSuspendingTransaction();
        Cursor c = db.query("SELECT * FROM locations ORDER BY position", null);
        try {
            List<Location> result = new ArrayList<>();
            // Columns in table order
            while (c.moveToNext()) {
                // Columns 8 to 13 are the flags, read back as true for any non-zero value; rows
                // arrive ordered by position.
                result.add(new Location(c.getString(0), c.getInt(1), c.getDouble(2), c.getDouble(3), c.getString(4), c.getString(5),
                        c.getString(6), c.getString(7), c.getInt(8) != 0, c.getInt(9) != 0, c.getInt(10) != 0, c.getInt(11) != 0,
                        c.getInt(12) != 0, c.getInt(13) != 0, c.getString(14), c.getLong(15)));
            }
            return result;
        } finally {
            // The cursor is closed even if building a Location throws.
            c.close();
        }
    }

    @Override
    public void insertAll(List<Location> locations) {
        db.assertNotSuspendingTransaction();
        // All locations are written, or none are.
        db.beginTransaction();
        try {
            itemAdapter.insert(locations);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }
}
