/*
 * A Room database over the performances and events tables that hands out DAOs for each. There is
 * one lazily built instance per process, and `@Synchronized` on `getOrCreateInstance` keeps
 * concurrent first calls from building two.
 */
package com.liulishuo.lingochamp.exercise.base.data.cache

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import app.build.AppContextHolder
import com.liulishuo.center.helper.UserHelper
import com.liulishuo.lingochamp.exercise.base.data.cache.model.ActivityEventModel
import com.liulishuo.lingochamp.exercise.base.data.cache.model.PerformanceModel
import dao.EventDao
import dao.PerformanceDao

@Database(
    version = 1,
    entities = [
        PerformanceModel::class,
        ActivityEventModel::class
    ],
    exportSchema = true
)
abstract class PerformanceDatabase: RoomDatabase() {
    abstract fun getPerformanceDao(): PerformanceDao
    abstract fun getEventDao(): EventDao

    companion object {
        /**
         * The database name is computed only when this is first filled, so later calls keep
         * returning the database of whichever user was current then.
         */
        private var instance: PerformanceDatabase? = null

        private fun buildDatabaseName(): String {
            // For example, a user id "42" yields the file name "42_performance.db".
            return UserHelper.getUser().id + "_performance.db"
        }

        @Synchronized
        fun getOrCreateInstance(): PerformanceDatabase {
            // Copying the field into a local lets Kotlin smart-cast it to non-null for the return.
            var instance = this.instance
            if (null == instance) {
                instance = Room.databaseBuilder(AppContextHolder.context, PerformanceDatabase::class.java, buildDatabaseName())
                    .build()
                this.instance = instance
            }
            return instance
        }
    }
}
