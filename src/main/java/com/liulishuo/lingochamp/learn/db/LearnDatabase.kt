/*
 * Room database for one signed-in user's learning data, with a file name built from that user's
 * id. The companion keeps one open instance per process, created through double-checked locking.
 * Because the file name is fixed when the instance is built, changing users requires closeDatabase
 * first, which logs out through the user DAO, closes the database and clears the instance so the
 * next getDatabase opens the new user's file. Five migrations step the schema from version 1 to 6
 * by adding columns.
 */
package com.liulishuo.lingochamp.learn.db

import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import app.build.AppContextHolder
import app.course.CourseDao
import app.course.UserActivityDao
import app.course.UserCourseDao
import app.course.UserEpisodeDao
import app.course.UserUnitDao
import com.liulishuo.center.helper.UserHelper
import com.liulishuo.model.course.CourseStatus

abstract class LearnDatabase: RoomDatabase() {

    abstract val userDao: UserCourseDao
    abstract val episodeDao: UserUnitDao

    abstract val courseDao: CourseDao
    abstract val userCourseDao: CourseDao
    abstract val userEpisodeDao: UserActivityDao
    abstract val episodeModelDao: UserEpisodeDao

    /**
     * Runs the logout on the UserCourseDao. closeDatabase calls it while the database is still
     * open.
     */
    fun logout2(){
        userDao.logout()
    }

    companion object{
        /**
         * Volatile lets the unlocked first read in getDatabase see an instance fully published by
         * another thread.
         */
        @Volatile
        private var instance: LearnDatabase? = null

        // One database file per signed-in user
        private fun getUserDbName(): String {
            // A user id of 42 gives the file name "42_learn.db".
            return UserHelper.getUser().id.toString() + "_learn.db"
        }

        fun getDatabase(): LearnDatabase{
            // The unlocked check serves the common case. The second check inside synchronized
            // stops two threads that both saw null from building two databases.
            return instance ?: synchronized(this) {
                // Room chains the migrations to reach the current version. A file at version 3
                // runs 3→4, then 4→5, then 5→6.
                instance ?: Room.databaseBuilder(AppContextHolder.getContext(), LearnDatabase::class.java, getUserDbName())
                    .addMigrations(MIGRATION_1_2)
                    .addMigrations(MIGRATION_2_3)
                    .addMigrations(MIGRATION_3_4)
                    .addMigrations(MIGRATION_4_5)
                    .addMigrations(MIGRATION_5_6)
                    .build().also {
                        instance = it
                    }
            }
        }

        /**
         * logout2 must run before close, because a closed database can no longer execute DAO
         * calls. Clearing instance makes the next getDatabase build a fresh database for the
         * current user.
         */
        fun closeDatabase(){
            instance?.also {
                it.logout2()
                it.close()
            }
            instance = null
        }

        private val MIGRATION_5_6: Migration = object : Migration(5, 6) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // SQLite's ALTER TABLE adds only one column per statement, so each new column
                // needs its own execSQL.
                database.execSQL("ALTER TABLE course ADD COLUMN topicName TEXT")
                database.execSQL("ALTER TABLE course ADD COLUMN levelId TEXT")
            }
        }

        private val MIGRATION_4_5: Migration = object : Migration(4, 5) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE user_episode ADD COLUMN mode INTEGER")
            }
        }

        private val MIGRATION_3_4: Migration = object : Migration(3, 4) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE course ADD COLUMN tags TEXT")
            }
        }

        private val MIGRATION_2_3: Migration = object : Migration(2, 3) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // SQLite needs a default value to add a NOT NULL column to a table that already
                // has rows. Existing courses get the ordinal of PUBLISHED, so reordering
                // CourseStatus would change what those stored integers mean.
                database.execSQL("ALTER TABLE course ADD COLUMN status INTEGER DEFAULT " + CourseStatus.PUBLISHED.ordinal + " NOT NULL")
            }
        }
        private val MIGRATION_1_2: Migration = object : Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE user_course ADD COLUMN needSync INTEGER")
            }
        }

    }
}
