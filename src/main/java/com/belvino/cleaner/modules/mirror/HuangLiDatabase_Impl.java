package com.belvino.cleaner.modules.mirror;

import android.text.sdk.StringHelper;
import android.text.sdk.SqliteOpenHelper;
import android.text.sdk.BaseDatabase;
import android.text.sdk.SqlDatabase;
import android.text.sdk.DatabaseOpenHelper;
import android.text.sdk.HuangLiDao;
import android.text.sdk.TableSchema;
import android.text.sdk.DatabaseConfig;
import android.text.sdk.ChangeTracker;
import android.text.sdk.HuangLiDaoImpl;

import java.util.HashMap;
import java.util.HashSet;

@SuppressWarnings("unchecked")
public class HuangLiDatabase_Impl extends HuangLiDatabase {
  public volatile HuangLiDao _huangLiDao;

  @Override
  public SqliteOpenHelper createOpenHelper(DatabaseConfig config) {
    final DatabaseOpenHelper _openCallback = new DatabaseOpenHelper(config, new DatabaseOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(final SqlDatabase db) {
        db.execSQL(StringHelper.decode(""));
        db.execSQL(StringHelper.decode(""));
        db.execSQL(StringHelper.decode(""));
      }

      @Override
      public void dropAllTables(final SqlDatabase db) {
        db.execSQL(StringHelper.decode(""));
      }

      @Override
      public void onCreate(final SqlDatabase db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            ((BaseDatabase.Callback) mCallbacks.get(_i)).onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(final SqlDatabase db) {
        mDatabase = db;
        internalInitInvalidationTracker(db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            ((BaseDatabase.Callback) mCallbacks.get(_i)).onOpen(db);
          }
        }
      }

      @Override
      public void validateMigration(final SqlDatabase db) {
        final HashMap<String, TableSchema.Column> _columnsHuangLis = new HashMap<String, TableSchema.Column>(25);
        _columnsHuangLis.put(StringHelper.decode(""), new TableSchema.Column(StringHelper.decode(""), StringHelper.decode(""), true, 1));
        _columnsHuangLis.put(StringHelper.decode(""), new TableSchema.Column(StringHelper.decode(""), StringHelper.decode(""), false, 0));
        _columnsHuangLis.put(StringHelper.decode(""), new TableSchema.Column(StringHelper.decode(""), StringHelper.decode(""), false, 0));
        _columnsHuangLis.put(StringHelper.decode(""), new TableSchema.Column(StringHelper.decode(""), StringHelper.decode(""), false, 0));
        _columnsHuangLis.put(StringHelper.decode(""), new TableSchema.Column(StringHelper.decode(""), StringHelper.decode(""), false, 0));
        _columnsHuangLis.put(StringHelper.decode(""), new TableSchema.Column(StringHelper.decode(""), StringHelper.decode(""), false, 0));
        _columnsHuangLis.put(StringHelper.decode(""), new TableSchema.Column(StringHelper.decode(""), StringHelper.decode(""), false, 0));
        _columnsHuangLis.put(StringHelper.decode(""), new TableSchema.Column(StringHelper.decode(""), StringHelper.decode(""), false, 0));
        _columnsHuangLis.put(StringHelper.decode(""), new TableSchema.Column(StringHelper.decode(""), StringHelper.decode(""), false, 0));
        _columnsHuangLis.put(StringHelper.decode(""), new TableSchema.Column(StringHelper.decode(""), StringHelper.decode(""), false, 0));
        _columnsHuangLis.put(StringHelper.decode(""), new TableSchema.Column(StringHelper.decode(""), StringHelper.decode(""), false, 0));
        _columnsHuangLis.put(StringHelper.decode(""), new TableSchema.Column(StringHelper.decode(""), StringHelper.decode(""), false, 0));
        _columnsHuangLis.put(StringHelper.decode(""), new TableSchema.Column(StringHelper.decode(""), StringHelper.decode(""), false, 0));
        _columnsHuangLis.put(StringHelper.decode(""), new TableSchema.Column(StringHelper.decode(""), StringHelper.decode(""), false, 0));
        _columnsHuangLis.put(StringHelper.decode(""), new TableSchema.Column(StringHelper.decode(""), StringHelper.decode(""), false, 0));
        _columnsHuangLis.put(StringHelper.decode(""), new TableSchema.Column(StringHelper.decode(""), StringHelper.decode(""), false, 0));
        _columnsHuangLis.put(StringHelper.decode(""), new TableSchema.Column(StringHelper.decode(""), StringHelper.decode(""), false, 0));
        _columnsHuangLis.put(StringHelper.decode(""), new TableSchema.Column(StringHelper.decode(""), StringHelper.decode(""), false, 0));
        _columnsHuangLis.put(StringHelper.decode(""), new TableSchema.Column(StringHelper.decode(""), StringHelper.decode(""), false, 0));
        _columnsHuangLis.put(StringHelper.decode(""), new TableSchema.Column(StringHelper.decode(""), StringHelper.decode(""), false, 0));
        _columnsHuangLis.put(StringHelper.decode(""), new TableSchema.Column(StringHelper.decode(""), StringHelper.decode(""), false, 0));
        _columnsHuangLis.put(StringHelper.decode(""), new TableSchema.Column(StringHelper.decode(""), StringHelper.decode(""), false, 0));
        _columnsHuangLis.put(StringHelper.decode(""), new TableSchema.Column(StringHelper.decode(""), StringHelper.decode(""), false, 0));
        _columnsHuangLis.put(StringHelper.decode(""), new TableSchema.Column(StringHelper.decode(""), StringHelper.decode(""), false, 0));
        _columnsHuangLis.put(StringHelper.decode(""), new TableSchema.Column(StringHelper.decode(""), StringHelper.decode(""), false, 0));
        final HashSet<TableSchema.ForeignKey> _foreignKeysHuangLis = new HashSet<TableSchema.ForeignKey>(0);
        final HashSet<TableSchema.Index> _indicesHuangLis = new HashSet<TableSchema.Index>(0);
        final TableSchema _infoHuangLi = new TableSchema(StringHelper.decode(""), _columnsHuangLis, _foreignKeysHuangLis, _indicesHuangLis);
        final TableSchema _existingHuangLi = TableSchema.read(db, StringHelper.decode(""));
        if (!_infoHuangLi.equals(_existingHuangLi)) {
          throw new IllegalStateException(StringHelper.decode("") + _infoHuangLi + StringHelper.decode("") + _existingHuangLi);
        }
      }
    }, StringHelper.decode(""), StringHelper.decode(""));
    final SqliteOpenHelper.Configuration.Builder builder = SqliteOpenHelper.Configuration.builder(config.context);
    builder.name(config.name);
    builder.callback(_openCallback);
    final SqliteOpenHelper.Configuration _configuration = builder.build();
    return config.factory.create(_configuration);
  }

  @Override
  public ChangeTracker createChangeTracker() {
    return new ChangeTracker(this, StringHelper.decode(""));
  }

  @Override
  public HuangLiDao getDao() {
    if (_huangLiDao != null) {
      return _huangLiDao;
    } else {
      synchronized(this) {
        if(_huangLiDao == null) {
          _huangLiDao = new HuangLiDaoImpl(this);
        }
        return _huangLiDao;
      }
    }
  }
}
