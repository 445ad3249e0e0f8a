/*
 * Takes download requests from Flutter, starts them, and reports back over the same channel
 * through onProgress and onComplete calls tagged with the request id. download turns each item
 * into a local target path under the resource cache path and hands the list to the CDN downloader.
 * downloadScorerResource checks whether the scorer resource for a language is ready. If it is not,
 * it registers a state callback, ties removal of that callback to the activity's destroy event,
 * and starts the download. Both methods answer the original call with null right away, so Flutter
 * learns the outcome only from the later onComplete call.
 */
package com.liulishuo.flutter_center.channel.impl

import android.net.Uri
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import asset.download.CdnManager
import com.liulishuo.center.scorer.DownloadState
import com.liulishuo.center.scorer.LCDeliteAssetIniter
import com.liulishuo.center.scorer.ResourceDownloader
import com.liulishuo.center.scorer.kindFromCode
import com.liulishuo.flutter_center.channel.FlutterChannelBridge
import com.liulishuo.flutter_center.channel.FlutterFunction
import com.liulishuo.flutter_center.model.DownloadContentModel
import com.liulishuo.flutter_center.model.DownloadProgressModel
import com.liulishuo.flutter_center.model.ScorerDownloadParamModel
import com.liulishuo.lingochamp.course.assets.DownloadType
import com.liulishuo.ui.fragment.BaseActivity
import download.file.DownloadAsset
import io.flutter.plugin.common.MethodChannel
import logging.Logger2
import app.storage.CachePaths
import java.lang.ref.WeakReference
import java.net.MalformedURLException

class DownloaderBridge(
        methodChannel: MethodChannel,
        activity: BaseActivity?
) : FlutterChannelBridge(methodChannel) {
    companion object {
        const val BRIDGE_NAME = "com.lingochamp/downloader"

        private const val METHOD_DOWNLOAD = "download"

        private const val METHOD_ON_PROGRESS = "onProgress"
        private const val METHOD_ON_COMPLETE = "onComplete"
    }

    /**
     * Held weakly so the bridge does not keep the activity alive. If the activity is null or
     * already collected, no destroy observer is added in downloadScorerResource, and the scorer
     * callback stays registered.
     */
    var activityRef: WeakReference<BaseActivity> = WeakReference(activity)

    @Throws(MalformedURLException::class)
    @FlutterFunction(
            name = METHOD_DOWNLOAD
    )
    fun download(result: MethodChannel.Result, downloadModel: DownloadContentModel) {
        val downloadAssetList = mutableListOf<DownloadAsset>()
        for (item in downloadModel.items) {
            // Items with an empty file name are logged and left out of the asset list, so they
            // never show up in progress counts.
            if (item.fileName.isEmpty()) {
                Logger2.debug(
                        "DownloaderBridget",
                        "download skip, fileName is empty: id=${downloadModel.id}, dir=${downloadModel.destinationDir}, link=${item.link}"
                )
                continue
            }
            // Joins the cache root, destination dir, id and file name with slashes, without
            // re-encoding. For example, root "/r", dir "d", id "x" and file "a.mp3" give
            // "/r/d/x/a.mp3".
            val fileUrl = Uri.Builder()
                    .encodedPath(CachePaths.resourcePath)
                    .appendEncodedPath(downloadModel.destinationDir)
                    .appendEncodedPath(downloadModel.id)
                    .appendEncodedPath(item.fileName)
                    .toString()
            downloadAssetList.add(DownloadAsset(fileUrl, item.link))
        }
        // Progress reports the sizes of the finished and total lists. The error callback only
        // logs. Completion reports finished against finished plus failed, so 3 finished and 1
        // failed becomes onComplete(id, 3, 4), and Flutter can spot a failure when the first count
        // is lower than the second.
        CdnManager.downloader.download(downloadAssetList, { finished, total ->
            methodChannel.invokeMethod(
                    METHOD_ON_PROGRESS,
                    converter.serialize(DownloadProgressModel(downloadModel.id, finished.size, total.size))
            )
        }, {
            Logger2.debug("DownloaderBridget", "$it")
        }, { finished, failed ->
            methodChannel.invokeMethod(
                    METHOD_ON_COMPLETE,
                    converter.serialize(DownloadProgressModel(downloadModel.id, finished.size, finished.size + failed.size))
            )
        }, DownloadType.BE)
        // Replies before any download ends, so this success does not mean the files exist yet.
        result.success(null)
    }

    @FlutterFunction(
            name = "downloadScorerResource"
    )
    fun downloadScorerResource(result: MethodChannel.Result, params: ScorerDownloadParamModel) {
        // The language code from Flutter picks which scorer resource kind to check and download.
        val kind = params.lang.kindFromCode()
        if (!LCDeliteAssetIniter.isResourceReady(kind)) {
            ResourceDownloader.setCallback(kind) {
                when (it) {
                    is DownloadState.Downloading -> {
                        methodChannel.invokeMethod(
                                METHOD_ON_PROGRESS,
                                converter.serialize(DownloadProgressModel(params.id, it.current, it.total))
                        )
                    }
                    is DownloadState.Failed -> {
                        // A failure is still sent as onComplete, with 0 finished against the
                        // reported total.
                        methodChannel.invokeMethod(
                                METHOD_ON_COMPLETE,
                                converter.serialize(DownloadProgressModel(params.id, 0, it.total))
                        )
                    }
                    DownloadState.Pending -> {
                        // Nothing to report while pending
                    }
                    is DownloadState.Success -> {
                        methodChannel.invokeMethod(
                                METHOD_ON_COMPLETE,
                                converter.serialize(DownloadProgressModel(params.id, it.current, it.total))
                        )
                    }
                }
            }
            // A new observer is added on every call that finds the resource not ready. On destroy
            // it clears the callback for this kind, so progress stops going to a channel whose
            // screen is gone.
            activityRef.get()?.lifecycle?.addObserver(object : LifecycleObserver {

                // Drop the callback once the activity is gone
                @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
                fun onDestory() {
                    ResourceDownloader.setCallback(kind, null)
                }
            })
            // Triggered only after the callback and observer are in place.
            LCDeliteAssetIniter.downloadAssert()
        } else {
            // An already-ready resource is reported as complete at once with the fixed counts 100
            // of 100.
            methodChannel.invokeMethod(
                    METHOD_ON_COMPLETE,
                    converter.serialize(DownloadProgressModel(params.id, 100, 100))
            )
        }
        result.success(null)
    }
}
