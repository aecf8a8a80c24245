package com.torvitec.statistic.database;

import app.data.SubscriptionDbCallback;

import framework.OpenHelperConfiguration;

import openhelper.DatabaseConfigHelper;

import ad.tracking.DatabaseConfiguration;
import ad.tracking.InvalidationTracker;

import sqlite.OpenHelperFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import dao.StatisticDao;

/**
 * Concrete database with no auto-migrations and no auto-migration specs; only the statistic_entry
 * table is tracked for invalidation.
 */
public final class StatisticDatabase_Impl extends StatisticDatabase {

    // The DAO for the statistic entries, created on first use
    public volatile StatisticDao statisticDao;

    @Override
    public final List getAutoMigrations() {
        return new ArrayList<>();
    }

    @Override
    public final Map getRequiredTypeConverters() {
        final HashMap<Class<?>, List<Class<?>>> hashMap = new HashMap<>();
        // The DAO is listed with an empty converter list, so it needs no type converters.
        hashMap.put(StatisticDao.class, Collections.emptyList());
        return hashMap;
    }

    @Override
    public final InvalidationTracker createInvalidationTracker() {
        final HashMap<String, String> hashMap = new HashMap<>(0);
        final HashMap<String, Set<String>> hashSet = new HashMap<>(0);
        // The view and shadow-table maps are empty; statistic_entry is the only table observed.
        return new InvalidationTracker(this, hashMap, hashSet, "statistic_entry");
    }

    @Override
    public final OpenHelperFactory createOpenHelper(DatabaseConfiguration databaseConfiguration) {
        final SubscriptionDbCallback _roomDbCallback = new SubscriptionDbCallback(this, 1);
        // The callback and the two fixed strings go to the config helper, which the helper factory
        // wraps below.
        final DatabaseConfigHelper _openHelperDelegate = new DatabaseConfigHelper(databaseConfiguration, _roomDbCallback, "38fca069a58552ed334e0562e5278b4b", "affdef2e00d10b3d7888612711343107");
        final OpenHelperConfiguration _sqliteConfig = new OpenHelperConfiguration(databaseConfiguration.context, databaseConfiguration.name, _openHelperDelegate, false);
        return databaseConfiguration.helperFactory.create(_sqliteConfig);
    }

    @Override
    public final Set getRequiredAutoMigrationSpecs() {
        return new HashSet<>();
    }

    @Override
    public final StatisticDao getStatisticDao() {
        // Double-checked locking. The field is volatile, so the unlocked read sees a fully built
        // DAO. The locked recheck stops two threads from each creating one.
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
}
