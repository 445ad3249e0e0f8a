package dao

import com.liulishuo.lingochamp.videocourse.model.VideoSentenceRecordModel

/** The user's take of each dubbed sentence (table vc_sentence_record, id "<courseId>_<sentenceId>"). */
interface MatricDao {
    fun query(id: String): VideoSentenceRecordModel?

    fun upsert(model: VideoSentenceRecordModel)

    fun deleteByCourseId(courseId: String)
}
