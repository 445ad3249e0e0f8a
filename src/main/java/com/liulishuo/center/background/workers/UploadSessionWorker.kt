/*
 * Uploads locally stored Session records to the data-event server, either through WorkManager or
 * directly on the caller's thread. The request factories tag each job with a random id and a
 * strategy type, 0 for one capped batch and 1 for draining. doWork reads the type back and runs
 * either a single getEvents/doUploadBatch pass or uploadAllUntilEmpty. Every path goes through
 * doUploadBatch, which decodes the stored protobuf bytes, packs them into one DataEventGlobal and
 * marks the rows with saveEvents only after the server reports success. The same id is attached to
 * every tracking event, so one run can be followed across logs.
 */
package com.liulishuo.center.background.workers

import android.content.Context
import analytics.UmsTracker
import app.build.BuildInfo
import app.course.DataEventDao
import app.logging.CenterLog
import app.prefs.AdminConfig
import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.Worker
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import com.liulishuo.center.dataevent.DataEventModel
import com.liulishuo.center.db.DirtyBodyDatabase
import com.liulishuo.center.utils.DataEventUtils
import com.liulishuo.center.utils.toJson
import com.liulishuo.data_event.DataEventGlobal
import com.liulishuo.data_event.PackedSessionMeta
import com.liulishuo.data_event.Session
import com.liulishuo.sdk.config.LCAppConfig
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okio.ByteString.Companion.toByteString
import java.util.UUID

/**
 * Worker to upload session data.
 *
 * <p>realTimeWorker：需要网络连通，batch上报数据库中前某个数量【数量可配】的未上传的Session
 *
 * <p>offlineWorker：需要网络连通，分批上报所有未上传的Session，直到没有剩余或某一批上传失败
 */
