/*
 * Implements the learn database's DAOs by hand on a RoomDatabase. LearnDaoSupport binds positional
 * arguments, runs each query through a cursor it always closes, and wraps each write in its own
 * transaction. Each DAO class maps table columns to its model; string lists are stored as JSON
 * text and booleans as 0/1. UserCourseDao_Impl is handed a CourseDao_Impl, so reading a user
 * course also loads its course and saving one also upserts it. Every query and write blocks the
 * calling thread and refuses to run inside a suspending transaction.
 */
package app.course

import android.database.Cursor
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.DBUtil
import androidx.sqlite.db.SupportSQLiteProgram
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.liulishuo.lingochamp.learn.model.usercourse.UserActivityModel
import com.liulishuo.lingochamp.learn.model.usercourse.UserEpisodeModel
import com.liulishuo.lingochamp.learn.model.usercourse.UserUnitModel
import com.liulishuo.model.course.CourseModel
import com.liulishuo.model.course.CourseStatus
import com.liulishuo.model.usercourse.UserCourseModel

/*
 * Room 2.4-style implementations of the learn database's DAOs (tables course, user_course,
 * user_unit, user_activity, user_episode). Every value goes in as a bound parameter.
 */

/** Query and write helpers shared by the DAO implementations. */
abstract class LearnDaoSupport(protected val db: RoomDatabase) {

    /**
     * Binds args in order to 1-based SQLite indexes, so args[0] fills the first ?. Booleans become
     * 1 or 0, Int and Long become integers, Float and Double become reals, null becomes NULL, and
     * any other type is bound as its toString() text. For example, a status ordinal of 2 binds as
     * the integer 2.
     */
    private fun bind(program: SupportSQLiteProgram, args: Array<out Any?>) {
        args.forEachIndexed { i, arg ->
            val index = i + 1
            when (arg) {
                null -> program.bindNull(index)
                is String -> program.bindString(index, arg)
                is Boolean -> program.bindLong(index, if (arg) 1L else 0L)
                is Int -> program.bindLong(index, arg.toLong())
                is Long -> program.bindLong(index, arg)
                is Float -> program.bindDouble(index, arg.toDouble())
                is Double -> program.bindDouble(index, arg)
                else -> program.bindString(index, arg.toString())
            }
        }
    }

    /**
     * Takes a pooled statement sized to the number of args, binds them, and passes the open cursor
     * to read. Whatever read returns is the result, so read must copy out what it needs and not
     * keep the cursor.
     */
    protected fun <T> query(sql: String, vararg args: Any?, read: (Cursor) -> T): T {
        val statement = RoomSQLiteQuery.acquire(sql, args.size)
        bind(statement, args)
        // Fails at once if the current thread is inside a suspending transaction.
        db.assertNotSuspendingTransaction()
        // Passing false keeps the live cursor rather than a copy, and null means the query has no
        // cancellation signal.
        val cursor = DBUtil.query(db, statement, false, null)
        try {
            return read(cursor)
        } finally {
            // Runs even when read throws, so the cursor is closed and the statement goes back to
            // the pool in every case.
            cursor.close()
            statement.release()
        }
    }

    /**
     * Sizes the list to the cursor's row count up front. No matching rows gives an empty list,
     * never null.
     */
    protected fun <T> queryList(sql: String, vararg args: Any?, row: (Cursor) -> T): List<T> =
        query(sql, *args) { c ->
            val list = ArrayList<T>(c.count)
            // A fresh cursor sits before the first row, so the first moveToNext lands on row one.
            while (c.moveToNext()) list.add(row(c))
            list
        }

    /**
     * Reads only the first row. No rows gives null and any extra rows are ignored; the callers
     * also add LIMIT 1.
     */
    protected fun <T> queryFirst(sql: String, vararg args: Any?, row: (Cursor) -> T): T? =
        query(sql, *args) { c -> if (c.moveToFirst()) row(c) else null }

    /** Runs an INSERT and returns the new row id, or -1 when OR IGNORE skipped the row. */
    protected fun insert(sql: String, vararg args: Any?): Long = inTransaction {
        // use closes the compiled statement even when binding or execution throws. In that case
        // setTransactionSuccessful is skipped, so the write is rolled back.
        db.compileStatement(sql).use { statement ->
            bind(statement, args)
            statement.executeInsert()
        }
    }

    /** Runs an UPDATE or DELETE and returns the number of rows it changed. */
    protected fun update(sql: String, vararg args: Any?): Int = inTransaction {
        // Gives 0 when no row matches the WHERE clause, and callers such as updateLastPlayedAt
        // return that count unchanged.
        db.compileStatement(sql).use { statement ->
            bind(statement, args)
            statement.executeUpdateDelete()
        }
    }

