package upload

/** Upload progress of AudioUploader.upload, in percent (0..100). */
interface ProgressListener {
    fun onProgress(progress: Int)
}
