/*
 * Resolves content and document Uris to readable file paths, and offers small helpers for reading,
 * writing, deleting and sizing files. getPathSingle is the entry point for Uris. On Android Q and
 * later it copies the Uri's stream into a new cache file and emits that file's path. On older
 * versions it asks getPathFromUri, which maps document Uris to a path or to a MediaStore query on
 * the _data column. The byte, text and stream helpers stand alone: readBytes throws on a missing
 * file, while readText and saveBytes log failures instead of throwing.
 */
package com.liulishuo.sdk.utils

import android.content.ContentUris
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.DocumentsContract
import android.provider.MediaStore
import com.google.common.base.Charsets
import app.build.RxSchedulers
import app.storage.CachePaths
import io.reactivex.Single
import io.reactivex.SingleEmitter
import okio.BufferedSource
import okio.buffer
import okio.sink
import okio.source
import logging.Logger2
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.InputStream
import java.io.InputStreamReader
import java.io.OutputStream
import java.nio.file.Files
import java.nio.file.StandardCopyOption
import java.util.LinkedList
import java.util.UUID

object FileUtils {

    /**
    getPath from uri
     */

    fun getPathSingle(context: Context, uri: Uri): Single<String> {
        // On Q and later the copy is deferred until subscription and runs on the io scheduler, and
        // an exception thrown while copying reaches the subscriber as onError through
        // Single.create. Below Q the path is looked up at once, on the caller's thread, when this
        // method is called.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            Single.create<String> { emitter ->
                saveUriToFile(context, uri, emitter)
            }.subscribeOn(RxSchedulers.io())
        } else {
            val result = getPathFromUri(context, uri)
            if (result != null) {
                Single.just(result)
            } else {
                Single.error(Throwable("empty path"))
            }
        }
    }

    /**
     * The copied file is left in CachePaths.fileFromUriPath, since this method never deletes it,
     * so each call adds one more file there.
     */
    private fun saveUriToFile(context: Context, uri: Uri, emitter: SingleEmitter<String>) {
        val inputStream = context.contentResolver.openInputStream(uri)
        if (inputStream == null) {
            emitter.onError(Throwable("empty input stream"))
            return
        }
        // The file is named by the current millis plus a random suffix, so copies made in the same
        // millisecond get distinct names.
        val file = File(CachePaths.fileFromUriPath, System.currentTimeMillis().toString() + "-" + UUID.randomUUID())
        // use closes the input stream even if the copy throws, and REPLACE_EXISTING makes a name
        // clash overwrite the old file instead of failing.
        inputStream.use { Files.copy(it, file.toPath(), StandardCopyOption.REPLACE_EXISTING) }
        emitter.onSuccess(file.absolutePath)
    }

    /**
     * Document Uris are first rewritten into a plain content Uri, plus an optional selection, and
     * then every content Uri is resolved by reading its _data column. A file Uri returns its path,
     * and any other scheme gives null.
     */
    fun getPathFromUri(context: Context, sourceUri: Uri): String? {
        var uri = sourceUri
        // DocumentProvider
        var selection: String? = null
        var selectionArgs: Array<String> ? = null
        if (DocumentsContract.isDocumentUri(context.applicationContext, uri)) {
            when {
                isExternalStorageDocument(uri) -> {
                    val docId = DocumentsContract.getDocumentId(uri)
                    // A docId such as "primary:Music/a.mp3" splits into ["primary",
                    // "Music/a.mp3"]. Only the primary volume is resolved, under the primary
                    // external storage directory; other volumes give null. A docId without ':'
                    // makes split[1] throw.
                    val split = docId.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                    if (!"primary".equals(split[0], true)) {
                        return null
                    }
                    return Environment.getExternalStorageDirectory().toString() + "/" + split[1]
                }
                isDownloadsDocument(uri) -> {
                    val id = DocumentsContract.getDocumentId(uri)
                    // An id that does not parse as a Long gives null. The rewritten uri then goes
                    // through the content query below.
                    uri = ContentUris.withAppendedId(
                            Uri.parse("content://downloads/public_downloads"), id.toLongOrNull() ?: return null)
                }
                // A docId such as "image:42" picks the external images table and queries _id=42. A
                // prefix other than image, video or audio keeps the document Uri but still adds
                // the _id selection.
                isMediaDocument(uri) -> {
                    val docId = DocumentsContract.getDocumentId(uri)
                    val split = docId.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                    when (split[0]) {
                        "image" -> uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                        "video" -> uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                        "audio" -> uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                    }

                    selection = "_id=?"
                    selectionArgs = arrayOf(split[1])
                }
            }
        }

        // uri.scheme!! throws if the Uri has no scheme, and because this runs outside the try,
        // that exception is not turned into null.
        if ("content".equals(uri.scheme!!, true)) {
            var cursor: Cursor? = null
            val column = "_data"
            val projection = arrayOf(column)

            try {
                // A failure from the query, or a missing _data column, is caught below and returns
                // null, and the cursor is closed in finally on every path.
                cursor = context.contentResolver.query(uri, projection, selection, selectionArgs, null)
                if (cursor == null) {
                    return null
                }
                val column_index = cursor.getColumnIndexOrThrow(column)
                // An empty cursor falls through to the final return null.
                if (cursor.moveToFirst()) {
                    return cursor.getString(column_index)
                }
            } catch (ex: Exception) {
                return null
            } finally {
                cursor?.close()
            }
        } else if ("file".equals(uri.scheme!!, true)) {
            return uri.path
        }
        return null
    }

    private fun isExternalStorageDocument(uri: Uri): Boolean {
        return "com.android.externalstorage.documents" == uri.authority
    }

    private fun isDownloadsDocument(uri: Uri): Boolean {
        return "com.android.providers.downloads.documents" == uri.authority
    }

    private fun isMediaDocument(uri: Uri): Boolean {
        return "com.android.providers.media.documents" == uri.authority
    }

    /**
     * Unlike readText, a missing file is reported by throwing instead of returning null, and read
     * errors from readBytes also propagate.
     */
    @Throws(Exception::class)
    fun readBytes(filePath: String): ByteArray {
        val file = File(filePath)
        if (!file.exists()) {
            throw Exception("File not found")
        }
        return file.readBytes()
    }

    fun readText(file: File): String? {
        var ins: InputStreamReader? = null
        if (!file.exists()) {
            return null
        }

        return try {
            // Without a charset argument, InputStreamReader decodes with the platform default
            // charset.
            ins = InputStreamReader(FileInputStream(file))
            ins.readText()
        } catch (e: Exception) {
            Logger2.error(this::class.java, e, "get bytes error ")
            null
        } finally {
            try {
                ins?.close()
            } catch (e: Exception) {
                // close failures are ignored
            }
        }
    }

    /**
     * Any existing file is deleted first and then written again. Failures are logged and
     * swallowed, so the caller cannot tell whether the write happened.
     */
    fun saveBytes(byteArray: ByteArray, file: File) {
        try {
            if (file.exists()) {
                file.delete()
            }
            FileOutputStream(file).use { fos ->
                fos.write(byteArray, 0, byteArray.size)
                fos.flush()
            }
        } catch (e: Exception) {
            Logger2.error(this::class.java, e, "save bytes error ")
        }
    }

   /**
    * Closing the okio source in finally also closes the given inputStream, so the caller should
    * not reuse that stream.
    */
   fun readUtf8(inputStream: InputStream): String {
        var source: BufferedSource? = null
        return try {
            source = inputStream.source().buffer()
            source.readUtf8()
        } finally {
            source?.close()
        }
    }

    /**
     * close flushes the buffered UTF-8 bytes and also closes outputStream.
     */
    fun writeString(source: String, outputStream: OutputStream) {
        outputStream.sink().buffer()
                .writeString(source, Charsets.UTF_8)
                .close()
    }

    @Throws(SecurityException::class)
    fun deleteRecursively(file: File) {
        if (!file.exists()) {
            return
        }

        if (file.isFile) {
            file.delete()
            return
        }

        if (file.isDirectory) {
            // listFiles returns null when the directory cannot be listed, and then nothing below
            // it is visited.
            file.listFiles()?.forEach { deleteRecursively(it) }
        }
    }


    /**
    * 计算目录大小
     */
    fun getDirSize(file: File?): Long {
        // A null or missing file counts as 0, and a plain file returns its own length without any
        // walk.
        if (file == null || !file.exists()) {
            return 0
        }

        if (!file.isDirectory) {
            return file.length()
        }

        // Breadth-first walk: each listed entry adds its length(), including entries that are
        // directories, and directories are queued to be listed in turn. For a root holding files
        // of 10 and 20 bytes plus a subdirectory with a 5-byte file, size is 10 + 20 + the
        // subdirectory's own length() + 5.
        var size: Long = 0
        val cacheDirList = LinkedList<File>()
        cacheDirList.add(file)

        while (!cacheDirList.isEmpty()) {
            val dir = cacheDirList.removeAt(0)
            if (!dir.exists()) {
                continue
            }

            val list: Array<File?> = dir.listFiles() ?: continue

            for (subFile in list) {
                subFile ?: continue

                size += subFile.length()
                if (subFile.isDirectory) {
                    cacheDirList.add(subFile)
                }
            }
        }

        return size
    }

}