    /**
     * Each write gets its own transaction. If block throws, setTransactionSuccessful never runs
     * and endTransaction rolls the write back. When this is called inside a transaction the caller
     * already opened on this thread, it nests in that one.
     */
    private fun <T> inTransaction(block: () -> T): T {
        db.assertNotSuspendingTransaction()
        db.beginTransaction()
        try {
            val result = block()
            db.setTransactionSuccessful()
            return result
        } finally {
            db.endTransaction()
        }
    }

    /**
     * A missing column throws from getColumnIndexOrThrow. A NULL cell gives null; callers that
     * need a non-null value default it themselves, usually to "".
     */
    protected fun Cursor.str(column: String): String? =
        getColumnIndexOrThrow(column).let { if (isNull(it)) null else getString(it) }

    /**
     * long and int do no NULL check. intOrNull is the variant that keeps NULL as null, and it is
     * used for needSync and mode.
     */
    protected fun Cursor.long(column: String): Long = getLong(getColumnIndexOrThrow(column))

    protected fun Cursor.int(column: String): Int = getInt(getColumnIndexOrThrow(column))

    protected fun Cursor.intOrNull(column: String): Int? =
        getColumnIndexOrThrow(column).let { if (isNull(it)) null else getInt(it) }

    /**
     * A null list is stored as NULL, while an empty list is stored as the text [].
     */
    protected fun toJson(list: List<String>?): String? = list?.let { gson.toJson(it) }

    /**
     * Reverses toJson: NULL gives null, and each caller picks its own fallback, as
     * UserUnitDao_Impl does with an empty list.
     */
    protected fun fromJson(json: String?): MutableList<String>? =
        json?.let { gson.fromJson<MutableList<String>>(it, stringList) }

    private companion object {
        val gson = Gson()
        /**
         * The TypeToken keeps the element type String, which a plain MutableList class reference
         * would lose to erasure.
         */
        val stringList = object : TypeToken<MutableList<String>>() {}.type
    }
}

class CourseDao_Impl(db: RoomDatabase) : LearnDaoSupport(db), CourseDao {

    /**
     * status is stored as the enum ordinal. An ordinal outside CourseStatus.values(), for example
     * -1 or one past the last constant, reads back as PUBLISHED.
     */
    private fun read(c: Cursor) = CourseModel(
        id = c.str("id") ?: "",
        title = c.str("title"),
        localizedTitle = c.str("localizedTitle"),
        localizedDescription = c.str("localizedDescription"),
        localizedLevel = c.str("localizedLevel"),
        coverUrl = c.str("coverUrl"),
        totalLessonsCount = c.int("totalLessonsCount"),
        isFree = c.int("isFree") != 0,
        pbString = c.str("pbString"),
        courseETag = c.str("courseETag"),
        status = CourseStatus.values().getOrElse(c.int("status")) { CourseStatus.PUBLISHED },
        tags = fromJson(c.str("tags")),
        topicName = c.str("topicName"),
        levelId = c.str("levelId")
    )

    /**
     * Public rather than an override, so that UserCourseDao_Impl can fill in the course of a user
     * course.
     */
    fun find(id: String): CourseModel? = queryFirst("SELECT * FROM course WHERE id = ? LIMIT 1", id, row = ::read)

    /** A course not stored yet gives null. */
    override fun query(id: String): CourseModel? = find(id)

    /**
     * OR IGNORE leaves a row that conflicts on a key untouched and gives -1 instead of a row id. A
     * caller can therefore tell a fresh insert from an existing course.
     */
    override fun insertAndReturnId(m: CourseModel): Long = insert(
        "INSERT OR IGNORE INTO `course` (`id`,`title`,`localizedTitle`,`localizedDescription`,`localizedLevel`,`coverUrl`,`totalLessonsCount`,`isFree`,`pbString`,`courseETag`,`status`,`tags`,`topicName`,`levelId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
        m.id, m.title, m.localizedTitle, m.localizedDescription, m.localizedLevel, m.coverUrl, m.totalLessonsCount,
        m.isFree, m.pbString, m.courseETag, m.status.ordinal, toJson(m.tags), m.topicName, m.levelId
    )

    /**
     * Matches on id and rewrites every other column. A course not in the table changes nothing and
     * raises no error.
     */
    override fun update(m: CourseModel) {
        update(
            "UPDATE OR ABORT `course` SET `title` = ?,`localizedTitle` = ?,`localizedDescription` = ?,`localizedLevel` = ?,`coverUrl` = ?,`totalLessonsCount` = ?,`isFree` = ?,`pbString` = ?,`courseETag` = ?,`status` = ?,`tags` = ?,`topicName` = ?,`levelId` = ? WHERE `id` = ?",
            m.title, m.localizedTitle, m.localizedDescription, m.localizedLevel, m.coverUrl, m.totalLessonsCount,
            m.isFree, m.pbString, m.courseETag, m.status.ordinal, toJson(m.tags), m.topicName, m.levelId, m.id
        )
    }

