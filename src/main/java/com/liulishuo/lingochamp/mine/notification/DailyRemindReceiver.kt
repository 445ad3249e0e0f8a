/*
 * Shows a daily study reminder and keeps one exact alarm chained from day to day: each remind
 * broadcast posts the notification and calls scheduleRemind for the next day, and boot completion
 * calls it again. scheduleRemind reads the on/off flag and time of day from SettingsSyncManager
 * and builds the same broadcast PendingIntent (request code 0, same action) every time, so it
 * either replaces the pending alarm or cancels it.
 */
package com.liulishuo.lingochamp.mine.notification

import android.app.AlarmManager
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build

import androidx.core.app.NotificationCompat

import app.build.AppContextHolder

import com.liulishuo.center.utils.SettingsSyncManager
import com.liulishuo.lingochamp.mine.R
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper

import java.util.Calendar

import mine.log.MineLog

import plugin.PluginRegistry

class DailyRemindReceiver : BroadcastReceiver() {
  override fun onReceive(context: Context?, intent: Intent?) {
    PushAutoTrackHelper.onBroadcastReceiver(this, context, intent)
    // Any other action, or a null intent, does nothing.
    when (intent?.action) {
      "com.laix.lingochamp.daily.remind" -> {
        val mainActivityIntent = Intent.makeMainActivity(
            ComponentName(
                AppContextHolder.getContext(),
                PluginRegistry.getHome().homeTabClass
            )
        )
        val messageId = R.string.mine_settings_remind
        // FLAG_IMMUTABLE exists only from API 23, so older versions use one-shot alone.
        val flag = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
          PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE
        } else {
          PendingIntent.FLAG_ONE_SHOT
        }
        val notification = NotificationCompat.Builder(AppContextHolder.getContext(), "default")
            .setSmallIcon(R.drawable.mine_ic_notification_small)
            .setContentTitle(AppContextHolder.getString(R.string.mine_settings_daily_remind))
            .setContentText(AppContextHolder.getString(messageId))
            .setContentIntent(
                PendingIntent.getActivities(
                    context, 0, arrayOf(mainActivityIntent), flag
                )
            )
            .setAutoCancel(true)
            .setChannelId("Default")
            .setDefaults(NotificationCompat.DEFAULT_LIGHTS)
            .build()

        val notificationManager =
            AppContextHolder.getContext().getSystemService(Context.NOTIFICATION_SERVICE).run {
              this as NotificationManager
            }
        // From Android O a notification needs an existing channel, so the Default channel is
        // created before posting.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
          val channel =
              NotificationChannel("Default", AppContextHolder.getString(messageId), NotificationManager.IMPORTANCE_DEFAULT)
          notificationManager.createNotificationChannel(channel)
        }
        // Id 0 is fixed, so each day's reminder replaces the previous one.
        notificationManager.cancel(0)
        notificationManager.notify(0, notification)
        PushAutoTrackHelper.onNotify(notificationManager, 0, notification)
        //调度下一次
        context?.let { scheduleRemind(it) }
      }
      Intent.ACTION_BOOT_COMPLETED -> {
        // Alarms are cleared on reboot, so the chain is restarted here; a null context falls back
        // to the app context.
        scheduleRemind(context ?: AppContextHolder.getContext())
      }
    }
  }

  companion object {
    fun scheduleRemind(context: Context) {
      val settings = SettingsSyncManager
      val enabled = settings.isStudyDailyRemind()
      val intent = Intent(context, DailyRemindReceiver::class.java).apply {
        action = "com.laix.lingochamp.daily.remind"
      }
      // FLAG_UPDATE_CURRENT keeps a single PendingIntent for this action, which both cancel and
      // reschedule match.
      val flag = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
      } else {
        PendingIntent.FLAG_UPDATE_CURRENT
      }
      PushAutoTrackHelper.hookIntentGetBroadcast(context, 0, intent, flag)
      val pendingIntent = PendingIntent.getBroadcast(context, 0, intent, flag)
      PushAutoTrackHelper.hookPendingIntentGetBroadcast(pendingIntent, context, 0, intent, flag)
      val alarmManager =
          AppContextHolder.getContext().getSystemService(Context.ALARM_SERVICE) as AlarmManager

      if (enabled) {
        val time = settings.getStudyDailyRemindAt()

        // time counts seconds since midnight: 30600 gives hour 8 and minutes (510 % 60) = 30.
        val hour = time / 3600
        val minutes = (time / 60) % 60
        val at = Calendar.getInstance().apply {
          timeInMillis = System.currentTimeMillis()
          set(Calendar.HOUR_OF_DAY, hour)
          set(Calendar.MINUTE, minutes)
          // 设置了一个已经过去的时间，所以要加一天
          if (System.currentTimeMillis() >= timeInMillis) {
            // For example, a setting of 08:30 read at 09:00 moves the alarm to 08:30 tomorrow.
            add(Calendar.DATE, 1)
          }
        }

        // On S and later without exact-alarm permission, it only logs and returns, leaving any
        // earlier alarm in place.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
          // Android S 及以上不能设置精确闹钟时不调度
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !alarmManager.canScheduleExactAlarms()) {
            MineLog.info(
                "DailyRemindReceiver",
                "registerRemind  SDK_INT=${Build.VERSION.SDK_INT}" + " canScheduleExactAlarms=${alarmManager.canScheduleExactAlarms()}"
            )
            return
          }
          // Allowed while idle, so the alarm still fires under Doze.
          alarmManager.setExactAndAllowWhileIdle(
              AlarmManager.RTC_WAKEUP, at.timeInMillis, pendingIntent
          )
        } else {
          alarmManager.setExact(AlarmManager.RTC_WAKEUP, at.timeInMillis, pendingIntent)
        }
      } else {
        // When reminders are disabled, the alarm matching the same PendingIntent is cancelled.
        alarmManager.cancel(pendingIntent)
      }
    }
  }
}
