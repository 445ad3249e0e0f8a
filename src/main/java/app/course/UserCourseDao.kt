/*
 * Wraps user course storage with helpers that turn stored activities into a course detail and
 * write a detail back. buildCourseDetail groups a course's activities into practice and challenge
 * episodes. saveCourse stores the course, its units and each activity stamped with its episode's
 * keys. saveDetailProgress merges finished lesson ids per unit and recomputes the finished count.
 * Other stores are reached through LearnDatabase.getDatabase(), and activity writes go through
 * insertIfAbsent.
 */
package app.course

import com.liulishuo.lingochamp.EpisodeType
import com.liulishuo.lingochamp.learn.db.LearnDatabase
import com.liulishuo.lingochamp.learn.model.usercourse.UserActivityModel
import com.liulishuo.lingochamp.learn.model.usercourse.UserChallengeEpisodeModel
import com.liulishuo.lingochamp.learn.model.usercourse.UserCourseDetailModel
import com.liulishuo.lingochamp.learn.model.usercourse.UserEpisodeModel
import com.liulishuo.lingochamp.learn.model.usercourse.UserPracticeEpisodeModel
import com.liulishuo.lingochamp.learn.model.usercourse.UserUnitModel
import com.liulishuo.model.course.CourseModel
import com.liulishuo.model.usercourse.UserCourseModel

import java.util.HashSet

interface UserCourseDao {
    fun query(courseId: String): UserCourseModel?

    fun insert(model: UserCourseModel)

    fun getRowId(model: UserCourseModel): Long

    fun updateLastPlayedAt(courseId: String, lastPlayedAt: Long): Int

    fun updateFinishedLessonsCount(courseId: String, finishedLessonsCount: Int): Int

    fun logout()

    /**
     * Also sets the course's lastPlayedAt to the current time. Activities are grouped by episodeId
     * in first-seen order, since mutableMapOf keeps insertion order. Each group's first activity
     * decides the type and supplies lessonId and unitId. Practice groups keep all their
     * activities, challenge groups keep only that first one, and other types are dropped. For
     * example, a1(e1, practice), a2(e2, challenge) and a3(e1, practice) give a practice e1 with
     * [a1, a3] and a challenge e2 with a2. The result is always non-null and has finished set to
     * false.
     */
    fun buildCourseDetail(courseId: String, userUnits: List<UserUnitModel>): UserCourseDetailModel? {
        this.updateLastPlayedAt(courseId, System.currentTimeMillis())
        val activityList = LearnDatabase.getDatabase().userEpisodeDao.findActivitiesByCourseId(courseId)

        val episodes = mutableListOf<UserEpisodeModel>()
        // 按 episodeId 分组
        val map = mutableMapOf<String, MutableList<UserActivityModel>>()
        for (activityModel in activityList) {
            val temp = map[activityModel.episodeId]
            if (temp == null) {
                val list = mutableListOf<UserActivityModel>()
                list.add(activityModel)
                map[activityModel.episodeId] = list
            } else {
                temp.add(activityModel)
            }
        }

        for ((key, value) in map) {
            // value is never empty here, because a group is only created together with its first
            // activity.
            val activityModel = value[0]
            if (activityModel.episodeType == EpisodeType.Enum.PRACTICE.value) {
                val episodeModel = UserEpisodeModel(
                        EpisodeType.Enum.PRACTICE.value,
                        UserPracticeEpisodeModel(value),
                        null,
                        key,
                        activityModel.lessonId,
                        activityModel.unitId
                )
                episodes.add(episodeModel)
            } else if (activityModel.episodeType == EpisodeType.Enum.CHALLENGE.value) {
                val episodeModel = UserEpisodeModel(
                        EpisodeType.Enum.CHALLENGE.value,
                        null,
                        UserChallengeEpisodeModel(activityModel),
                        key,
                        activityModel.lessonId,
                        activityModel.unitId
                )
                episodes.add(episodeModel)
            }
        }

        return UserCourseDetailModel(
                courseId = courseId,
                finished = false,
                units = userUnits,
                episodes = episodes)
    }

    /**
     * Copies the episode's unit, lesson, episode and type keys, plus courseId, onto the activity
     * before storing it, so buildCourseDetail can later group it by episodeId and read its type.
     * An activity whose row already exists is not rewritten.
     */
    private fun bindActivityToEpisode(episodeModel: UserEpisodeModel, activityModel: UserActivityModel, courseId: String) {
        activityModel.courseId = courseId
        activityModel.unitId = episodeModel.unitId
        activityModel.lessonId = episodeModel.lessonId
        activityModel.episodeId = episodeModel.episodeId
        activityModel.episodeType = episodeModel.type

        LearnDatabase.getDatabase().userEpisodeDao.insertIfAbsent(activityModel)
    }

