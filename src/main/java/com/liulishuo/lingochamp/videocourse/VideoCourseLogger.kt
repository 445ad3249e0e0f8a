package com.liulishuo.lingochamp.videocourse

import android.util.Log

/** The video-course module's logger (tag + message, optionally with a throwable). */
object VideoCourseLogger {
    @JvmStatic fun d(tag: String, msg: String) { Log.d(tag, msg) }
    @JvmStatic fun debug(tag: String, msg: String, vararg args: Any?) { Log.d(tag, if (args.isEmpty()) msg else String.format(msg, *args)) }
    @JvmStatic fun i(tag: String, msg: String) { Log.i(tag, msg) }
    @JvmStatic fun info(tag: String, msg: String) { Log.i(tag, msg) }
    @JvmStatic fun log(tag: String, msg: String) { Log.i(tag, msg) }
    @JvmStatic fun warn(tag: String, msg: String) { Log.w(tag, msg) }
    @JvmStatic fun e(tag: String, msg: String) { Log.e(tag, msg) }
    @JvmStatic fun e(tag: String, t: Throwable?, msg: String) { Log.e(tag, msg, t) }
    @JvmStatic fun error(tag: String, msg: String) { Log.e(tag, msg) }
    @JvmStatic fun error(tag: String, t: Throwable?, msg: String) { Log.e(tag, msg, t) }
    @JvmStatic fun logError(tag: String, msg: String) { Log.e(tag, msg) }
    @JvmStatic fun logError(owner: Any, t: Throwable?, msg: String) { Log.e(owner.javaClass.simpleName, msg, t) }
    @JvmStatic fun exception(tag: String, t: Throwable?, msg: String) { Log.e(tag, msg, t) }
    @JvmStatic fun logException(tag: String, t: Throwable?, msg: String) { Log.e(tag, msg, t) }
}
