/*
 * Turns calls arriving on the Alix channel into web URLs and hands each one to the Alix plugin.
 * Lesson calls build their URL from lesson parameters through the app's web URL config, the two
 * list calls use fixed config URLs, and url passes its own through. Every path ends in
 * openAlixUrl, which adds the user's teacher name to the query before launching with the weakly
 * held activity.
 */
package com.liulishuo.flutter_center.channel.impl

import alix.AlixChannel
import android.net.Uri
import com.liulishuo.center.helper.UserHelper
import com.liulishuo.model.user.AlixTeacherName
import com.liulishuo.sdk.config.LCAppConfig
import com.liulishuo.ui.fragment.BaseActivity
import java.lang.ref.WeakReference
import plugin.PluginRegistry

class AlixLaunchHandler(
    private var activityRef: WeakReference<BaseActivity>,
) : AlixChannel.Handler {
    override fun url(params: AlixChannel.UrlParams?) =
        openAlixUrl(params?.url())

    /**
     * A null params or lessonId becomes an empty lesson id, while the other fields are passed on
     * even when null.
     */
    override fun lesson(params: AlixChannel.LessonParams?) {
        openAlixUrl(
            LCAppConfig.WebUrls.lessonUrl(
                params?.lessonId() ?: "",
                params?.courseId(),
                params?.unitId(),
                params?.isVip(),
                params?.isFree(),
            ),
        )
    }

    override fun beLesson(params: AlixChannel.LessonParams?) {
        openAlixUrl(
            LCAppConfig.WebUrls.beLessonUrl(
                params?.lessonId() ?: "",
                params?.courseId(),
                params?.unitId(),
                params?.isVip(),
                params?.isFree(),
            ),
        )
    }

    override fun mainLessonList() {
        openAlixUrl(LCAppConfig.WebUrls.mainLessonListUrl())
    }

    override fun trialLessonList() {
        openAlixUrl(LCAppConfig.WebUrls.trialLessonListUrl())
    }

    /**
     * A null url ends the call silently. The teacher name falls back to AlixTeacherName.ALIX when
     * there is no user or no name, and it is appended, so an existing teacherName stays and a
     * second one is added. If the activity has been collected, null is what gets passed.
     */
    private fun openAlixUrl(url: String?) {
        if (url == null) return
        val alixPlugin = PluginRegistry.getAlix()
        val activity = activityRef.get()
        val builder = Uri.parse(url).buildUpon()
        val alixTeacherName = UserHelper.getUser()?.userInfoModel?.alixTeacherName
            ?: AlixTeacherName.ALIX
        val uri = builder.appendQueryParameter("teacherName", alixTeacherName).build()
        alixPlugin.launchAlixPay(activity, uri.toString())
    }
}
