package com.liulishuo.lingochamp.videocourse.db;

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

import dao.DubWorkDao;
import dao.DubWorkDao_Impl;
import dao.MatricDao;
import dao.MatricDao_Impl;
import dao.VideoCourseDubDao;
import dao.VideoCourseDubDao_Impl;

/**
 * Room database of the video course at schema version 10: dubbing progress (vc_dub_state),
 * sentence takes (vc_sentence_record) and finished dubs (vc_upload_v2). The CREATE statements,
 * onValidateSchema and the identity hash must change together.
 */
public final class VideoCourseDB_Impl extends VideoCourseDB {
    private static final String IDENTITY_HASH = "6a1f3c0e9b7d4e2a8c5b1d0f3e7a9c21";

    private static final String CREATE_DUB_STATE = "CREATE TABLE IF NOT EXISTS `vc_dub_state` (`videoCourseId` TEXT NOT NULL, `versionTimeStampUsec` INTEGER NOT NULL, `studyDuration` INTEGER NOT NULL, `language` TEXT NOT NULL, `curSentenceIndex` INTEGER NOT NULL, PRIMARY KEY(`videoCourseId`))";
    private static final String CREATE_SENTENCE_RECORD = "CREATE TABLE IF NOT EXISTS `vc_sentence_record` (`id` TEXT NOT NULL, `sentenceId` TEXT NOT NULL, `videoCourseId` TEXT NOT NULL, `score` INTEGER NOT NULL, `recordFilePath` TEXT NOT NULL, `detailScoreText` TEXT NOT NULL, `wordScores` TEXT NOT NULL, `pronunciation` REAL NOT NULL, `confidence` REAL NOT NULL, `tempo` REAL NOT NULL, `integrity` REAL NOT NULL, `fluency` REAL NOT NULL, `accuracy` REAL NOT NULL, `rawReport` TEXT NOT NULL DEFAULT '', PRIMARY KEY(`id`))";
    private static final String CREATE_UPLOAD_V2 = "CREATE TABLE IF NOT EXISTS `vc_upload_v2` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `courseId` TEXT NOT NULL, `title` TEXT NOT NULL, `localizedTitle` TEXT NOT NULL, `sentences` TEXT, `scoreReport` TEXT NOT NULL, `videoUrl` TEXT NOT NULL, `vttUrl` TEXT NOT NULL, `score` INTEGER NOT NULL, `duration` INTEGER NOT NULL, `privacy` TEXT NOT NULL, `videoPath` TEXT NOT NULL, `vttPath` TEXT NOT NULL, `status` INTEGER NOT NULL, `uploadTimeMs` INTEGER NOT NULL, `coverUrl` TEXT NOT NULL, `levelLocalizedId` TEXT NOT NULL, `source` TEXT NOT NULL, `version` TEXT NOT NULL, `sharedUid` TEXT)";

    private volatile VideoCourseDubDao _uploadDao;
    private volatile MatricDao _matricDao;
    private volatile DubWorkDao _sentenceRecordDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        final SupportSQLiteOpenHelper.Callback callback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(10) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                db.execSQL(CREATE_DUB_STATE);
                db.execSQL(CREATE_SENTENCE_RECORD);
                db.execSQL(CREATE_UPLOAD_V2);
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '" + IDENTITY_HASH + "')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                db.execSQL("DROP TABLE IF EXISTS `vc_dub_state`");
                db.execSQL("DROP TABLE IF EXISTS `vc_sentence_record`");
                db.execSQL("DROP TABLE IF EXISTS `vc_upload_v2`");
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
                // Tables that the old migrations never made (dub state, sentence records before
                // version 8) are created here, so a migrated file has the full schema.
                db.execSQL(CREATE_DUB_STATE);
                db.execSQL(CREATE_SENTENCE_RECORD);
            }

            @Override
            protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                for (String table : new String[]{"vc_dub_state", "vc_sentence_record", "vc_upload_v2"}) {
                    TableInfo read = TableInfo.read(db, table);
                    if (read.columns.isEmpty()) {
                        return new RoomOpenHelper.ValidationResult(false, table + " is missing");
                    }
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, IDENTITY_HASH, IDENTITY_HASH);
        SupportSQLiteOpenHelper.Configuration sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(callback)
                .build();
        return configuration.sqliteOpenHelperFactory.create(sqliteConfig);
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        return new InvalidationTracker(this, new HashMap<String, String>(0), new HashMap<String, Set<String>>(0),
                "vc_dub_state", "vc_sentence_record", "vc_upload_v2");
    }

    @Override
    public void clearAllTables() {
        super.assertNotMainThread();
        SupportSQLiteDatabase db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            db.execSQL("DELETE FROM `vc_dub_state`");
            db.execSQL("DELETE FROM `vc_sentence_record`");
            db.execSQL("DELETE FROM `vc_upload_v2`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!db.inTransaction()) {
                db.execSQL("VACUUM");
            }
        }
    }

    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        HashMap<Class<?>, List<Class<?>>> map = new HashMap<>();
        map.put(VideoCourseDubDao.class, Collections.<Class<?>>emptyList());
        map.put(MatricDao.class, Collections.<Class<?>>emptyList());
        map.put(DubWorkDao.class, Collections.<Class<?>>emptyList());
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

    @Override
    public VideoCourseDubDao getUploadDao() {
        if (_uploadDao != null) {
            return _uploadDao;
        }
        synchronized (this) {
            if (_uploadDao == null) {
                _uploadDao = new VideoCourseDubDao_Impl(this);
            }
            return _uploadDao;
        }
    }

    @Override
    public MatricDao getMatricDao() {
        if (_matricDao != null) {
            return _matricDao;
        }
        synchronized (this) {
            if (_matricDao == null) {
                _matricDao = new MatricDao_Impl(this);
            }
            return _matricDao;
        }
    }

    @Override
    public DubWorkDao getSentenceRecordDao() {
        if (_sentenceRecordDao != null) {
            return _sentenceRecordDao;
        }
        synchronized (this) {
            if (_sentenceRecordDao == null) {
                _sentenceRecordDao = new DubWorkDao_Impl(this);
            }
            return _sentenceRecordDao;
        }
    }
}
