/*
 * Uploads a single target, named by the "type" string extra, on a background thread each time the
 * service is started. A new start interrupts the previous thread. The task waits on the init latch
 * and then hands the type to the provider.
 */
package com.liulishuo.lingouploader

import android.app.Service
import android.content.Intent
import android.os.IBinder

import app.util2.InitLatchHolder
import app.util2.LogFacade
import core.UploaderProvider

/**
 * 指定服务上报
 */
class SpecifyUploadService : Service() {

  private var uploadThread: Thread? = null

  override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
    LogFacade.debug("SpecifyUploadService onStartCommand begin")
    // 通知上次上传线程结束
    uploadThread?.interrupt()
    // 获取上报方式
    val typeStr = intent?.getStringExtra("type")
    // 启动线程
    uploadThread = Thread(SpecifyUploadTask(typeStr)).apply { start() }
    return START_NOT_STICKY
  }

  override fun onBind(intent: Intent?): IBinder? = null

  companion object

  private class SpecifyUploadTask(private val type: String?) : Runnable {
    override fun run() {
      try {
        InitLatchHolder.getInitLatch().await()

        // When the extra is missing, no upload happens, yet success is still logged.
        if (type != null) {
          UploaderProvider.provide().upload(type)
        }
        LogFacade.debug("SpecifyUploadService onStartCommand success")
      } catch (e: Exception) {
        LogFacade.error("SpecifyUploadService onStartCommand error", e)
      }
    }
  }
}
