/*
 * Room database implementation for the single subscription_bean table, which also receives the
 * open callback through the OpenedDatabase interface. createOpenHelper wires a
 * SubscriptionDbCallback into a RoomOpenHelper; the callback reaches onOpened, which stores the
 * open database and starts invalidation tracking on it. subscriptionDao lazily builds one
 * ComponentHolder that every caller then shares.
 */
package com.torvitec.video.subscribe.subscription;

import app.data.ComponentHolder;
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

public final class SubscriptionBeanDatabase_Impl extends SubscriptionBeanDatabase implements SubscriptionDbCallback.OpenedDatabase {
    /**
     * volatile so that the unlocked read in subscriptionDao sees a fully constructed instance
     * published by another thread.
     */
    public volatile ComponentHolder _subscriptionDao;

    @Override
    public final InvalidationTracker createInvalidationTracker() {
        HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // Only subscription_bean is observed for changes; there are no shadow tables or views.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "subscription_bean");
    }

    @Override
    public final SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration configuration) {
        final SubscriptionDbCallback _openCallback = new SubscriptionDbCallback(this, 0);
        // The two hash strings are the identity and legacy schema hashes that RoomOpenHelper
        // compares with those recorded in the opened file.
        final RoomOpenHelper _identityHash = new RoomOpenHelper(configuration, _openCallback, "641f071c87a115c724d3a89d92c1aa36", "33bb338fcb2c30cbcc02429f4d28c9bd");
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = new SupportSQLiteOpenHelper.Configuration(configuration.context, configuration.name, _identityHash, false, false);
        return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    @Override
    public final List getAutoMigrations(Map autoMigrationSpecs) {
        return new ArrayList<>();
    }

    @Override
    public final Set<Class<? extends androidx.room.migration.AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        return new HashSet<>();
    }

    @Override
    public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        // ComponentHolder is registered as requiring no type converters.
        _typeConvertersMap.put(ComponentHolder.class, Collections.<Class<?>>emptyList());
        return _typeConvertersMap;
    }

    @Override
    public final ComponentHolder subscriptionDao() {
        // Double-checked locking: the fast path skips the lock, and the second null check inside
        // synchronized(this) ensures only one ComponentHolder is created when threads race.
        if(this._subscriptionDao != null) {
            return this._subscriptionDao;
        }
        synchronized(this) {
            if(this._subscriptionDao == null) {
                this._subscriptionDao = new ComponentHolder(this);
            }
            return this._subscriptionDao;
        }
    }

    @Override
    public final void clearAllTables() {
        // Throws if called on the main thread; otherwise deletes every row of subscription_bean
        // through the writable database.
        super.assertNotMainThread();
        androidx.sqlite.db.SupportSQLiteDatabase db = super.getOpenHelper().getWritableDatabase();
        db.execSQL("DELETE FROM `subscription_bean`");
    }

    /** The database file is open (SubscriptionDbCallback.onOpen): invalidation tracking starts on it. */
    @Override
    public final void onOpened(androidx.sqlite.db.SupportSQLiteDatabase db) {
        mDatabase = db;
        internalInitInvalidationTracker(db);
    }
}
