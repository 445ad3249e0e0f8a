/*
 * Room database over one table, data_event, with an autoincrement id, an integer type and a blob
 * of data, at schema version 1. createOpenHelper builds the open helper: its delegate creates,
 * drops and validates the table and passes lifecycle events to any registered callbacks. The
 * invalidation tracker watches only data_event. getDao creates the single DAO lazily, and
 * clearAllTables empties the table off the main thread.
 */
package com.liulishuo.center.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.course.DataEventDao;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class DirtyBodyDatabase_Impl extends DirtyBodyDatabase {
    /**
     * volatile makes the unlocked read in getDao see a reference fully set by another thread.
     */
    private volatile DataEventDao dao;

    protected InvalidationTracker createInvalidationTracker() {
        HashMap map = new HashMap(0);
        HashMap map2 = new HashMap(0);
        // The empty maps mean no shadow tables and no views are tracked.
        return new InvalidationTracker(this, map, map2, "data_event");
    }

    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration databaseConfiguration) {
        // The number 1 is the schema version. The first hash string must equal the one stored in
        // room_master_table, or the open fails.
        SupportSQLiteOpenHelper.Configuration configuration = SupportSQLiteOpenHelper.Configuration.builder(databaseConfiguration.context).name(databaseConfiguration.name).callback(new RoomOpenHelper(databaseConfiguration, new RoomOpenHelper.Delegate(1) {
            public void createAllTables(SupportSQLiteDatabase supportSQLiteDatabase) {
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `data_event` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `type` INTEGER NOT NULL, `data` BLOB NOT NULL)");
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Records this schema's identity hash so later opens can confirm the file matches
                // this code.
                supportSQLiteDatabase.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '913c5c64c510e9d08393ababf7649d27')");
            }

            public void dropAllTables(SupportSQLiteDatabase supportSQLiteDatabase) {
                supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `data_event`");
                // Each callback is told that the data was destroyed, for example during a
                // destructive migration.
                if (DirtyBodyDatabase_Impl.this.mCallbacks != null) {
                    for (int i = 0; i < DirtyBodyDatabase_Impl.this.mCallbacks.size(); i++) {
                        ((RoomDatabase.Callback) DirtyBodyDatabase_Impl.this.mCallbacks.get(i)).onDestructiveMigration(supportSQLiteDatabase);
                    }
                }
            }

            protected void onCreate(SupportSQLiteDatabase supportSQLiteDatabase) {
                if (DirtyBodyDatabase_Impl.this.mCallbacks != null) {
                    for (int i = 0; i < DirtyBodyDatabase_Impl.this.mCallbacks.size(); i++) {
                        ((RoomDatabase.Callback) DirtyBodyDatabase_Impl.this.mCallbacks.get(i)).onCreate(supportSQLiteDatabase);
                    }
                }
            }

            public void onOpen(SupportSQLiteDatabase supportSQLiteDatabase) {
                // mDatabase is set before the tracker starts and before callbacks run, so both can
                // use the open database.
                DirtyBodyDatabase_Impl.this.mDatabase = supportSQLiteDatabase;
                DirtyBodyDatabase_Impl.this.internalInitInvalidationTracker(supportSQLiteDatabase);
                if (DirtyBodyDatabase_Impl.this.mCallbacks != null) {
                    for (int i = 0; i < DirtyBodyDatabase_Impl.this.mCallbacks.size(); i++) {
                        ((RoomDatabase.Callback) DirtyBodyDatabase_Impl.this.mCallbacks.get(i)).onOpen(supportSQLiteDatabase);
                    }
                }
            }

            public void onPreMigrate(SupportSQLiteDatabase supportSQLiteDatabase) {
                DBUtil.dropFtsSyncTriggers(supportSQLiteDatabase);
            }

            public void onPostMigrate(SupportSQLiteDatabase supportSQLiteDatabase) {
            }

            // Builds the expected table shape and compares it with what SQLite reports. On a
            // mismatch, the returned message shows both shapes.
            protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase supportSQLiteDatabase) {
                HashMap hashMap = new HashMap(3);
                // id is the only primary-key column, at position 1. The other columns use 0. All
                // three are NOT NULL.
                hashMap.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                hashMap.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, 1));
                hashMap.put("data", new TableInfo.Column("data", "BLOB", true, 0, null, 1));
                HashSet hashSet = new HashSet(0);
                HashSet hashSet2 = new HashSet(0);
                TableInfo tableInfo = new TableInfo("data_event", hashMap, hashSet, hashSet2);
                TableInfo read = TableInfo.read(supportSQLiteDatabase, "data_event");
                if (tableInfo.equals(read)) {
                    return new RoomOpenHelper.ValidationResult(true, null);
                }
                return new RoomOpenHelper.ValidationResult(false, "data_event(com.liulishuo.center.dataevent.DataEventModel).\n Expected:\n" + tableInfo + "\n Found:\n" + read);
            }
        }, "913c5c64c510e9d08393ababf7649d27", "4dc69676b7dd173001503e80f274811c")).build();
        return databaseConfiguration.sqliteOpenHelperFactory.create(configuration);
    }

    @Override
    public void clearAllTables() {
        // Throws if called on the main thread, because the delete and VACUUM block.
        super.assertNotMainThread();
        SupportSQLiteDatabase db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            db.execSQL("DELETE FROM `data_event`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // Runs even if the delete failed. The checkpoint flushes the WAL, and VACUUM is
            // skipped inside an outer transaction because SQLite does not allow it there.
            db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!db.inTransaction()) {
                db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public DataEventDao getDao() {
        DataEventDao result;
        // Lock-free fast path once the DAO exists. The synchronized block re-checks, so only one
        // DataEventDao_Impl is ever created.
        if (this.dao != null) {
            return this.dao;
        }
        synchronized (this) {
            if (this.dao == null) {
                this.dao = new DataEventDao_Impl(this);
            }
            result = this.dao;
        }
        return result;
    }

    public List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> map) {
        // There are no auto-migrations and no specs for them.
        return Arrays.asList(new Migration[0]);
    }

    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        return new HashSet();
    }

    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        HashMap hashMap = new HashMap();
        // Lists the type converters the DAO needs, so Room can check that they are supplied.
        hashMap.put(DataEventDao.class, DataEventDao_Impl.getRequiredConverters());
        return hashMap;
    }
}
