/*
 * Defines the SQLite schema for a single `HuangLi` table and builds the open helper that creates,
 * drops and checks it. The helper is driven by an anonymous delegate that creates the tables,
 * forwards create and open events to the callbacks held in the base class's `mCallbacks`, and
 * compares the live schema against an expected one. On open, the delegate first stores the
 * database on the base class and starts invalidation tracking, and only then runs callbacks. The
 * static accessors at the end let the delegate reach that base-class state. The DAO is created
 * lazily, at most once, and shared by all callers.
 */
package com.gd.fdq.modules.mirror;

import com.common.Analytics;
import com.common.DatabaseCallbacks;
import com.common.DatabaseConfig;
import com.common.HuangLiDao;
import com.common.HuangLiDao_Impl;
import com.common.InvalidationTracker;
import com.common.OpenHelperDelegate;
import com.common.SqliteDatabase;
import com.common.SupportOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * Supplies the three pieces the base class asks for: an open helper for schema version 1, an
 * invalidation tracker and the DAO.
 */
public class HuangLiDatabase_Impl extends HuangLiDatabase {
    /**
     * Volatile so that the unlocked read in `getHuangLiDao` sees a fully constructed DAO once
     * another thread has published it.
     */
    public volatile HuangLiDao _huangLiDao;

