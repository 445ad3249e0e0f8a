/*
 * Copies an image file into the shared MediaStore images collection. It first inserts a metadata
 * row, then writes the file's bytes through a descriptor opened for that row. When the copy cannot
 * complete, it deletes the row so no empty entry remains.
 */
package app.util3

import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import com.google.common.io.ByteStreams
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.util.Date
import logging.Logger2

object ImageSaver {
    private const val TAG = "CapturePhotoUtils"

    fun generateImageTitle(): String {
        // Titles take the form Snapshot- followed by the current time as yyyyMMddHHmmss.
        return "Snapshot-" + DateUtils.compactDateTimeFormat.format(Date())
    }

    fun saveImageToGallery(
            context: Context?,
            filePath: String?,
            title: String = generateImageTitle(),
    ): Uri? {
        // A null context or path returns null before any row is inserted.
        if (context == null || filePath == null) {
            return null
        }
        val dateTaken = System.currentTimeMillis()
        val values = ContentValues()
        values.put(MediaStore.Images.Media.TITLE, title)
        values.put(MediaStore.Images.Media.DISPLAY_NAME, title)
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png")
        // DATE_ADDED and DATE_MODIFIED are in seconds, hence the division by 1000, while
        // DATE_TAKEN on Q and later stays in milliseconds.
        values.put(MediaStore.Images.Media.DATE_ADDED, dateTaken / 1000)
        values.put(MediaStore.Images.Media.DATE_MODIFIED, dateTaken / 1000)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(MediaStore.Images.Media.DATE_TAKEN, dateTaken)
        }
        val url: Uri? = context.contentResolver.insert(
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    // From Q onward the primary external volume is addressed explicitly; older
                    // versions use the legacy external content URI.
                    MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
                } else {
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                },
                values,
        )

        if (url == null) return null
        try {
            // openFileDescriptor may throw FileNotFoundException, which is caught below. A null
            // descriptor skips the block and also ends in deletion and a null result.
            context.contentResolver.openFileDescriptor(url, "w")?.use { pfd ->
                try {
                    FileInputStream(filePath).use { source ->
                        FileOutputStream(pfd.fileDescriptor).use { target ->
                            ByteStreams.copy(source, target)
                        }
                        return url
                    }
                } catch (ex: Exception) {
                    Logger2.error(TAG, ex, "insertImage error: ")
                    context.contentResolver.delete(url, null, null)
                    return null
                }
            }
            context.contentResolver.delete(url, null, null)
            return null
        } catch (e: FileNotFoundException) {
            context.contentResolver.delete(url, null, null)
            return null
        }
    }
}
