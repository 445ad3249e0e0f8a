/*
 * Reads the course's unit records from the local learn database, then adds the lesson to its
 * unit's finished lessons, creating the unit record when the course has none for it. It wraps
 * episodeId and score into a challenge activity stamped with the current time, inside an episode
 * marked finished. The returned detail holds every unit of the course but only this one episode.
 * Although the return type allows null, this method always returns a detail.
 */
package course.challenge

import com.liulishuo.lingochamp.EpisodeType
import com.liulishuo.lingochamp.learn.db.LearnDatabase
import com.liulishuo.lingochamp.learn.model.course.LessonModel
import com.liulishuo.lingochamp.learn.model.usercourse.UserActivityModel
import com.liulishuo.lingochamp.learn.model.usercourse.UserChallengeEpisodeModel
import com.liulishuo.lingochamp.learn.model.usercourse.UserCourseDetailModel
import com.liulishuo.lingochamp.learn.model.usercourse.UserEpisodeModel
import com.liulishuo.lingochamp.learn.model.usercourse.UserUnitModel

/**
 * Builds the user's course progress after an episode challenge: the lesson is added to its unit's
 * finished lessons, and the challenge episode carries the score. Saved locally and sent to the server
 * by the caller.
 */
object ChallengeDetailBuilder {

    fun buildChallengeDetail(lesson: LessonModel, episodeId: String, score: Int): UserCourseDetailModel? {
        val db = LearnDatabase.getDatabase()
        // toMutableList copies only the list, so the new unit can be appended; the unit objects
        // are still the ones the query returned, and the change to finishedLessonIds below is made
        // on them.
        val units = db.episodeDao.findUnitsByCourseId(lesson.courseId).toMutableList()
        val unit = units.find { it.unitId == lesson.unitId }
            ?: UserUnitModel(lesson.unitId, false, ArrayList(), lesson.courseId).also { units.add(it) }
        // This check keeps a repeated challenge of the same lesson from listing it twice:
        // finishedLessonIds [a] with lesson a stays [a], and with lesson b becomes [a, b].
        if (!unit.finishedLessonIds.contains(lesson.id)) {
            unit.finishedLessonIds = unit.finishedLessonIds + lesson.id
        }
        val type = EpisodeType.Enum.CHALLENGE.value
        val activity = UserActivityModel(
            activityResourceId = episodeId,
            playedAt = System.currentTimeMillis(),
            score = score,
            courseId = lesson.courseId,
            unitId = lesson.unitId,
            lessonId = lesson.id,
            episodeId = episodeId,
            episodeType = type
        )
        val episode = UserEpisodeModel(
            type = type,
            challenge = UserChallengeEpisodeModel(activity),
            episodeId = episodeId,
            lessonId = lesson.id,
            unitId = lesson.unitId,
            isFinished = true
        )
        return UserCourseDetailModel(lesson.courseId, false, units, listOf(episode))
    }
}
