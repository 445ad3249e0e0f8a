/*
 * Serves as the base for method channel handlers that dispatch Dart calls by reflection. At
 * construction it indexes the subclass's public @FlutterFunction methods by name. onMethodCall
 * looks up the called name, deserializes the string argument into the method's second parameter
 * type, and invokes the method with a ResultWrapper. The wrapper accepts only one reply per call
 * and turns success values into JSON strings.
 */
package com.liulishuo.flutter_center.channel

import com.liulishuo.flutter_center.channel.result.SingleFlutterBridgeModel
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import java.lang.reflect.Method
import logging.Logger2

abstract class FlutterChannelBridge(
    var methodChannel: MethodChannel
) : MethodChannel.MethodCallHandler {
    private val functionCache: HashMap<String, Method> = HashMap()
    protected var converter: ValueConverter = GsonConverter.createDefault()

    init {
        // Runs in the base constructor, but javaClass is the runtime subclass, so the subclass's
        // annotated methods are found; a method with more than two parameters throws here and
        // fails construction.
        generateFunctions()
    }

    // Collects every public method annotated with @FlutterFunction, keyed by its channel method name.
    private fun generateFunctions() {
        for (method in javaClass.methods) {
            val annotation =
                method.getAnnotation(FlutterFunction::class.java) ?: continue
            if (method.parameterTypes.size > 2) {
                throw IllegalArgumentException(
                    "Too many arguments in ${javaClass.simpleName} ${annotation.name}, first arguments is MethodChannel.Result, second arguments is parameter model."
                )
            }
            // A method with no parameters is still stored but is answered with notImplemented; if
            // two methods share a name, the one returned later by getMethods replaces the earlier
            // one.
            functionCache[annotation.name] = method
        }
    }

    @FlutterFunction(name = "onChannelReady")
    fun onFlutterChannelReady(result: MethodChannel.Result) {
        result.success(SingleFlutterBridgeModel(true))
        onChannelRead()
    }

    open fun onChannelRead() {}

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        val function = functionCache[call.method]
        if (function != null) {
            function.isAccessible = true
            if (function.parameterTypes.size == 1) {
                function.invoke(this, ResultWrapper(result, converter))
            } else if (function.parameterTypes.size == 2) {
                val parameterType = function.parameterTypes[1]
                // A null or non-string argument is parsed as "{}"; deserialization runs outside
                // the try, so its failures propagate to the caller.
                val parameter: Any = converter.deserialize(call.arguments as? String ?: "{}", parameterType)
                try {
                    function.invoke(this, ResultWrapper(result, converter), parameter)
                } catch (e: Exception) {
                    // IllegalArgumentException, which reflection raises for arguments that do not
                    // fit the method, is rethrown; exceptions thrown inside the method arrive
                    // wrapped in InvocationTargetException and are reported to Dart as
                    // INVOKE_ERROR.
                    if (e is IllegalArgumentException) {
                        throw e
                    }
                    result.error(
                        FlutterBridgeError.INVOKE_ERROR.errorCode,
                        FlutterBridgeError.INVOKE_ERROR.errorMessage,
                        e
                    )
                    Logger2.log(
                        this,
                        "native invoke ${call.method} with arguments ${call.arguments} error"
                    )
                }
            } else {
                result.notImplemented()
            }
        } else {
            result.notImplemented()
        }
    }

    class ResultWrapper(
        private val base: MethodChannel.Result,
        private val converter: ValueConverter
    ) : MethodChannel.Result {
        private var resultSent: Boolean = false

        /**
         * The first reply of any kind wins; any later call logs an error and is dropped.
         */
        private fun claimCall(): Boolean {
            return when {
                resultSent -> {
                    Logger2.logError(this, Exception(), "Only call result method once")
                    false
                }
                else -> {
                    resultSent = true
                    true
                }
            }
        }

        override fun success(value: Any?) {
            if (!claimCall()) {
                return
            }
            when (value) {
                null -> base.success(null)
                is Byte, is Short, is Int, is Long, is Boolean -> {
                    // Integer and boolean values are rejected here, while a Double such as 1.5
                    // falls through and is sent as the string "1.5".
                    throw IllegalArgumentException("Flutter bridge only support json String")
                }
                // Everything else is sent to Flutter as a JSON string.
                else -> base.success(converter.serialize(value))
            }
        }

        override fun error(
            errorCode: String,
            errorMessage: String?,
            errorDetails: Any?
        ) {
            if (!claimCall()) {
                return
            }
            resultSent = true
            base.error(errorCode, errorMessage, errorDetails)
        }

        override fun notImplemented() {
            if (!claimCall()) {
                return
            }
            base.notImplemented()
        }
    }

    companion object {
        const val METHOD_ON_CHANNEL_READY = "onChannelReady"
    }
}
