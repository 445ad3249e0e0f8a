/*
 * Declares storage access for user activity records, with lookups by course, episode or lesson id.
 * insertIfAbsent checks getRowId first and inserts only when it returns -1, so a record already
 * present is not replaced.
 */
package app.course

import com.liulishuo.lingochamp.learn.model.usercourse.UserActivityModel

interface UserActivityDao {
    fun query(id: String?): UserActivityModel?

    fun insert(model: UserActivityModel)

    fun delete(model: UserActivityModel)

    fun getRowId(model: UserActivityModel): Long

    fun findActivitiesByCourseId(courseId: String): List<UserActivityModel>

    fun findActivitiesByEpisodeId(episodeId: String): List<UserActivityModel>

    fun findActivitiesByLessonId(lessonId: String): List<UserActivityModel>

    fun insertIfAbsent(obj: UserActivityModel) {
        if (getRowId(obj) == -1L) {
            insert(obj)
        }
    }
}
