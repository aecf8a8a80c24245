/*
 * Provides the concrete subscription database, with one subscription_bean table at schema version
 * 1 and a single shared DAO. createOpenHelper wraps an OpenCallback in an OpenHelper and has the
 * configuration's sqliteOpenHelperFactory build the SupportOpenHelper around it. The callbacks
 * then create, drop, open, migrate and validate the table. onOpen also starts the invalidation
 * tracker, which watches only subscription_bean.
 */
package com.torvitec.subscribe.subscription;

import android.content.Context;

import androidx.room.InvalidationTracker;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import dao.SubscriptionBeanDao;
import dao.SubscriptionBeanDao_Impl;
import database.DatabaseConfiguration;
import database.OpenHelper;
import migration.AutoMigrationSpec;
import migration.Migration;
import schema.DBUtil;
import schema.TableInfo;
import sqlite.SupportDatabase;
import sqlite.SupportOpenHelper;

public final class SubscriptionBeanDatabase_Impl extends SubscriptionBeanDatabase {
  /**
   * Volatile so that the unlocked read in getSubscriptionBeanDao sees a fully built DAO once
   * another thread has published it.
   */
  public volatile SubscriptionBeanDao _subscriptionBeanDao;

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // There are no shadow tables and no views, so both maps stay empty.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "subscription_bean");
  }

  @Override
  public SupportOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Passes schema version 1. The first string after the callback is the same identity hash that
    // createAllTables stores in room_master_table, so the two must change together.
    final OpenHelper _openHelper = new OpenHelper(configuration, new OpenHelper.OpenCallback(1) {
      @Override
      public void createAllTables(SupportDatabase _db) {
        // bean_id is an auto-incrementing non-null key and the other four columns are nullable
        // TEXT; IF NOT EXISTS leaves an existing table untouched on a repeated call.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `subscription_bean` (`bean_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `bean_order_id` TEXT, `bean_token` TEXT, `bean_package_name` TEXT, `bean_product_id` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps a single row with id 42 and overwrites any earlier hash instead
        // of failing on the duplicate key.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '641f071c87a115c724d3a89d92c1aa36')");
      }

      @Override
      public void dropAllTables(SupportDatabase _db) {
        // Only subscription_bean is dropped; room_master_table stays.
        _db.execSQL("DROP TABLE IF EXISTS `subscription_bean`");
        // Each registered callback is only checked for null and no callback method is invoked; a
        // null entry throws NullPointerException.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            Objects.requireNonNull(mCallbacks.get(_i));
          }
        }
      }

      @Override
      public void onCreate(SupportDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            Objects.requireNonNull(mCallbacks.get(_i));
          }
        }
      }

      @Override
      public void onOpen(SupportDatabase _db) {
        // mDatabase is set before the tracker is initialised and before any callback's onOpen, so
        // both can already reach the open database through this object.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportDatabase _db) {
      }

      @Override
      public OpenHelper.ValidationResult onValidateSchema(SupportDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsSubscriptionBean = new HashMap<String, TableInfo.Column>(5);
        // bean_id alone gets true and 1 where the others get false and 0, matching its role as the
        // NOT NULL primary key while the rest are nullable TEXT.
        _columnsSubscriptionBean.put("bean_id", new TableInfo.Column("bean_id", "INTEGER", true, 1, null, 1));
        _columnsSubscriptionBean.put("bean_order_id", new TableInfo.Column("bean_order_id", "TEXT", false, 0, null, 1));
        _columnsSubscriptionBean.put("bean_token", new TableInfo.Column("bean_token", "TEXT", false, 0, null, 1));
        _columnsSubscriptionBean.put("bean_package_name", new TableInfo.Column("bean_package_name", "TEXT", false, 0, null, 1));
        _columnsSubscriptionBean.put("bean_product_id", new TableInfo.Column("bean_product_id", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSubscriptionBean = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSubscriptionBean = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSubscriptionBean = new TableInfo("subscription_bean", _columnsSubscriptionBean, _foreignKeysSubscriptionBean, _indicesSubscriptionBean);
        // Reads the table as it exists on disk. If it is unequal to the expected description, the
        // result fails with a message showing both descriptions; otherwise it passes with a null
        // message.
        final TableInfo _existingSubscriptionBean = TableInfo.read(_db, "subscription_bean");
        if (! _infoSubscriptionBean.equals(_existingSubscriptionBean)) {
          return new OpenHelper.ValidationResult(false, "subscription_bean(com.torvitec.subscribe.subscription.SubscriptionBean).\n"
                  + " Expected:\n" + _infoSubscriptionBean + "\n"
                  + " Found:\n" + _existingSubscriptionBean);
        }
        return new OpenHelper.ValidationResult(true, null);
      }
    }, "641f071c87a115c724d3a89d92c1aa36", "33bb338fcb2c30cbcc02429f4d28c9bd");
    final Context _context = configuration.context;
    final String _name = configuration.name;
    // A null context is rejected before any helper is built; the name is passed on without a
    // check.
    if (_context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    final SupportOpenHelper.Configuration _sqliteConfig = new SupportOpenHelper.Configuration(_context, _name, _openHelper, false);
    final SupportOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public List<Migration> createAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    // No automatic migrations are defined, so the list is empty whatever specs are supplied.
    return Arrays.asList();
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public SubscriptionBeanDao getSubscriptionBeanDao() {
    // The first read skips the lock once the DAO exists. The second check inside the lock keeps
    // racing threads from creating more than one SubscriptionBeanDao_Impl.
    if (_subscriptionBeanDao != null) {
      return _subscriptionBeanDao;
    } else {
      synchronized(this) {
        if(_subscriptionBeanDao == null) {
          _subscriptionBeanDao = new SubscriptionBeanDao_Impl(this);
        }
        return _subscriptionBeanDao;
      }
    }
  }

  @Override
  public Map<Class<?>, List<Class<?>>>  getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // The DAO is registered with an empty list, so it needs no type converters.
    _typeConvertersMap.put(SubscriptionBeanDao.class, Collections.emptyList());
    return _typeConvertersMap;
  }
}
