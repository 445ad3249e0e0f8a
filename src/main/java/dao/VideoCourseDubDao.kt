package dao

import com.liulishuo.lingochamp.videocourse.model.VideoCourseDubStateModel

/** Dubbing progress of each video course (table vc_dub_state, keyed by course id). */
interface VideoCourseDubDao {
    fun query(courseId: String): VideoCourseDubStateModel?

    fun save(model: VideoCourseDubStateModel)

    fun upsert(model: VideoCourseDubStateModel)

    fun update(model: VideoCourseDubStateModel)

    fun deleteByCourseId(courseId: String)
}
