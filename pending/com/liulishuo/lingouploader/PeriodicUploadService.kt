/*
 * Each start of this service runs an upload pass over every entry in PriorityRegistry on a fresh
 * thread, then sets an inexact repeating alarm that starts the service again about every fifteen
 * minutes. Before the new thread starts, the previous thread is interrupted and the pending alarm
 * is cancelled, so the alarm is re-armed from the latest run. The thread blocks on the init latch
 * before it uploads anything.
 */
package com.liulishuo.lingouploader

import android.app.AlarmManager
import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.os.Build
import android.os.IBinder
import android.os.SystemClock

import app.util2.InitLatchHolder
import app.util2.LogFacade
import app.util2.PriorityRegistry
import core.UploaderProvider

/**
 * 后台长时任务执行，15分钟重复执行一次
 */
class PeriodicUploadService : Service() {

  private var uploadThread: Thread? = null
  /**
   * This PendingIntent is cached across starts so that cancelRetry can target the same alarm. It
   * is null after a cancel and is rebuilt lazily in scheduleRetry.
   */
  private var retryIntent: PendingIntent? = null

  override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
    LogFacade.debug("PeriodicUploadService onStartCommand begin")
    // 通知上次上传线程结束
    uploadThread?.interrupt()
    // 通知清除定时操作
    cancelRetry()
    // 启动最新线程
    uploadThread = Thread {
      try {
        InitLatchHolder.getInitLatch().await()

        // Entries are uploaded one at a time in registry order. An exception stops the remaining
        // entries, but the finally block still schedules the next alarm.
        PriorityRegistry.uploaders.forEach { UploaderProvider.provide().upload(it) }
        LogFacade.debug("PeriodicUploadService onStartCommand success")
      } catch (e: Exception) {
        LogFacade.error("PeriodicUploadService onStartCommand error", e)
      } finally {
        // 延时15分钟再次执行一次
        scheduleRetry()
      }
    }.apply { start() }
    // The system does not recreate the service after killing it, so the next run comes from the
    // scheduled alarm.
    return START_NOT_STICKY
  }

  override fun onBind(intent: Intent?): IBinder? = null

  private fun getAlarmManager(): AlarmManager? {
    // From API 23 the typed getSystemService(Class) is used. Older levels look up the service by
    // name and cast the result.
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      getSystemService(AlarmManager::class.java)
    } else {
      getSystemService(ALARM_SERVICE) as AlarmManager
    }
  }

  private fun cancelRetry() {
    retryIntent?.let {
      val alarmManager = getAlarmManager()
      alarmManager?.cancel(it)
      retryIntent = null
    }
  }

  private fun scheduleRetry() {
    try {
      if (retryIntent == null) {
        val serviceName = Intent(applicationContext, PeriodicUploadService::class.java)
        // Request code 1 and FLAG_UPDATE_CURRENT identify this alarm's intent, and the same object
        // is later passed to cancel.
        retryIntent = PendingIntent.getService(applicationContext,
            1, serviceName, PendingIntent.FLAG_UPDATE_CURRENT)
      }

      val alarmManager = getAlarmManager()
      alarmManager?.setInexactRepeating(AlarmManager.ELAPSED_REALTIME,
          SystemClock.elapsedRealtime() + AlarmManager.INTERVAL_FIFTEEN_MINUTES,
          AlarmManager.INTERVAL_FIFTEEN_MINUTES, retryIntent)
    } catch (e: Exception) {
      LogFacade.error("scheduleRetry PeriodicUploadService error", e)
    }
  }

  companion object
}
