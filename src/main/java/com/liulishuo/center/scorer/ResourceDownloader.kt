/*
 * Downloads scorer resources per locale kind and reports each kind's status through an optional
 * callback. downloadResources builds a download task for each resource that needs one, stores it
 * with its status in a map keyed by kind, and starts the tasks together. Each task is tagged with
 * its resource, so the shared listener can recover the kind. On completion the file is checked
 * against its hash-named target and copied into place.
 */
package com.liulishuo.center.scorer

import app.logging.CenterLog
import com.liulishuo.algorithm.speech.SpeechScorerProto
import com.liulishuo.filedownloader.BaseDownloadTask
import com.liulishuo.filedownloader.FileDownloadListener
import com.liulishuo.filedownloader.FileDownloadQueueSet
import com.liulishuo.filedownloader.FileDownloader
import hashing.FileHasher
import java.io.File

object ResourceDownloader {

    private val listener = object : FileDownloadListener() {

        override fun pending(task: BaseDownloadTask?, current: Int, total: Int) {
        }

        override fun warn(task: BaseDownloadTask?) {
        }

        override fun paused(task: BaseDownloadTask?, current: Int, total: Int) {
        }

        override fun progress(task: BaseDownloadTask, current: Int, total: Int) {
            val kind = task.kindOf()

            val state = DownloadState.Downloading(current, total)

            CenterLog.logInfo("Scorer", "On progress upgrade, $kind ${current * 1.0f / total}.")

            // Status is stored even when no callback is registered, so a callback set later still
            // finds the model's last state.
            models[kind]?.status = state
            callbacks[kind]?.invoke(state)
        }

        override fun error(task: BaseDownloadTask?, e: Throwable?) {
            val kind = task?.kindOf()

            // Errors carry fixed counts of 0 and 100 rather than the task's real progress.
            models[kind]?.status = DownloadState.Failed(0, 100)
            callbacks[kind]?.invoke(DownloadState.Failed(0, 100))
        }

        override fun completed(task: BaseDownloadTask) {
            val kind = task.kindOf()
            val assetFile = File(task.targetFilePath)
            try {
                val dr = task.tag as DeliteResource
                // The downloaded file is valid only if its hash matches the target file name
                val hash = FileHasher.hash(assetFile)
                // The target file is named by its content hash, so a mismatch means the download
                // is corrupt or incomplete.
                if (hash != dr.file.name) {
                    CenterLog.logInfo("Scorer", "Check assert md5 failed.")
                    assetFile.delete()

                    models[kind]?.status = DownloadState.Failed(0, 100)
                    callbacks[kind]?.invoke(DownloadState.Failed(0, 100))
                } else {
                    // copyTo without overwrite throws if the target exists, so the old file is
                    // removed first.
                    if (dr.file.exists()) {
                        dr.file.delete()
                    }
                    assetFile.copyTo(dr.file)

                    models[kind]?.status = DownloadState.Success(100, 100)
                    callbacks[kind]?.invoke(DownloadState.Success(100, 100))
                }
            } catch (e: Exception) {
                CenterLog.logInfo("Scorer", "Move assert file failed.", e)

                models[kind]?.status = DownloadState.Failed(0, 100)
                callbacks[kind]?.invoke(DownloadState.Failed(0, 100))
            }
        }
    }

    private val models = mutableMapOf<SpeechScorerProto.ScorerLocale.Kind, TaskInfoModel>()

    private val callbacks = mutableMapOf<SpeechScorerProto.ScorerLocale.Kind, (DownloadState) -> Unit>()

    fun downloadResources(resources: List<DeliteResource>) {
        // A resource is skipped only when its kind already has a model and that model is
        // downloading or the resource file already exists; a kind with no model is always
        // downloaded.
        val newers = resources.filterNot {
            val found = models[it.kind]
            found != null && (found.status is DownloadState.Downloading || it.file.exists())
        }.map {
            val original = models[it.kind]
            if (original != null) {
                // The previous task for this kind is paused before its model is replaced.
                original.task.pause()

                val task = FileDownloader.getImpl().create(it.url).apply { tag = it }
                TaskInfoModel(task, it, DownloadState.Pending)
            } else {
                val task = FileDownloader.getImpl().create(it.url).apply { tag = it }
                TaskInfoModel(task, it)
            }
        }

        newers.forEach {
            models[it.config.kind] = it
        }

        FileDownloadQueueSet(listener).apply {
            downloadTogether(newers.map { it.task })
            // Each task is retried once before error is reported.
            setAutoRetryTimes(1)
            start()
        }
    }

    /**
     * This works only for tasks created in downloadResources, which set the tag to a
     * DeliteResource.
     */
    fun BaseDownloadTask.kindOf(): SpeechScorerProto.ScorerLocale.Kind = (tag as DeliteResource).kind

    /**
     * Passing null removes the kind's callback, so later status changes are only stored in the
     * model.
     */
    fun setCallback(kind: SpeechScorerProto.ScorerLocale.Kind, callback: ((DownloadState) -> Unit)?) {
        if (callback != null) {
            callbacks[kind] = callback
        } else {
            callbacks.remove(kind)
        }
    }
}
