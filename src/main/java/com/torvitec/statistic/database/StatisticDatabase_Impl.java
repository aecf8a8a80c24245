/*
 * Room database implementation over the single table statistic_entry. Room calls these overrides
 * while building the database: no auto-migrations or specs, no type converters for StatisticDao,
 * an invalidation tracker over statistic_entry, and an open helper whose RoomOpenHelper wraps a
 * SubscriptionDbCallback built with this instance and 1. When that callback reports the file open,
 * onOpened stores the connection and starts invalidation tracking on it. The DAO is created once
 * per instance, on first request, and then shared.
 */
package com.torvitec.statistic.database;

import app.data.SubscriptionDbCallback;

import androidx.sqlite.db.SupportSQLiteOpenHelper;

import androidx.room.RoomOpenHelper;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;



import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import dao.StatisticDao;

public final class StatisticDatabase_Impl extends StatisticDatabase implements SubscriptionDbCallback.OpenedDatabase {

    // The DAO for the statistic entries, created on first use
    public volatile StatisticDao statisticDao;

    @Override
    public final List getAutoMigrations(Map autoMigrationSpecs) {
        return new ArrayList<>();
    }

    @Override
    public final Map getRequiredTypeConverters() {
        final HashMap<Class<?>, List<Class<?>>> hashMap = new HashMap<>();
        // Each DAO class maps to the converter classes it needs; the empty list means StatisticDao
        // needs none.
        hashMap.put(StatisticDao.class, Collections.emptyList());
        return hashMap;
    }

    @Override
    public final InvalidationTracker createInvalidationTracker() {
        final HashMap<String, String> hashMap = new HashMap<>(0);
        final HashMap<String, Set<String>> hashSet = new HashMap<>(0);
        // The two empty maps declare no shadow tables and no views, so only changes to
        // statistic_entry are tracked.
        return new InvalidationTracker(this, hashMap, hashSet, "statistic_entry");
    }

    @Override
    public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration databaseConfiguration) {
        final SubscriptionDbCallback _roomDbCallback = new SubscriptionDbCallback(this, 1);
        // On open, RoomOpenHelper compares the identity hash stored in the file with these values
        // before the database is used.
        final RoomOpenHelper _openHelperDelegate = new RoomOpenHelper(databaseConfiguration, _roomDbCallback, "38fca069a58552ed334e0562e5278b4b", "affdef2e00d10b3d7888612711343107");
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = new SupportSQLiteOpenHelper.Configuration(databaseConfiguration.context, databaseConfiguration.name, _openHelperDelegate, false, false);
        return databaseConfiguration.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    @Override
    public final Set getRequiredAutoMigrationSpecs() {
        return new HashSet<>();
    }

    @Override
    public final StatisticDao statisticEntryDao() {
        // Double-checked locking: the volatile read skips the lock once the DAO exists, and the
        // second check under the lock stops two threads from each creating one.
        if (statisticDao != null) {
            return statisticDao;
        } else {
            synchronized (this) {
                if (statisticDao == null) {
                    statisticDao = new StatisticDao(this);
                }
                return statisticDao;
            }
        }
    }

    @Override
    public final void clearAllTables() {
        // Throws when called on the main thread unless main-thread queries are allowed.
        super.assertNotMainThread();
        androidx.sqlite.db.SupportSQLiteDatabase db = super.getOpenHelper().getWritableDatabase();
        // Removes every row but keeps the table.
        db.execSQL("DELETE FROM `statistic_entry`");
    }

    /** The database file is open (SubscriptionDbCallback.onOpen): invalidation tracking starts on it. */
    @Override
    public final void onOpened(androidx.sqlite.db.SupportSQLiteDatabase db) {
        mDatabase = db;
        internalInitInvalidationTracker(db);
    }
}
