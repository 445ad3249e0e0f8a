package com.liulishuo.center.db

import android.os.Handler
import androidx.lifecycle.Observer
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import app.build.AppContextHolder
import app.course.DataEventDao
import app.logging.CenterLog
import app.prefs.AdminConfig
import com.liulishuo.center.background.workers.UploadSessionWorker
import com.liulishuo.center.helper.UserHelper
import com.liulishuo.center.utils.DataEventUtils
import com.liulishuo.data_event.DataEventGlobal

abstract class DirtyBodyDatabase : RoomDatabase() {

    abstract fun getDao(): DataEventDao

    companion object {

        /**
         * Fires on every change of the stored session-event count. Reaching limitRealtimeCount, or
         * the admin realtime switch being on, enqueues an upload at once.
         */
        private val dataCountObserver = Observer<Int> { dataCount ->
            CenterLog.logWarning("DirtyBodyDatabase", "UploadSessionWorker dataevent data count is $dataCount")
            // Upload at once when enough events are stored or realtime upload is switched on
            if (dataCount >= UploadSessionWorker.LIMIT_REALTIME ||
                AdminConfig.instance.getBoolean("admin.bool.de_realtime_upload", false)
            ) {
                DataEventUtils.enqueueSessionUploadWork()
            }
        }

        fun getDataCountObserver(): Observer<Int> {
            return dataCountObserver
        }

        @Volatile
        private var instance: DirtyBodyDatabase? = null

        /**
         * One database file per user, named from the user id, so users never share stored events.
         */
        private fun getDbName(): String {
            val user = UserHelper.getUser()
            return user.id + "_dirty_body.db"
        }

        /**
         * Lazily builds a single shared instance. It is not rebuilt while one exists, even if the
         * user changes.
         */
        @Synchronized
        fun getInstance(): DirtyBodyDatabase {
            var db = instance
            if (db == null) {
                db = Room.databaseBuilder(
                    AppContextHolder.getContext(), DirtyBodyDatabase::class.java,
                    DirtyBodyDatabase.getDbName()
                ).addCallback(OpenCallback()).build()
                instance = db
            }
            return db
        }

        /**
         * Closes and drops the instance so the next getInstance opens the file for the
         * current user.
         */
        fun clearInstance() {
            instance?.close()
            instance = null
        }

        class OpenCallback : RoomDatabase.Callback() {

            /**
             * getInstance here returns the instance already assigned above, not a new one,
             * since the database opens only after build has returned.
             */
            override fun onOpen(db: SupportSQLiteDatabase) {
                super.onOpen(db)
                getInstance().getDao().observeEvents(DataEventGlobal.Kind.SESSION.value)
                    .apply {
                        // observeForever has to be called on the main thread
                        Handler(AppContextHolder.getContext().mainLooper).post {
                            // Removing first keeps a reopened database from registering the same
                            // observer twice and double-counting uploads.
                            removeObserver(getDataCountObserver())
                            observeForever(getDataCountObserver())
                        }
                    }
            }

        }

    }
}
