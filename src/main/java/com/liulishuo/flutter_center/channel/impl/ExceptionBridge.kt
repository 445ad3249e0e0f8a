/*
 * Receives Dart-side errors over the exception channel. In the live environment only, it rebuilds
 * each one as a Java exception carrying the Dart frames as its stack trace, records it to Firebase
 * Crashlytics with optional context and log text, logs it locally, and then calls the optional
 * fallback target. Outside the live environment, calls are acknowledged and nothing is reported.
 * exceptionHandle only acknowledges.
 */
package com.liulishuo.flutter_center.channel.impl

import app.build.BuildInfo
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.liulishuo.flutter_center.channel.FlutterChannelBridge
import com.liulishuo.flutter_center.channel.FlutterFunction
import com.liulishuo.flutter_center.channel.result.ExceptionModel
import app.crash2.CrashGuardTarget
import io.flutter.plugin.common.MethodChannel
import logging.Logger2

class ExceptionBridge(
    methodChannel: MethodChannel,
    private var fallback: CrashGuardTarget? = null
) : FlutterChannelBridge(methodChannel) {
    companion object {
        const val BRIDGE_NAME = "com.lingochamp/exception"

        const val EXCEPTION_HANDLE = "exceptionHandle"
        const val EXCEPTION_MESSAGE = "exceptionMessage"
    }

    private fun generateStackTraceElement(line: Map<String, String>): StackTraceElement? {
        return try {
            val fileName: String? = line["file"]
            val lineNumber: String? = line["line"]
            val className: String = line["class"] ?: ""
            val methodName: String = line["method"] ?: ""
            StackTraceElement(className, methodName, fileName, lineNumber?.toIntOrNull() ?: 0)
        } catch (e: Exception) {
            Logger2.error(this, e, "Unable to generate stack trace element from Dart side error.")
            null
        }
    }

    @FlutterFunction(name = EXCEPTION_HANDLE)
    fun exceptionHandle(result: MethodChannel.Result) {
        // Only acknowledges the call
        result.success(null)
    }

    @FlutterFunction(
            name = EXCEPTION_MESSAGE
    )
    fun exceptionMessage(result: MethodChannel.Result, model: ExceptionModel) {

        if (!BuildInfo.isLiveEnvironment()) {
            result.success(null)
            return
        }

        // The Dart exception text becomes the message. The Java stack trace is replaced by the
        // converted Dart frames, so Crashlytics groups by those frames.
        val exception = Exception(model.exception)
        exception.stackTrace =
                model.stackTraceElements.mapNotNull { generateStackTraceElement(it) }.toTypedArray()
        model.context?.let {
            // The context is stored under the custom key "reason" with "thrown " in front.
            FirebaseCrashlytics.getInstance().setCustomKey("reason", "thrown $it")
        }
        model.information?.let {
            FirebaseCrashlytics.getInstance().log(it)
        }
        FirebaseCrashlytics.getInstance().recordException(exception)
        Logger2.error("flutter", exception, "")
        // The fallback runs only after the exception has been recorded and logged, and is skipped
        // when none was given.
        fallback?.handleCrash()
        result.success(null)
    }
}
