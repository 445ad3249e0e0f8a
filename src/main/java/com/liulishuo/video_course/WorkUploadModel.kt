/*
 * Mutable record of one uploaded video work: local video and subtitle paths, their remote URLs,
 * score, duration and display metadata, plus a status code drawn from the companion constants.
 */
package com.liulishuo.video_course

data class WorkUploadModel(
        var id: Long = 0L,
        var courseId: String = "",
        var videoPath: String = "",
        var vttPath: String = "",
        var stringRecordSentence: String = "[]",
        var score: Int = 0,
        var duration: Int = 0,
        var videoUrl: String = "",
        var vttUrl: String = "",
        var uploadTimeMs: Long = System.currentTimeMillis(),
        var status: Int = STATUS_UPLOADING,
        var coverUrl: String = "",
        var localizedTitle: String = "",
        var levelLocalizedId: String = "",
        var source: String = "",
        var title: String = "",
        var privacy: String = ""
) {
    /**
     * Values stored in status; a new instance starts at STATUS_UPLOADING, and its uploadTimeMs is
     * read from the clock when it is constructed.
     */
    companion object {
        const val STATUS_FAILED = 1
        const val STATUS_UPLOADING = 2
        const val STATUS_SUCCESS = 3
    }
}