class UploadSessionWorker(appContext: Context, workerParams: WorkerParameters) :
        Worker(appContext, workerParams) {

    /**
     * Both limits are read from LCAppConfig once, on first access, and keep that value for the
     * rest of the process.
     */
    companion object {

        // 实时上报的最大数据量，并不是每次都会达到的
        val LIMIT_REALTIME by lazy { LCAppConfig.AppConfigValues.deCountPerTime }

        // 上传全部时每个batch的最大数量
        private val LIMIT_ALL by lazy { LCAppConfig.AppConfigValues.deMaxCountPerTime }

        /**
         * The client is created only when the first debug upload happens.
         */
        private val debugClient by lazy { OkHttpClient() }

        /***
         * 不经过Worker，直接把未上传的Session上传完
         */
        fun directUpload() {
            // Runs on the calling thread and blocks on network I/O. There is no try/catch here, so
            // a decode or network exception reaches the caller and the finish event is not sent.
            val uuid = UUID.randomUUID().toString()
            CenterLog.logDebug("UploadSessionWorker", "start directUpload: " + uuid)
            UmsTracker.onUserAction("upload_session", mutableMapOf<String, String>().apply {
                this["step"] = "directUpload"
                this["uuid"] = uuid
            })
            // first is whether the last batch succeeded, and second is how many rows were fetched
            // in total.
            val pair = uploadAllUntilEmpty(
                    DirtyBodyDatabase.getInstance().getDao(), uuid)
            UmsTracker.onUserAction("upload_session", mutableMapOf<String, String>().apply {
                this["step"] = "directUploadFinish"
                this["uuid"] = uuid
                this["success"] = pair.first.toString()
                this["length"] = pair.second.toString()
            })
        }

        /**
         * Only builds the request, and the caller has to enqueue it. The start event is tracked at
         * build time. The uuid goes into strategy_id so doWork reports under the same id, and type
         * 1 makes doWork drain the table.
         */
        fun createOfflineRequest(): OneTimeWorkRequest {
            val uuid = UUID.randomUUID().toString()
            CenterLog.logDebug("UploadSessionWorker", "start offlineWorker " + uuid)
            UmsTracker.onUserAction("upload_session", mutableMapOf<String, String>().apply {
                this["step"] = "offlineWorker"
                this["uuid"] = uuid
            })
            return OneTimeWorkRequestBuilder<UploadSessionWorker>()
                    .setInputData(workDataOf(
                            "strategy_type" to 1,
                            "strategy_id" to uuid
                    ))
                    .setConstraints(Constraints.Builder()
                            .setRequiredNetworkType(NetworkType.CONNECTED)
                            .build())
                    .build()
        }

        /**
         * Only builds the request, and the caller has to enqueue it. Type 0 makes doWork send a
         * single batch of at most LIMIT_REALTIME rows under this uuid.
         */
        fun createRealtimeRequest(): OneTimeWorkRequest {
            val uuid = UUID.randomUUID().toString()
            CenterLog.logDebug("UploadSessionWorker", "start realTimeWorker " + uuid)
            UmsTracker.onUserAction("upload_session", mutableMapOf<String, String>().apply {
                this["step"] = "realTimeWorker"
                this["uuid"] = uuid
            })
            return OneTimeWorkRequestBuilder<UploadSessionWorker>()
                    .setInputData(workDataOf(
                            "strategy_type" to 0,
                            "strategy_id" to uuid
                    ))
                    .setConstraints(Constraints.Builder()
                            .setRequiredNetworkType(NetworkType.CONNECTED)
                            .build())
                    .build()
        }

        /**
         * Sums duration_sec over the batch for logging only. For example, sessions of 1.5 and 2.0
         * seconds give a totalTime of 3.5. A decode failure throws before anything is sent.
         */
        private fun doUploadBatch(list: List<DataEventModel>, dao: DataEventDao, uuid: String): Boolean {
            var totalDuration = 0.0
            val protoList = list.map { Session.ADAPTER.decode(it.data) }
            protoList.forEach { totalDuration += it.duration_sec.toDouble() }
            val totalTime = totalDuration.toFloat()
            uploadDebugData(protoList)
            CenterLog.logDebug("UploadSessionWorker", "upload $uuid: totalTime= $totalTime")
            UmsTracker.onUserAction("upload_session", mutableMapOf<String, String>().apply {
                this["step"] = "doUploadSession"
                this["upload_time"] = totalTime.toString()
                this["uuid"] = uuid
            })
            // All sessions travel in one PackedSessionMeta, which is wrapped as a SESSION-kind
            // DataEventGlobal and posted as raw protobuf bytes.
            val packedSessionMeta = PackedSessionMeta.ADAPTER.encode(PackedSessionMeta(protoList))
            val packedGlobal = DataEventGlobal(
                    DataEventGlobal.Kind.SESSION,
                    packedSessionMeta.toByteString(0, packedSessionMeta.size),
                    0,
                    ""
            )

            val api = DataEventUtils.getDeSyncApi()
            val result = api.postDataEvents(RequestBody.create(
                    MediaType.parse("application/octet-stream"),
                    DataEventGlobal.ADAPTER.encode(packedGlobal))).also {
                // Rows are marked only on success, so a failed batch stays unmarked in the table.
                if (it.success) {
                    // 标记表中已经上传的Session
                    dao.saveEvents(list)
                    CenterLog.logDebug("UploadSessionWorker", "upload session uid:" + it.uid + " uuid:" + uuid + " " + list.size + " items, " + joinIds(list) + " success, totalTime=" + totalTime)
                } else {
                    CenterLog.logInfo("UploadSessionWorker", "upload session $uuid failed ${it.status}")
                }
            }
            return result.success
        }

        /**
         * Every id is followed by a comma, so ids 3 and 7 give "3,7,".
         */
        private fun joinIds(list: List<DataEventModel>) = buildString {
            list.forEach { append(it.id).append(",") }
        }

        /**
         * 测试环境并且打开了admin_be_debug时，把Session同时上传到debug接口中
         */
        private fun uploadDebugData(list: List<Session>) {
            // Both conditions must hold. The request runs synchronously before the real upload,
            // and use closes the response without reading the body.
            if (BuildInfo.isTestEnvironment && AdminConfig.prefs.getBoolean("admin.bool.admin_be_debug", false)) {
                val request = Request.Builder()
                        .url(BuildInfo.serverBaseUrl?.let { "$it/collect/debug/data_collect" } ?: "https://dev-data-collect.example/debug/data_collect")
                        .post(RequestBody.create(MediaType.parse("application/json"),
                                "{\n    \"session\":${list.toJson()}\n}"))
                        .build()
                debugClient.newCall(request).execute().use { }
            }
        }

        /**
         * Re-queries the table on each pass, so progress depends on doUploadBatch marking rows
         * with saveEvents. Returns (true, 0) when the table starts empty. On a failed batch it
         * stops and returns false, with that batch's size already counted in the total.
         */
        private fun uploadAllUntilEmpty(dao: DataEventDao, uuid: String): Pair<Boolean, Int> {
            var success = true
            var totalCount = 0
            var hasMore = true
            // 直到没有剩余的Session或者某一批上传失败
            while (hasMore) {
                val list = dao.getEvents(DataEventGlobal.Kind.SESSION.value, LIMIT_ALL)
                totalCount += list.size
                CenterLog.logDebug("UploadSessionWorker", "start uploadAll list " + list.size)
                if (list.isNotEmpty()) {
                    success = doUploadBatch(list, dao, uuid)
                    hasMore = success
                } else {
                    hasMore = false
                }
            }
            return (success to totalCount)
        }
    }

    override fun doWork(): Result {
        // A missing strategy_type defaults to 0, so the worker falls back to the realtime path. A
        // missing id becomes an empty string.
        val strategyId = inputData.getString("strategy_id") ?: ""
        val strategyType = inputData.getInt("strategy_type", 0)
        CenterLog.logDebug("UploadSessionWorker", "start UploadSessionWorker, $strategyId strategyType $strategyType")
        UmsTracker.onUserAction("upload_session", mutableMapOf<String, String>().apply {
            this["step"] = "doWork"
            this["type"] = strategyType.toString()
            this["uuid"] = strategyId
        })
        return try {
            val dao = DirtyBodyDatabase.getInstance().getDao()// 数据库访问对象
            val success: Boolean
            val totalCount: Int
            // Any type other than 0 drains the table, not only type 1.
            if (strategyType == 0) {
                val list = dao.getEvents(DataEventGlobal.Kind.SESSION.value, LIMIT_REALTIME)
                totalCount = list.size
                CenterLog.logDebug("UploadSessionWorker", "start UploadSessionWorker " + strategyId + " realtime size " + totalCount)
                // An empty table counts as success, so the job does not fail when there is nothing
                // to send.
                success = if (list.isNotEmpty()) {
                    doUploadBatch(list, dao, strategyId)
                } else {
                    true
                }
            } else {
                val pair = uploadAllUntilEmpty(dao, strategyId)
                success = pair.first
                totalCount = pair.second
            }
            UmsTracker.onUserAction("upload_session", mutableMapOf<String, String>().apply {
                this["step"] = "doWorkFinish"
                this["success"] = success.toString()
                this["uuid"] = strategyId
                this["length"] = totalCount.toString()
            })
            // Returns Result.failure rather than retry, so WorkManager does not rerun this
            // request, and unsent rows wait for a later request.
            return if (success) Result.success() else Result.failure()
        } catch (e: Exception) {
            CenterLog.logError("UploadSessionWorker", e, "upload session error $strategyId")
            UmsTracker.onUserAction("upload_session", mutableMapOf<String, String>().apply {
                this["step"] = "doWorkFinish"
                this["error"] = e.toString()
                this["uuid"] = strategyId
            })
            Result.failure()
        }
    }
}
