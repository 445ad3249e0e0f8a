/*
 * Answers three path queries from Flutter, each wrapping one CachePaths value in a single-string
 * model: the resource download root, the app root and the user file root. None of them reads or
 * changes files. The download root is the same resourcePath that DownloaderBridge uses as the base
 * for its target paths, so Flutter can rebuild those paths by itself.
 */
package com.liulishuo.flutter_center.channel.impl

import com.liulishuo.flutter_center.channel.FlutterChannelBridge
import com.liulishuo.flutter_center.channel.FlutterFunction
import com.liulishuo.flutter_center.channel.result.SingleStringFlutterBridgeModel
import io.flutter.plugin.common.MethodChannel
import app.storage.CachePaths

class FileManagerBridge(methodChannel: MethodChannel) : FlutterChannelBridge(methodChannel) {
    companion object {
        const val BRIDGE_NAME = "com.lingochamp/file_manager"

        private const val METHOD_GET_ROOT = "getRoot"
        private const val METHOD_GET_USER_FILE = "getUserFileRoot"
        private const val METHOD_GET_DOWNLOAD_ROOT = "getDownloadRoot"
    }

    @FlutterFunction(
            name = METHOD_GET_DOWNLOAD_ROOT
    )
    fun getDownloadRoot(result: MethodChannel.Result) {
        // Returns the same base that DownloaderBridge puts in front of destinationDir, id and file
        // name.
        result.success(SingleStringFlutterBridgeModel(CachePaths.resourcePath))
    }

    @FlutterFunction(
            name = METHOD_GET_ROOT
    )
    fun getRoot(result: MethodChannel.Result) {
        result.success(
                SingleStringFlutterBridgeModel(
                        CachePaths.appRootPath
                )
        )
    }

    @FlutterFunction(
            name = METHOD_GET_USER_FILE
    )
    fun getUserFileRoot(result: MethodChannel.Result) {
        result.success(SingleStringFlutterBridgeModel(CachePaths.userFilePath))
    }

}
