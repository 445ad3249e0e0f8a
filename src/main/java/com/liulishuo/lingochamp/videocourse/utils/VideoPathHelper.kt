/*
 * Builds cache file paths for a video course as plain strings, without touching the disk. The
 * first four nest a file named by the MD5 of its URL under the course id, so one course and URL
 * give the same path on every call. The last two add a random UUID, giving a fresh work path on
 * every call.
 */
package com.liulishuo.lingochamp.videocourse.utils

import digest.Md5Util
import app.storage.CachePaths
import java.io.File
import java.util.UUID

object VideoPathHelper {

    fun videoPath(videoCourseId: String, videoUrl: String): String {
        return "${CachePaths.lessonPath}${File.separator}$videoCourseId${File.separator}${Md5Util.md5(videoUrl)}.mp4"
    }

    fun audioPath(videoCourseId: String, audioUrl: String): String {
        return "${CachePaths.lessonPath}${File.separator}$videoCourseId${File.separator}${Md5Util.md5(audioUrl)}.mp3"
    }

    fun downloadPath(videoCourseId: String, downloadUrl: String): String {
        return "${CachePaths.lessonPath}${File.separator}$videoCourseId${File.separator}${Md5Util.md5(downloadUrl)}"
    }

    fun zipPath(videoCourseId: String, downloadUrl: String?): String {
        // A null URL is hashed as an empty string, so every null-URL zip for one course shares a
        // single path.
        return "${CachePaths.tmpPath}${File.separator}$videoCourseId${File.separator}${Md5Util.md5(downloadUrl.orEmpty())}.zip"
    }

    fun newSubtitlePath(videoCourseId: String): String {
        return "${CachePaths.lessonWorkPath}${File.separator}$videoCourseId-${UUID.randomUUID()}.vtt"
    }

    fun newVideoPath(videoCourseId: String): String {
        return "${CachePaths.lessonWorkPath}${File.separator}$videoCourseId-${UUID.randomUUID()}.mp4"
    }

}