    fun insertIfAbsent(obj: UserCourseModel) {
        if (getRowId(obj) == -1L) {
            insert(obj)
        }
    }

    /**
     * For each course, first stores its nested CourseModel when present and copies its
     * totalLessonsCount, using 0 when there is no course. A course is inserted only when getRowId
     * returns -1; courses already present are not updated.
     */
    fun insertOrUpdateAll(objList: List<UserCourseModel>) {
        for (userCourseModel in objList) {
            userCourseModel.course?.let { courseModel ->
                LearnDatabase.getDatabase().userCourseDao.insertAndReturnId(courseModel)
            }
            userCourseModel.totalLessonsCount = userCourseModel.course?.totalLessonsCount
                    ?: 0

            if (getRowId(userCourseModel) == -1L) {
                // A record found by courseId despite the -1 row id supplies fallback values: its
                // lastPlayedAt when the incoming one is 0, and its needSync when the incoming one
                // is 0. A null needSync stays null.
                val tempModel = query(userCourseModel.courseId)
                if (tempModel != null) {
                    if (userCourseModel.lastPlayedAt == 0L) {
                        userCourseModel.lastPlayedAt = tempModel.lastPlayedAt
                    }
                    if (userCourseModel.needSync != null && userCourseModel.needSync == 0) {
                        userCourseModel.needSync = tempModel.needSync
                    }
                }
                insert(userCourseModel)
            }
        }
    }

    /**
     * Creates the course row with the detail's finished lesson count, the current time and
     * needSync = 1, and inserts it only if absent. Units get courseId set before updateAll stores
     * them. Then each challenge activity and every practice activity is bound to its episode and
     * stored.
     */
    fun saveCourse(course: CourseModel, courseDetailModel: UserCourseDetailModel, courseId: String) {
        val userCourseModel = UserCourseModel(course, courseDetailModel.getFinishedLessonsCount(), courseId, System.currentTimeMillis(), needSync = 1)
        insertIfAbsent(userCourseModel)

        courseDetailModel.units?.let {
            for (unitModel in it) {
                unitModel.courseId = courseId
            }
        }

        LearnDatabase.getDatabase().episodeDao.updateAll(courseDetailModel.units)

        courseDetailModel.episodes?.run {
            for (episodeModel in this) {
                episodeModel.challenge?.activity?.let { challengeActivity ->
                    bindActivityToEpisode(episodeModel, challengeActivity, courseId)
                }

                episodeModel.practice?.activities?.forEachIndexed { _, activity ->
                    bindActivityToEpisode(episodeModel, activity, courseId)
                }
            }
        }
    }

    /**
     * Unions the stored and incoming finished lesson ids per unit and writes the merged unit back.
     * For example, stored [a, b] and incoming [b, c] give a, b and c in HashSet order, adding 3.
     * Only units found by query count toward finishedLessonsCount; any other unit adds nothing and
     * is just passed to insertIfAbsent. The total goes to userDao, and then every activity is
     * inserted if absent, without stamping keys.
     */
    fun saveDetailProgress(courseDetailModel: UserCourseDetailModel) {
        val courseId = courseDetailModel.courseId

        // 更新之前先取过来
        var finishedLessonsCount = 0

        courseDetailModel.units?.let {
            for (unitModel in it) {
                val tempModel = LearnDatabase.getDatabase().episodeDao.query(unitModel.unitId)

                if (tempModel != null) {
                    val tempList = HashSet(tempModel.finishedLessonIds)
                    tempList.addAll(unitModel.finishedLessonIds)
                    unitModel.finishedLessonIds = tempList.toMutableList()
                    LearnDatabase.getDatabase().episodeDao.insert(unitModel)

                    finishedLessonsCount += unitModel.finishedLessonIds.size
                }

                LearnDatabase.getDatabase().episodeDao.insertIfAbsent(unitModel)
            }
        }

        LearnDatabase.getDatabase().userDao.updateFinishedLessonsCount(courseId, finishedLessonsCount)
        courseDetailModel.episodes?.let { episodes ->
            for (episode in episodes) {
                episode.practice?.activities?.forEach { userActivityModel ->
                    LearnDatabase.getDatabase().userEpisodeDao.insertIfAbsent(userActivityModel)
                }
                episode.challenge?.activity?.let { activityModel ->
                    LearnDatabase.getDatabase().userEpisodeDao.insertIfAbsent(activityModel)
                }
            }
        }
    }
}
