/*
 * Implements a DAO interface that declares no queries; the class only holds the database passed to
 * it.
 */
package com.cylara.news.data.room.dao;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;

public final class OngoingNotificationDao_Impl implements OngoingNotificationDao {
    private final RoomDatabase db;

    public OngoingNotificationDao_Impl(@NonNull RoomDatabase db) {
        this.db = db;
    }
}