    /**
     * The Int is bound as given. It must be a CourseStatus ordinal for read to map it back.
     */
    override fun updateStatus(id: String, status: Int) {
        update("UPDATE course SET status = ? WHERE id = ?", status, id)
    }

    override fun queryTitleById(id: String): String? =
        queryFirst("SELECT title FROM course WHERE id = ? LIMIT 1", id) { it.str("title") }

    /**
     * Reuses the default upsert body from CourseDao through its DefaultImpls class, so the upsert
     * logic itself lives in that interface.
     */
    override fun upsert(courseModel: CourseModel?) = CourseDao.DefaultImpls.upsert(this, courseModel)
}

class UserCourseDao_Impl(db: RoomDatabase, private val courses: CourseDao_Impl) : LearnDaoSupport(db), UserCourseDao {

    /**
     * course is not a column. After the row is read, course is filled from the course table by
     * courseId, and it stays null when that course is not stored.
     */
    override fun query(courseId: String): UserCourseModel? =
        queryFirst("SELECT * FROM user_course WHERE courseId = ? LIMIT 1", courseId) { c ->
            UserCourseModel(
                course = null,
                finishedLessonsCount = c.int("finishedLessonsCount"),
                courseId = c.str("courseId") ?: "",
                lastPlayedAt = c.long("lastPlayedAt"),
                totalLessonsCount = c.int("totalLessonsCount"),
                needSync = c.intOrNull("needSync")
            )
        }?.also { it.course = courses.find(courseId) }

    override fun insert(model: UserCourseModel) {
        insert(
            "INSERT OR REPLACE INTO `user_course` (`courseId`,`finishedLessonsCount`,`lastPlayedAt`,`totalLessonsCount`,`needSync`) VALUES (?,?,?,?,?)",
            model.courseId, model.finishedLessonsCount, model.lastPlayedAt, model.totalLessonsCount, model.needSync
        )
        // Runs in a transaction separate from the user_course insert above. If it fails, the
        // user_course row is already saved.
        model.course?.let { courses.upsert(it) }
    }

    /**
     * rowid is SQLite's own row number; -1 means no row has this key. The other getRowId methods
     * follow the same rule.
     */
    override fun getRowId(model: UserCourseModel): Long =
        queryFirst("SELECT rowid FROM user_course WHERE courseId = ? LIMIT 1", model.courseId) { it.getLong(0) } ?: -1L

    override fun updateLastPlayedAt(courseId: String, lastPlayedAt: Long): Int =
        update("UPDATE user_course SET lastPlayedAt = ? WHERE courseId = ?", lastPlayedAt, courseId)

    override fun updateFinishedLessonsCount(courseId: String, finishedLessonsCount: Int): Int =
        update("UPDATE user_course SET finishedLessonsCount = ? WHERE courseId = ?", finishedLessonsCount, courseId)

    /** Each user has a database file of their own, so signing out leaves the rows in place. */
    override fun logout() {
    }
}

class UserUnitDao_Impl(db: RoomDatabase) : LearnDaoSupport(db), UserUnitDao {

    /**
     * A NULL finishedLessonIds column becomes a new empty list, so the model never holds null
     * there.
     */
    private fun read(c: Cursor) = UserUnitModel(
        unitId = c.str("unitId") ?: "",
        finished = c.int("finished") != 0,
        finishedLessonIds = fromJson(c.str("finishedLessonIds")) ?: ArrayList(),
        courseId = c.str("courseId") ?: ""
    )

    override fun query(unitId: String): UserUnitModel? =
        queryFirst("SELECT * FROM user_unit WHERE unitId = ? LIMIT 1", unitId, row = ::read)

    override fun insert(model: UserUnitModel) {
        insert(
            "INSERT OR REPLACE INTO `user_unit` (`unitId`,`finished`,`finishedLessonIds`,`courseId`) VALUES (?,?,?,?)",
            model.unitId, model.finished, toJson(model.finishedLessonIds), model.courseId
        )
    }

    override fun getRowId(model: UserUnitModel): Long =
        queryFirst("SELECT rowid FROM user_unit WHERE unitId = ? LIMIT 1", model.unitId) { it.getLong(0) } ?: -1L

    /**
     * There is no ORDER BY, so units come back in whatever order SQLite returns them.
     */
    override fun findUnitsByCourseId(courseId: String): List<UserUnitModel> =
        queryList("SELECT * FROM user_unit WHERE courseId = ?", courseId, row = ::read)
}

class UserActivityDao_Impl(db: RoomDatabase) : LearnDaoSupport(db), UserActivityDao {