    @Override
    public SupportOpenHelper createOpenHelper(DatabaseConfig configuration) {
        // The delegate gets schema version 1 and two hash strings; the first one must match the
        // value written into `room_master_table` by `createAllTables`.
        final OpenHelperDelegate _openHelperDelegate = new OpenHelperDelegate(configuration, new OpenHelperDelegate.Delegate(1) {
            @Override
            public void createAllTables(SqliteDatabase _db) {
                // `IF NOT EXISTS` makes a repeat run harmless. Apart from the autoincrement `id`,
                // all 24 columns are nullable TEXT, so the capacity of 25 in `validateMigration`
                // matches this statement.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `HuangLi` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `gregoriandate` TEXT, `lunardate` TEXT, `lunar_festival` TEXT, `festival` TEXT, `fitness` TEXT, `taboo` TEXT, `shenwei` TEXT, `taishen` TEXT, `chongsha` TEXT, `suisha` TEXT, `wuxingjiazi` TEXT, `wuxingnayear` TEXT, `wuxingnamonth` TEXT, `xingsu` TEXT, `pengzu` TEXT, `jianshen` TEXT, `tiangandizhiyear` TEXT, `tiangandizhimonth` TEXT, `tiangandizhiday` TEXT, `lmonthname` TEXT, `shengxiao` TEXT, `lubarmonth` TEXT, `lunarday` TEXT, `jieqi` TEXT)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // `INSERT OR REPLACE` on the fixed id 42 keeps exactly one row, which is
                // overwritten rather than duplicated when this runs again.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"4795ca82645bce446202856e29bb562e\")");
            }

            @Override
            public void dropAllTables(SqliteDatabase _db) {
                // Only `HuangLi` is dropped; `room_master_table` stays and is rewritten by the
                // next `createAllTables`.
                _db.execSQL("DROP TABLE IF EXISTS `HuangLi`");
            }

            @Override
            public void onCreate(SqliteDatabase _db) {
                // A null list means nobody registered callbacks. The size is read once before the
                // loop, so the list must not change while callbacks run.
                if (getCallbacks(HuangLiDatabase_Impl.this) != null) {
                    for (int _i = 0, _size = getCallbackEntries(HuangLiDatabase_Impl.this).size(); _i < _size; _i++) {
                        ((DatabaseCallbacks.Callback) getCallbackItems(HuangLiDatabase_Impl.this).get(_i)).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SqliteDatabase _db) {
                // The database is stored and the tracker initialised before any callback runs, so
                // an `onOpen` callback already sees a usable database.
                setDatabase(HuangLiDatabase_Impl.this,_db);
                initInvalidationTracker(HuangLiDatabase_Impl.this,_db);
                if (getCallbackSet(HuangLiDatabase_Impl.this) != null) {
                    for (int _i = 0, _size = getCallbackCollection(HuangLiDatabase_Impl.this).size(); _i < _size; _i++) {
                        ((DatabaseCallbacks.Callback) getCallbackList(HuangLiDatabase_Impl.this).get(_i)).onOpen(_db);
                    }
                }
            }

            @Override
            public void validateMigration(SqliteDatabase _db) {
                // Each entry mirrors one column of the CREATE TABLE statement. Adding a column
                // means changing both places, or every open after a migration will fail the
                // comparison below.
                final HashMap<String, Analytics.Column> _columnsHuangLi = new HashMap<String, Analytics.Column>(25);
                _columnsHuangLi.put("id", new Analytics.Column("id", "INTEGER", true, 1));
                _columnsHuangLi.put("gregoriandate", new Analytics.Column("gregoriandate", "TEXT", false, 0));
                _columnsHuangLi.put("lunardate", new Analytics.Column("lunardate", "TEXT", false, 0));
                _columnsHuangLi.put("lunar_festival", new Analytics.Column("lunar_festival", "TEXT", false, 0));
                _columnsHuangLi.put("festival", new Analytics.Column("festival", "TEXT", false, 0));
                _columnsHuangLi.put("fitness", new Analytics.Column("fitness", "TEXT", false, 0));
                _columnsHuangLi.put("taboo", new Analytics.Column("taboo", "TEXT", false, 0));
                _columnsHuangLi.put("shenwei", new Analytics.Column("shenwei", "TEXT", false, 0));
                _columnsHuangLi.put("taishen", new Analytics.Column("taishen", "TEXT", false, 0));
                _columnsHuangLi.put("chongsha", new Analytics.Column("chongsha", "TEXT", false, 0));
                _columnsHuangLi.put("suisha", new Analytics.Column("suisha", "TEXT", false, 0));
                _columnsHuangLi.put("wuxingjiazi", new Analytics.Column("wuxingjiazi", "TEXT", false, 0));
                _columnsHuangLi.put("wuxingnayear", new Analytics.Column("wuxingnayear", "TEXT", false, 0));
                _columnsHuangLi.put("wuxingnamonth", new Analytics.Column("wuxingnamonth", "TEXT", false, 0));
                _columnsHuangLi.put("xingsu", new Analytics.Column("xingsu", "TEXT", false, 0));
                _columnsHuangLi.put("pengzu", new Analytics.Column("pengzu", "TEXT", false, 0));
                _columnsHuangLi.put("jianshen", new Analytics.Column("jianshen", "TEXT", false, 0));
                _columnsHuangLi.put("tiangandizhiyear", new Analytics.Column("tiangandizhiyear", "TEXT", false, 0));
                _columnsHuangLi.put("tiangandizhimonth", new Analytics.Column("tiangandizhimonth", "TEXT", false, 0));
                _columnsHuangLi.put("tiangandizhiday", new Analytics.Column("tiangandizhiday", "TEXT", false, 0));
                _columnsHuangLi.put("lmonthname", new Analytics.Column("lmonthname", "TEXT", false, 0));
                _columnsHuangLi.put("shengxiao", new Analytics.Column("shengxiao", "TEXT", false, 0));
                _columnsHuangLi.put("lubarmonth", new Analytics.Column("lubarmonth", "TEXT", false, 0));
                _columnsHuangLi.put("lunarday", new Analytics.Column("lunarday", "TEXT", false, 0));
                _columnsHuangLi.put("jieqi", new Analytics.Column("jieqi", "TEXT", false, 0));
                // The table declares no foreign keys or indices, so the expected sets are empty;
                // any index added to the real table would make the schemas differ.
                final HashSet<Analytics.ForeignKey> _foreignKeysHuangLi = new HashSet<Analytics.ForeignKey>(0);
                final HashSet<Analytics.Index> _indicesHuangLi = new HashSet<Analytics.Index>(0);
                final Analytics _infoHuangLi = new Analytics("HuangLi", _columnsHuangLi, _foreignKeysHuangLi, _indicesHuangLi);
                // Reads the schema as it actually exists in the opened file, for comparison with
                // the expected description.
                final Analytics _existingHuangLi = Analytics.read(_db, "HuangLi");
                // Any difference between the expected and actual schema aborts the open, and the
                // message prints both descriptions so the mismatch can be located.
                if (! _infoHuangLi.equals(_existingHuangLi)) {
                    throw new IllegalStateException("Migration didn't properly handle HuangLi(com.gd.fdq.modules.mirror.HuangLi).\n"
                            + " Expected:\n" + _infoHuangLi + "\n"
                            + " Found:\n" + _existingHuangLi);
                }
            }
        }, "4795ca82645bce446202856e29bb562e", "0a5f859a1712ad3efd197cf86e576429");
        // The helper configuration reuses the caller's context and database name but routes all
        // lifecycle events through the delegate built above.
        final SupportOpenHelper.Configuration _sqliteConfig = SupportOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openHelperDelegate)
                .build();
        final SupportOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        // Only `HuangLi` is registered, so changes to any other table produce no invalidation.
        return new InvalidationTracker(this, "HuangLi");
    }

    @Override
    public HuangLiDao getHuangLiDao() {
        // Double-checked locking. The fast path skips the lock once the DAO exists, and the second
        // null check inside the lock stops two racing threads from each building a DAO.
        if (_huangLiDao != null) {
            return _huangLiDao;
        } else {
            synchronized(this) {
                if(_huangLiDao == null) {
                    _huangLiDao = new HuangLiDao_Impl(this);
                }
                return _huangLiDao;
            }
        }
    }

    // Accessors to the base class state, used by the open-helper delegate above.
    public static List getCallbacks(HuangLiDatabase_Impl huangLiDatabase_Impl) {
        // All six list getters return the same `mCallbacks` list. The null check, size and indexed
        // `get` in `onCreate` and `onOpen` therefore read one list, and must keep doing so for the
        // loop bounds to be valid.
        return huangLiDatabase_Impl.mCallbacks;
    }

    public static List getCallbackList(HuangLiDatabase_Impl huangLiDatabase_Impl) {
        return huangLiDatabase_Impl.mCallbacks;
    }

    public static List getCallbackItems(HuangLiDatabase_Impl huangLiDatabase_Impl) {
        return huangLiDatabase_Impl.mCallbacks;
    }

    public static List getCallbackEntries(HuangLiDatabase_Impl huangLiDatabase_Impl) {
        return huangLiDatabase_Impl.mCallbacks;
    }

    public static List getCallbackSet(HuangLiDatabase_Impl huangLiDatabase_Impl) {
        return huangLiDatabase_Impl.mCallbacks;
    }

    public static List getCallbackCollection(HuangLiDatabase_Impl huangLiDatabase_Impl) {
        return huangLiDatabase_Impl.mCallbacks;
    }

    public static SqliteDatabase setDatabase(HuangLiDatabase_Impl huangLiDatabase_Impl, SqliteDatabase sqliteDatabase) {
        // Assigns the base-class field and returns the value that was assigned.
        return huangLiDatabase_Impl.mDatabase = sqliteDatabase;
    }

    public static void initInvalidationTracker(HuangLiDatabase_Impl huangLiDatabase_Impl, SqliteDatabase sqliteDatabase) {
        // Forwards to the base class so the tracker is bound to the database just opened.
        huangLiDatabase_Impl.internalInitInvalidationTracker(sqliteDatabase);
    }
}
