package dao

import com.liulishuo.report.VideoCourseReportModel

/** Finished dubs waiting for or done with upload (table vc_upload_v2). */
interface DubWorkDao {
    /** Returns the new row id. */
    fun insert(model: VideoCourseReportModel): Long

    fun findById(id: Long): VideoCourseReportModel?

    fun findReport(id: Long): VideoCourseReportModel?

    fun queryByCourseId(courseId: String): List<VideoCourseReportModel>

    fun save(model: VideoCourseReportModel)

    fun update(model: VideoCourseReportModel)

    fun delete(model: VideoCourseReportModel)

    fun updateSharedUid(id: Long, sharedUid: String)

    fun getAllReports(): List<VideoCourseReportModel>
}
