package upload

import com.liulishuo.report.CourseReportModel

/**
 * Something that can upload a course report (the report channel handler, the home plugin).
 */
interface VideoUploader {
    fun upload(report: CourseReportModel, callback: UploadCallback)
}
