/*
 * Handles Flutter's "luckyDrawResult" call by writing false under the lucky-bag flag in account
 * storage, then replying to Flutter with a null success.
 */
package com.liulishuo.flutter_center.channel.impl

import app.account.AccountModule
import com.liulishuo.center.model.ActBankRecordModel
import com.liulishuo.flutter_center.channel.FlutterChannelBridge
import com.liulishuo.flutter_center.channel.FlutterFunction
import io.flutter.plugin.common.MethodChannel

/**
 * description: 判断是否展示流量红包
 */
class LuckyBagBridge(methodChannel: MethodChannel) : FlutterChannelBridge(methodChannel) {


    @FlutterFunction(name = "luckyDrawResult")
    fun luckyDrawResult(result: MethodChannel.Result, record: ActBankRecordModel) {
        AccountModule.instance.put("sp.bool.luck_bag", false)
        // A null success only acknowledges the call and carries no data back.
        result.success(null)
    }

    companion object {
        const val BRIDGE_NAME = "com.laix.lingochamp/luckybag"
    }
}
