/*
 * Opens the speaking-course database through RoomOpenHelper. On a fresh file, createAllTables runs
 * the five CREATE statements and stores the identity hash. On each open, the schema check and the
 * registered callbacks run, and a destructive migration drops all five tables. DAO getters create
 * their implementations lazily under the database's monitor and cache them; one CourseDao_Impl is
 * shared by getCourseDao, getUserCourseDao and the user-course DAO. clearAllTables empties every
 * table in one transaction and then compacts the file.
 */
package com.liulishuo.lingochamp.learn.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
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

import app.course.CourseDao;
import app.course.CourseDao_Impl;
import app.course.UserActivityDao;
import app.course.UserActivityDao_Impl;
import app.course.UserCourseDao;
import app.course.UserCourseDao_Impl;
import app.course.UserEpisodeDao;
import app.course.UserEpisodeDao_Impl;
import app.course.UserUnitDao;
import app.course.UserUnitDao_Impl;

/**
 * Room database of the speaking courses at schema version 6 (the version LearnDatabase's
 * migrations lead to): courses (course), the learner's courses (user_course), units
 * (user_unit), recorded activities (user_activity) and episode progress (user_episode). The
 * CREATE statements, onValidateSchema and the identity hash must change together.
 */
public final class LearnDatabase_Impl extends LearnDatabase {
    /**
     * Passed to RoomOpenHelper as both the identity and the legacy hash and written into
     * room_master_table. On open, RoomOpenHelper compares the stored value with it, and a mismatch
     * at the same version makes opening fail.
     */
    private static final String IDENTITY_HASH = "3d8e5b2a9f1c4e7d6b0a2c5e8f1d3b79";

    /**
     * One list drives dropping, validation, invalidation tracking and clearing, so a table added
     * to the schema has to be added here as well.
     */
    private static final String[] TABLES = {"course", "user_course", "user_unit", "user_activity", "user_episode"};

    /**
     * Each table has a single text primary key. course.status is the only column with a default,
     * so rows written without it read as 0.
     */
    private static final String CREATE_COURSE = "CREATE TABLE IF NOT EXISTS `course` (`id` TEXT NOT NULL, `title` TEXT, `localizedTitle` TEXT, `localizedDescription` TEXT, `localizedLevel` TEXT, `coverUrl` TEXT, `totalLessonsCount` INTEGER NOT NULL, `isFree` INTEGER NOT NULL, `pbString` TEXT, `courseETag` TEXT, `status` INTEGER NOT NULL DEFAULT 0, `tags` TEXT, `topicName` TEXT, `levelId` TEXT, PRIMARY KEY(`id`))";
    private static final String CREATE_USER_COURSE = "CREATE TABLE IF NOT EXISTS `user_course` (`courseId` TEXT NOT NULL, `finishedLessonsCount` INTEGER NOT NULL, `lastPlayedAt` INTEGER NOT NULL, `totalLessonsCount` INTEGER NOT NULL, `needSync` INTEGER, PRIMARY KEY(`courseId`))";
    private static final String CREATE_USER_UNIT = "CREATE TABLE IF NOT EXISTS `user_unit` (`unitId` TEXT NOT NULL, `finished` INTEGER NOT NULL, `finishedLessonIds` TEXT, `courseId` TEXT NOT NULL, PRIMARY KEY(`unitId`))";
    private static final String CREATE_USER_ACTIVITY = "CREATE TABLE IF NOT EXISTS `user_activity` (`activityResourceId` TEXT NOT NULL, `playedAt` INTEGER NOT NULL, `score` INTEGER NOT NULL, `audioUrl` TEXT, `audioPath` TEXT, `courseId` TEXT, `unitId` TEXT, `lessonId` TEXT, `episodeId` TEXT NOT NULL, `episodeType` INTEGER NOT NULL, PRIMARY KEY(`activityResourceId`))";
    private static final String CREATE_USER_EPISODE = "CREATE TABLE IF NOT EXISTS `user_episode` (`episodeId` TEXT NOT NULL, `type` INTEGER NOT NULL, `lessonId` TEXT, `unitId` TEXT, `mode` INTEGER, `isFinished` INTEGER NOT NULL, `currentIndex` INTEGER NOT NULL, PRIMARY KEY(`episodeId`))";

