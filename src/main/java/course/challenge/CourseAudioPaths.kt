/*
 * Builds cache paths of the form root/courseId/lessonId/name for one lesson. Audio and recordings
 * sit under the lesson cache root, and downloaded zips sit under the temporary root. Nothing here
 * creates folders or files.
 */
package course.challenge

import app.storage.CachePaths
import com.liulishuo.brick.util.DateTimeHelper
import digest.Md5Util
import java.io.File

object CourseAudioPaths {

    /**
     * Hashing the URL keeps the path stable for each URL. A null URL becomes an empty string, so
     * every null URL in a lesson shares one path.
     */
    fun getAudioPath(courseId: String, lessonId: String, audioUrl: String?): String =
        StringBuilder()
            .append(CachePaths.lessonPath)
            .append(File.separator)
            .append(courseId)
            .append(File.separator)
            .append(lessonId)
            .append(File.separator)
            .append(Md5Util.md5(audioUrl ?: ""))
            .toString()

    fun getZipPath(courseId: String, lessonId: String, fileUrl: String?): String =
        StringBuilder()
            .append(CachePaths.tmpPath)
            .append(File.separator)
            .append(courseId)
            .append(File.separator)
            .append(lessonId)
            .append(File.separator)
            .append(Md5Util.md5(fileUrl ?: ""))
            .append(".zip")
            .toString()

    /**
     * The name comes from the current timestamp, so a repeated call can give a different path;
     * keep the returned value rather than rebuilding it.
     */
    fun getRecordPath(courseId: String, lessonId: String): String =
        StringBuilder()
            .append(CachePaths.lessonPath)
            .append(File.separator)
            .append(courseId)
            .append(File.separator)
            .append(lessonId)
            .append(File.separator)
            .append(DateTimeHelper.getCurrentTimestamp())
            .append(".mp3")
            .toString()
}
