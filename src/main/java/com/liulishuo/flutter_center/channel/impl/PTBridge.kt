/*
 * Answers the PT channel's Flutter calls from native state: whether this counts as a first entry
 * into PT, the PT status fetched from the network, and whether a PT is in progress. Each handler
 * replies through result.success. Boolean answers are wrapped in SingleFlutterBridgeModel. The
 * admin plugin's in-progress flag is read by both firstEnterPt and ptInProgress.
 */
package com.liulishuo.flutter_center.channel.impl

import android.annotation.SuppressLint
import com.liulishuo.center.utils.PtUtils
import com.liulishuo.flutter_center.channel.FlutterChannelBridge
import com.liulishuo.flutter_center.channel.FlutterFunction
import com.liulishuo.flutter_center.channel.result.SingleFlutterBridgeModel
import com.liulishuo.model.pt.PTStatusResponseModel
import io.flutter.plugin.common.MethodChannel
import plugin.PluginRegistry
import app.build.RxSchedulers

class PTBridge(methodChannel: MethodChannel) : FlutterChannelBridge(
    methodChannel
) {

    companion object {
        const val BRIDGE_NAME = "com.lingochamp/pt"
        const val METHOD_PT_FIRST_ENTER_PT = "firstEnterPt"
        const val METHOD_GET_PT_INFO = "getPTInfo"
        const val METHOD_PT_IN_PROGRESS = "ptInProgress"
    }

    @FlutterFunction(name = METHOD_PT_FIRST_ENTER_PT)
    fun firstEnterPt(result: MethodChannel.Result) {
        val ptInProgress = PluginRegistry.getAdmin().isPtInProgress()
        // An in-progress PT counts as not a first entry, so the cached status is never consulted
        // in that case.
        if (ptInProgress) {
            result.success(SingleFlutterBridgeModel(false))
            return
        }
        val ptInfo = PtUtils.getCachedPtStatus()
        // A null cache falls to the else branch and answers true, so only everDone == true answers
        // false here.
        if (ptInfo?.everDone == true) {
            result.success(SingleFlutterBridgeModel(false))
        } else {
            result.success(SingleFlutterBridgeModel(true))
        }
    }

    @FlutterFunction(name = METHOD_GET_PT_INFO)
    @SuppressLint("CheckResult")
    fun getPtInfo(result: MethodChannel.Result) {
        // The fetch runs on the io scheduler and the reply is observed on the main thread, so
        // result.success is called from the main thread.
        PtUtils.fetchPtStatus().subscribeOn(RxSchedulers.io()).observeOn(RxSchedulers.mainThread())
            .subscribe { resp, ex ->
                // A failed request answers with an empty status instead of an error
                if (ex == null) {
                    result.success(resp)
                } else {
                    result.success(PTStatusResponseModel.empty())
                }
            }
    }

    @FlutterFunction(name = METHOD_PT_IN_PROGRESS)
    fun ptInProgress(result: MethodChannel.Result) {
       result.success(SingleFlutterBridgeModel(PluginRegistry.getAdmin().isPtInProgress()))
    }
}
