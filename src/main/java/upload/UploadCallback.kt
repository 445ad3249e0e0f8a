package upload

/**
 * Answer of a course-report upload: true when the report reached the server.
 */
interface UploadCallback {
    fun onResult(success: Boolean)
}
