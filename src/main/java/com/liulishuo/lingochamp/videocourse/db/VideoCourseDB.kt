/*
 * Opens one Room database per user, with the file named after the user id, and caches it as a
 * single instance behind a synchronized getter. The builder registers nine single-step migrations,
 * and Room chains them to upgrade an older file one version at a time. Every step is needed for a
 * version-1 file to reach version 10. close() drops the cached instance, so the next getDatabase
 * call builds a new one and reads the current user id again.
 */
package com.liulishuo.lingochamp.videocourse.db

import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

import app.build.AppContextHolder
import app.build.BuildInfo

import com.liulishuo.center.helper.UserHelper

import dao.DubWorkDao
import dao.MatricDao
import dao.VideoCourseDubDao

abstract class VideoCourseDB : RoomDatabase() {
    abstract val uploadDao: VideoCourseDubDao

    abstract val matricDao: MatricDao

    abstract val sentenceRecordDao: DubWorkDao

    companion object {
        /**
         * Cached database. It is read and set inside the synchronized getDatabase and cleared by
         * close.
         */
        private var instance: VideoCourseDB? = null

        private val MIGRATION_1_2 = object : Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Existing rows receive the column default, so every row stored before version 2
                // reads YOUTUBE in source.
                database.execSQL("ALTER TABLE vc_upload_info ADD COLUMN source TEXT DEFAULT 'YOUTUBE' NOT NULL")
            }
        }

        private val MIGRATION_2_3 = object : Migration(2, 3) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Giving the NOT NULL column a DEFAULT lets SQLite add it to a table that already
                // holds rows.
                database.execSQL("ALTER TABLE vc_upload_info ADD COLUMN title TEXT DEFAULT '' NOT NULL")
            }
        }

        private val MIGRATION_3_4 = object : Migration(3, 4) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // IF NOT EXISTS keeps this step from failing when vc_matric is already present.
                database.execSQL("CREATE TABLE IF NOT EXISTS vc_matric (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `courseId` TEXT NOT NULL, `integrity` REAL NOT NULL)")
            }
        }

        private val MIGRATION_4_5 = object : Migration(4, 5) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE vc_matric ADD COLUMN workReport TEXT")
            }
        }

        /**
         * Replaces vc_upload_info with vc_upload in five steps: add the link column, create the
         * new table, copy the rows, link the rows, then drop the old table. The drop must come
         * last because the copy and the link read data that the drop removes.
         */
        private val MIGRATION_5_6 = object : Migration(5, 6) {
            // The copy lists its columns without id, so vc_upload assigns new ids. The link then
            // uses those new ids: each vc_matric row gets the first vc_upload id with the same
            // courseId, or NULL if the course has no upload row.
            override fun migrate(database: SupportSQLiteDatabase) {
                // new columns in matric table: uploadWorkId
                database.execSQL("ALTER TABLE `vc_matric` ADD COLUMN uploadWorkId INTEGER")

                // create vc_upload table
                database.execSQL("CREATE TABLE IF NOT EXISTS `vc_upload` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `courseId` TEXT NOT NULL, `videoPath` TEXT NOT NULL, `vttPath` TEXT NOT NULL, `stringRecordSentence` TEXT NOT NULL, `score` INTEGER NOT NULL, `duration` INTEGER NOT NULL, `videoUrl` TEXT NOT NULL, `vttUrl` TEXT NOT NULL, `uploadTimeMs` INTEGER NOT NULL, `status` INTEGER NOT NULL, `coverUrl` TEXT NOT NULL, `localizedTitle` TEXT NOT NULL, `levelLocalizedId` TEXT NOT NULL, `source` TEXT NOT NULL, `title` TEXT NOT NULL)")

                // copy data
                database.execSQL("INSERT INTO `vc_upload` (courseId, videoPath, vttPath, stringRecordSentence, score, duration, videoUrl, vttUrl, uploadTimeMs, status, coverUrl, localizedTitle, levelLocalizedId, source, title) SELECT courseId, videoPath, vttPath, stringRecordSentence, score, duration, videoUrl, vttUrl, uploadTimeMs, status, coverUrl, localizedTitle, levelLocalizedId, source, title FROM `vc_upload_info`")

                // link matric rows to the upload rows of the same course
                database.execSQL("UPDATE `vc_matric` SET uploadWorkId= (SELECT id FROM vc_upload WHERE vc_matric.courseId=vc_upload.courseId)")

                // drop vc_upload_info table
                database.execSQL("DROP TABLE IF EXISTS vc_upload_info")
            }
        }

        private val MIGRATION_6_7 = object : Migration(6, 7) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Uses the same column-with-default pattern, this time on the vc_upload table
                // created in the 5 to 6 step.
                database.execSQL("ALTER TABLE vc_upload ADD COLUMN privacy TEXT DEFAULT '' NOT NULL")
            }
        }

        private val MIGRATION_7_8 = object : Migration(7, 8) {
            // Creates vc_upload_v2 with no rows; this step copies nothing from vc_upload.
            override fun migrate(database: SupportSQLiteDatabase) {
                // create vc_upload_v2 table
                database.execSQL("CREATE TABLE IF NOT EXISTS `vc_upload_v2` (" +
                        "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                        "`courseId` TEXT NOT NULL, " +
                        "`title` TEXT NOT NULL, " +
                        "`localizedTitle` TEXT NOT NULL, " +
                        "`sentences` TEXT, " +
                        "`scoreReport` TEXT NOT NULL, " +
                        "`videoUrl` TEXT NOT NULL, " +
                        "`vttUrl` TEXT NOT NULL, " +
                        "`score` INTEGER NOT NULL, " +
                        "`duration` INTEGER NOT NULL, " +
                        "`privacy` TEXT NOT NULL, " +
                        "`videoPath` TEXT NOT NULL, " +
                        "`vttPath` TEXT NOT NULL, " +
                        "`status` INTEGER NOT NULL, " +
                        "`uploadTimeMs` INTEGER NOT NULL, " +
                        "`coverUrl` TEXT NOT NULL, " +
                        "`levelLocalizedId` TEXT NOT NULL, " +
                        "`source` TEXT NOT NULL" +
                        ")"
                )

                // Existing sentence records receive the column default for rawReport.
                database.execSQL("ALTER TABLE vc_sentence_record ADD COLUMN rawReport TEXT DEFAULT '' NOT NULL")
            }
        }

        private val MIGRATION_8_9 = object : Migration(8, 9) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // The default is written into the SQL when the migration runs. Rows already
                // present therefore get the build channel of the app that performs the upgrade.
                database.execSQL("ALTER TABLE `vc_upload_v2` ADD COLUMN version TEXT NOT NULL DEFAULT '${BuildInfo.buildChannel}'")
            }
        }

        private val MIGRATION_9_10 = object : Migration(9, 10) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Without NOT NULL, existing rows hold NULL for sharedUid.
                database.execSQL("ALTER TABLE `vc_upload_v2` ADD COLUMN sharedUid TEXT")
            }
        }

        // one database file per user
        private fun buildDbName(): String {
            // Takes the id of the current user at build time. For user id 42 the file name is
            // 42_video_course.db.
            return "${UserHelper.getUser().id}_video_course.db"
        }

        @Synchronized
        fun getDatabase(): VideoCourseDB {

            var db = instance
            if (db == null) {
                db = Room.databaseBuilder(
                    AppContextHolder.getContext(),
                    VideoCourseDB::class.java,
                    this.buildDbName()
                )
                    .addMigrations(MIGRATION_1_2)
                    .addMigrations(MIGRATION_2_3)
                    .addMigrations(MIGRATION_3_4)
                    .addMigrations(MIGRATION_4_5)
                    .addMigrations(MIGRATION_5_6)
                    .addMigrations(MIGRATION_6_7)
                    .addMigrations(MIGRATION_7_8)
                    .addMigrations(MIGRATION_8_9)
                    .addMigrations(MIGRATION_9_10)
                    .build()
                // Later calls return this instance until close() clears it.
                instance = db
            }
            return db
        }

        /**
         * A later getDatabase call opens a new database, with its file name based on whichever
         * user is current at that time.
         */
        fun close() {
            instance?.close()
            instance = null
        }

    }
}
