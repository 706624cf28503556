package com.cylara.news.data.room.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.cylara.news.model.room.Location;

import java.util.ArrayList;
import java.util.List;

public final class LocationDao_Impl implements LocationDao {
    public final RoomDatabase db;
    public final EntityInsertionAdapter<Location> itemAdapter;

    public LocationDao_Impl(@NonNull RoomDatabase db) {
        this.db = db;
        this.itemAdapter = new EntityInsertionAdapter<Location>(db) {
            @Override // androidx.room.SharedSQLiteStatement
            @NonNull
            protected String createQuery() {
                return "INSERT OR REPLACE INTO `locations` (`id`,`position`,`latitude`,`longitude`,`cityState`,`name`,`description`,`locationId`,`isGps`,`isSelected`,`isDefault`,`isPinned`,`isEnabled`,`notificationsEnabled`,`type`,`timestamp`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override // androidx.room.EntityInsertionAdapter
            protected void bind(@NonNull SupportSQLiteStatement statement, @NonNull Location entity) {
                statement.bindString(1, entity.getId());
                statement.bindLong(2, entity.getPosition());
                statement.bindDouble(3, entity.getLatitude());
                statement.bindDouble(4, entity.getLongitude());
                statement.bindString(5, entity.getCityState());
                statement.bindString(6, entity.getName());
                statement.bindString(7, entity.getDescription());
                statement.bindString(8, entity.getLocationId());
                statement.bindLong(9, entity.isGps() ? 1 : 0);
                statement.bindLong(10, entity.isSelected() ? 1 : 0);
                statement.bindLong(11, entity.isDefault() ? 1 : 0);
                statement.bindLong(12, entity.isPinned() ? 1 : 0);
                statement.bindLong(13, entity.isEnabled() ? 1 : 0);
                statement.bindLong(14, entity.getNotificationsEnabled() ? 1 : 0);
                statement.bindString(15, entity.getType());
                statement.bindLong(16, entity.getTimestamp());
            }
        };
    }

    @Override // com.cylara.news.data.room.dao.LocationDao
    public List<Location> getAll() {
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM locations ORDER BY position", 0);
        this.db.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.db, _statement, false, null);
        try {
            String[] names = {"id", "position", "latitude", "longitude", "cityState", "name", "description", "locationId", "isGps",
                    "isSelected", "isDefault", "isPinned", "isEnabled", "notificationsEnabled", "type", "timestamp"};
            int[] i = new int[names.length];
            for (int n = 0; n < names.length; n++) {
                i[n] = CursorUtil.getColumnIndexOrThrow(_cursor, names[n]);
            }
            List<Location> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                _result.add(new Location(_cursor.getString(i[0]), _cursor.getInt(i[1]), _cursor.getDouble(i[2]), _cursor.getDouble(i[3]),
                        _cursor.getString(i[4]), _cursor.getString(i[5]), _cursor.getString(i[6]), _cursor.getString(i[7]),
                        _cursor.getInt(i[8]) != 0, _cursor.getInt(i[9]) != 0, _cursor.getInt(i[10]) != 0, _cursor.getInt(i[11]) != 0,
                        _cursor.getInt(i[12]) != 0, _cursor.getInt(i[13]) != 0, _cursor.getString(i[14]), _cursor.getLong(i[15])));
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override // com.cylara.news.data.room.dao.LocationDao
    public void insertAll(List<Location> locations) {
        this.db.assertNotSuspendingTransaction();
        this.db.beginTransaction();
        try {
            this.itemAdapter.insert(locations);
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
    }
}
