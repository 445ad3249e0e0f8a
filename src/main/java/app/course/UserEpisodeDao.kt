/*
 * Declares storage access for user episode records, looked up by episode or lesson id.
 * insertIfAbsent inserts only when getRowId returns -1 and leaves existing rows unchanged.
 */
package app.course

import com.liulishuo.lingochamp.learn.model.usercourse.UserEpisodeModel

interface UserEpisodeDao {
    fun query(episodeId: String?): UserEpisodeModel?

    fun insert(model: UserEpisodeModel)

    fun getRowId(model: UserEpisodeModel): Long

    fun findByEpisodeId(episodeId: String?): UserEpisodeModel?

    fun findByLessonId(lessonId: String?): UserEpisodeModel?

    fun update(model: UserEpisodeModel)

    fun insertIfAbsent(obj: UserEpisodeModel) {
        if (getRowId(obj) == -1L) {
            insert(obj)
        }
    }
}