    /**
     * Each DAO is created on first request and cached. volatile lets the unsynchronized null check
     * in the getters see a fully built instance.
     */
    private volatile CourseDao_Impl _courseDao;
    private volatile UserCourseDao _userDao;
    private volatile UserUnitDao _episodeDao;
    private volatile UserActivityDao _userEpisodeDao;
    private volatile UserEpisodeDao _episodeModelDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Version 6 is compared with the file's version: a fresh file gets createAllTables, and an
        // older one goes through LearnDatabase's migrations or, if allowed, dropAllTables followed
        // by createAllTables.
        final SupportSQLiteOpenHelper.Callback callback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(6) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                db.execSQL(CREATE_COURSE);
                db.execSQL(CREATE_USER_COURSE);
                db.execSQL(CREATE_USER_UNIT);
                db.execSQL(CREATE_USER_ACTIVITY);
                db.execSQL(CREATE_USER_EPISODE);
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Row id 42 holds the hash, and INSERT OR REPLACE keeps it as a single row.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '" + IDENTITY_HASH + "')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                for (String table : TABLES) {
                    db.execSQL("DROP TABLE IF EXISTS `" + table + "`");
                }
                // Callbacks hear of a destructive migration only after every table is gone.
                if (mCallbacks != null) {
                    for (int i = 0; i < mCallbacks.size(); i++) {
                        mCallbacks.get(i).onDestructiveMigration(db);
                    }
                }
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase db) {
                if (mCallbacks != null) {
                    for (int i = 0; i < mCallbacks.size(); i++) {
                        mCallbacks.get(i).onCreate(db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // mDatabase is set before the invalidation tracker starts and before the callbacks
                // run, so both can already use the open database.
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
                DBUtil.dropFtsSyncTriggers(db);
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase db) {
            }

            @Override
            protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                // Checks only that each table exists. TableInfo.read returns no columns for a
                // missing table, so if user_unit is absent the result is "user_unit is missing"
                // and opening fails. Column types and keys are not compared.
                for (String table : TABLES) {
                    TableInfo read = TableInfo.read(db, table);
                    if (read.columns.isEmpty()) {
                        return new RoomOpenHelper.ValidationResult(false, table + " is missing");
                    }
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, IDENTITY_HASH, IDENTITY_HASH);
        // The open helper uses the configured file name and factory, with the callback above
        // handling create, open and migration.
        SupportSQLiteOpenHelper.Configuration sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(callback)
                .build();
        return configuration.sqliteOpenHelperFactory.create(sqliteConfig);
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // There are no views and no shadow tables, so only the five tables are watched for
        // changes.
        return new InvalidationTracker(this, new HashMap<String, String>(0), new HashMap<String, Set<String>>(0), TABLES);
    }

    @Override
    public void clearAllTables() {
        // Throws on the main thread unless the builder allowed main-thread queries.
        super.assertNotMainThread();
        SupportSQLiteDatabase db = super.getOpenHelper().getWritableDatabase();
        try {
            // All DELETEs run in one transaction. If any of them throws, endTransaction in the
            // finally block rolls the others back.
            super.beginTransaction();
            for (String table : TABLES) {
                db.execSQL("DELETE FROM `" + table + "`");
            }
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // Flushes the write-ahead log, then runs VACUUM to shrink the file. VACUUM is skipped
            // while an outer transaction is still open, because SQLite rejects it there.
            db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!db.inTransaction()) {
                db.execSQL("VACUUM");
            }
        }
    }

    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // No DAO needs a type converter, so each list is empty.
        HashMap<Class<?>, List<Class<?>>> map = new HashMap<>();
        map.put(CourseDao.class, Collections.<Class<?>>emptyList());
        map.put(UserCourseDao.class, Collections.<Class<?>>emptyList());
        map.put(UserUnitDao.class, Collections.<Class<?>>emptyList());
        map.put(UserActivityDao.class, Collections.<Class<?>>emptyList());
        map.put(UserEpisodeDao.class, Collections.<Class<?>>emptyList());
        return map;
    }

    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        return new HashSet<>();
    }

    @Override
    public List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
        return Arrays.asList(new Migration[0]);
    }

    /**
     * One CourseDao_Impl serves getCourseDao, getUserCourseDao and UserCourseDao_Impl. The second
     * null check inside the lock keeps two threads from each creating one.
     */
    private CourseDao_Impl courses() {
        if (_courseDao != null) {
            return _courseDao;
        }
        synchronized (this) {
            if (_courseDao == null) {
                _courseDao = new CourseDao_Impl(this);
            }
            return _courseDao;
        }
    }

    @Override
    public CourseDao getCourseDao() {
        return courses();
    }

    /** The same course table as getCourseDao. */
    @Override
    public CourseDao getUserCourseDao() {
        return courses();
    }

    @Override
    public UserCourseDao getUserDao() {
        if (_userDao != null) {
            return _userDao;
        }
        synchronized (this) {
            if (_userDao == null) {
                // Calling courses() here re-enters the same monitor, which Java allows, so the
                // course DAO is created first if needed.
                _userDao = new UserCourseDao_Impl(this, courses());
            }
            return _userDao;
        }
    }

    @Override
    public UserUnitDao getEpisodeDao() {
        if (_episodeDao != null) {
            return _episodeDao;
        }
        synchronized (this) {
            if (_episodeDao == null) {
                _episodeDao = new UserUnitDao_Impl(this);
            }
            return _episodeDao;
        }
    }

    @Override
    public UserActivityDao getUserEpisodeDao() {
        if (_userEpisodeDao != null) {
            return _userEpisodeDao;
        }
        synchronized (this) {
            if (_userEpisodeDao == null) {
                _userEpisodeDao = new UserActivityDao_Impl(this);
            }
            return _userEpisodeDao;
        }
    }

    @Override
    public UserEpisodeDao getEpisodeModelDao() {
        if (_episodeModelDao != null) {
            return _episodeModelDao;
        }
        synchronized (this) {
            if (_episodeModelDao == null) {
                _episodeModelDao = new UserEpisodeDao_Impl(this);
            }
            return _episodeModelDao;
        }
    }
}
