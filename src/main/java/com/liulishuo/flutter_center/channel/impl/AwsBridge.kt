/*
 * Serves Flutter calls that build a URL for a key and upload a local file through AudioUploader.
 * Uploads run on the RxJava io scheduler and answer on the Android main thread. A failed upload
 * result becomes an AwsException, whose code and message are passed back through result.error.
 */
package com.liulishuo.flutter_center.channel.impl

import upload.AudioUploader
import com.liulishuo.flutter_center.channel.FlutterChannelBridge
import com.liulishuo.flutter_center.channel.FlutterFunction
import com.liulishuo.flutter_center.channel.result.SingleFlutterBridgeModel
import com.liulishuo.flutter_center.model.AwsURLModel
import com.liulishuo.flutter_center.model.AwsUploadModel
import com.liulishuo.ui.subscriber.ErrorToastObserver
import io.flutter.plugin.common.MethodChannel
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class AwsBridge(methodChannel: MethodChannel) :
        FlutterChannelBridge(methodChannel) {

    @FlutterFunction(name = "getURL")
    fun getURL(result: MethodChannel.Result, param: AwsURLModel) {
        // Runs synchronously on the calling thread and returns whatever AudioUploader gives for
        // the key and token type.
        val url = AudioUploader.getUrl(param.key, param.tokenType)
        result.success(SingleFlutterBridgeModel(url))
    }

    @FlutterFunction(name = "upload")
    fun upload(result: MethodChannel.Result, param: AwsUploadModel) {
        Single.create<String> { emitter ->
            val r = AudioUploader.upload(param.filePath, param.key, param.tokenType)
            if (r.isSuccess) {
                emitter.onSuccess("")
            } else {
                // Throwing inside Single.create is routed by RxJava to onError, where
                // UploadSubscriber turns it into a Flutter error.
                throw AwsException(r.code.toString(), r.message)
            }
        }.observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(UploadSubscriber(result))
    }

    class UploadSubscriber(private val result: MethodChannel.Result) : ErrorToastObserver<String>() {
        override fun onSuccess(t: String) {
            // Flutter gets true on success; the emitted string itself is ignored.
            result.success(SingleFlutterBridgeModel(true))
        }

        override fun onError(e: Throwable) {
            if (e is AwsException) {
                result.error(e.errorCode, e.errorMessage, e.errorMessage)
            } else {
                // Any failure other than AwsException is reported with empty code, message and
                // details.
                result.error("", "", "")
            }
        }

    }

    /**
     * The exception message is left empty; the code and message Flutter sees are kept in these
     * fields.
     */
    class AwsException(var errorCode:String, var errorMessage:String):Exception("")

    companion object {
        private var BRIDGE_NAME = "com.lingochamp/aws"

        fun getBridgeName(): String {
            return BRIDGE_NAME
        }
    }

}
