/*
 * Creates, opens, validates and clears the SQLite database behind the performance cache, and hands
 * out its two DAOs. createOpenHelper wraps a delegate in RoomOpenHelper. The delegate creates the
 * tables and indices on first use, drops them for a destructive migration and forwards lifecycle
 * events to the registered callbacks. On open it compares the live schema with the expected
 * schema, table by table. The invalidation tracker watches both tables so that observers can react
 * to writes. Each DAO is created once, on first request, and shared afterwards.
 */
package com.liulishuo.lingochamp.exercise.base.data.cache;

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

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import dao.EventDao;
import dao.EventDao_Impl;
import dao.PerformanceDao;
import dao.PerformanceDao_Impl;

/**
 * Room database of the cached lesson performances (performances) and their exercise events
 * (events) at schema version 1, written in the shape Room 2.4 generates. The CREATE statements,
 * onValidateSchema and the identity hash must change together.
 */
public final class PerformanceDatabase_Impl extends PerformanceDatabase {
    /**
     * Stored in room_master_table when the tables are created and passed to RoomOpenHelper as both
     * identity hashes. RoomOpenHelper checks it against the stored value when the database opens.
     */
    private static final String IDENTITY_HASH = "3f8d2b6c1e9a47d05b7c4e1a2d6f9b83";