    private fun read(c: Cursor) = UserActivityModel(
        activityResourceId = c.str("activityResourceId") ?: "",
        playedAt = c.long("playedAt"),
        score = c.int("score"),
        audioUrl = c.str("audioUrl"),
        audioPath = c.str("audioPath"),
        courseId = c.str("courseId"),
        unitId = c.str("unitId"),
        lessonId = c.str("lessonId"),
        episodeId = c.str("episodeId") ?: "",
        episodeType = c.int("episodeType")
    )

    /**
     * A null id binds as NULL, and "= NULL" matches no row in SQL, so a null id gives null. The
     * same holds for the nullable episodeId and lessonId lookups below.
     */
    override fun query(id: String?): UserActivityModel? =
        queryFirst("SELECT * FROM user_activity WHERE activityResourceId = ? LIMIT 1", id, row = ::read)

    override fun insert(model: UserActivityModel) {
        insert(
            "INSERT OR REPLACE INTO `user_activity` (`activityResourceId`,`playedAt`,`score`,`audioUrl`,`audioPath`,`courseId`,`unitId`,`lessonId`,`episodeId`,`episodeType`) VALUES (?,?,?,?,?,?,?,?,?,?)",
            model.activityResourceId, model.playedAt, model.score, model.audioUrl, model.audioPath, model.courseId,
            model.unitId, model.lessonId, model.episodeId, model.episodeType
        )
    }

    /**
     * Only activityResourceId is used; the model's other fields do not affect which row is
     * deleted.
     */
    override fun delete(model: UserActivityModel) {
        update("DELETE FROM user_activity WHERE activityResourceId = ?", model.activityResourceId)
    }

    override fun getRowId(model: UserActivityModel): Long =
        queryFirst("SELECT rowid FROM user_activity WHERE activityResourceId = ? LIMIT 1", model.activityResourceId) { it.getLong(0) } ?: -1L

    override fun findActivitiesByCourseId(courseId: String): List<UserActivityModel> =
        queryList("SELECT * FROM user_activity WHERE courseId = ?", courseId, row = ::read)

    override fun findActivitiesByEpisodeId(episodeId: String): List<UserActivityModel> =
        queryList("SELECT * FROM user_activity WHERE episodeId = ?", episodeId, row = ::read)

    override fun findActivitiesByLessonId(lessonId: String): List<UserActivityModel> =
        queryList("SELECT * FROM user_activity WHERE lessonId = ?", lessonId, row = ::read)
}

class UserEpisodeDao_Impl(db: RoomDatabase) : LearnDaoSupport(db), UserEpisodeDao {

    private fun read(c: Cursor) = UserEpisodeModel(
        type = c.int("type"),
        episodeId = c.str("episodeId") ?: "",
        lessonId = c.str("lessonId"),
        unitId = c.str("unitId"),
        mode = c.intOrNull("mode"),
        isFinished = c.int("isFinished") != 0,
        currentIndex = c.int("currentIndex")
    )

    override fun query(episodeId: String?): UserEpisodeModel? =
        queryFirst("SELECT * FROM user_episode WHERE episodeId = ? LIMIT 1", episodeId, row = ::read)

    override fun insert(model: UserEpisodeModel) {
        insert(
            "INSERT OR REPLACE INTO `user_episode` (`episodeId`,`type`,`lessonId`,`unitId`,`mode`,`isFinished`,`currentIndex`) VALUES (?,?,?,?,?,?,?)",
            model.episodeId, model.type, model.lessonId, model.unitId, model.mode, model.isFinished, model.currentIndex
        )
    }

    override fun getRowId(model: UserEpisodeModel): Long =
        queryFirst("SELECT rowid FROM user_episode WHERE episodeId = ? LIMIT 1", model.episodeId) { it.getLong(0) } ?: -1L

    override fun findByEpisodeId(episodeId: String?): UserEpisodeModel? = query(episodeId)

    /**
     * When several episodes share a lesson, the one with the smallest type wins. For example,
     * episodes of type 2 and type 0 give the type-0 one.
     */
    override fun findByLessonId(lessonId: String?): UserEpisodeModel? =
        queryFirst("SELECT * FROM user_episode WHERE lessonId = ? ORDER BY type LIMIT 1", lessonId, row = ::read)

    /**
     * Unlike insert, this never creates a row. An episodeId with no stored row changes zero rows
     * and raises no error.
     */
    override fun update(model: UserEpisodeModel) {
        update(
            "UPDATE OR ABORT `user_episode` SET `type` = ?,`lessonId` = ?,`unitId` = ?,`mode` = ?,`isFinished` = ?,`currentIndex` = ? WHERE `episodeId` = ?",
            model.type, model.lessonId, model.unitId, model.mode, model.isFinished, model.currentIndex, model.episodeId
        )
    }
}
