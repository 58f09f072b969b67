/*
 * Defines the concrete database class behind HuangLiDatabase, built on the Room persistence
 * library's support classes. createOpenHelper wraps a RoomOpenHelper delegate in the SQLite open
 * helper produced by the configured factory. That delegate runs the SQL that creates or drops the
 * schema, checks an existing table against the expected layout, and passes create and open events
 * to registered callbacks. Opening stores the database handle and starts the invalidation tracker
 * from createInvalidationTracker. getDao lazily builds a single HuangLiDaoImpl bound to this
 * database and shares it across threads.
 */
package com.belvino.cleaner.modules.mirror;

import android.text.sdk.StringHelper;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.text.sdk.BaseDatabase;
import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.room.RoomOpenHelper;
import android.text.sdk.HuangLiDao;
import android.arch.persistence.room.util.TableInfo;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.text.sdk.HuangLiDaoImpl;

import java.util.HashMap;
import java.util.HashSet;

@SuppressWarnings("unchecked")
public class HuangLiDatabase_Impl extends HuangLiDatabase {
  /**
   * Holds the one DAO instance; volatile lets the unlocked first read in getDao see a fully built
   * object once another thread has published it.
   */
  public volatile HuangLiDao _huangLiDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // The Delegate argument 1 is the schema version. The two strings after the delegate are the
    // identity hashes that RoomOpenHelper checks against those stored in the database file.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(final SupportSQLiteDatabase db) {
        // Runs three SQL statements in order on a fresh database; each comes from
        // StringHelper.decode.
        db.execSQL(StringHelper.decode(""));
        db.execSQL(StringHelper.decode(""));
        db.execSQL(StringHelper.decode(""));
      }

      @Override
      public void dropAllTables(final SupportSQLiteDatabase db) {
        // Runs a single decoded statement when the schema must be discarded.
        db.execSQL(StringHelper.decode(""));
      }

      @Override
      public void onCreate(final SupportSQLiteDatabase db) {
        // Callbacks are optional, so a null list means there is nothing to notify.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            ((BaseDatabase.Callback) mCallbacks.get(_i)).onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(final SupportSQLiteDatabase db) {
        // mDatabase is assigned before the tracker is set up and before callbacks run, so both
        // already see the open handle.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            ((BaseDatabase.Callback) mCallbacks.get(_i)).onOpen(db);
          }
        }
      }

      @Override
      public void validateMigration(final SupportSQLiteDatabase db) {
        // The map's initial capacity matches the 25 column entries put below.
        final HashMap<String, TableInfo.Column> _columnsHuangLis = new HashMap<String, TableInfo.Column>(25);
        // This entry is marked NOT NULL with primary-key position 1. Every later entry is nullable
        // and has position 0, which puts it outside the primary key.
        _columnsHuangLis.put(StringHelper.decode(""), new TableInfo.Column(StringHelper.decode(""), StringHelper.decode(""), true, 1));
        _columnsHuangLis.put(StringHelper.decode(""), new TableInfo.Column(StringHelper.decode(""), StringHelper.decode(""), false, 0));
        _columnsHuangLis.put(StringHelper.decode(""), new TableInfo.Column(StringHelper.decode(""), StringHelper.decode(""), false, 0));
        _columnsHuangLis.put(StringHelper.decode(""), new TableInfo.Column(StringHelper.decode(""), StringHelper.decode(""), false, 0));
        _columnsHuangLis.put(StringHelper.decode(""), new TableInfo.Column(StringHelper.decode(""), StringHelper.decode(""), false, 0));
        _columnsHuangLis.put(StringHelper.decode(""), new TableInfo.Column(StringHelper.decode(""), StringHelper.decode(""), false, 0));
        _columnsHuangLis.put(StringHelper.decode(""), new TableInfo.Column(StringHelper.decode(""), StringHelper.decode(""), false, 0));
        _columnsHuangLis.put(StringHelper.decode(""), new TableInfo.Column(StringHelper.decode(""), StringHelper.decode(""), false, 0));
        _columnsHuangLis.put(StringHelper.decode(""), new TableInfo.Column(StringHelper.decode(""), StringHelper.decode(""), false, 0));
        _columnsHuangLis.put(StringHelper.decode(""), new TableInfo.Column(StringHelper.decode(""), StringHelper.decode(""), false, 0));
        _columnsHuangLis.put(StringHelper.decode(""), new TableInfo.Column(StringHelper.decode(""), StringHelper.decode(""), false, 0));
        _columnsHuangLis.put(StringHelper.decode(""), new TableInfo.Column(StringHelper.decode(""), StringHelper.decode(""), false, 0));
        _columnsHuangLis.put(StringHelper.decode(""), new TableInfo.Column(StringHelper.decode(""), StringHelper.decode(""), false, 0));
        _columnsHuangLis.put(StringHelper.decode(""), new TableInfo.Column(StringHelper.decode(""), StringHelper.decode(""), false, 0));
        _columnsHuangLis.put(StringHelper.decode(""), new TableInfo.Column(StringHelper.decode(""), StringHelper.decode(""), false, 0));
        _columnsHuangLis.put(StringHelper.decode(""), new TableInfo.Column(StringHelper.decode(""), StringHelper.decode(""), false, 0));
        _columnsHuangLis.put(StringHelper.decode(""), new TableInfo.Column(StringHelper.decode(""), StringHelper.decode(""), false, 0));
        _columnsHuangLis.put(StringHelper.decode(""), new TableInfo.Column(StringHelper.decode(""), StringHelper.decode(""), false, 0));
        _columnsHuangLis.put(StringHelper.decode(""), new TableInfo.Column(StringHelper.decode(""), StringHelper.decode(""), false, 0));
        _columnsHuangLis.put(StringHelper.decode(""), new TableInfo.Column(StringHelper.decode(""), StringHelper.decode(""), false, 0));
        _columnsHuangLis.put(StringHelper.decode(""), new TableInfo.Column(StringHelper.decode(""), StringHelper.decode(""), false, 0));
        _columnsHuangLis.put(StringHelper.decode(""), new TableInfo.Column(StringHelper.decode(""), StringHelper.decode(""), false, 0));
        _columnsHuangLis.put(StringHelper.decode(""), new TableInfo.Column(StringHelper.decode(""), StringHelper.decode(""), false, 0));
        _columnsHuangLis.put(StringHelper.decode(""), new TableInfo.Column(StringHelper.decode(""), StringHelper.decode(""), false, 0));
        _columnsHuangLis.put(StringHelper.decode(""), new TableInfo.Column(StringHelper.decode(""), StringHelper.decode(""), false, 0));
        // Empty foreign-key and index sets mean the existing table must have neither for the
        // comparison to succeed.
        final HashSet<TableInfo.ForeignKey> _foreignKeysHuangLis = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesHuangLis = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoHuangLi = new TableInfo(StringHelper.decode(""), _columnsHuangLis, _foreignKeysHuangLis, _indicesHuangLis);
        // Reads the table's real column, foreign-key and index layout from the open database for
        // comparison.
        final TableInfo _existingHuangLi = TableInfo.read(db, StringHelper.decode(""));
        // Any difference aborts the open with an exception whose message holds the expected and
        // the found layout.
        if (!_infoHuangLi.equals(_existingHuangLi)) {
          throw new IllegalStateException(StringHelper.decode("") + _infoHuangLi + StringHelper.decode("") + _existingHuangLi);
        }
      }
    }, StringHelper.decode(""), StringHelper.decode(""));
    // Reuses the context and file name from the Room configuration, then attaches the
    // RoomOpenHelper so its delegate gets the lifecycle events.
    final SupportSQLiteOpenHelper.Configuration.Builder builder = SupportSQLiteOpenHelper.Configuration.builder(config.context);
    builder.name(config.name);
    builder.callback(_openCallback);
    final SupportSQLiteOpenHelper.Configuration _configuration = builder.build();
    // The factory given in the configuration decides which SupportSQLiteOpenHelper implementation
    // actually opens the file.
    return config.sqliteOpenHelperFactory.create(_configuration);
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // Watches the single decoded table name so that writes to it can invalidate observers.
    return new InvalidationTracker(this, StringHelper.decode(""));
  }

  @Override
  public HuangLiDao getDao() {
    // Fast path: once the DAO exists, it is returned without taking the lock.
    if (_huangLiDao != null) {
      return _huangLiDao;
    } else {
      synchronized(this) {
        // Checked again inside the lock because another thread may have created the DAO between
        // the first check and acquiring the monitor.
        if(_huangLiDao == null) {
          _huangLiDao = new HuangLiDaoImpl(this);
        }
        return _huangLiDao;
      }
    }
  }
}