    /**
     * Volatile so that the double-checked locking in the getters publishes a fully built DAO to
     * other threads.
     */
    private volatile PerformanceDao _performanceDao;
    private volatile EventDao _eventDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Schema version 1; the delegate's methods run under RoomOpenHelper during create, open
        // and migration.
        final SupportSQLiteOpenHelper.Callback callback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                // Every column is NOT NULL and id is the primary key, so inserting with an
                // existing id conflicts.
                db.execSQL("CREATE TABLE IF NOT EXISTS `performances` (`id` TEXT NOT NULL, `performanceId` TEXT NOT NULL, `blockKind` INTEGER NOT NULL, `levelId` TEXT NOT NULL, `unitId` TEXT NOT NULL, `lessonId` TEXT NOT NULL, `lessonType` INTEGER NOT NULL, `lessonKind` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                // A composite index on the four columns that locate a lesson, in that order, so
                // lookups that filter on a leading part of them can use it.
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_performances_blockKind_levelId_unitId_lessonId` ON `performances` (`blockKind`, `levelId`, `unitId`, `lessonId`)");
                // Events store their performance id as plain text with no foreign key, so deleting
                // a performance does not remove its events.
                db.execSQL("CREATE TABLE IF NOT EXISTS `events` (`id` TEXT NOT NULL, `performanceId` TEXT NOT NULL, `preId` TEXT NOT NULL, `groupId` TEXT NOT NULL, `activityId` TEXT NOT NULL, `activityType` INTEGER NOT NULL, `activityCategory` INTEGER NOT NULL, `type` INTEGER NOT NULL, `action` INTEGER NOT NULL, `flag` INTEGER NOT NULL, `createdAtMs` INTEGER NOT NULL, `score` REAL NOT NULL, PRIMARY KEY(`id`))");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_events_activityId` ON `events` (`activityId`)");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_events_groupId` ON `events` (`groupId`)");
                // A composite index for queries filtering on type, then action, then flag.
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_events_type_action_flag` ON `events` (`type`, `action`, `flag`)");
                // Row 42 of the master table holds the identity hash, and INSERT OR REPLACE keeps
                // a rerun down to a single row.
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '" + IDENTITY_HASH + "')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                // Used when a destructive migration drops everything. The registered callbacks are
                // told after both tables are gone.
                db.execSQL("DROP TABLE IF EXISTS `performances`");
                db.execSQL("DROP TABLE IF EXISTS `events`");
                if (mCallbacks != null) {
                    for (int i = 0; i < mCallbacks.size(); i++) {
                        mCallbacks.get(i).onDestructiveMigration(db);
                    }
                }
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase db) {
                // Runs the registered callbacks' onCreate after the tables above exist.
                if (mCallbacks != null) {
                    for (int i = 0; i < mCallbacks.size(); i++) {
                        mCallbacks.get(i).onCreate(db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // The database and the invalidation tracker are set up before the callbacks'
                // onOpen, so queries made in those callbacks have tracking in place.
                mDatabase = db;
                internalInitInvalidationTracker(db);
                if (mCallbacks != null) {
                    for (int i = 0; i < mCallbacks.size(); i++) {
                        mCallbacks.get(i).onOpen(db);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase db) {
                // Removes the FTS sync triggers before any migration runs.
                DBUtil.dropFtsSyncTriggers(db);
            }

            // Nothing is needed after migration.
            @Override
            public void onPostMigrate(SupportSQLiteDatabase db) {
            }

            @Override
            protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                // The expected columns; each entry gives the name, SQL type, NOT NULL flag,
                // primary-key position (1 for id, 0 otherwise) and no default.
                HashMap<String, TableInfo.Column> perfColumns = new HashMap<String, TableInfo.Column>(8);
                perfColumns.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                perfColumns.put("performanceId", new TableInfo.Column("performanceId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                perfColumns.put("blockKind", new TableInfo.Column("blockKind", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                perfColumns.put("levelId", new TableInfo.Column("levelId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                perfColumns.put("unitId", new TableInfo.Column("unitId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                perfColumns.put("lessonId", new TableInfo.Column("lessonId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                perfColumns.put("lessonType", new TableInfo.Column("lessonType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                perfColumns.put("lessonKind", new TableInfo.Column("lessonKind", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                HashSet<TableInfo.Index> perfIndices = new HashSet<TableInfo.Index>(1);
                perfIndices.add(new TableInfo.Index("index_performances_blockKind_levelId_unitId_lessonId", false,
                        Arrays.asList("blockKind", "levelId", "unitId", "lessonId"), Arrays.asList("ASC", "ASC", "ASC", "ASC")));
                // No foreign keys are expected. The expected info is compared with what
                // TableInfo.read finds in the database, and a mismatch returns a failure naming
                // the entity with both descriptions, which makes opening fail.
                TableInfo perfInfo = new TableInfo("performances", perfColumns, new HashSet<TableInfo.ForeignKey>(0), perfIndices);
                TableInfo perfRead = TableInfo.read(db, "performances");
                if (!perfInfo.equals(perfRead)) {
                    return new RoomOpenHelper.ValidationResult(false, "performances(com.liulishuo.lingochamp.exercise.base.data.cache.model.PerformanceModel).\n Expected:\n" + perfInfo + "\n Found:\n" + perfRead);
                }

                // Twelve expected columns, matching the events CREATE statement column for column.
                HashMap<String, TableInfo.Column> eventColumns = new HashMap<String, TableInfo.Column>(12);
                eventColumns.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                eventColumns.put("performanceId", new TableInfo.Column("performanceId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                eventColumns.put("preId", new TableInfo.Column("preId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                eventColumns.put("groupId", new TableInfo.Column("groupId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                eventColumns.put("activityId", new TableInfo.Column("activityId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                eventColumns.put("activityType", new TableInfo.Column("activityType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                eventColumns.put("activityCategory", new TableInfo.Column("activityCategory", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                eventColumns.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                eventColumns.put("action", new TableInfo.Column("action", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                eventColumns.put("flag", new TableInfo.Column("flag", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                eventColumns.put("createdAtMs", new TableInfo.Column("createdAtMs", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                eventColumns.put("score", new TableInfo.Column("score", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // All three event indices are non-unique and ascending, as created above.
                HashSet<TableInfo.Index> eventIndices = new HashSet<TableInfo.Index>(3);
                eventIndices.add(new TableInfo.Index("index_events_activityId", false, Arrays.asList("activityId"), Arrays.asList("ASC")));
                eventIndices.add(new TableInfo.Index("index_events_groupId", false, Arrays.asList("groupId"), Arrays.asList("ASC")));
                eventIndices.add(new TableInfo.Index("index_events_type_action_flag", false,
                        Arrays.asList("type", "action", "flag"), Arrays.asList("ASC", "ASC", "ASC")));
                TableInfo eventInfo = new TableInfo("events", eventColumns, new HashSet<TableInfo.ForeignKey>(0), eventIndices);
                TableInfo eventRead = TableInfo.read(db, "events");
                if (!eventInfo.equals(eventRead)) {
                    return new RoomOpenHelper.ValidationResult(false, "events(com.liulishuo.lingochamp.exercise.base.data.cache.model.ActivityEventModel).\n Expected:\n" + eventInfo + "\n Found:\n" + eventRead);
                }
                // Reached only when both tables match their expected shape.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, IDENTITY_HASH, IDENTITY_HASH);
        // The database file name comes from the Room configuration, and the open helper factory
        // chosen there builds the helper.
        SupportSQLiteOpenHelper.Configuration sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(callback)
                .build();
        return configuration.sqliteOpenHelperFactory.create(sqliteConfig);
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // No shadow tables or view mappings; only the performances and events tables are tracked
        // for invalidation.
        return new InvalidationTracker(this, new HashMap<String, String>(0), new HashMap<String, Set<String>>(0),
                "performances", "events");
    }

    @Override
    public void clearAllTables() {
        // Clearing does blocking I/O, so calling it on the main thread fails an assertion.
        super.assertNotMainThread();
        SupportSQLiteDatabase db = super.getOpenHelper().getWritableDatabase();
        // Both DELETEs run in one transaction, so the tables are emptied together or, if one
        // fails, not at all.
        try {
            super.beginTransaction();
            db.execSQL("DELETE FROM `performances`");
            db.execSQL("DELETE FROM `events`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // After the transaction ends, the WAL is checkpointed. VACUUM runs only when no outer
            // transaction is open, because SQLite refuses VACUUM inside a transaction.
            db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!db.inTransaction()) {
                db.execSQL("VACUUM");
            }
        }
    }

    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // Each DAO reports the type converters it needs.
        HashMap<Class<?>, List<Class<?>>> map = new HashMap<Class<?>, List<Class<?>>>();
        map.put(PerformanceDao.class, PerformanceDao_Impl.getRequiredConverters());
        map.put(EventDao.class, EventDao_Impl.getRequiredConverters());
        return map;
    }

    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        // No auto-migration specs are declared.
        return new HashSet<Class<? extends AutoMigrationSpec>>();
    }

    @Override
    public List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
        // No automatic migrations are declared.
        return Collections.emptyList();
    }

    @Override
    public PerformanceDao getPerformanceDao() {
        // A fast path without locking once the DAO exists; the second check under the lock stops
        // two threads from each building one.
        if (_performanceDao != null) {
            return _performanceDao;
        }
        synchronized (this) {
            if (_performanceDao == null) {
                _performanceDao = new PerformanceDao_Impl(this);
            }
            return _performanceDao;
        }
    }

    @Override
    public EventDao getEventDao() {
        // Same double-checked creation as the performance DAO.
        if (_eventDao != null) {
            return _eventDao;
        }
        synchronized (this) {
            if (_eventDao == null) {
                _eventDao = new EventDao_Impl(this);
            }
            return _eventDao;
        }
    }
}
