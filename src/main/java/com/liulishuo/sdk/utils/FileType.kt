package com.liulishuo.sdk.utils

/**
 * Kinds of files the app uploads (written from the callers of upload.AudioUploader): the
 * extension and content type of the uploaded file.
 */
enum class FileType(val extension: String, val contentType: String) {
    JPG("jpg", "image/jpeg"),
    MP3("mp3", "audio/mpeg"),
    MP4("mp4", "video/mp4"),
    VTT("vtt", "text/vtt"),
    OPUS("opus", "audio/ogg")
}
